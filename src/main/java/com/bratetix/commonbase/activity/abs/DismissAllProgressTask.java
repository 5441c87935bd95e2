/*
 * Reuses DismissProgressTask's run unchanged; it only declares a constructor that passes the
 * activity up.
 */
package com.bratetix.commonbase.activity.abs;

/**
 * Closes the progress dialog whatever the nesting count (UI thread); the caller has already
 * cleared the count, so this is the same close as DismissProgressTask.
 */
class DismissAllProgressTask extends DismissProgressTask {

    DismissAllProgressTask(AbsActivity activity) {
        super(activity);
    }
}
