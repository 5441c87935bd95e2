/*
 * Decodes the three placeholder images for RoleYuShangNextActivity on a worker thread into the
 * activity's shared holder. It creates the holder if absent and skips any slot whose bitmap is
 * still live. The holder is posted on the default EventBus after each decode, so onLoadBitmap can
 * show each image as soon as it is ready rather than after all three.
 */
package com.bratetix.commonapp.module.login.role;

import android.graphics.Bitmap;

import com.bratetix.commonapp.R;

import lib.util.BitmapUtil;

import org.greenrobot.eventbus.EventBus;

class YuShangBitmapLoader implements Runnable {

    final RoleYuShangNextActivity activity;

    YuShangBitmapLoader(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (activity.bitmapData == null) {
            activity.bitmapData = new YuShangNextBitmapData();
        }
        Bitmap bitmap1 = activity.bitmapData.bitmap1;
        if (bitmap1 == null || bitmap1.isRecycled()) {
            activity.bitmapData.bitmap1 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.de_yingyezhizhao);
        }
        EventBus.getDefault().post(activity.bitmapData);

        Bitmap bitmap2 = activity.bitmapData.bitmap2;
        if (bitmap2 == null || bitmap2.isRecycled()) {
            activity.bitmapData.bitmap2 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.de_idcard_1);
        }
        EventBus.getDefault().post(activity.bitmapData);

        Bitmap bitmap3 = activity.bitmapData.bitmap3;
        if (bitmap3 == null || bitmap3.isRecycled()) {
            activity.bitmapData.bitmap3 = BitmapUtil.resToBitmapHD(activity.getResources(), R.drawable.de_idcard_2);
        }
        // Only this last post is sure to carry all three slots filled.
        EventBus.getDefault().post(activity.bitmapData);
    }
}
