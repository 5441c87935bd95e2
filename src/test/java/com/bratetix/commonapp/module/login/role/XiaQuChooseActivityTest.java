/*
 * Opens a role form, taps its district field and builds the chooser activity from the intent the
 * form started, waiting until the server's district rows are on screen. The tests check that
 * tapping a row closes the chooser and puts that district into the form and its next save request,
 * that rows are sorted by pinyin initial with the index of the first row per letter, and that
 * backing out keeps the earlier choice. Every controller opened is kept so teardown can destroy
 * them all before the API stops.
 */
package com.bratetix.commonapp.module.login.role;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import standin.ApiStandIn;
import standin.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1000dp")
public class XiaQuChooseActivityTest {
    private ApiStandIn api;
    /**
     * Forms and choosers are both collected here, so the chooser opened partway through a test is
     * torn down too.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void start() {
        api = ApiStandIn.start();
        Screens.pointAppAt(api, null);
    }

    @After
    public void stop() {
        for (ActivityController<?> c : opened) {
            c.pause().stop().destroy();
        }
        api.stop();
    }

    /**
     * The back button getting a click listener is taken as the sign that an activity's setup is
     * done; both the forms and the chooser have one.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        final View back = c.get().findViewById(R.id.iv_back);
        assertTrue(Screens.waitFor(back::hasOnClickListeners, 5000));
        return c.get();
    }

    /** Taps the form's district field and opens the chooser it starts, once the server's list shows. */
    private RecyclerView openChooser(Activity form) {
        form.findViewById(R.id.tv_xiaqu).performClick();
        // Robolectric only records the form's startActivity, so the chooser is built by hand from
        // that intent, leaving both activities alive at once.
        Activity chooser = open(XiaQuChooseActivity.class, shadowOf(form).getNextStartedActivity());
        final RecyclerView rows = (RecyclerView) chooser.findViewById(R.id.rv_citys);
        // Rows appear only once the server's list has loaded.
        assertTrue(Screens.waitFor(() -> rows.getChildCount() > 0, 5000));
        return rows;
    }

    private static String shown(Activity form) {
        return ((TextView) form.findViewById(R.id.tv_xiaqu)).getText().toString();
    }

    @Test
    public void tappingADistrictReturnsItToTheWaitingFormAndCloses() throws Exception {
        RoleZWNextActivity form = open(RoleZWNextActivity.class, null);
        RecyclerView rows = openChooser(form);
        Activity chooser = (Activity) rows.getContext();
        Screens.screenshot(chooser, "xiaqu_choose");

        // Row 2 in sorted order is 东城区, whose code 110101 must then reach the save request.
        rows.getChildAt(2).performClick();
        assertTrue(chooser.isFinishing());
        assertEquals("东城区", shown(form));
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("110101", api.await("users/save", 0, 5000).fields.get("place"));
    }

    @Test
    public void listIsSortedByPinyinInitialWithFirstIndexPerLetter() {
        RecyclerView rows = openChooser(open(RoleZWNextActivity.class, null));
        // Server order: 海 朝 西 东 丰 延 石 门 房 通 顺 昌 大 怀 平 密; same initial keeps that order.
        assertEquals(Arrays.asList("朝阳区", "昌平区", "东城区", "大兴区", "丰台区", "房山区", "海淀区", "怀柔区",
                "门头沟区", "密云区", "平谷区", "石景山区", "顺义区", "通州区", "西城区", "延庆区"), Screens.texts(rows));
        // letters is a private field read by reflection; each letter maps to the index of its
        // first row, for example C=0 covers 朝阳区 and 昌平区 and D=2 starts at 东城区.
        LinkedHashMap<String, Integer> letters = ReflectionHelpers.getField(rows.getContext(), "letters");
        assertEquals("{C=0, D=2, F=4, H=6, M=8, P=10, S=11, T=13, X=14, Y=15}", letters.toString());
    }

    @Test
    public void backFromTheChooserKeepsTheEarlierDistrict() throws Exception {
        RoleZWNextActivity form = open(RoleZWNextActivity.class, null);
        // Row 0 is 朝阳区, code 110105.
        openChooser(form).getChildAt(0).performClick();
        assertEquals("朝阳区", shown(form));

        Activity chooser = (Activity) openChooser(form).getContext();
        // Back finishes only the chooser and returns no district, so the form keeps the earlier
        // one and still sends 110105.
        chooser.findViewById(R.id.iv_back).performClick();
        assertTrue(chooser.isFinishing());
        assertFalse(form.isFinishing());
        assertEquals("朝阳区", shown(form));
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("110105", api.await("users/save", 0, 5000).fields.get("place"));
    }
}
