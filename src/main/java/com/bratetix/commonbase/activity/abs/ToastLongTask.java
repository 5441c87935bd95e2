/*
 * Shows the text as a long toast, using the activity as the context; the code that posts it must
 * run it on the UI thread, where toasts are made.
 */
package com.bratetix.commonbase.activity.abs;

import android.widget.Toast;

/**
 * Shows a long toast (UI thread).
 */
class ToastLongTask implements Runnable {

    private final AbsActivity activity;
    private final String text;

    ToastLongTask(AbsActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
