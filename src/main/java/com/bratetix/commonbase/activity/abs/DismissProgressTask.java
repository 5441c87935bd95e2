/*
 * Reads the activity's shared mProgressDialog field directly and hides it when it is on screen.
 */
package com.bratetix.commonbase.activity.abs;

/**
 * Closes the progress dialog once the last nested show has been dismissed (UI thread).
 */
class DismissProgressTask implements Runnable {

    private final AbsActivity activity;

    DismissProgressTask(AbsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // When no dialog exists yet or it is already hidden, this is a no-op, so repeated
        // dismisses are harmless.
        if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
            activity.mProgressDialog.dismiss();
        }
    }
}
