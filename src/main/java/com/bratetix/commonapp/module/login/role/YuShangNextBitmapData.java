/*
 * Holder of three bitmaps shared between the decoding thread and the form; any field may still be
 * null when it is posted.
 */
package com.bratetix.commonapp.module.login.role;

import android.graphics.Bitmap;

/**
 * EventBus event and shared holder for the YuShang form's placeholders: business license, ID card
 * front and ID card back. YuShangBitmapLoader fills it and posts it after each decode.
 */
public class YuShangNextBitmapData {
    public Bitmap bitmap1;
    public Bitmap bitmap2;
    public Bitmap bitmap3;
}
