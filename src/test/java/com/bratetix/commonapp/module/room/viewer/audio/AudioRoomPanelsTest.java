/*
 * Robolectric tests that open AudioRoomActivity in each voice type (eight-seat, order, guard,
 * marriage) and drive it with messages pushed through RoomStandIn, checking names, avatars, seat
 * marks and what the room hears. A second WebSocket client, Eve, joins the same room so tests can
 * send seat actions and read every message the room server relays. The minimise tests follow the
 * connection and panel copy that the AudioRoomManager singleton keeps after the screen is
 * destroyed. Because that singleton outlives each test, teardown releases and clears it before the
 * servers stop. Room messages arrive asynchronously, so most checks poll through Screens.waitFor
 * with a 5000 ms limit.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.common.RoomActivityTest;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.web.WebActivity;
import com.bratetix.live.entity.MicStatusInfo;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import standin.ApiStandIn;
import standin.RoomStandIn;
import standin.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AudioRoomPanelsTest {
    /**
     * Room number used both in the activity's ROOMNUMBER extra and in every push and join, so all
     * three reach the same room.
     */
    private static final String ROOM = "1001";
    /** Alice (girl) on seat 0 speaking, Bob (boy) on seat 1 muted, seat 2 locked, Hank the host. */
    private static final String SEATS = "{\"type\":\"micstatus\",\"users\":["
            + "{\"userid\":\"501\",\"nickname\":\"Alice\",\"sex\":\"2\"},{\"userid\":\"502\",\"nickname\":\"Bob\",\"sex\":\"1\"},"
            + "null,null,null,null,null,null,{\"userid\":\"508\",\"nickname\":\"Hank\",\"sex\":\"1\"},"
            + "{\"userid\":\"509\",\"nickname\":\"Bea\",\"sex\":\"2\"}],"
            + "\"status\":[\"001\",\"010\",\"100\",\"000\",\"000\",\"000\",\"000\",\"000\",\"000\",\"000\"]}";

    /**
     * Started fresh for every test in startStandIns and stopped in stopStandIns.
     */
    private ApiStandIn api;
    private RoomStandIn room;
    /**
     * Set by open(); a second open() in the same test replaces it, so later lifecycle calls act on
     * the newest activity.
     */
    private ActivityController<AudioRoomActivity> controller;
    /**
     * Eve's socket; it stays null unless a test calls joinOther(), which teardown checks before
     * closing it.
     */
    private WebSocketClient other;
    /** What the room server relays to the room (heard by a second member, Eve). */
    private final List<String> heard = Collections.synchronizedList(new ArrayList<String>());

    /**
     * Both servers start and Screens.pointAppAt runs before any activity is built, because open()
     * builds the activity only after this.
     */
    @Before
    public void startStandIns() throws Exception {
        api = ApiStandIn.start();
        room = new RoomStandIn();
        room.start();
        Screens.pointAppAt(api, room);
    }

    /**
     * Teardown goes from the client side inward: Eve's socket, then the activity, then the
     * manager's kept connection, and the servers last.
     */
    @After
    public void stopStandIns() throws Exception {
        if (other != null) {
            other.closeBlocking();
        }
        // Tests that minimise or leave the room have already destroyed the activity through the
        // controller, so only a live one is destroyed here.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.destroy();
        }
        // A minimised room leaves its connection with the manager even after the activity is gone,
        // so it is released here rather than carried into the next test.
        if (AudioRoomManager.getInstance().getRoomConnectHelper() != null) {
            AudioRoomManager.getInstance().getRoomConnectHelper().release();
        }
        AudioRoomManager.getInstance().clear();
        room.stop();
        api.stop();
    }

    /**
     * The voice type has to be set on the room server before the activity is built, since the
     * activity picks its panel from the room. Returns only once shownPanel is both of panelType
     * and VISIBLE, failing the test after 5000 ms.
     */
    private AudioRoomActivity open(String voiceType, final Class<? extends View> panelType) {
        room.setVoiceType(ROOM, voiceType);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioRoomActivity.class);
        intent.putExtra("ROOMNUMBER", ROOM);
        controller = Robolectric.buildActivity(AudioRoomActivity.class, intent).setup();
        final AudioRoomActivity activity = controller.get();
        assertTrue(Screens.waitFor(() -> panelType.isInstance(activity.shownPanel)
                && activity.shownPanel.getVisibility() == View.VISIBLE, 5000));
        return activity;
    }

    /** Eve joins the room from another client: she hears what is relayed and sends seat requests. */
    private void joinOther() throws Exception {
        // Eve uses userid 900, kept apart from the app's own user, who appears on seats as Tester
        // with userid 10001.
        other = new WebSocketClient(new URI(room.url() + "?roomnumber=" + ROOM + "&userid=900&nickname=Eve&usernumber=900")) {
            @Override
            public void onOpen(ServerHandshake handshake) {
            }

            @Override
            public void onMessage(String message) {
                // Runs on the socket's own thread, which is why heard is a synchronized list.
                heard.add(message);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // connectBlocking returns false when the connection fails, so the test stops here instead
        // of waiting on messages that will never come.
        assertTrue(other.connectBlocking());
    }

    private boolean heard(String part) {
        return heard(part, null);
    }

    /** Whether Eve heard a message with the part and, unless null, without the other text. */
    private boolean heard(String part, String without) {
        // Iterating a Collections.synchronizedList has to hold its lock by hand, or onMessage
        // could add to it during the loop.
        synchronized (heard) {
            for (String message : heard) {
                // For example, heard("micstatus", "Tester") is true only for a relayed seat list
                // that leaves Tester out.
                if (message.contains(part) && (without == null || !message.contains(without))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * contains on the list of texts needs a whole text to match, so "Ali" would not count as
     * showing "Alice".
     */
    private static boolean shows(View panel, String text) {
        return Screens.texts(panel).contains(text);
    }

    /**
     * True only when the ImageView holds a BitmapDrawable; a null or any other drawable counts as
     * not loaded.
     */
    private static boolean avatarLoaded(View panel, int id) {
        return ((ImageView) panel.findViewById(id)).getDrawable() instanceof BitmapDrawable;
    }

    private static boolean visible(View panel, int id) {
        return panel.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Throws ClassCastException when the view holds no BitmapDrawable. The tests compare the
     * returned bitmaps by identity to tell two seat images apart.
     */
    private static Object bitmapOf(View panel, int id) {
        return ((BitmapDrawable) ((ImageView) panel.findViewById(id)).getDrawable()).getBitmap();
    }

    /** Opens the eight-seat room and takes seat 3 by a tap. */
    private AudioAUserView takeSeat3() {
        // The micuser4CL view belongs to seat index 3: the guard and restore tests read
        // getSelfIndex() as "3" after this same tap.
        final AudioAUserView panel = open(AudioRoomActivity.VOICE_TYPE_EIGHT, AudioAUserView.class).eightPanel;
        panel.findViewById(R.id.micuser4CL).performClick();
        assertTrue(Screens.waitFor(() -> panel.isSelfOnMic() && panel.isVoicing(), 5000));
        return panel;
    }

    @Test
    public void eightSeatsShowTheRoomAndTakeASeatByTap() throws Exception {
        final AudioRoomActivity activity = open(AudioRoomActivity.VOICE_TYPE_EIGHT, AudioAUserView.class);
        final AudioAUserView panel = activity.eightPanel;
        // Pushed after open() returns, so the panel draws from a live message and not from its
        // first setup.
        room.push(ROOM, SEATS);
        assertTrue(Screens.waitFor(() -> shows(panel, "Alice") && shows(panel, "Bob") && shows(panel, "Hank")
                && avatarLoaded(panel, R.id.iv_micuser1_avatar) && avatarLoaded(panel, R.id.iv_zhuchi_avatar), 5000));
        // Status codes map to views by seat: Alice's "001" lights micuser1's shengbo, Bob's "010"
        // shows micuser2's novoice, and "100" at index 2 locks seat "2".
        assertEquals(View.VISIBLE, panel.findViewById(R.id.iv_micuser1_shengbo).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.iv_micuser2_novoice).getVisibility());
        assertTrue(panel.isSeatLocked("2"));
        // A seat effect plays on the user's seat.
        room.push(ROOM, "{\"type\":\"seateffect\",\"userid\":\"501\",\"svga\":\"marry/marry_wedding.svga\"}");
        assertTrue(Screens.waitFor(() -> visible(panel, R.id.svga_emoji_user1), 5000));
        Screens.screenshot(activity, "panel_eight");

        // Tester is the app's own user, taking the empty seat 3 by tapping it.
        panel.findViewById(R.id.micuser4CL).performClick();
        assertTrue(Screens.waitFor(() -> shows(panel, "Tester") && panel.isSelfOnMic() && panel.isVoicing()
                && panel.findViewById(R.id.iv_micuser4_shengbo).getVisibility() == View.VISIBLE, 5000));
        assertFalse(shows(panel, "Alice"));
    }

    @Test
    public void orderModeShowsHostAndBossAndSendsItsButtons() throws Exception {
        final AudioRoomActivity activity = open(AudioRoomActivity.VOICE_TYPE_ORDER, OrderUserView.class);
        final OrderUserView panel = activity.orderPanel;
        // Eve joins before any tap so she hears the bosswait message sent later.
        joinOther();
        room.push(ROOM, SEATS);
        assertTrue(Screens.waitFor(() -> shows(panel, "Alice") && shows(panel, "Hank") && shows(panel, "Bea")
                && avatarLoaded(panel, R.id.iv_boss_avatar) && avatarLoaded(panel, R.id.iv_micuser2_avatar), 5000));
        assertTrue(visible(panel, R.id.iv_micuser2_novoice) && panel.isSeatLocked("2"));
        Screens.screenshot(activity, "panel_order");

        // Seat 3 taken by a tap, then the empty host seat: the host is asked to wait for a boss.
        panel.findViewById(R.id.micuser4CL).performClick();
        assertTrue(Screens.waitFor(() -> shows(panel, "Tester") && panel.isOnMic(), 5000));
        panel.findViewById(R.id.zhuchiCL).performClick();
        // After the tap on zhuchiCL, getZhuChiUserid() returns Tester's 10001 and the boss-wait
        // button appears.
        assertTrue(Screens.waitFor(() -> visible(panel, R.id.tv_boss_wait) && "10001".equals(panel.getZhuChiUserid()), 5000));
        panel.findViewById(R.id.tv_boss_wait).performClick();
        assertTrue(Screens.waitFor(() -> heard("\"act\":\"bosswait\""), 5000));
    }

    @Test
    public void guardModeShowsFourSeatsAndTheHostAndTakesASeatByTap() throws Exception {
        // The guard panel uses its own API (isLocked, isMaster, getZhuChiUserid) in place of the
        // eight-seat panel's isSeatLocked and isSelfOnMic.
        final AudioRoomActivity activity = open(AudioRoomActivity.VOICE_TYPE_GUARD, ShouHuModeView.class);
        final ShouHuModeView panel = activity.guardPanel;
        room.push(ROOM, SEATS);
        // Hank is the ninth entry of SEATS (index 8) and becomes the guard panel's zhuchi user,
        // 508.
        assertTrue(Screens.waitFor(() -> shows(panel, "Alice") && shows(panel, "Bob") && "508".equals(panel.getZhuChiUserid())
                && avatarLoaded(panel, R.id.iv_zhuchi_avatar) && avatarLoaded(panel, R.id.iv_micuser1_avatar), 5000));
        assertTrue(visible(panel, R.id.iv_micuser1_shengbo) && visible(panel, R.id.iv_micuser2_novoice) && panel.isLocked("2"));
        Screens.screenshot(activity, "panel_guard");

        panel.findViewById(R.id.micuser4CL).performClick();
        assertTrue(Screens.waitFor(() -> shows(panel, "Tester") && panel.isMaster() && panel.isVoicing(), 5000));
        assertEquals("3", panel.getSelfIndex());
    }

    @Test
    public void marriageGameRunsFromSelectingToTheWedding() throws Exception {
        final AudioRoomActivity activity = open(AudioRoomActivity.VOICE_TYPE_MARRY, VoiceMarryView.class);
        final VoiceMarryView panel = activity.marryPanel;
        joinOther();
        // In this mode the user joins through iv_joingame instead of tapping a seat.
        panel.findViewById(R.id.iv_joingame).performClick();
        assertTrue(Screens.waitFor(() -> panel.isOnMic() && shows(panel, "Tester"), 5000));
        // This seat list has nine entries, all "000": Tester at index 0, Bob at 1 and Hank at 8.
        room.push(ROOM, "{\"type\":\"micstatus\",\"users\":[{\"userid\":\"10001\",\"nickname\":\"Tester\",\"sex\":\"2\"},"
                + "{\"userid\":\"502\",\"nickname\":\"Bob\",\"sex\":\"1\"},null,null,null,null,null,null,"
                + "{\"userid\":\"508\",\"nickname\":\"Hank\"}],\"status\":[\"000\",\"000\",\"000\",\"000\",\"000\",\"000\",\"000\",\"000\",\"000\"]}");
        assertTrue(Screens.waitFor(() -> shows(panel, "Bob") && avatarLoaded(panel, R.id.iv_micuser2_avatar), 5000));

        // marrystart moves the panel into its matching phase, where the choose icons appear on the
        // seats.
        room.push(ROOM, "{\"type\":\"marrystart\"}");
        assertTrue(Screens.waitFor(() -> panel.isMatching() && shows(panel, "Choose your love")
                && visible(panel, R.id.iv_micuser2_choose), 5000));
        // Bob is at index 1, drawn in the micuser2 views, so this chooses Bob; Eve must hear act
        // choose and userid 502.
        panel.findViewById(R.id.iv_micuser2_choose).performClick();
        assertTrue(Screens.waitFor(() -> heard("\"act\":\"choose\"") && heard("\"userid\":\"502\""), 5000));
        room.push(ROOM, "{\"type\":\"marrylover\",\"userid\":\"502\"}");
        room.push(ROOM, "{\"type\":\"marryloversstatus\",\"status\":[\"1\",\"1\"]}");
        // team1value 520 is expected as the text of tv_cp1_value.
        room.push(ROOM, "{\"type\":\"marrylovervalue\",\"team1value\":\"520\"}");
        assertTrue(Screens.waitFor(() -> visible(panel, R.id.iv_micuser2_selflove)
                && "520".equals(((TextView) panel.findViewById(R.id.tv_cp1_value)).getText().toString())
                && visible(panel, R.id.tv_micuser2_select), 5000));

        // The result pairs Tester (10001) with Bob (502), and the mvp list names Bob, so his
        // micuser2 mvp image must be set.
        room.push(ROOM, "{\"type\":\"marryloverresult\",\"lovers\":[{\"userA\":{\"userid\":\"10001\"},\"userB\":{\"userid\":\"502\"}}]}");
        room.push(ROOM, "{\"type\":\"marrymvp\",\"userids\":[\"502\"]}");
        assertTrue(Screens.waitFor(() -> panel.isLoveOrWedding() && shows(panel, "Revealing the choices")
                && visible(panel, R.id.iv_cp1_sweet) && ((ImageView) panel.findViewById(R.id.iv_micuser2_mvp)).getDrawable() != null, 5000));
        room.push(ROOM, "{\"type\":\"marryend\",\"useridA\":\"10001\",\"useridB\":\"502\"}");
        assertTrue(Screens.waitFor(() -> shows(panel, "Wedding") && visible(panel, R.id.marry_wedding_svga)
                && avatarLoaded(panel, R.id.iv_ani_avatar_b), 5000));
        Screens.screenshot(activity, "panel_marry");
        // The wedding animation ends and hides itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(visible(panel, R.id.marry_wedding_svga));

        // The rules link opens WebActivity with the flav_marrylove_url string as its URL extra.
        // getNextStartedActivity returns null if nothing was started, which fails the test on
        // getComponent.
        panel.findViewById(R.id.tv_teampk_guize).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(activity.getString(R.string.flav_marrylove_url), web.getStringExtra("URL"));
    }

    /**
     * Builds a seat user directly, for tests that feed a panel without any server.
     */
    private static MicStatusInfo.User user(String userid, String nickname, String sex) {
        MicStatusInfo.User user = new MicStatusInfo.User();
        user.userid = userid;
        user.nickname = nickname;
        user.sex = sex;
        return user;
    }

    @Test
    public void marriagePanelDrawsTheSeatsThatCameBeforeItsRound() {
        // The panel is built on the application context alone, with no activity or room
        // connection.
        VoiceMarryView panel = new VoiceMarryView(RuntimeEnvironment.getApplication());
        HashMap<Integer, String> statuses = new HashMap<>();
        statuses.put(1, "000");
        // Statuses before any users: no seat to mark yet.
        panel.setMicStatuses(statuses);
        // showChooseIcon(1) is called while key 1 has a status but no user, and must not fail.
        panel.showChooseIcon(1);
        // Bob and the host Hank arrive while the panel is hidden, then the round starts.
        HashMap<Integer, MicStatusInfo.User> users = new HashMap<>();
        users.put(1, user("502", "Bob", "1"));
        users.put(8, user("508", "Hank", "1"));
        panel.updateMicUsers(users, statuses);
        panel.startSelecting(false);
        assertTrue(shows(panel, "Bob") && shows(panel, "Hank"));
        // Bob's seat keeps his border, unlike the empty seat beside it.
        assertNotSame(bitmapOf(panel, R.id.iv_micuser5_bor), bitmapOf(panel, R.id.iv_micuser2_bor));
    }

    @Test
    public void minimisedRoomKeepsItsSeatsAndIsRestored() throws Exception {
        takeSeat3();
        final AudioRoomActivity activity = controller.get();
        // Kept to prove later that the manager and the restored activity hold this same object.
        Object connection = activity.roomConnectHelper;
        room.push(ROOM, "{\"type\":\"viewercount\",\"count\":\"7\"}");
        assertTrue(Screens.waitFor(() -> RoomActivityTest.viewers(activity).equals("7 listening"), 5000));

        activity.findViewById(R.id.tv_room_minimise).performClick();
        assertTrue(activity.isFinishing());
        // Minimising only finishes the activity; the controller still has to drive pause, stop and
        // destroy.
        controller.pause().stop().destroy();
        assertSame(connection, AudioRoomManager.getInstance().getRoomConnectHelper());
        // Seats change while minimised: the kept copy follows them.
        room.push(ROOM, SEATS.replace("null,null,null,null,null,{", "{\"userid\":\"10001\",\"nickname\":\"Tester\"},null,null,null,null,{")
                .replace("\"000\",\"000\",\"000\",\"000\",\"000\",\"000\",\"000\"]", "\"001\",\"000\",\"000\",\"000\",\"000\",\"000\",\"000\"]"));
        room.push(ROOM, "{\"type\":\"viewercount\",\"count\":\"9\"}");
        // The condition is never true, so this only waits 500 ms for both pushes to reach the kept
        // connection; its result is ignored.
        Screens.waitFor(() -> false, 500);

        final AudioRoomActivity again = open(AudioRoomActivity.VOICE_TYPE_EIGHT, AudioAUserView.class);
        // The header shows the count the kept connection last received, not a new room's "0".
        assertEquals("9 listening", RoomActivityTest.viewers(again));
        final AudioAUserView panel = again.eightPanel;
        // The connection moves from the manager to the new activity, and the manager's reference
        // goes back to null.
        assertSame(connection, again.roomConnectHelper);
        assertNull(AudioRoomManager.getInstance().getRoomConnectHelper());
        assertTrue(Screens.waitFor(() -> shows(panel, "Alice") && shows(panel, "Tester")
                && avatarLoaded(panel, R.id.iv_micuser4_avatar), 5000));
        assertTrue(panel.isSelfOnMic() && panel.isVoicing() && panel.isSeatLocked("2") && visible(panel, R.id.iv_micuser4_shengbo));
        assertEquals("3", panel.getSelfIndex());
        Screens.screenshot(again, "panel_restored");

        // Leaving the room releases the connection.
        again.findViewById(R.id.iv_room_back).performClick();
        controller.pause().stop().destroy();
        // Either reference state passes: the activity may drop the helper or keep it with
        // isReleased set.
        assertTrue(again.roomConnectHelper == null || again.roomConnectHelper.isReleased);
    }

    @Test
    public void lockedSeatKeepsItsLockWhenEmptied() throws Exception {
        final AudioAUserView panel = takeSeat3();
        joinOther();
        // Eve locks Tester's own seat, index 3, from the other client.
        other.send("{\"type\":\"seat\",\"act\":\"lock\",\"index\":3}");
        assertTrue(Screens.waitFor(() -> panel.isSeatLocked("3"), 5000));
        // Tapping the seat Tester occupies leaves it.
        panel.findViewById(R.id.micuser4CL).performClick();
        // Eve, too, has the seats without Tester before what she hears next counts.
        assertTrue(Screens.waitFor(() -> !panel.isSelfOnMic() && !shows(panel, "Tester")
                && heard("micstatus", "Tester"), 5000));
        assertTrue(panel.isSeatLocked("3") && !panel.isVoicing());
        // The locked empty seat's avatar must differ from that of the unlocked empty seat 4, drawn
        // in micuser5.
        assertNotSame(bitmapOf(panel, R.id.iv_micuser5_avatar), bitmapOf(panel, R.id.iv_micuser4_avatar));
        // A tap on the locked empty seat asks for nothing.
        heard.clear();
        panel.findViewById(R.id.micuser4CL).performClick();
        Screens.waitFor(() -> false, 500);
        assertFalse(panel.isSelfOnMic() || heard("micstatus"));
    }

    @Test
    public void ownMuteTurnsTheVoiceOffAndUnmuteOn() throws Exception {
        final AudioAUserView panel = takeSeat3();
        joinOther();
        other.send("{\"type\":\"seat\",\"act\":\"mute\",\"index\":3}");
        assertTrue(Screens.waitFor(() -> !panel.isVoicing() && visible(panel, R.id.iv_micuser4_novoice), 5000));
        assertFalse(visible(panel, R.id.iv_micuser4_shengbo));
        // Cleared so that "001" texts heard before the unmute cannot satisfy the check below.
        heard.clear();
        other.send("{\"type\":\"seat\",\"act\":\"unmute\",\"index\":3}");
        // The voice is on again: the room server is told and the seat's wave shows.
        assertTrue(Screens.waitFor(() -> panel.isVoicing() && heard("\"001\"") && visible(panel, R.id.iv_micuser4_shengbo), 5000));
    }

    @Test
    public void minimisedCopyReportsLeavingTheSeatToTheManager() throws Exception {
        AudioAUserView panel = takeSeat3();
        controller.get().findViewById(R.id.tv_room_minimise).performClick();
        controller.pause().stop().destroy();
        final AudioRoomManager manager = AudioRoomManager.getInstance();
        // The panel copy the manager keeps after minimising still shows Tester voicing.
        assertTrue(SeatPanels.isVoicing(manager.getPanelCopy()));
        // SEATS has no Tester, so the copy must drop the seat and stop voicing while the destroyed
        // activity's panel stays as it was.
        room.push(ROOM, SEATS);
        assertTrue(Screens.waitFor(() -> !SeatPanels.isVoicing(manager.getPanelCopy()), 5000));
        assertFalse(((AudioAUserView) manager.getPanelCopy()).isSelfOnMic());
        assertTrue(panel.isVoicing()); // the closed screen's panel is not touched
    }

    @Test
    public void micStatusRules() {
        // Each code is three characters: "1" first means locked, "1" second means muted, "1" last
        // means voice, and "110" is both locked and muted.
        assertTrue(MicStatusInfo.isLock("100") && MicStatusInfo.isLock("110") && !MicStatusInfo.isLock("010"));
        assertTrue(MicStatusInfo.isMute("010") && MicStatusInfo.isMute("110") && !MicStatusInfo.isMute("001"));
        assertTrue(MicStatusInfo.isVoice("001") && !MicStatusInfo.isVoice("000"));
        // Voice with lock or mute, a wrong length or other characters is no valid code: no flag, skipped.
        for (String bad : new String[]{"101", "011", "00", "0000", "0a0"}) {
            assertFalse(bad, MicStatusInfo.isLock(bad) || MicStatusInfo.isMute(bad) || MicStatusInfo.isVoice(bad));
            // shouldIgnore is true whenever its second argument is one of these invalid codes,
            // even against a valid "000".
            assertTrue(bad, MicStatusInfo.shouldIgnore("000", bad));
        }
        // A null code is neither locked nor ignored, and a null first argument with a valid code
        // is not ignored.
        assertFalse(MicStatusInfo.isLock(null) || MicStatusInfo.shouldIgnore("100", null));
        assertFalse(MicStatusInfo.shouldIgnore("000", "000") || MicStatusInfo.shouldIgnore(null, "110"));
    }
}
