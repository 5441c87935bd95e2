/*
 * Holds one minimised room at a time in a process-wide singleton. keep() replaces all five fields
 * under the instance lock in one step, and clear() drops them together. Seat and host updates from
 * the connection are pushed into the kept copy through SeatPanels, so the copy matches the room
 * when a screen takes it back. All field access locks the instance, but the SeatPanels calls run
 * outside the lock on a reference read under it.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.view.View;

import com.bratetix.commonapp.module.room.connection.RoomConnectHelper;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.ZhuChiInfo;

/**
 * Keeps a minimised audio room alive: its connection and a state-only copy of the seat panel it
 * showed, with what the screen needs to draw it again. While minimised the connection hands the
 * room's seats and host here (the copy follows them), and the copy reports the user's own seat
 * changes here: leaving the seat or being muted turns the user's voice off, as the panel's
 * listener does on screen. The next room screen takes all of it over (isResumeFromFloat).
 */
public class AudioRoomManager {
    /**
     * Created lazily by getInstance() and never reset, so the kept room outlives any screen that
     * put it here.
     */
    private static AudioRoomManager instance;

    private RoomConnectHelper roomConnectHelper;
    private View panelCopy;
    private MicStatusInfo micStatus;
    private MarryLoveResultInfo loveResult;
    private MarryEndInfo marryEnd;

    private AudioRoomManager() {
    }

    public static synchronized AudioRoomManager getInstance() {
        if (instance == null) {
            instance = new AudioRoomManager();
        }
        return instance;
    }

    /**
     * Keeps the connection of a room being minimised, with the state-only copy of its panel (null
     * when it showed none), its last seats and the marriage game's result and
     * wedding (null outside the game).
     */
    public synchronized void keep(RoomConnectHelper helper, View panelCopy, MicStatusInfo micStatus,
                                  MarryLoveResultInfo loveResult, MarryEndInfo marryEnd) {
        this.roomConnectHelper = helper;
        this.panelCopy = panelCopy;
        this.micStatus = micStatus;
        this.loveResult = loveResult;
        this.marryEnd = marryEnd;
    }

    /**
     * The kept connection, or null when none is kept (or it was released).
     */
    public synchronized RoomConnectHelper getRoomConnectHelper() {
        // A connection released elsewhere is dropped here along with the whole kept state, so
        // callers get null rather than a released helper.
        if (roomConnectHelper != null && roomConnectHelper.isReleased) {
            clear();
        }
        return roomConnectHelper;
    }

    synchronized View getPanelCopy() {
        return panelCopy;
    }

    synchronized MicStatusInfo getMicStatus() {
        return micStatus;
    }

    synchronized MarryLoveResultInfo getLoveResult() {
        return loveResult;
    }

    synchronized MarryEndInfo getMarryEnd() {
        return marryEnd;
    }

    /**
     * Forgets the kept room without releasing its connection (a screen took it over).
     */
    public synchronized void clear() {
        roomConnectHelper = null;
        panelCopy = null;
        micStatus = null;
        loveResult = null;
        marryEnd = null;
    }

    /**
     * The minimised room's seats changed (called on the main thread by the connection).
     */
    public void onMicStatusChange(MicStatusInfo info) {
        // The seats are stored and the copy is read under the lock, but they are applied after it
        // is released, so panel code never runs while holding the manager's lock. A null copy
        // makes the apply a no-op.
        View copy;
        synchronized (this) {
            micStatus = info;
            copy = panelCopy;
        }
        // false marks a live update rather than a restore, so a marriage panel keeps its seats
        // while a round is under way.
        SeatPanels.applyMicStatus(copy, info, false);
    }

    /**
     * The minimised room's host changed (called on the main thread by the connection).
     */
    public void onZhuChiChange(ZhuChiInfo info) {
        SeatPanels.applyHost(getPanelCopy(), info);
    }

    /**
     * The user was muted while minimised: the voice goes off.
     */
    public void onSelfMuted() {
        // Only the copy's voicing flag changes here. With no copy kept, SeatPanels ignores the
        // null panel.
        SeatPanels.setVoicing(getPanelCopy(), false);
    }

    /**
     * The user lost the seat (or the host seat) while minimised: the voice goes off.
     */
    public void onSelfLeftMic() {
        SeatPanels.setVoicing(getPanelCopy(), false);
    }
}
