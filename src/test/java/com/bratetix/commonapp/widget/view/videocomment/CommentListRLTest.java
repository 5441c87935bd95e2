/*
 * Robolectric tests of CommentListRL hosted in the CommentsExample activity, with ApiStandIn
 * answering the comment/list/post requests. Opening the host shows the panel, which loads the
 * first page and locks the host's pager until a tap outside the list or a back press hides it.
 * Pulling down the list asks for comments again from its refresh start and ends the pull even when
 * the request fails. The helpers build raw MotionEvents and send them through dispatchTouchEvent,
 * so the panel's own touch handling decides the result.
 */
package com.bratetix.commonapp.widget.view.videocomment;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.bratetix.commonapp.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import standin.ApiStandIn;
import standin.CommentsExample;
import standin.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentListRLTest {
    private ApiStandIn api;

    @Before
    public void startApi() {
        api = ApiStandIn.start();
        // The comment panel needs only the API server, so no room server is passed.
        Screens.pointAppAt(api, null);
    }

    @After
    public void stopApi() {
        api.stop();
    }

    @Test
    public void showLoadsCommentsAndLocksPagerUntilTapOutsideOrBack() {
        CommentsExample host = open("1001");
        CommentListRL panel = host.panel;
        // The first load for target 1001 asks for 100 comments starting at 0.
        assertEquals(Arrays.asList("start=0", "size=100"), query(api.last("comment/list/post/1001")));
        assertEquals(Arrays.asList("小鱼", "这个视频太有意思了", "2024-05-01 00:00"), Screens.texts(panel).subList(0, 3));
        // Target 1001 gives four rows.
        assertEquals(4, rows(host));
        assertFalse(pagerTakesTouch(host));

        // A tap on the list keeps the panel; one above the list (the panel's own free space) hides it.
        View pull = panel.findViewById(R.id.pullView);
        // y=20 lies inside pullView, the list area.
        tap(pull, 100, 20);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // y=10 on the panel itself falls above the list, in the panel's free space.
        tap(panel, 100, 10);
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertTrue(pagerTakesTouch(host));

        // handleBack() is false when it used the back press to hide the panel, true when already hidden.
        panel.show(host.pager);
        assertFalse(pagerTakesTouch(host));
        assertFalse(panel.handleBack());
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertTrue(pagerTakesTouch(host));
        assertTrue(panel.handleBack());
    }

    @Test
    public void pullDownReloadsFromRefreshStart() throws Exception {
        CommentsExample host = open("1002");
        // Target 1002 first fills the list with 100 rows.
        assertTrue(Screens.waitFor(() -> rows(host) == 100, 5000));
        View pull = host.findViewById(R.id.pullView);
        for (int i = 1; i <= 2; i++) {
            pullDown(pull);
            ApiStandIn.Request reload = api.await("comment/list/post/1002", i, 5000);
            // Each pull asks from start=100, not from 0, and the list ends at 105 rows both times,
            // not growing by 105 per pull.
            assertEquals(Arrays.asList("start=100", "size=100"), query(reload));
            assertTrue(Screens.waitFor(() -> rows(host) == 105, 5000));
        }
        // A failed reload keeps the list and still ends the pull, so the next pull asks again.
        api.setError("comment/list/post/", "busy");
        pullDown(pull);
        assertTrue(api.await("comment/list/post/1002", 3, 5000) != null);
        // Waits 300 ms so a late answer could show up before the row count is checked.
        Screens.waitFor(() -> false, 300);
        assertEquals(105, rows(host));
        pullDown(pull);
        // A fourth request proves the failed pull was ended and a new pull could start.
        assertTrue(api.await("comment/list/post/1002", 4, 5000) != null);
    }

    private CommentsExample open(String target) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentsExample.class);
        intent.putExtra(CommentsExample.TARGET, target);
        final CommentsExample host = Robolectric.buildActivity(CommentsExample.class, intent).setup().get();
        // Returns only once the panel shows some text, meaning the first load arrived, or fails
        // after 5000 ms.
        assertTrue(Screens.waitFor(() -> !Screens.texts(host.panel).isEmpty(), 5000));
        return host;
    }

    private static int rows(CommentsExample host) {
        RecyclerView list = host.findViewById(R.id.rv_comments);
        // An adapter that is not yet set counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Whether the pager takes a touch down, which it refuses while locked. */
    private static boolean pagerTakesTouch(CommentsExample host) {
        MotionEvent down = MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 100, 100, 0);
        // The return value of onTouchEvent for a down event at (100, 100) tells whether the pager
        // accepted the touch.
        return host.pager.onTouchEvent(down);
    }

    private static List<String> query(ApiStandIn.Request request) {
        return Arrays.asList("start=" + request.fields.get("start"), "size=" + request.fields.get("size"));
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // The 200 ms pause gives posted work from the tap time to run before the test reads
        // visibility.
        Screens.waitFor(() -> false, 200);
    }

    private static void pullDown(View view) {
        touch(view, MotionEvent.ACTION_DOWN, 100, 20);
        // Moves to y=70, 170 and 270, dragging 250 pixels down from the down event at y=20.
        for (float y = 70; y <= 270; y += 100) {
            touch(view, MotionEvent.ACTION_MOVE, 100, y);
        }
        touch(view, MotionEvent.ACTION_UP, 100, 270);
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event is recycled once dispatched, because MotionEvent.obtain takes it from a shared
        // pool.
        event.recycle();
    }
}
