/*
 * Mutable pair of bitmaps shared across threads. The same instance is posted repeatedly, so a
 * reader sees whichever fields are set at that moment.
 */
package com.bratetix.commonapp.module.login.role;

import android.graphics.Bitmap;

/**
 * EventBus event and shared holder for ChooseRoleActivity's two backgrounds (choose_role_bg_1 and
 * choose_role_bg_2). ChooseRoleBitmapLoader fills it on a worker thread and posts it after each
 * decode, so either bitmap may still be null.
 */
public class BitmapData {
    public Bitmap bitmap1;
    public Bitmap bitmap2;
}
