/*
 * Base route descriptor. A subclass overrides getTarget to name a screen, and startActivity builds
 * an Intent from the caller to that screen and copies in any extras. A subclass that keeps the
 * null default turns every start into a logged warning and opens nothing.
 */
package com.bratetix.commonapp.route.base;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * The route descriptor for one screen. ActivityRegistry hands out a new one per key; starting it
 * opens the screen this app holds for that page, or only logs when the app holds none.
 */
public abstract class ActivityBase {

    private static final String TAG = "ActivityBase";

    /**
     * The screen this page opens. Null (the default) means this app holds no screen for the page.
     */
    protected Class<? extends Activity> getTarget() {
        return null;
    }

    /**
     * Starts this page from the given activity.
     *
     * @param from   the activity that starts the page
     * @param extras the extras to hand over; may be null
     */
    public void startActivity(Activity from, Intent extras) {
        Class<? extends Activity> target = getTarget();
        if (target == null) {
            Log.w(TAG, getClass().getSimpleName() + ": this app holds no screen for this page");
            return;
        }
        Intent intent = new Intent(from, target);
        // putExtras(Intent) copies the given Intent's extras; a null one is skipped here.
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.startActivity(intent);
    }
}
