/*
 * The RoomActivity hooks build the screen. Then afterOnCreate either connects or takes over a kept
 * connection and restores its panel, and only after that marks the screen ready. The four panels
 * are stacked in one container, shownPanel names the one in use, and voice type messages switch
 * it. Mic status is stored in micStatus and applied to the shown panel, marriage messages act only
 * while the marriage panel is shown, and panel taps return through listeners as seat or action
 * JSON sent on roomConnectHelper. On minimise, micStatus, loveResult and marryEnd go to
 * AudioRoomManager, and restorePanel reads them back.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.connection.RoomConnectHelper;
import com.bratetix.commonapp.module.room.extra.audio.userview.OrderUserView;
import com.bratetix.commonapp.module.room.extra.audio.userview.ShouHuModeView;
import com.bratetix.commonapp.module.room.extra.audio.userview.VoiceMarryView;
import com.bratetix.commonapp.module.room.extra.likeyy.view.AudioAUserView;
import com.bratetix.commonapp.module.room.roomconnection.event.RepushStatusData;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.VoiceTypeInfo;
import com.bratetix.live.entity.ZhuChiInfo;

import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The audio room screen: title, viewer count, share, minimise, and the seat panel of the room's
 * voice type. It opens the room connection for ROOMNUMBER, or takes over the room AudioRoomManager
 * keeps (the connection and the panel's state-only copy).
 * <p>
 * Voice types (the "voicetype" room message): {@link #VOICE_TYPE_EIGHT} "0" eight seats and the
 * host (AudioAUserView), {@link #VOICE_TYPE_ORDER} "1" order mode, eight seats, host and boss
 * (OrderUserView), {@link #VOICE_TYPE_GUARD} "2" guard mode, four seats and the host
 * (ShouHuModeView), {@link #VOICE_TYPE_MARRY} "3" the marriage game (VoiceMarryView).
 * <p>
 * The user's voice is on while the user holds a seat (or the host seat) that is not muted: the
 * panel's voicing flag, and the seat's speaking flag sent to the room server.
 */
public class AudioRoomActivity extends RoomActivity {
    /**
     * panelFor matches these with equals against VoiceTypeInfo.voicetype; any other string, or
     * null, leaves the shown panel as it is.
     */
    public static final String VOICE_TYPE_EIGHT = "0";
    public static final String VOICE_TYPE_ORDER = "1";
    public static final String VOICE_TYPE_GUARD = "2";
    public static final String VOICE_TYPE_MARRY = "3";

    private TextView tv_room_title;
    private TextView tv_room_viewers;
    private TextView tv_room_share;
    private TextView tv_room_minimise;
    private View iv_room_back;
    private FrameLayout panelContainer;

    /**
     * Created once in onInitViews and kept in panelContainer for the life of the screen; switching
     * types hides one panel and opens another, and no views are added.
     */
    AudioAUserView eightPanel;
    OrderUserView orderPanel;
    ShouHuModeView guardPanel;
    VoiceMarryView marryPanel;
    /**
     * The panel of the room's voice type, null until the type is known.
     */
    View shownPanel;
    /**
     * The last seat list, indexed by room seat: guest seats first, the host at
     * SeatPanels.ROOM_HOST_INDEX and the boss at ROOM_BOSS_INDEX. It is null until the first mic
     * status arrives or one is restored.
     */
    private MicStatusInfo micStatus;
    /**
     * The current marriage round's result and end. onMarryReady clears them, and minimise keeps
     * them so that a restored marriage panel can show its step again.
     */
    private MarryLoveResultInfo loveResult;
    private MarryEndInfo marryEnd;

    public AudioRoomActivity() {
        // Set in the constructor, so the flag is already true when the first lifecycle hook runs.
        isAudioRoom = true;
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // A number already read from the intent is kept; mRoomInfo supplies the number only when
        // it is missing.
        if (mRoomNumber == null && mRoomInfo != null) {
            mRoomNumber = mRoomInfo.roomnumber;
        }
        // Without ROOMINFO the room is shown and shared by its number.
        if (mRoomInfo == null) {
            // After this step mRoomInfo is not null, and afterOnCreate relies on that when it
            // reads showtitle without a check.
            mRoomInfo = new RoomInfo();
            mRoomInfo.roomnumber = mRoomNumber;
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_audio_room);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        tv_room_title = findViewById(R.id.tv_room_title);
        tv_room_viewers = findViewById(R.id.tv_room_viewers);
        tv_room_share = findViewById(R.id.tv_room_share);
        tv_room_minimise = findViewById(R.id.tv_room_minimise);
        iv_room_back = findViewById(R.id.iv_room_back);
        panelContainer = findViewById(R.id.panelContainer);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        // All four are added; each stays invisible until it is shown.
        eightPanel = new AudioAUserView(this);
        orderPanel = new OrderUserView(this);
        guardPanel = new ShouHuModeView(this);
        marryPanel = new VoiceMarryView(this);
        marryPanel.setHostActivity(this);
        panelContainer.addView(eightPanel);
        panelContainer.addView(orderPanel);
        panelContainer.addView(guardPanel);
        panelContainer.addView(marryPanel);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_room_share.setOnClickListener(this);
        tv_room_minimise.setOnClickListener(this);
        iv_room_back.setOnClickListener(this);
        // Every panel's listener funnels into a few methods: seat taps into onSeatTapped with a
        // room seat index, own seat or mute changes into onOwnSeatChanged, and game buttons into
        // sendAction or sendSeat.
        eightPanel.setListener(new AudioAUserView.SeatActionListener() {
            @Override
            public void onMuteChanged(boolean mute) {
                onOwnSeatChanged();
            }

            @Override
            public void onHostClicked(String hostUserid, String hostUserNumber) {
                // The host seat is passed as ROOM_HOST_INDEX, so a tap on an empty host seat sends
                // "up" with that index, the same as for a guest seat.
                onSeatTapped(hostUserid, false, SeatPanels.ROOM_HOST_INDEX);
            }

            @Override
            public void onSelfOnMicChanged(boolean onMic) {
                onOwnSeatChanged();
            }

            @Override
            public void onSeatClicked(String userid, boolean locked, boolean mute, int seatIndex) {
                onSeatTapped(userid, locked, seatIndex);
            }
        });
        orderPanel.setListener(new OrderUserView.OrderUserListener() {
            @Override
            public void onZhuChiClick(String userid, String usernumber) {
                onSeatTapped(userid, false, SeatPanels.ROOM_HOST_INDEX);
            }

            @Override
            public void onSeatClick(String userid, boolean locked, boolean mute, int seatIndex) {
                onSeatTapped(userid, locked, seatIndex);
            }

            @Override
            public void onMicChanged(boolean mute) {
                onOwnSeatChanged();
            }

            @Override
            public void onOwnerChanged(boolean onMic) {
                onOwnSeatChanged();
            }

            @Override
            public void onBossWaitClick() {
                // Order buttons pass no userid, so the JSON carries only type "order" and the act.
                sendAction("order", "bosswait", null);
            }

            @Override
            public void onDianClick() {
                sendAction("order", "dian", null);
            }

            @Override
            public void onPaiClick() {
                sendAction("order", "pai", null);
            }

            @Override
            public void onBossXiaClick() {
                sendAction("order", "bossxia", null);
            }
        });
        guardPanel.setListener(new ShouHuModeView.Listener() {
            @Override
            public void onSeatTap(String userId, boolean locked, boolean muted, int index) {
                // The guard panel's four guest seats are room seats 0-3.
                onSeatTapped(userId, locked, index);
            }

            @Override
            public void onZhuChiClick(String userid, String usernumber) {
                onSeatTapped(userid, false, SeatPanels.ROOM_HOST_INDEX);
            }

            @Override
            public void onMuteChanged(boolean mute) {
                onOwnSeatChanged();
            }

            @Override
            public void onMasterChanged(boolean master) {
                onOwnSeatChanged();
            }
        });
        marryPanel.setListener(new VoiceMarryView.VoiceMarryListener() {
            @Override
            public void onSeatClick(String userid, boolean isLock, boolean isMute, int index) {
                onSeatTapped(userid, isLock, index);
            }

            @Override
            public void onMicUserClick(String userid) {
                // Choosing a partner is the only marriage action that sends a userid: the chosen
                // user's id.
                sendAction("marry", "choose", userid);
            }

            @Override
            public void onZhuChiClick(String userid, String nickname) {
                onSeatTapped(userid, false, SeatPanels.ROOM_HOST_INDEX);
            }

            @Override
            public void onSelfMicChanged(boolean onMic) {
                onOwnSeatChanged();
            }

            @Override
            public void onJoinGame() {
                // Join and leave carry no seat index, so the JSON has only type "seat" and the
                // act.
                sendSeat("up", -1);
            }

            @Override
            public void onByeGame() {
                sendSeat("down", -1);
            }

            @Override
            public void onStartGame() {
                sendAction("marry", "start", null);
            }

            @Override
            public void onPublic() {
                sendAction("marry", "public", null);
            }

            @Override
            public void onAgainGame() {
                sendAction("marry", "again", null);
            }

            @Override
            public void onMuteChanged(boolean on) {
                onOwnSeatChanged();
            }

            @Override
            public void onStartWedding() {
                sendAction("marry", "wedding", null);
            }
        });
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (StringUtil.isEmptyOrNull(mRoomInfo.showtitle)) {
            tv_room_title.setText(getString(R.string.room_title_format, mRoomNumber));
        } else {
            tv_room_title.setText(mRoomInfo.showtitle);
        }
        // Resuming from the floating window: the screen takes over the kept connection, or
        // replaces it when it belongs to another room.
        if (isResumeFromFloat) {
            // A kept connection of another room is not this room's: open a new one.
            if (mRoomNumber != null && !mRoomNumber.equals(roomConnectHelper.getRoomNumber())) {
                roomConnectHelper.release();
                roomConnectHelper = new RoomConnectHelper(this);
                roomConnectHelper.connect(mRoomNumber, true);
            }
            AudioRoomManager manager = AudioRoomManager.getInstance();
            // The panel is restored only while the connection in use is the one the manager kept.
            // A replaced connection starts with empty panels that fill from its own messages.
            if (roomConnectHelper == manager.getRoomConnectHelper()) {
                restorePanel(manager);
            }
            manager.clear();
        } else {
            roomConnectHelper.connect(mRoomNumber, true);
        }
        // "0" on a new connection until the server counts; a kept one shows its last count.
        tv_room_viewers.setText(getString(R.string.room_viewers_format, formatViewNum(roomConnectHelper.viewerCount)));
        // Called last, after the restore and the viewer text, so messages held back until now
        // reach a screen that is set up.
        roomConnectHelper.setScreenReady();
        checkNetIs4G();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_room_share:
                showRoomShare();
                break;
            case R.id.tv_room_minimise:
                minimise();
                break;
            case R.id.iv_room_back:
                finish();
                break;
        }
    }

    /**
     * Maps a voice type string to its panel. Because equals is called on the constants, a null
     * type is safe and returns null.
     */
    private View panelFor(String type) {
        if (VOICE_TYPE_EIGHT.equals(type)) {
            return eightPanel;
        } else if (VOICE_TYPE_ORDER.equals(type)) {
            return orderPanel;
        } else if (VOICE_TYPE_GUARD.equals(type)) {
            return guardPanel;
        } else if (VOICE_TYPE_MARRY.equals(type)) {
            return marryPanel;
        }
        return null;
    }

    /**
     * Hides the shown panel (silently: the next one reports the user's seat again) and shows the
     * one of the type with the room's last seats.
     */
    private void showPanel(String type) {
        View panel = panelFor(type);
        // The same type again is a no-op, so a repeated voicetype message does not reset the
        // panel.
        if (panel == null || panel == shownPanel) {
            return;
        }
        if (shownPanel == eightPanel) {
            eightPanel.release(true);
        } else if (shownPanel == orderPanel) {
            orderPanel.hide(true);
        } else if (shownPanel == guardPanel) {
            guardPanel.hideAll(true);
        } else if (shownPanel == marryPanel) {
            // The marriage panel is reset here, whereas onDestroy calls exitMarry on it.
            marryPanel.resetMarryState(true);
        }
        openPanel(panel);
        // Runs after openPanel because openPanel sets shownPanel, the panel that showSeats applies
        // micStatus to.
        showSeats(false);
    }

    /**
     * The panel of a kept copy's type (a copy is of its panel's class), null without a copy.
     */
    private View panelOf(View copy) {
        for (View panel : new View[]{eightPanel, orderPanel, guardPanel, marryPanel}) {
            // An exact class match. With a null copy no panel matches and null is returned.
            if (copy != null && panel.getClass() == copy.getClass()) {
                return panel;
            }
        }
        return null;
    }

    private void openPanel(View panel) {
        // Sets shownPanel first, then puts the panel in its opening state. Any panel other than
        // the first three falls to the marriage branch, so callers pass only the four panels.
        shownPanel = panel;
        if (panel == eightPanel) {
            eightPanel.showEmptySeats();
        } else if (panel == orderPanel) {
            orderPanel.show();
            // The boss wait count starts at "0" each time the order panel opens.
            orderPanel.setBossWaitText("0");
        } else if (panel == guardPanel) {
            guardPanel.show();
        } else {
            // isSelfHost reads micStatus, so on a first open before any mic status the user counts
            // as not host.
            marryPanel.startSelecting(isSelfHost());
        }
    }

    /**
     * Shows the kept room's panel again: the copy's flags, own seat and host, then its last seats
     * (the copy followed them while minimised) and the marriage game's step.
     */
    private void restorePanel(AudioRoomManager manager) {
        View panel = panelOf(manager.getPanelCopy());
        // A micStatus already received on this connection wins; the kept one fills in only when
        // none has arrived yet.
        if (micStatus == null) {
            micStatus = manager.getMicStatus();
        }
        loveResult = manager.getLoveResult();
        marryEnd = manager.getMarryEnd();
        // The love result and end are taken before this check, so they are kept even when no panel
        // copy exists.
        if (panel == null) {
            return;
        }
        openPanel(panel);
        // Runs after openPanel, so the copy's flags, own seat and host overwrite the fresh opening
        // state.
        SeatPanels.copyState(manager.getPanelCopy(), panel);
        showSeats(true);
        if (panel == marryPanel) {
            if (loveResult != null) {
                // Shown again without the heart animation.
                loveResult.isRestore = true;
            }
            marryPanel.restoreState(isSelfHost(), loveResult, marryEnd);
        }
    }

    /**
     * Keeps the room alive in AudioRoomManager and closes the screen.
     */
    private void minimise() {
        // The connection is handed over, not released: onDestroy then sees that the manager holds
        // it and only detaches it.
        AudioRoomManager.getInstance().keep(roomConnectHelper, SeatPanels.stateCopy(shownPanel), micStatus, loveResult,
                marryEnd);
        finish();
    }

    private MicStatusInfo.User seatUser(int index) {
        // A missing list or an index past its end gives null, the same as an empty seat, so
        // callers need only a null check.
        if (micStatus == null || micStatus.users == null || index >= micStatus.users.size()) {
            return null;
        }
        return micStatus.users.get(index);
    }

    private boolean isSelfHost() {
        MicStatusInfo.User host = seatUser(SeatPanels.ROOM_HOST_INDEX);
        // False before any mic status arrives, and false while the host seat is empty.
        return host != null && SeatPanels.isSelf(host.userid);
    }

    /**
     * The shown panel takes the room's last seats; in order mode the host calls for a boss, then
     * dispatches, and the boss orders.
     */
    private void showSeats(boolean restoring) {
        // Every panel gets the seats first; only order mode then picks a control state.
        SeatPanels.applyMicStatus(shownPanel, micStatus, restoring);
        if (shownPanel != orderPanel) {
            return;
        }
        MicStatusInfo.User boss = seatUser(SeatPanels.ROOM_BOSS_INDEX);
        // The host check comes first, so a host who also holds the boss seat gets the host
        // controls.
        if (isSelfHost()) {
            if (boss == null) {
                orderPanel.showBossWaitOnlyState();
            } else {
                orderPanel.showPaiWaitState();
            }
        } else if (boss != null && SeatPanels.isSelf(boss.userid)) {
            orderPanel.showDianState();
        } else {
            orderPanel.hideOrderControls();
        }
    }

    /**
     * A tap on an empty unlocked seat asks for it; a tap on the own seat leaves it.
     */
    void onSeatTapped(String userid, boolean locked, int roomIndex) {
        // Taps on another user's seat send nothing, and so do taps on a locked empty seat.
        if (userid == null) {
            if (!locked) {
                sendSeat("up", roomIndex);
            }
        } else if (SeatPanels.isSelf(userid)) {
            // Leaving sends no index, even when the tap was on the host seat.
            sendSeat("down", -1);
        }
    }

    /**
     * The user's seat or mute changed: the voice follows whether the user may speak.
     */
    void onOwnSeatChanged() {
        boolean speak = SeatPanels.canSpeak(shownPanel);
        // Only a change is acted on: repeated listener calls for the same state send no duplicate
        // message.
        if (speak == SeatPanels.isVoicing(shownPanel)) {
            return;
        }
        SeatPanels.setVoicing(shownPanel, speak);
        // Only switching on sends a message; switching off changes the panel flag and sends
        // nothing.
        if (speak) {
            send("seat", "voice", "on", Boolean.TRUE);
        }
    }

    /**
     * index -1: no index (up takes the first free guest seat, down leaves the own seat).
     */
    void sendSeat(String act, int index) {
        // Example: sendSeat("up", 2) sends type "seat", act "up" and index 2; with -1 the index
        // key is absent.
        send("seat", act, "index", index >= 0 ? Integer.valueOf(index) : null);
    }

    /**
     * A panel button's action, relayed by the room server to the room.
     */
    void sendAction(String type, String act, String userid) {
        send(type, act, "userid", userid);
    }

    /**
     * One message to the room server; the extra key is left out when its value is null.
     */
    private void send(String type, String act, String key, Object value) {
        JSONObject json = new JSONObject();
        // If a put throws, the object built so far is still sent, because the catch is empty and
        // send runs after it.
        try {
            json.put("type", type);
            json.put("act", act);
            json.putOpt(key, value);
        } catch (JSONException ignored) {
        }
        roomConnectHelper.send(json.toString());
    }

    @Override
    public void onVoiceTypeChange(VoiceTypeInfo info) {
        if (eightPanel == null) {
            // A kept connection can report before the panels exist; the kept copy's panel is shown then.
            return;
        }
        showPanel(info.voicetype);
    }

    @Override
    public void onMicStatusChange(MicStatusInfo info) {
        // Stored even with no panel shown, so a panel opened later gets these seats through
        // showSeats.
        micStatus = info;
        if (shownPanel != null) {
            showSeats(false);
        }
    }

    @Override
    public void onZhuChiChange(ZhuChiInfo info) {
        // Host info is not stored, so a panel shown later does not get it from here.
        SeatPanels.applyHost(shownPanel, info);
    }

    /**
     * A pushed seat effect: the SVGA asset plays on the user's seats.
     */
    public void onSeatEffect(String userid, String svga) {
        SeatPanels.playEffect(shownPanel, userid, svga);
    }

    @Override
    public void onMarryReady() {
        // Every marriage message is dropped unless the marriage panel is shown, so for other types
        // the stored result and end stay unchanged.
        if (shownPanel != marryPanel) {
            return;
        }
        // A new round clears the previous result and end, so a later minimise does not restore
        // them.
        loveResult = null;
        marryEnd = null;
        marryPanel.setStateIdle();
        marryPanel.restoreSelecting(isSelfHost());
        // Seats are applied again after the reset, so the idle panel shows the current seats.
        showSeats(false);
    }

    @Override
    public void onMarryStart() {
        if (shownPanel != marryPanel) {
            return;
        }
        marryPanel.setStateSelecting();
        marryPanel.showMicSelectState();
    }

    @Override
    public void onMarryLoverValue(MarryLoverValueInfo info) {
        if (shownPanel == marryPanel) {
            marryPanel.setTeamValue(info);
        }
    }

    @Override
    public void onMarryLoversStatus(ArrayList<Boolean> loverStatus) {
        if (shownPanel == marryPanel) {
            marryPanel.updateSeatFlags(loverStatus);
        }
    }

    @Override
    public void onSelfLoverChange(MarryLoverInfo info) {
        if (shownPanel != marryPanel || micStatus == null || micStatus.users == null) {
            return;
        }
        // Only guest seats below ROOM_HOST_INDEX are searched, and every seat that holds the
        // lover's id is shown.
        for (int i = 0; i < micStatus.users.size() && i < SeatPanels.ROOM_HOST_INDEX; i++) {
            MicStatusInfo.User user = micStatus.users.get(i);
            if (user != null && user.userid.equals(info.userid)) {
                marryPanel.showLoverSeat(i);
            }
        }
    }

    @Override
    public void onMarryLoverResult(MarryLoveResultInfo info) {
        if (shownPanel != marryPanel) {
            return;
        }
        // Stored before it is shown, so a minimise during the result step keeps it for
        // restorePanel.
        loveResult = info;
        marryPanel.setStateLove();
        marryPanel.showLoveResult(info);
    }

    @Override
    public void onMarryMvpInfo(MarryMvpInfo info) {
        if (shownPanel == marryPanel) {
            marryPanel.updateHighlights(info.userids);
        }
    }

    @Override
    public void onMarryEnd(MarryEndInfo info) {
        if (shownPanel != marryPanel) {
            return;
        }
        // Stored so that a minimise after the round ends can restore the wedding step.
        marryEnd = info;
        marryPanel.setStateWedding();
        marryPanel.showWeddingEnd(info);
    }

    @Override
    public void onViewerCountChanged(String count) {
        tv_room_viewers.setText(getString(R.string.room_viewers_format, formatViewNum(count)));
    }

    @Override
    protected void onSelfConnected() {
        showToastShort(getString(R.string.room_self_entered));
    }

    @Override
    public void onRoomConnectClosed() {
        showToastLong(getString(R.string.room_connect_closed));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRepushStatus(RepushStatusData data) {
        // Earlier retries are ignored; on the fifth attempt the same closed message as in
        // onRoomConnectClosed is shown.
        if (data.canShowClose) {
            showToastLong(getString(R.string.room_connect_closed));
        }
    }

    @Override
    protected void onDestroy() {
        // A connection kept for the minimised room outlives this screen, and so do the seat maps
        // the panel shares with its kept copy.
        if (roomConnectHelper != null && AudioRoomManager.getInstance().getRoomConnectHelper() == roomConnectHelper) {
            // The field is cleared before super.onDestroy runs, so the base class finds no
            // connection on this screen while the manager still holds it.
            roomConnectHelper.attachActivity(null);
            roomConnectHelper = null;
        } else if (eightPanel != null) {
            // Leaving the room: the panels let go of their images and animations, silently.
            eightPanel.release(true);
            orderPanel.hide(true);
            guardPanel.hideAll(true);
            // The marriage panel exits here, whereas showPanel only resets it.
            marryPanel.exitMarry(true);
        }
        super.onDestroy();
    }
}
