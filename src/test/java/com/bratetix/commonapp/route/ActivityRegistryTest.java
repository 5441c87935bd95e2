/*
 * Robolectric tests of ActivityRegistry, which maps string keys to ActivityBase entries whose
 * startActivity opens a screen from a given activity with the given extras. Lookup order is a
 * registered entry first, then the built-in page for the key, then AboutActivity for unknown keys;
 * some keys map to null. getFragment builds a fresh fragment on every call and returns null for
 * unknown keys.
 */
package com.bratetix.commonapp.route;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.bratetix.commonapp.module.login.role.ChooseRoleActivity;
import com.bratetix.commonapp.module.login.role.RoleYuShangNextActivity;
import com.bratetix.commonapp.module.login.role.RoleZWNextActivity;
import com.bratetix.commonapp.module.login.role.XiaQuChooseActivity;
import com.bratetix.commonapp.module.share.ShareChooseActivity;
import com.bratetix.commonapp.module.web.WebActivity;
import com.bratetix.commonapp.route.base.ActivityBase;
import com.bratetix.commonapp.route.page.AboutActivity;
import com.bratetix.commonapp.route.page.HotFragment;
import com.bratetix.commonapp.route.page.MyTuiguangDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityRegistryTest {

    @Test
    public void eachHeldRouteOpensItsDeclaredScreenWithTheExtras() throws Exception {
        // A real activity is needed as the starting point, so its shadow can record each started
        // intent.
        Activity from = Robolectric.buildActivity(ChooseRoleActivity.class).setup().get();
        // Each row pairs a route key with the activity class its start must target.
        Object[][] routes = {
                {ActivityRegistry.XIAQUCHOOSEACTIVITY, XiaQuChooseActivity.class},
                {ActivityRegistry.ZWNEXTACTIVITY, RoleZWNextActivity.class},
                {ActivityRegistry.YUSHANGNEXTACTIVITY, RoleYuShangNextActivity.class},
                {ActivityRegistry.CHOOSEROLEACTIVITY, ChooseRoleActivity.class},
                {ActivityRegistry.WEBACTIVITY, WebActivity.class},
                {ActivityRegistry.SHARECHOOSEACTIVITY, ShareChooseActivity.class},
        };
        for (Object[] route : routes) {
            Intent extras = new Intent();
            // Each route's own key is sent as an extra, so the check below proves the extras pass
            // through unchanged.
            extras.putExtra("KEY", (String) route[0]);
            ActivityRegistry.getActivity((String) route[0]).startActivity(from, extras);
            // getNextStartedActivity takes the recorded intent off the queue, so every pass reads
            // only its own start.
            Intent started = shadowOf(from).getNextStartedActivity();
            ComponentName component = started.getComponent();
            assertEquals(((Class<?>) route[1]).getName(), component.getClassName());
            assertEquals(route[0], started.getStringExtra("KEY"));
            // declared in the manifest, so a real start would find it
            from.getPackageManager().getActivityInfo(component, 0);
        }
        // null extras are allowed; a page this app holds no screen for opens nothing
        ActivityRegistry.getActivity(ActivityRegistry.WEBACTIVITY).startActivity(from, null);
        assertEquals(WebActivity.class.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        // The MAINACTIVITY entry starts nothing, so no intent is recorded.
        ActivityRegistry.getActivity(ActivityRegistry.MAINACTIVITY).startActivity(from, null);
        assertNull(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void keysResolveRegisteredFirstThenBuiltInThenAbout() {
        ActivityBase mine = new ActivityBase() {
        };
        // A registered entry wins over the built-in page for the same key.
        ActivityRegistry.registerActivity(ActivityRegistry.WEBACTIVITY, mine);
        try {
            assertSame(mine, ActivityRegistry.getActivity(ActivityRegistry.WEBACTIVITY));
        } finally {
            // Registering null removes the override, so later lookups and other tests get the
            // built-in entry again; this runs in finally so a failed assertion still removes it.
            ActivityRegistry.registerActivity(ActivityRegistry.WEBACTIVITY, null);
        }
        assertTrue(ActivityRegistry.getActivity(ActivityRegistry.WEBACTIVITY)
                instanceof com.bratetix.commonapp.route.page.WebActivity);
        assertTrue(ActivityRegistry.getActivity("NOSUCHACTIVITY") instanceof AboutActivity);
        // This key gives null rather than the AboutActivity fallback that unknown keys get.
        assertNull(ActivityRegistry.getActivity(ActivityRegistry.AMAPGETLOCATIONACTIVITY));
        // the key's text is lowercase: the constant finds the page, the upper-case spelling does not
        assertEquals("mytuiguangdetailactivity", ActivityRegistry.MYTUIGUANGDETAILACTIVITY);
        assertTrue(ActivityRegistry.getActivity(ActivityRegistry.MYTUIGUANGDETAILACTIVITY) instanceof MyTuiguangDetailActivity);
        // Lookup is case-sensitive, so the upper-case spelling counts as unknown and falls back to
        // AboutActivity.
        assertTrue(ActivityRegistry.getActivity("MYTUIGUANGDETAILACTIVITY") instanceof AboutActivity);

        assertTrue(ActivityRegistry.getFragment(ActivityRegistry.HOTFRAGMENT) instanceof HotFragment);
        // Two calls must return different fragment objects.
        assertNotSame(ActivityRegistry.getFragment(ActivityRegistry.HOTFRAGMENT),
                ActivityRegistry.getFragment(ActivityRegistry.HOTFRAGMENT));
        assertNull(ActivityRegistry.getFragment("NOSUCHFRAGMENT"));
    }
}
