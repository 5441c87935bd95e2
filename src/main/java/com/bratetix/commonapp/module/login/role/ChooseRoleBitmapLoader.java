/*
 * Loads two background images from drawable resources into the activity's shared BitmapData holder
 * on a worker thread. It creates the holder if absent and keeps any bitmap that is still live. The
 * holder is posted on the default EventBus after each image, so subscribers can show the first one
 * before the second is decoded.
 */
package com.bratetix.commonapp.module.login.role;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class ChooseRoleBitmapLoader implements Runnable {

    final ChooseRoleActivity activity;

    ChooseRoleBitmapLoader(ChooseRoleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (activity.bitmapData == null) {
            activity.bitmapData = new BitmapData();
        }
        Bitmap bitmap1 = activity.bitmapData.bitmap1;
        if (bitmap1 == null || bitmap1.isRecycled()) {
            activity.bitmapData.bitmap1 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.choose_role_bg_1);
        }
        // The same holder object is posted twice, so on this first post bitmap2 may still be null.
        EventBus.getDefault().post(activity.bitmapData);

        Bitmap bitmap2 = activity.bitmapData.bitmap2;
        if (bitmap2 == null || bitmap2.isRecycled()) {
            activity.bitmapData.bitmap2 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.choose_role_bg_2);
        }
        EventBus.getDefault().post(activity.bitmapData);
    }
}
