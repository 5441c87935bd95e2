/*
 * Base for routed screens: every click first dismisses the soft keyboard of the focused view, and
 * then the subclass handles its own click.
 */
package com.bratetix.commonapp.application.activity;

import android.view.View;

import com.bratetix.commonbase.activity.base.BaseActivity;

/**
 * The base of the routed screens. Subclasses register themselves as click listener and call
 * super.onClick(v) first.
 */
public abstract class BaseRouterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A click closes the soft keyboard of the focused view.
     */
    @Override
    public void onClick(View v) {
        // getCurrentFocus is null when no view in the window holds focus, and then there is no
        // keyboard target to hide.
        View focusView = getCurrentFocus();
        if (focusView != null) {
            hideSoftInput(focusView);
        }
    }
}
