/*
 * Asks the activity for its progress dialog with the text set, then shows it; it must run on the
 * UI thread.
 */
package com.bratetix.commonbase.activity.abs;

/**
 * Shows the activity's progress dialog with the given text (UI thread).
 */
class ShowProgressTask implements Runnable {

    private final AbsActivity activity;
    private final String text;

    ShowProgressTask(AbsActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        // Showing a window for a closing activity can fail with BadTokenException, so the show is
        // skipped.
        if (activity.isFinishing()) {
            return;
        }
        activity.getProgressDialog(text).show();
    }
}
