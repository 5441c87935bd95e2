/*
 * A route page whose one override, getTarget, returns the activity class this route leads to;
 * everything else comes from ActivityBase.
 */
package com.bratetix.commonapp.route.page;

import android.app.Activity;

import com.bratetix.commonapp.module.login.role.RoleZWNextActivity;
import com.bratetix.commonapp.route.base.ActivityBase;

/**
 * Opens the screen module.login.role.RoleZWNextActivity.
 */
public class ZwNextActivity extends ActivityBase {

    @Override
    protected Class<? extends Activity> getTarget() {
        return RoleZWNextActivity.class;
    }
}
