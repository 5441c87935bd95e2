package com.bratetix.commonbase.manager;

import com.bratetix.commonbase.activity.abs.AbsActivity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Per-class tracking of screens with live instances; AbsActivity.onDestroy drops its class here.
 */
public class ActivityTracker {

    private static final Set<Class<? extends AbsActivity>> liveClasses =
            Collections.synchronizedSet(new HashSet<Class<? extends AbsActivity>>());

    public static void release(Class<? extends AbsActivity> activityClass) {
        liveClasses.remove(activityClass);
    }
}
