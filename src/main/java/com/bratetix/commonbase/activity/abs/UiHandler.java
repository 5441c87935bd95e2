/*
 * Queues work for AbsActivity on the main thread and checks at delivery time whether that activity
 * still exists.
 */
package com.bratetix.commonbase.activity.abs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * AbsActivity's main-thread handler. It holds the activity weakly and drops what is posted once
 * the activity is gone or destroyed.
 */
class UiHandler extends Handler {

    private final WeakReference<AbsActivity> activityRef;

    UiHandler(AbsActivity activity) {
        // Bound to the main looper whatever thread builds it, so everything posted runs on the UI
        // thread.
        super(Looper.getMainLooper());
        activityRef = new WeakReference<AbsActivity>(activity);
    }

    @Override
    public void dispatchMessage(Message msg) {
        AbsActivity activity = activityRef.get();
        // Posted Runnables also pass through dispatchMessage, so both runnables and messages are
        // dropped here. The weak reference keeps queued work from holding a closed activity in
        // memory.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        super.dispatchMessage(msg);
    }
}
