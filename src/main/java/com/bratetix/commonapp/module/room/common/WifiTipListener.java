/*
 * Quit handler for the 4G tip that finishes the room activity it holds.
 */
package com.bratetix.commonapp.module.room.common;

import com.bratetix.commonapp.module.network.WifiStatusTip;

/**
 * The 4G tip's quit button for a room: it leaves the room.
 */
class WifiTipListener implements WifiStatusTip.Listener {
    final RoomActivity activity;

    WifiTipListener(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    @Override
    public void onQuit() {
        activity.finish();
    }
}
