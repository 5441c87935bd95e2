/*
 * Compresses up to three chosen photos into their output paths on a worker thread, reporting
 * progress through the activity, then calls the activity's saveInfo to upload. A photo is handled
 * only when both its source path and its output path are non-empty, and the same check first
 * counts how many there are into total.
 */
package com.bratetix.commonapp.module.login.role;

import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.StringUtil;

class PhotoCompressTask implements Runnable {
    final RoleYuShangNextActivity activity;

    PhotoCompressTask(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        try {
            int total = 0;
            if (!StringUtil.isEmptyOrNull(activity.photo_1) && !StringUtil.isEmptyOrNull(activity.photo_out_1)) {
                total++;
            }
            if (!StringUtil.isEmptyOrNull(activity.photo_2) && !StringUtil.isEmptyOrNull(activity.photo_out_2)) {
                total++;
            }
            if (!StringUtil.isEmptyOrNull(activity.photo_3) && !StringUtil.isEmptyOrNull(activity.photo_out_3)) {
                total++;
            }

            // Progress counts slots, not processed photos: with only photo_1 and photo_3 set,
            // total is 2 and the messages run 0/2, 1/2, 2/2, 3/2.
            activity.showProgress("正在压缩图片0/" + total);
            if (!StringUtil.isEmptyOrNull(activity.photo_1) && !StringUtil.isEmptyOrNull(activity.photo_out_1)) {
                BitmapUtil.sizeCompress(activity.photo_1,
                        activity.photo_out_1, 500, false);
            }
            activity.showProgress("正在压缩图片1/" + total);
            if (!StringUtil.isEmptyOrNull(activity.photo_2) && !StringUtil.isEmptyOrNull(activity.photo_out_2)) {
                BitmapUtil.sizeCompress(activity.photo_2,
                        activity.photo_out_2, 500, false);
            }
            activity.showProgress("正在压缩图片2/" + total);
            if (!StringUtil.isEmptyOrNull(activity.photo_3) && !StringUtil.isEmptyOrNull(activity.photo_out_3)) {
                BitmapUtil.sizeCompress(activity.photo_3,
                        activity.photo_out_3, 500, false);
            }
            activity.showProgress("正在压缩图片3/" + total);

            activity.saveInfo();
        } catch (FileNotFoundException e) {
            activity.showToastLong("FileNotFound");
            activity.dismissProgressAll();
        }
    }
}
