package com.bratetix.commonbase.activity.abs;

/**
 * Closes the progress dialog whatever the nesting count (UI thread).
 */
class DismissAllProgressTask implements Runnable {

    private final AbsActivity activity;

    DismissAllProgressTask(AbsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
            activity.mProgressDialog.dismiss();
        }
    }
}
