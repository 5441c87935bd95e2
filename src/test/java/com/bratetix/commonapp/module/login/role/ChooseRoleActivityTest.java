/*
 * Launches the role-choosing screen, waits for both role pictures to load as bitmaps, and checks
 * that each picture shows exactly the bitmap the activity keeps in bitmapData and that tapping it
 * starts its own role form.
 */
package com.bratetix.commonapp.module.login.role;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChooseRoleActivityTest {

    @Test
    public void launcherShowsBothRolePicturesAndOpensEachForm() {
        // The checks below need the manifest's application class to be App, so the app's own
        // startup has run before the activity is built.
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        final ChooseRoleActivity activity = Robolectric.buildActivity(ChooseRoleActivity.class).setup().get();
        final ImageView role1 = (ImageView) activity.findViewById(R.id.iv_role_1);
        final ImageView role2 = (ImageView) activity.findViewById(R.id.iv_role_2);

        // The pictures arrive asynchronously; until both views hold a BitmapDrawable, the casts to
        // BitmapDrawable below would fail.
        assertTrue(Screens.waitFor(() -> role1.getDrawable() instanceof BitmapDrawable
                && role2.getDrawable() instanceof BitmapDrawable, 5000));
        // assertSame requires the very Bitmap object the activity holds, not an equal copy.
        assertSame(activity.bitmapData.bitmap1, ((BitmapDrawable) role1.getDrawable()).getBitmap());
        assertSame(activity.bitmapData.bitmap2, ((BitmapDrawable) role2.getDrawable()).getBitmap());

        // getNextStartedActivity consumes the recorded intent, so the check after the second click
        // sees only the intent that click started.
        role1.performClick();
        assertEquals(RoleZWNextActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        role2.performClick();
        assertEquals(RoleYuShangNextActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
