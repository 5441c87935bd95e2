/*
 * Shows the text as a short toast, using the activity as the context; the code that posts it must
 * run it on the UI thread, where toasts are made.
 */
package com.bratetix.commonbase.activity.abs;

import android.widget.Toast;

/**
 * Shows a short toast (UI thread).
 */
class ToastShortTask implements Runnable {

    private final AbsActivity activity;
    private final String text;

    ToastShortTask(AbsActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
