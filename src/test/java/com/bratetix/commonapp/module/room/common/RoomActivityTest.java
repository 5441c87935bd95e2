/*
 * Runs AudioRoomActivity against ApiStandIn for HTTP and RoomStandIn for the room socket, pushing
 * JSON messages into a room to check how the screen reacts. The tests cover the welcome toast and
 * viewer count, kick-out with tag 0 or 1, force close, admin changes, the extras sent to the share
 * screen, a connection kept after minimising, and the mobile-data tip. Every opened activity is
 * recorded so teardown can release its RoomConnectHelper and clear AudioRoomManager before both
 * servers stop.
 */
package com.bratetix.commonapp.module.room.common;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.user.UserInfo;
import com.bratetix.commonapp.module.room.connection.RoomConnectHelper;
import com.bratetix.commonapp.module.room.extra.KickOutTipActivity;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomActivity;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.commonapp.module.share.ShareChooseActivity;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.live.entity.KickOutInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.ApiStandIn;
import standin.RoomStandIn;
import standin.Screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoomActivityTest {
    private ApiStandIn api;
    private RoomStandIn room;
    /**
     * Activities are kept here rather than their controllers, since teardown only needs each one's
     * roomConnectHelper.
     */
    private final List<AudioRoomActivity> opened = new ArrayList<>();

    @Before
    public void startStandIns() throws Exception {
        api = ApiStandIn.start();
        room = new RoomStandIn();
        room.start();
        // Both servers are started before pointing the app at them, so the first room opened can
        // connect.
        Screens.pointAppAt(api, room);
    }

    @After
    public void stopStandIns() throws Exception {
        // Live screens would reconnect into the next test's stand-in.
        for (AudioRoomActivity a : opened) {
            if (a.roomConnectHelper != null) {
                a.roomConnectHelper.release();
            }
        }
        // Clearing the manager drops any connection kept by minimising, so it cannot leak into the
        // next test.
        AudioRoomManager.getInstance().clear();
        room.stop();
        api.stop();
    }

    /**
     * The room number always goes under ROOMNUMBER; ROOMINFO is added only when given, so a null
     * info opens the room without it.
     */
    private ActivityController<AudioRoomActivity> open(String number, RoomInfo info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioRoomActivity.class);
        intent.putExtra("ROOMNUMBER", number);
        if (info != null) {
            intent.putExtra("ROOMINFO", info);
        }
        ActivityController<AudioRoomActivity> c = Robolectric.buildActivity(AudioRoomActivity.class, intent).setup();
        opened.add(c.get());
        return c;
    }

    private static boolean toasted(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** The room header's viewer count line. */
    public static String viewers(AudioRoomActivity a) {
        return ((TextView) a.findViewById(R.id.tv_room_viewers)).getText().toString();
    }

    @Test
    public void enteringRoomShowsSelfWelcomeAndViewerCount() {
        final AudioRoomActivity a = open("1001", null).get();
        // Once connected the screen toasts the self-welcome and shows a count of 1; 10 s leaves
        // time for the socket to open.
        assertTrue(Screens.waitFor(() -> toasted("You entered the room") && "1 listening".equals(viewers(a)), 10000));
        assertTrue(Screens.texts(a.getWindow().getDecorView()).contains("Room 1001"));
        room.push("1001", "{\"type\":\"viewercount\",\"count\":\"12345\"}");
        // A pushed count of 12345 must display in the shortened form 1.2万.
        assertTrue(Screens.waitFor(() -> "1.2万 listening".equals(viewers(a)), 3000));
    }

    @Test
    public void kickOutTag1OpensTipAndTag0OnlyToasts() {
        final AudioRoomActivity a = open("1001", null).get();
        // connectTime being set shows the socket is open, so pushed messages will be delivered.
        assertTrue(Screens.waitFor(() -> a.roomConnectHelper.connectTime != null, 10000));
        // Tag 0 finishes the room with the message toasted, releases the connection and starts no
        // other screen.
        room.push("1001", "{\"type\":\"kickout\",\"tag\":0,\"msg\":\"Out by host\"}");
        assertTrue(Screens.waitFor(a::isFinishing, 3000));
        assertTrue(toasted("Out by host"));
        assertTrue(a.roomConnectHelper.isReleased);
        assertNull(shadowOf(a).getNextStartedActivity());

        final AudioRoomActivity b = open("1002", null).get();
        assertTrue(Screens.waitFor(() -> b.roomConnectHelper.connectTime != null, 10000));
        // Tag 1 also finishes and releases, but starts KickOutTipActivity carrying the KickOutInfo
        // under KICKOUTINFO.
        room.push("1002", "{\"type\":\"kickout\",\"tag\":1,\"msg\":\"Removed by admin\"}");
        assertTrue(Screens.waitFor(b::isFinishing, 3000));
        assertTrue(b.roomConnectHelper.isReleased);
        Intent tip = shadowOf(b).getNextStartedActivity();
        assertEquals(KickOutTipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("Removed by admin", ((KickOutInfo) tip.getSerializableExtra("KICKOUTINFO")).getMsg());
        // The tip is built from that intent and must show the same message; its OK button closes
        // it.
        final KickOutTipActivity t = Robolectric.buildActivity(KickOutTipActivity.class, tip).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.texts(t.getWindow().getDecorView()).contains("Removed by admin"), 3000));
        t.findViewById(R.id.tv_kick_out_ok).performClick();
        assertTrue(t.isFinishing());
    }

    @Test
    public void forceCloseToastsAndFinishes() {
        final AudioRoomActivity a = open("1001", null).get();
        assertTrue(Screens.waitFor(() -> a.roomConnectHelper.connectTime != null, 10000));
        // forceclose toasts the room_tip_force_close string, finishes the room and releases the
        // connection.
        room.push("1001", "{\"type\":\"forceclose\"}");
        assertTrue(Screens.waitFor(a::isFinishing, 3000));
        assertTrue(toasted(a.getString(R.string.room_tip_force_close)));
        assertTrue(a.roomConnectHelper.isReleased);
    }

    @Test
    public void adminListIsFetchedAndKeptByAddAndDelAdmin() {
        // The API reports user 30003 as an admin of room 1001, and the screen must fetch that list
        // on entry.
        api.setAdmins("1001", "30003");
        final AudioRoomActivity a = open("1001", null).get();
        assertTrue(Screens.waitFor(() -> a.isAdmin("30003") && a.roomConnectHelper.connectTime != null, 10000));
        // isAdmin() with no argument is false for the signed-in user at first.
        assertFalse(a.isAdmin());
        // addadmin for the signed-in user and deladmin for 30003 must update the list both ways.
        room.push("1001", "{\"type\":\"addadmin\",\"userid\":\"" + Screens.USER_ID + "\"}");
        room.push("1001", "{\"type\":\"deladmin\",\"userid\":\"30003\"}");
        assertTrue(Screens.waitFor(() -> a.isAdmin() && !a.isAdmin("30003"), 3000));
    }

    @Test
    public void shareOpensShareScreenWithRoomExtras() {
        // These fields feed the share extras; SHAREPIC is built from userid and
        // update_avatar_time, giving avatar.php?uid=30003&7.
        RoomInfo info = new RoomInfo();
        info.userid = "30003";
        info.showtitle = "Night talk";
        info.nickname = "Host";
        info.upload_cover = "/covers/default.jpg";
        info.update_avatar_time = "7";
        AudioRoomActivity a = open("1001", info).get();
        // A short pause lets the screen settle before share is tapped.
        Screens.waitFor(() -> false, 300);
        a.findViewById(R.id.tv_room_share).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareChooseActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("1001", share.getStringExtra("ROOMNUMBER"));
        assertEquals("Night talk", share.getStringExtra("SHOWTITLE"));
        assertEquals("Host", share.getStringExtra("NICKNAME"));
        assertTrue(share.getStringExtra("SHAREPIC").endsWith("/apis/avatar.php?uid=30003&7"));
        assertTrue(share.getBooleanExtra("ISAUDIOROOM", false));
        // The audio room passes MODE 2 and SHARE_ACTIVITY_NAME 1.
        assertEquals(2, share.getIntExtra("MODE", 0));
        assertEquals(1, share.getIntExtra("SHARE_ACTIVITY_NAME", 0));

        final ShareChooseActivity s = Robolectric.buildActivity(ShareChooseActivity.class, share).setup().get();
        assertTrue(Screens.waitFor(() -> Screens.texts(s.getWindow().getDecorView()).contains("Night talk"), 3000));
        s.findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(s).getNextStartedActivity();
        // Share starts a chooser that wraps the send intent in EXTRA_INTENT; its text is the
        // title, a newline, then the API's share URL with the room number.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Night talk\n" + api.url() + "share?roomnumber=1001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void keptConnectionOfAnotherRoomIsReleased() {
        // The same room's kept connection being reused is AudioRoomPanelsTest's minimise test.
        ActivityController<AudioRoomActivity> first = open("1001", null);
        final RoomConnectHelper kept = first.get().roomConnectHelper;
        assertTrue(Screens.waitFor(() -> kept.connectTime != null, 10000));
        // Minimising keeps the connection alive after the activity is destroyed.
        first.get().findViewById(R.id.tv_room_minimise).performClick();
        first.pause().stop().destroy();
        assertFalse(kept.isReleased);

        // Kept for 1001, opened for 1002: the kept one is released and a new one connects.
        final AudioRoomActivity other = open("1002", null).get();
        // The second screen is flagged isResumeFromFloat because a kept connection exists, even
        // though it belongs to another room.
        assertTrue(other.isResumeFromFloat);
        assertTrue(Screens.waitFor(() -> kept.isReleased && other.roomConnectHelper.connectTime != null, 10000));
        assertTrue(other.roomConnectHelper != kept);
    }

    @Test
    public void offWifiShowsFourGTipOnlyWhenUserAllows() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Makes the active network a connected mobile one, so the screen sees it is off Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        final AudioRoomActivity a = open("1001", null).get();
        assertTrue(Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null, 3000));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        ((android.app.AlertDialog) tip).getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        Screens.waitFor(() -> false, 100);
        assertTrue(a.isFinishing());

        // reset clears the recorded dialog, so a null latest dialog later means none was shown for
        // the second room.
        ShadowDialog.reset();
        UserInfo user = UserCache.getInstance().getCache();
        // With show_4g_tip saved as false, the second room connects without asking.
        user.show_4g_tip = false;
        UserCache.getInstance().save(user);
        final AudioRoomActivity b = open("1002", null).get();
        assertTrue(Screens.waitFor(() -> b.roomConnectHelper.connectTime != null, 10000));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
