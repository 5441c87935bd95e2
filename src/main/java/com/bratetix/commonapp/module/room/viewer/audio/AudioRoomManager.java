package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.module.room.connection.RoomConnectHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps an audio room's connection alive while its screen is minimised, so the next room screen
 * reuses it. The seat panels' state-only copies report the user's own seat changes here, and they
 * are sent to the room server through the kept connection.
 */
public class AudioRoomManager {
    private static AudioRoomManager instance;

    private RoomConnectHelper roomConnectHelper;

    private AudioRoomManager() {
    }

    public static synchronized AudioRoomManager getInstance() {
        if (instance == null) {
            instance = new AudioRoomManager();
        }
        return instance;
    }

    /**
     * Keeps the connection of a room being minimised.
     */
    public synchronized void keep(RoomConnectHelper helper) {
        this.roomConnectHelper = helper;
    }

    /**
     * The kept connection, or null when none is kept (or it was released).
     */
    public synchronized RoomConnectHelper getRoomConnectHelper() {
        if (roomConnectHelper != null && roomConnectHelper.isReleased) {
            roomConnectHelper = null;
        }
        return roomConnectHelper;
    }

    /**
     * Forgets the kept connection without releasing it (a screen took it over).
     */
    public synchronized void clear() {
        roomConnectHelper = null;
    }

    /**
     * The user was muted while minimised: the own seat stops speaking.
     */
    public void onSelfMuted() {
        sendSeat("voice", false);
    }

    /**
     * The user lost the mic while minimised: the own seat is left.
     */
    public void onSelfLeftMic() {
        sendSeat("down", false);
    }

    private void sendSeat(String act, boolean on) {
        RoomConnectHelper helper = getRoomConnectHelper();
        if (helper == null) {
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("type", "seat");
            json.put("act", act);
            if ("voice".equals(act)) {
                json.put("on", on);
            }
        } catch (JSONException ignored) {
        }
        helper.send(json.toString());
    }
}
