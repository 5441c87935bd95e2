/*
 * Tests the role form that needs only a district. A chosen district posted on the EventBus shows
 * in its field, submit sends player 3 with the district code and reveals the submitted tip, and
 * confirming the tip signs the user out. A second test makes the save endpoint fail and checks
 * that the server's message is toasted, the tip stays hidden and the dialog closes, and that the
 * same form submits once the error is cleared.
 */
package com.bratetix.commonapp.module.login.role;

import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ApiStandIn;
import standin.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RoleZWNextActivityTest {
    private ApiStandIn api;
    private ActivityController<RoleZWNextActivity> controller;
    private RoleZWNextActivity form;
    /**
     * The submitted-tip layout; it stays GONE until a save succeeds.
     */
    private View tip;

    @Before
    public void openForm() {
        api = ApiStandIn.start();
        Screens.pointAppAt(api, null);
        controller = Robolectric.buildActivity(RoleZWNextActivity.class).setup();
        form = controller.get();
        final View submit = form.findViewById(R.id.tv_submit);
        // Waiting for the submit listener keeps tests from clicking before the form has wired the
        // button.
        assertTrue(Screens.waitFor(submit::hasOnClickListeners, 5000));
        tip = form.findViewById(R.id.submittipRL);
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        api.stop();
    }

    /** What the chooser sends back when 海淀区 is tapped. */
    private void chooseDistrict() {
        XiaQuData chosen = new XiaQuData();
        chosen.isChoosed = true;
        // 110108 is the value the save request must carry as place, and the name is what the
        // district field must show.
        chosen.cityCode = "110108";
        chosen.cityName = "海淀区";
        EventBus.getDefault().post(chosen);
    }

    @Test
    public void submitSendsRole3AndPlaceShowsTipAndClosingSignsOut() throws Exception {
        chooseDistrict();
        assertEquals("海淀区", ((TextView) form.findViewById(R.id.tv_xiaqu)).getText().toString());
        Screens.screenshot(form, "zw_form");
        form.findViewById(R.id.tv_submit).performClick();

        // await waits up to 5 s for the save request, because the form sends it asynchronously.
        ApiStandIn.Request save = api.await("users/save", 0, 5000);
        assertEquals("{token=" + Screens.TOKEN + ", userid=" + Screens.USER_ID + ", player=3, place=110108}",
                save.fields.toString());
        assertTrue(Screens.waitFor(() -> tip.getVisibility() == View.VISIBLE, 5000));
        // Role 5 is cached locally, although player=3 was sent.
        assertEquals(5, UserCache.getInstance().getCache().user_role);
        Screens.screenshot(form, "zw_submitted");

        form.findViewById(R.id.tv_submit_ok).performClick();
        assertTrue(form.isFinishing());
        assertNull(UserCache.getInstance().getCache().userid);
        assertEquals(Screens.USER_ID, api.await("users/logout", 0, 5000).fields.get("userid"));
    }

    @Test
    public void serverErrorShowsItsToastAndLeavesTheFormUsable() throws Exception {
        // A submit before any district is chosen is refused with a toast.
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("Please choose a district", ShadowToast.getTextOfLatestToast());
        chooseDistrict();
        // setError makes users/save answer with this message; passing null later clears it.
        api.setError("users/save", "服务繁忙");
        form.findViewById(R.id.tv_submit).performClick();
        assertTrue(Screens.waitFor(() -> "服务繁忙".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertEquals(View.GONE, tip.getVisibility());
        // The progress dialog must be dismissed after the failure, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A failed save must not be followed by any users/detail/ request.
        assertEquals(0, api.requests("users/detail/").size());

        api.setError("users/save", null);
        form.findViewById(R.id.tv_submit).performClick();
        assertTrue(Screens.waitFor(() -> tip.getVisibility() == View.VISIBLE, 5000));
        // The form stays open after a successful save; only the tip's OK button closes it.
        assertFalse(form.isFinishing());
    }
}
