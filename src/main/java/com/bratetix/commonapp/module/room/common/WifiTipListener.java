package com.bratetix.commonapp.module.room.common;

import com.bratetix.commonapp.module.network.WifiStatusTip;

/**
 * The 4G tip's buttons for a room: continue stays, quit leaves the room.
 */
class WifiTipListener implements WifiStatusTip.Listener {
    final RoomActivity activity;

    WifiTipListener(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    @Override
    public void onContinue() {
    }

    @Override
    public void onQuit() {
        activity.finish();
    }
}
