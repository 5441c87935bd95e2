/*
 * Names module.web.WebActivity fully qualified since it shares this class's simple name; callers
 * put the URL in the extras.
 */
package com.bratetix.commonapp.route.page;

import android.app.Activity;

import com.bratetix.commonapp.route.base.ActivityBase;

/**
 * Opens the screen module.web.WebActivity.
 */
public class WebActivity extends ActivityBase {

    @Override
    protected Class<? extends Activity> getTarget() {
        return com.bratetix.commonapp.module.web.WebActivity.class;
    }
}
