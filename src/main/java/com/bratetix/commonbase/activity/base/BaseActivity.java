package com.bratetix.commonbase.activity.base;

import com.bratetix.commonbase.activity.abs.AbsActivity;

/**
 * The common screen base. Subclasses implement only AbsActivity's abstract steps.
 */
public abstract class BaseActivity extends AbsActivity {
}
