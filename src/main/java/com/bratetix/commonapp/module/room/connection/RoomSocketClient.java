/*
 * WebSocket client that passes socket events to RoomConnectHelper and its watchdog. On open it
 * clears the cached messages and closes at once if the helper is released. Otherwise it records
 * the connect time, turns reconnect off, starts ping timing, then calls onSocketOpened and
 * afterSocketOpened in that order. Each message refreshes the ping time before handleMessage. A
 * close on a live helper records the time, stops ping checks, then calls handleClose or arms
 * reconnect. Errors are only logged.
 */
package com.bratetix.commonapp.module.room.connection;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

import lib.util.DateUtil;

class RoomSocketClient extends WebSocketClient {
    final RoomConnectHelper helper;

    RoomSocketClient(RoomConnectHelper connectHelper, URI serverUri, Draft draft) {
        super(serverUri, draft);
        this.helper = connectHelper;
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        // Runs before the released check, so even a connection that is closed at once drops the
        // cache.
        if (this.helper.msgCacheList != null) {
            this.helper.msgCacheList.clear();
        }
        Log.d("RoomConnectHelper", "onOpen");
        if (this.helper.isReleased) {
            this.helper.closeSocket();
            return;
        }
        long ms = DateUtil.getCurrentMS();
        this.helper.connectTime = DateUtil.formatDate(ms, "yyyy-MM-dd HH:mm:ss");
        // Also resets the reconnect count and delay, so a later drop starts again from a 5 s wait.
        this.helper.getWatchdog().setReconnectEnabled(false);
        this.helper.getWatchdog().setLastPingTime(ms);
        this.helper.getWatchdog().setPingEnabled(true);
        this.helper.onSocketOpened();
        this.helper.afterSocketOpened();
    }

    @Override
    public void onMessage(String message) {
        // Refreshed before handling, so any incoming message counts as proof the link is alive.
        this.helper.getWatchdog().setLastPingTime(DateUtil.getCurrentMS());
        this.helper.handleMessage(message);
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.d("RoomConnectHelper", "onClose--->" + code + "|" + remote + "|" + reason);
        // Once the helper is released, a close changes no state and arms no reconnect.
        if (!this.helper.isReleased) {
            this.helper.onSocketClosed();
            long ms = DateUtil.getCurrentMS();
            this.helper.disconnectTime = DateUtil.formatDate(ms, "yyyy-MM-dd HH:mm:ss");
            this.helper.getWatchdog().setLastPingTime(ms);
            this.helper.getWatchdog().setPingEnabled(false);
            // With skipAutoReconnect, the close goes to handleClose and reconnect stays off.
            // Otherwise the watchdog retries, timed from now: 5 s after an open, 5 s more after
            // each failed try.
            if (this.helper.skipAutoReconnect) {
                this.helper.handleClose(code, reason, remote);
            } else {
                this.helper.getWatchdog().setLastReconnectTime(ms);
                this.helper.getWatchdog().setReconnectEnabled(true);
            }
        }
    }

    @Override
    public void onError(Exception ex) {
        // Only logged; connection state changes happen in onOpen and onClose.
        Log.d("RoomConnectHelper", "onError");
    }
}
