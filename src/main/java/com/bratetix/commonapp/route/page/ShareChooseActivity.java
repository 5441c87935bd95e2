/*
 * Names its target fully qualified because that screen shares this class's simple name.
 */
package com.bratetix.commonapp.route.page;

import android.app.Activity;

import com.bratetix.commonapp.route.base.ActivityBase;

/**
 * Opens the screen module.share.ShareChooseActivity.
 */
public class ShareChooseActivity extends ActivityBase {

    @Override
    protected Class<? extends Activity> getTarget() {
        return com.bratetix.commonapp.module.share.ShareChooseActivity.class;
    }
}
