/*
 * Names its target fully qualified because that screen shares this class's simple name.
 */
package com.bratetix.commonapp.route.page;

import android.app.Activity;

import com.bratetix.commonapp.route.base.ActivityBase;

/**
 * Opens the screen module.login.role.ChooseRoleActivity.
 */
public class ChooseRoleActivity extends ActivityBase {

    @Override
    protected Class<? extends Activity> getTarget() {
        return com.bratetix.commonapp.module.login.role.ChooseRoleActivity.class;
    }
}
