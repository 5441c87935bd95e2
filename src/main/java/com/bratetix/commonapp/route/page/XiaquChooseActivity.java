/*
 * Routes to XiaQuChooseActivity, whose name differs from this class only in letter case, so a
 * plain import does not clash.
 */
package com.bratetix.commonapp.route.page;

import android.app.Activity;

import com.bratetix.commonapp.module.login.role.XiaQuChooseActivity;
import com.bratetix.commonapp.route.base.ActivityBase;

/**
 * Opens the screen module.login.role.XiaQuChooseActivity.
 */
public class XiaquChooseActivity extends ActivityBase {

    @Override
    protected Class<? extends Activity> getTarget() {
        return XiaQuChooseActivity.class;
    }
}
