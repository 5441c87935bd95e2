/*
 * Starting this route opens RoleYuShangNextActivity with the caller's extras copied in, though the
 * two class names differ.
 */
package com.bratetix.commonapp.route.page;

import android.app.Activity;

import com.bratetix.commonapp.module.login.role.RoleYuShangNextActivity;
import com.bratetix.commonapp.route.base.ActivityBase;

/**
 * Opens the screen module.login.role.RoleYuShangNextActivity.
 */
public class YushangNextActivity extends ActivityBase {

    @Override
    protected Class<? extends Activity> getTarget() {
        return RoleYuShangNextActivity.class;
    }
}
