package com.bratetix.commonbase.activity.abs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonbase.activity.base.BaseActivity;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import lib.util.DisplayUtil;
import standin.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AbsActivityTest {

    /** Holds the create thread until the test lets it go. */
    static volatile CountDownLatch createThreadGate = new CountDownLatch(0);

    /** A screen that records its steps; its layout, made in code, holds three status bars. */
    public static class Probe extends BaseActivity {
        final List<String> steps = Collections.synchronizedList(new ArrayList<String>());
        View noExtra;
        View status;
        View black;

        @Override
        protected void onSetContentView(Bundle savedInstanceState) {
            LinearLayout root = new LinearLayout(this);
            root.setOrientation(LinearLayout.VERTICAL);
            noExtra = bar(root, R.id.v_b_status_trans_noextra);
            status = bar(root, R.id.v_b_status);
            black = bar(root, R.id.v_b_status_black);
            TextView text = new TextView(this);
            text.setText("Probe screen");
            root.addView(text);
            setContentView(root);
            step("content");
        }

        /** Records a step, marked when it did not run on the main thread. */
        void step(String name) {
            steps.add(Looper.myLooper() == Looper.getMainLooper() ? name : name + " off main");
        }

        private View bar(LinearLayout root, int id) {
            View v = new View(this);
            v.setId(id);
            v.setBackgroundColor(0xFF3366CC);
            root.addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            return v;
        }

        @Override
        protected void onRunOnCreateThread() {
            try {
                createThreadGate.await();
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        protected void onFindView(Bundle savedInstanceState) {
            step("find");
        }

        @Override
        protected void onInitViews(Bundle savedInstanceState) {
            step("init");
        }

        @Override
        protected void onSetListener(Bundle savedInstanceState) {
            step("listeners");
        }

        @Override
        protected void afterOnCreate(Bundle savedInstanceState) {
            step("afterOnCreate");
        }

        @Override
        protected void onResumed() {
            step("resumed");
        }

        @Override
        protected void onLayoutShowed() {
            step("shown");
        }
    }

    @Before
    public void emptyStack() {
        // the stack is static: screens of earlier tests (earlier App instances) are still on it
        App.get().getActivityStack().clear();
    }

    @After
    public void openGate() {
        createThreadGate.countDown();
    }

    private static Probe open() {
        final Probe probe = Robolectric.buildActivity(Probe.class).setup().get();
        assertTrue(Screens.waitFor(() -> probe.steps.contains("afterOnCreate"), 5000));
        return probe;
    }

    @Test
    public void screenLivesOnTheAppStackThroughItsSteps() throws Exception {
        createThreadGate = new CountDownLatch(1);
        ActivityController<Probe> controller = Robolectric.buildActivity(Probe.class).setup();
        final Probe probe = controller.get();
        // resumed and focused before the create thread hands back: only the content is there
        controller.windowFocusChanged(true);
        Screens.waitFor(() -> false, 100);
        assertEquals(Arrays.asList("content"), probe.steps);
        assertEquals(Arrays.<Activity>asList(probe), App.get().getActivityStack());
        int bar = DisplayUtil.getStatusBarHeight(probe);
        int extra = probe.getResources().getDimensionPixelSize(R.dimen.module_base_status_h_extra);
        assertTrue(bar > 0 && extra > 0);
        assertEquals(bar, probe.noExtra.getLayoutParams().height);
        assertEquals(bar + extra, probe.status.getLayoutParams().height);
        assertEquals(bar + extra, probe.black.getLayoutParams().height);

        createThreadGate.countDown();
        assertTrue(Screens.waitFor(() -> probe.steps.contains("resumed"), 5000));
        Screens.waitFor(() -> false, 100);
        assertEquals(Arrays.asList("content", "find", "init", "shown", "listeners", "afterOnCreate", "resumed"),
                probe.steps);
        // a later resume is passed on directly; focus again does not show the layout again
        controller.pause().resume();
        controller.windowFocusChanged(false);
        controller.windowFocusChanged(true);
        assertEquals(Arrays.asList("content", "find", "init", "shown", "listeners", "afterOnCreate", "resumed",
                "resumed"), probe.steps);
        Screens.screenshot(probe, "AbsActivityTest-probe");

        controller.pause().stop().destroy();
        assertTrue(App.get().getActivityStack().isEmpty());
    }

    @Test
    public void appStackFinishesTopThenAllThenExits() {
        Probe a = open();
        Probe b = open();
        Probe c = open();
        assertEquals(Arrays.<Activity>asList(a, b, c), App.get().getActivityStack());

        App.get().finishTopActivity();
        assertTrue(c.isFinishing());
        assertFalse(a.isFinishing() || b.isFinishing());
        assertEquals(Arrays.<Activity>asList(a, b), App.get().getActivityStack());

        App.get().finishAllActivities();
        assertTrue(a.isFinishing() && b.isFinishing());
        assertTrue(App.get().getActivityStack().isEmpty());

        Probe d = open();
        App.get().exitApp(true);
        assertTrue(d.isFinishing());
        assertTrue(App.get().getActivityStack().isEmpty());
    }

    @Test
    public void nestedProgressClosesOnLastDismissOrAll() {
        Probe probe = open();
        probe.showProgress();
        probe.showProgress("Saving");
        Screens.waitFor(() -> false, 50);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("Saving"));
        probe.dismissProgress();
        Screens.waitFor(() -> false, 50);
        assertTrue(dialog.isShowing());
        probe.dismissProgress();
        Screens.waitFor(() -> false, 50);
        assertFalse(dialog.isShowing());

        probe.showProgress();
        probe.showProgress();
        probe.showProgress();
        probe.dismissProgressAll();
        Screens.waitFor(() -> false, 50);
        assertFalse(dialog.isShowing());
        // after the count was cleared, one show and one dismiss open and close it again
        probe.showProgress();
        Screens.waitFor(() -> false, 50);
        assertTrue(dialog.isShowing());
        probe.dismissProgress();
        Screens.waitFor(() -> false, 50);
        assertFalse(dialog.isShowing());
    }

    private static String toastFromWorker(Runnable call) throws InterruptedException {
        Thread worker = new Thread(call);
        worker.start();
        worker.join();
        Screens.waitFor(() -> false, 20);
        Toast toast = ShadowToast.getLatestToast();
        return ShadowToast.getTextOfLatestToast() + (toast.getDuration() == Toast.LENGTH_LONG ? " (long)" : " (short)");
    }

    @Test
    public void toastsShowFromAWorkerThread() throws Exception {
        final Probe p = open();
        assertEquals("hi (short)", toastFromWorker(() -> p.showToastShort("hi")));
        assertEquals("there (long)", toastFromWorker(() -> p.showToastLong("there")));
        assertEquals("Done (long)", toastFromWorker(() -> p.showApiSuccess(null)));
        assertEquals("Saved (long)", toastFromWorker(() -> p.showApiSuccess("Saved")));
        assertEquals("Request failed, please try again (long)", toastFromWorker(() -> p.showApiError("")));
        assertEquals("No such user (long)", toastFromWorker(() -> p.showApiError("No such user")));
        assertEquals("Network error, please check your connection (long)", toastFromWorker(() -> p.showNetException()));
        assertEquals("Unexpected data from the server (long)", toastFromWorker(() -> p.showJsonError()));
    }
}
