package com.bratetix.commonbase.activity.abs;

import java.lang.ref.WeakReference;

/**
 * Runs on the activity's create thread: onRunOnCreateThread() there, then onAbsMainThread() on
 * the UI thread. Skipped when the activity is gone or finishing.
 */
class CreateThreadTask implements Runnable {

    private final WeakReference<AbsActivity> activityRef;

    CreateThreadTask(AbsActivity activity) {
        activityRef = new WeakReference<AbsActivity>(activity);
    }

    @Override
    public void run() {
        final AbsActivity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.onRunOnCreateThread();
        activity.runAbsHandler(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.onAbsMainThread();
                }
            }
        });
    }
}
