/*
 * Offers a release hook that returns at once, so the call made from AbsActivity.onDestroy has no
 * effect.
 */
package com.bratetix.commonbase.manager;

import com.bratetix.commonbase.activity.abs.AbsActivity;

/**
 * AbsActivity.onDestroy reports its class here. This app keeps no per-class record of screens,
 * so there is nothing to release.
 */
public class ActivityTracker {

    public static void release(Class<? extends AbsActivity> activityClass) {
    }
}
