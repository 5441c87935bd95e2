/*
 * Exercises RoomConnectHelper without a real room screen: Probe is a RoomActivity with empty view
 * hooks that records each message delivered to it and counts close callbacks. The tests call
 * ConnectionWatchdog.run by hand after moving its last ping, reconnect or repush time into the
 * past. They check the ping timeout, the growing reconnect delay capped at five attempts, the
 * reset after a socket opens, and the repush events. The last test feeds raw JSON to handleMessage
 * before and after setScreenReady; the class subscribes to EventBus only in the repush test, and
 * teardown releases the helper and unregisters.
 */
package com.bratetix.commonapp.module.room.connection;

import android.os.Bundle;

import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.roomconnection.event.RepushStatusData;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SYSInfo;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.drafts.Draft_6455;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.ApiStandIn;
import standin.RoomStandIn;
import standin.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RoomConnectHelperTest {
    /** A room screen that only records what the connection hands it. */
    static class Probe extends RoomActivity {
        final List<Object> got = new ArrayList<>();
        int closed;

        @Override
        protected void onSetContentView(Bundle savedInstanceState) {
        }

        @Override
        protected void onFindView(Bundle savedInstanceState) {
        }

        @Override
        protected void afterOnCreate(Bundle savedInstanceState) {
        }

        @Override
        public void onGetPublicMessage(PublicMsg msg) {
            got.add(msg);
        }

        @Override
        public void onGetSysMsg(SYSInfo info) {
            got.add(info);
        }

        @Override
        public void onViewerCountChanged(String count) {
            got.add(count);
        }

        @Override
        public void onRoomConnectClosed() {
            closed++;
        }
    }

    private final Probe probe = new Probe();
    /**
     * Records canShowClose from each RepushStatusData posted while this class is registered.
     */
    private final List<Boolean> repushes = new ArrayList<>();
    private RoomConnectHelper helper;

    @After
    public void tearDown() {
        if (helper != null) {
            helper.release();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRepush(RepushStatusData data) {
        repushes.add(data.canShowClose);
    }

    @Test
    public void pingTimeoutClosesSocket() throws Exception {
        ApiStandIn api = ApiStandIn.start();
        RoomStandIn room = new RoomStandIn();
        room.start();
        try {
            Screens.pointAppAt(api, room);
            helper = new RoomConnectHelper(probe);
            helper.connect("1001", true);
            assertTrue(Screens.waitFor(() -> helper.connectTime != null, 10000));
            ConnectionWatchdog watchdog = helper.getWatchdog();
            // 59 s since the last ping is still within the limit, so the run leaves the socket
            // open; 61 s is past it and closes the socket, which sets disconnectTime.
            watchdog.setLastPingTime(System.currentTimeMillis() - 59000);
            watchdog.run();
            Screens.waitFor(() -> false, 300);
            assertNull(helper.disconnectTime);
            watchdog.setLastPingTime(System.currentTimeMillis() - 61000);
            watchdog.run();
            assertTrue(Screens.waitFor(() -> helper.disconnectTime != null, 3000));
        } finally {
            room.stop();
            api.stop();
        }
    }

    @Test
    public void reconnectDelayGrowsAndFifthAttemptIsReported() {
        final List<Boolean> reports = new ArrayList<>();
        final int[] reconnects = {0};
        // reconnect only counts calls and opens no socket; notifyReconnectStatus records isFinal
        // and still runs the real handler, which is what closes the probe after the final attempt.
        helper = new RoomConnectHelper(probe) {
            @Override
            public void reconnect() {
                reconnects[0]++;
            }

            @Override
            public void notifyReconnectStatus(boolean isFinal) {
                reports.add(isFinal);
                super.notifyReconnectStatus(isFinal);
            }
        };
        ConnectionWatchdog watchdog = helper.getWatchdog();
        watchdog.setReconnectEnabled(true);
        // Lost 12 s ago: tries at 5 s and 10 s are due, the third (15 s) is not yet.
        watchdog.setLastReconnectTime(System.currentTimeMillis() - 12000);
        // Three runs but only two reconnects: each run makes at most one attempt, and the third
        // attempt's 15 s delay has not yet passed.
        watchdog.run();
        watchdog.run();
        watchdog.run();
        assertEquals(2, reconnects[0]);
        // With 100 s elapsed every delay is due, so the next runs make attempts three to five; the
        // fourth run does nothing once five attempts have been made.
        watchdog.setLastReconnectTime(System.currentTimeMillis() - 100000);
        for (int i = 0; i < 4; i++) {
            watchdog.run();
        }
        assertEquals(5, reconnects[0]);
        // Only the fifth attempt is reported as final.
        assertEquals(Arrays.asList(false, false, false, false, true), reports);
        Screens.waitFor(() -> false, 50);
        // After a brief wait the final report has closed the room connection exactly once.
        assertEquals(1, probe.closed);
    }

    @Test
    public void anOpenedSocketGivesTheNextLossFiveTries() throws Exception {
        final List<Boolean> reports = new ArrayList<>();
        helper = new RoomConnectHelper(probe) {
            @Override
            public void reconnect() {
            }

            @Override
            public void notifyReconnectStatus(boolean isFinal) {
                reports.add(isFinal);
            }
        };
        // The client is built only so its onOpen and onClose callbacks can be called directly;
        // connect is never called.
        RoomSocketClient client = new RoomSocketClient(helper, new URI("ws://127.0.0.1/"), new Draft_6455());
        ConnectionWatchdog watchdog = helper.getWatchdog();
        // Three tries fail, then the socket opens again and is lost later.
        client.onClose(1006, "lost", true);
        for (int i = 0; i < 3; i++) {
            watchdog.setLastReconnectTime(System.currentTimeMillis() - 100000);
            watchdog.run();
        }
        // An opened socket resets the attempt count, so the next loss gets five fresh tries.
        client.onOpen(null);
        client.onClose(1006, "lost", true);
        // Six runs after the second loss: five attempts with the last one final, then a sixth run
        // that reports nothing.
        for (int i = 0; i < 6; i++) {
            watchdog.setLastReconnectTime(System.currentTimeMillis() - 100000);
            watchdog.run();
        }
        // Three non-final reports from the first loss, then four non-final and one final from the
        // second.
        assertEquals(Arrays.asList(false, false, false, false, false, false, false, true), reports);
    }

    @Test
    public void repushPostsStatusCanShowCloseOnlyOnFifth() {
        EventBus.getDefault().register(this);
        helper = new RoomConnectHelper(probe);
        ConnectionWatchdog watchdog = helper.getWatchdog();
        // Ping checks are turned off so a missing ping cannot close anything during the repush
        // runs.
        watchdog.setPingEnabled(false);
        watchdog.setRepushEnabled(true);
        watchdog.setLastRepushTime(System.currentTimeMillis() - 100000);
        for (int i = 0; i < 6; i++) {
            watchdog.run();
        }
        // Six runs yield only five repush events, and canShowClose is true only on the fifth.
        assertEquals(Arrays.asList(false, false, false, false, true), repushes);
    }

    @Test
    public void heldMessagesAreReplayedWhenScreenIsReady() throws Exception {
        helper = new RoomConnectHelper(probe);
        // These three messages arrive before the screen is ready, so they are held rather than
        // delivered.
        helper.handleMessage("{\"type\":\"msg\",\"userid\":\"7\",\"content\":\"hi\"}");
        helper.handleMessage("{\"type\":\"sys\",\"content\":\"notice\"}");
        helper.handleMessage("{\"type\":\"car\",\"userid\":\"8\",\"car\":\"c1\"}");
        helper.handleMessage("{\"type\":\"viewercount\",\"count\":\"5\"}");
        Screens.waitFor(() -> false, 100);
        // Only msg, sys and car are held in msgCacheList; the viewer count is not, and nothing
        // reaches the probe yet.
        assertEquals(3, helper.msgCacheList.size());
        assertTrue(probe.got.isEmpty());

        helper.setScreenReady();
        // Other kinds are not cached: they wait for the screen and come first.
        assertTrue(Screens.waitFor(() -> probe.got.size() == 4, 3000));
        // The viewer count comes first, then the held messages in arrival order; a car message
        // reaches onGetPublicMessage as a PublicMsg with closecar "1", while a plain msg has none.
        assertEquals("5", probe.got.get(0));
        assertNull(((PublicMsg) probe.got.get(1)).closecar);
        assertTrue(probe.got.get(2) instanceof SYSInfo);
        assertEquals("1", ((PublicMsg) probe.got.get(3)).closecar);
        // The cache is emptied once its messages are replayed.
        assertTrue(helper.msgCacheList.isEmpty());
    }
}
