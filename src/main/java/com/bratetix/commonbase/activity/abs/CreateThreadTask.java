/*
 * Splits activity startup work into two steps. The background part runs first, and then a second
 * step is posted through runAbsHandler, so onAbsMainThread always follows onRunOnCreateThread.
 */
package com.bratetix.commonbase.activity.abs;

/**
 * Runs on the activity's create thread: onRunOnCreateThread() there, then onAbsMainThread() on
 * the UI thread. Skipped when the activity is finishing (UiHandler drops it once destroyed).
 */
class CreateThreadTask implements Runnable {

    private final AbsActivity activity;

    CreateThreadTask(AbsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.onRunOnCreateThread();
        activity.runAbsHandler(new Runnable() {
            @Override
            public void run() {
                // Checked again because the screen may have started closing while the background
                // step ran.
                if (!activity.isFinishing()) {
                    activity.onAbsMainThread();
                }
            }
        });
    }
}
