/*
 * Each run checks three timers against the current time. Ping: once 60 s pass since the last
 * setLastPingTime, the socket is closed. Reconnect and repush fire when their delay has passed
 * since their last set time, and each firing adds 5 s to that delay. RoomSocketClient feeds it: it
 * sets the ping time on open and on each message, turns reconnect off on open and on at close.
 * Repush posts a shared RepushStatusData over EventBus.
 */
package com.bratetix.commonapp.module.room.connection;

import android.util.Log;

import com.bratetix.commonapp.module.room.roomconnection.event.RepushStatusData;

import lib.util.DateUtil;

import org.greenrobot.eventbus.EventBus;

public class ConnectionWatchdog implements Runnable {
    private static final String TAG = "RoomConnectHelper";
    /**
     * A run finding no ping update for this long closes the socket.
     */
    private static final long PING_TIMEOUT_MS = 60000; // 60秒
    private static final long DEFAULT_RECONNECT_DELAY_MS = 5000; // 5秒
    private static final long DEFAULT_REPUSH_DELAY_MS = 5000; // 5秒

    private RoomConnectHelper connectHelper;

    // Ping 检查相关
    private boolean pingEnabled = true;
    /**
     * Starts at 0, so with ping checks on by default, a run before any setLastPingTime closes the
     * socket.
     */
    private long lastPingTime;

    // 重连相关
    private boolean reconnectEnabled = false;
    private long lastReconnectTime;
    private long reconnectDelayMs = DEFAULT_RECONNECT_DELAY_MS;
    private int reconnectAttempts = 0;

    // 重推相关
    private boolean repushEnabled = false;
    private long lastRepushTime;
    private long repushDelayMs = DEFAULT_REPUSH_DELAY_MS;
    private int repushAttempts = 0;
    private RepushStatusData repushStatus;

    public ConnectionWatchdog(RoomConnectHelper connectHelper) {
        this.connectHelper = connectHelper;
    }

    // ================ 公共控制方法 ================

    /**
     * 启用/禁用 Ping 检查
     */
    public void setPingEnabled(boolean enabled) {
        this.pingEnabled = enabled;
    }

    /**
     * 启用/禁用 自动重连（禁用时，如连接打开后，重置重连次数与延迟时间）
     */
    public void setReconnectEnabled(boolean enabled) {
        // Turning reconnect off, as an opened socket does, restarts the count at 0 and the delay
        // at 5 s.
        this.reconnectEnabled = enabled;
        if (!enabled) {
            this.reconnectAttempts = 0;
            this.reconnectDelayMs = DEFAULT_RECONNECT_DELAY_MS;
        }
    }

    /**
     * 启用/禁用 自动重推
     */
    public void setRepushEnabled(boolean enabled) {
        this.repushEnabled = enabled;
    }

    /**
     * 设置最后Ping时间
     */
    public void setLastPingTime(long time) {
        this.lastPingTime = time;
    }

    /**
     * 设置最后重连时间（延迟时间不变，每次失败的重连之后继续递增）
     */
    public void setLastReconnectTime(long time) {
        this.lastReconnectTime = time;
    }

    /**
     * 设置最后重推时间（同时重置延迟时间）
     */
    public void setLastRepushTime(long time) {
        // Unlike reconnect, the repush delay resets here, not when repush is turned off.
        this.lastRepushTime = time;
        this.repushDelayMs = DEFAULT_REPUSH_DELAY_MS;
    }

    // ================ 核心检查逻辑 ================

    @Override
    public void run() {
        long now = DateUtil.getCurrentMS();

        // 1. 检查 Ping 超时
        if (pingEnabled) {
            Log.d(TAG, "check ping");
            checkPingStatus(now);
        }

        // 2. 检查是否需要重连
        if (reconnectEnabled && now - lastReconnectTime >= reconnectDelayMs) {
            Log.d(TAG, "reconnect...");
            handleReconnect();
        }

        // 3. 检查是否需要重推
        if (repushEnabled && now - lastRepushTime >= repushDelayMs) {
            Log.d(TAG, "repush...");
            handleRepush();
        }
    }

    /**
     * 检查 Ping 状态
     */
    private void checkPingStatus(long currentTime) {
        if (currentTime - lastPingTime >= PING_TIMEOUT_MS) {
            connectHelper.closeSocket();
        }
    }

    /**
     * 处理自动重连逻辑
     */
    private void handleReconnect() {
        reconnectAttempts++;

        // The fifth attempt turns reconnect off, reports true and resets the count. The reconnect
        // below still runs. Turning reconnect off, as an opened socket does, resets the count.
        if (reconnectAttempts >= 5) {
            setReconnectEnabled(false);
            connectHelper.notifyReconnectStatus(true);
            reconnectAttempts = 0;
        } else {
            connectHelper.notifyReconnectStatus(false);
        }

        // On the fifth try, setReconnectEnabled(false) has just reset the delay to 5000, so this
        // makes it 10000.
        reconnectDelayMs += DEFAULT_RECONNECT_DELAY_MS; // 每次延迟递增
        connectHelper.reconnect(); // 执行重连
    }

    /**
     * 处理自动重推逻辑
     */
    private void handleRepush() {
        // One status object is created once and posted again on every repush.
        if (repushStatus == null) {
            repushStatus = new RepushStatusData();
        }

        repushAttempts++;
        // Turning repush off leaves the delay as it is; only setLastRepushTime resets it.
        if (repushAttempts >= 5) {
            setRepushEnabled(false);
            repushStatus.canShowClose = true;
            repushAttempts = 0;
        } else {
            repushStatus.canShowClose = false;
        }

        // With lastRepushTime unchanged, repushes fall at 5, 10, 15 s and so on after it.
        repushDelayMs += DEFAULT_REPUSH_DELAY_MS; // 每次延迟递增
        EventBus.getDefault().post(repushStatus);
    }
}
