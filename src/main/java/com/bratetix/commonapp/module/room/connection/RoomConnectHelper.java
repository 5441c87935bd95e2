/*
 * Lifecycle: connect stores the room, schedules the watchdog once and opens a RoomSocketClient.
 * Incoming frames reach handleMessage, which sends kinds 0, 1 and 7 through holdIfNotReady and
 * posts everything else to the main thread as RoomMessageRunnable. send queues text while the
 * socket is down, and onSocketOpened flushes that queue. msgCacheList doubles as the lock for the
 * attached screen, the readiness flag and the waiting list. release is final: afterwards connect,
 * reconnect and send do nothing.
 */
package com.bratetix.commonapp.module.room.connection;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.cache.user.UserInfo;
import com.bratetix.commonapp.constants.ApiUrls;
import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.roomconnection.cache.RoomMsgCache;

import org.java_websocket.drafts.Draft_6455;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import lib.util.DateUtil;

/**
 * Owns one room's WebSocket: connects, keeps it alive through ConnectionWatchdog (run every
 * second until release), parses what the server sends and calls the RoomActivity callbacks on the
 * main thread.
 * <p>
 * Connection: {@code ApiUrls.websocketVoice} for audio rooms, else {@code ApiUrls.websocket}, with
 * {@code ?roomnumber=&userid=&token=&nickname=&usernumber=} (url-encoded) of the signed-in user.
 * <p>
 * Message format: every message is one flat JSON object with a "type"; the other keys are the
 * fields of the live.entity payload (gson-parsed from the whole object).
 * <pre>
 * server to client
 *   {"type":"ping"}                                          heartbeat, only keeps the socket alive
 *   {"type":"welcome","userinfo":{"userid","usernumber","nickname"}}   onSomeOneConnected(WelcomInfo)
 *   {"type":"bye","userid","usernumber"}                      onSomeOneDisConnected(ByeInfo)
 *   {"type":"kickout","tag":0|1,"msg"}                        onKickOut(KickOutInfo)
 *   {"type":"forceclose"}                                     onForceClose()
 *   {"type":"addadmin","userid"} / {"type":"deladmin","userid"}   onAddAdmin / onDelAdmin
 *   {"type":"viewercount","count":"1234"}                     onViewerCountChanged(count)
 *   {"type":"micstatus","users":[User|null,...],"status":["000",...]}   onMicStatusChange(MicStatusInfo)
 *       index = seat (0-7 guests, 8 host, 9 boss); users may also be an object of the occupied
 *       seats, {"3":[User]} (first user of each list); status codec: see MicStatusInfo
 *   {"type":"zhuchi","userid","usernumber","nickname"}        onZhuChiChange(ZhuChiInfo)
 *   {"type":"voicetype","voicetype":"0".."3"}                 onVoiceTypeChange(VoiceTypeInfo)
 *   {"type":"marryready"} / {"type":"marrystart"}             onMarryReady() / onMarryStart()
 *   {"type":"marrylovervalue","team1value",..,"team4value"}   onMarryLoverValue(MarryLoverValueInfo)
 *   {"type":"marryloverresult","isRestore":false,"lovers":[{"userA":User,"userB":User}]}
 *                                                             onMarryLoverResult(MarryLoveResultInfo)
 *   {"type":"marrymvp","userids":["..."]}                    onMarryMvpInfo(MarryMvpInfo)
 *   {"type":"marrylover","userid"}                            onSelfLoverChange(MarryLoverInfo)
 *   {"type":"marryloversstatus","status":["1","0",..]}        onMarryLoversStatus(list of "1"/"true")
 *   {"type":"marryend","useridA","useridB"}                   onMarryEnd(MarryEndInfo)
 *   {"type":"seateffect","userid","svga":"marry/marry_wedding.svga"}   AudioRoomActivity.onSeatEffect:
 *                                                             the SVGA asset plays on the user's seats
 *   {"type":"msg","userid","nickname","content"}              kind 0, onGetPublicMessage(PublicMsg)
 *   {"type":"sys","content"}                                  kind 1, onGetSysMsg(SYSInfo)
 *   {"type":"car","userid","nickname","car"}                  kind 7, onGetPublicMessage(PublicMsg);
 *                                                             a replayed car carries "closecar":"1"
 * client to server (send)
 *   {"type":"seat","act":"up","index":N}   take seat N (no index: the first free guest seat)
 *   {"type":"seat","act":"down"}           leave the own seat
 *   {"type":"seat","act":"mute"|"unmute"|"lock"|"unlock","index":N}
 *   {"type":"seat","act":"voice","on":true|false}   the own seat's speaking flag
 *   anything else is relayed by the server to the whole room
 * </pre>
 * Kinds 0, 1 and 7 are held in msgCacheList while the screen is not ready (before
 * {@link #setScreenReady()}, or while no screen is attached) and replayed 50 ms apart by
 * CacheDispatchThread. Other messages are dropped while no screen is attached, except micstatus
 * and zhuchi of a minimised room, which go to AudioRoomManager; the last viewercount is kept in
 * viewerCount either way, for a screen that takes the connection over. A screen that is attached
 * but not ready (its views are not found yet) gets the other messages when it calls
 * setScreenReady.
 */
public class RoomConnectHelper {
    private static final String TAG = "RoomConnectHelper";

    /**
     * Read from the socket, watchdog and main threads; written under the msgCacheList lock in
     * attachActivity.
     */
    volatile RoomActivity activity;
    /**
     * Every screen callback is posted through this handler, and release removes whatever is still
     * queued on it.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ConnectionWatchdog watchdog;
    /**
     * Created on the first connect only; release shuts it down and nulls it.
     */
    private ScheduledExecutorService watchdogExecutor;
    /**
     * Replaced on every openSocket; a client is never reopened.
     */
    private RoomSocketClient socketClient;
    /**
     * Kept so startCacheDispatch can tell whether a replay is still running.
     */
    private CacheDispatchThread cacheDispatchThread;
    /**
     * Guarded by its own lock; send fills it while the socket is down, and onSocketOpened and
     * release empty it.
     */
    private final ArrayList<String> pendingSends = new ArrayList<>();
    /**
     * Guarded by the msgCacheList lock, like screenReady; it holds non-cached messages for a
     * screen that is attached but not ready.
     */
    private final ArrayList<Runnable> waitingForScreen = new ArrayList<>();

    private String roomNumber;
    private boolean isAudioRoom;
    /**
     * Reset to false on every attach; it is only read and written under the msgCacheList lock.
     */
    private boolean screenReady;

    public volatile boolean isReleased = false;
    /**
     * When set, a closed socket is not reconnected: handleClose reports it to the screen.
     */
    public volatile boolean skipAutoReconnect = false;
    public volatile boolean isDispatchingCache = false;
    public String connectTime;
    public String disconnectTime;
    /**
     * Starts at "0"; it is kept as the string the server sends.
     */
    public String viewerCount = "0";
    /**
     * Also the lock for activity hand-over, screenReady and waitingForScreen, so those change
     * together with the held messages.
     */
    public final ArrayList<RoomMsgCache> msgCacheList = new ArrayList<>();

    public RoomConnectHelper(RoomActivity activity) {
        this.activity = activity;
        // One watchdog for the helper's whole life; the scheduled task created on the first
        // connect runs it.
        this.watchdog = new ConnectionWatchdog(this);
    }

    /**
     * Hands a kept connection to another screen (null while minimised). The new screen is not
     * ready until it calls setScreenReady.
     */
    public void attachActivity(RoomActivity activity) {
        // The same lock as holdIfNotReady, so a frame being checked sees activity and screenReady
        // as one consistent pair.
        synchronized (msgCacheList) {
            this.activity = activity;
            this.screenReady = false;
        }
    }

    /**
     * A one-to-one room connects like any other room: nothing here depends on it.
     */
    public void setOtoRoom(boolean otoRoom) {
    }

    /**
     * A one-to-one call ends when its socket closes, so it is not reconnected.
     */
    public void setOtoCall(boolean otoCall) {
        this.skipAutoReconnect = otoCall;
    }

    public ConnectionWatchdog getWatchdog() {
        return watchdog;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    /**
     * Opens the room's socket and starts the watchdog.
     */
    public void connect(String roomNumber, boolean isAudioRoom) {
        // After release, connect does nothing, so a released helper cannot be revived.
        if (isReleased) {
            return;
        }
        this.roomNumber = roomNumber;
        this.isAudioRoom = isAudioRoom;
        // The connect attempt counts as liveness, so the ping check gives it 60 s to open.
        watchdog.setLastPingTime(DateUtil.getCurrentMS());
        // The guard keeps a second connect from scheduling a second watchdog loop.
        if (watchdogExecutor == null) {
            watchdogExecutor = Executors.newSingleThreadScheduledExecutor();
            // Fixed rate: the first run comes one second after connect, then one per second on the
            // executor's single thread.
            watchdogExecutor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    try {
                        watchdog.run();
                    } catch (RuntimeException e) {
                        // A failing check must not stop the schedule.
                        Log.d(TAG, "watchdog: " + e);
                    }
                }
            }, 1, 1, TimeUnit.SECONDS);
        }
        // connect on the java-websocket client returns without waiting for the handshake; opening
        // completes on the client's own thread.
        openSocket();
    }

    private void openSocket() {
        String base = isAudioRoom ? ApiUrls.websocketVoice : ApiUrls.websocket;
        // The user is read from preferences on every open, so a reconnect picks up a changed token
        // or nickname.
        UserInfo user = UserCache.getInstance().getCache();
        // A base that already holds a query gets the parameters after &; otherwise they start
        // after ?.
        String url = base + (base.contains("?") ? "&" : "?")
                + "roomnumber=" + encode(roomNumber)
                + "&userid=" + encode(user.userid)
                + "&token=" + encode(user.token)
                + "&nickname=" + encode(user.nickname)
                + "&usernumber=" + encode(user.usernumber);
        try {
            socketClient = new RoomSocketClient(this, new URI(url), new Draft_6455());
            socketClient.connect();
        } catch (URISyntaxException e) {
            Log.d(TAG, "bad room url " + url);
        }
    }

    private static String encode(String value) {
        try {
            // Null becomes an empty parameter. UTF-8 is always supported by Java, so the catch is
            // not expected to run.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    public void closeSocket() {
        // Local copy, so the field being replaced by openSocket cannot change the client between
        // the check and the close.
        RoomSocketClient client = socketClient;
        if (client != null) {
            client.close();
        }
    }

    /**
     * Connects again with a new client (called by the watchdog after a close).
     */
    public void reconnect() {
        // roomNumber is null until the first connect, so a reconnect before then does nothing.
        if (isReleased || roomNumber == null) {
            return;
        }
        RoomSocketClient old = socketClient;
        // An old client that is still open is closed first, so this helper does not hold two live
        // sockets for the room.
        if (old != null && old.isOpen()) {
            old.close();
        }
        openSocket();
    }

    /**
     * isFinal is true on the fifth failed attempt in a row: the screen is told the room is lost.
     */
    public void notifyReconnectStatus(boolean isFinal) {
        Log.d(TAG, "reconnect, final=" + isFinal);
        if (isFinal) {
            // Posted so onRoomConnectClosed runs on the UI thread; the activity and the release
            // flag are read when it runs, not when it is posted.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    RoomActivity a = activity;
                    if (a != null && !isReleased) {
                        a.onRoomConnectClosed();
                    }
                }
            });
        }
    }

    /**
     * Sends what was queued while the socket was down.
     */
    void onSocketOpened() {
        ArrayList<String> queued;
        synchronized (pendingSends) {
            // Copy and clear under the lock, then send outside it. If the socket drops again, send
            // re-queues into the emptied list rather than the one being walked.
            queued = new ArrayList<>(pendingSends);
            pendingSends.clear();
        }
        for (String text : queued) {
            send(text);
        }
    }

    /**
     * Nothing to replay: RoomSocketClient.onOpen has just dropped the held messages.
     */
    void afterSocketOpened() {
    }

    void onSocketClosed() {
        Log.d(TAG, "socket closed, room " + roomNumber);
    }

    /**
     * Close without auto reconnect (skipAutoReconnect): the room is over for the screen.
     */
    void handleClose(int code, String reason, boolean remote) {
        Log.d(TAG, "handleClose " + code + " " + reason + " " + remote);
        // With final true, the screen gets onRoomConnectClosed on the main thread unless the
        // helper has been released or detached by then.
        notifyReconnectStatus(true);
    }

    /**
     * Sends a request to the room server; queued until the socket (re)opens.
     */
    public void send(String text) {
        if (isReleased) {
            return;
        }
        RoomSocketClient client = socketClient;
        // isOpen is false both while a client is still connecting and after it closed; the text is
        // queued in both cases.
        if (client != null && client.isOpen()) {
            try {
                client.send(text);
                return;
            } catch (RuntimeException e) {
                Log.d(TAG, "send failed: " + e);
            }
        }
        // Queued texts go out in the order they were queued.
        synchronized (pendingSends) {
            pendingSends.add(text);
        }
    }

    /**
     * The screen can show messages now (called on the main thread): the ones that waited for it
     * run, held ones are replayed.
     */
    public void setScreenReady() {
        ArrayList<Runnable> waited;
        synchronized (msgCacheList) {
            // Set under the lock holdIfNotReady uses, so from here on kinds 0, 1 and 7 post
            // directly instead of being held.
            screenReady = true;
            waited = new ArrayList<>(waitingForScreen);
            waitingForScreen.clear();
        }
        // The waiting messages run outside the lock, on the calling main thread, before the replay
        // thread starts; they therefore precede the replayed ones.
        for (Runnable r : waited) {
            r.run();
        }
        startCacheDispatch();
    }

    /**
     * Main thread: keeps a message for an attached screen that is not ready yet; false when it
     * can run now.
     */
    boolean waitForScreen(Runnable message) {
        synchronized (msgCacheList) {
            // False both when the screen is ready and when no screen is attached; the caller then
            // decides what to do with the message.
            if (screenReady || activity == null) {
                return false;
            }
            // Kept in arrival order; setScreenReady runs them in that order.
            waitingForScreen.add(message);
            return true;
        }
    }

    private void startCacheDispatch() {
        synchronized (msgCacheList) {
            // No thread is started when nothing is held, and no second one while a replay is still
            // running.
            if (msgCacheList.isEmpty() || (cacheDispatchThread != null && cacheDispatchThread.isAlive())) {
                return;
            }
            cacheDispatchThread = new CacheDispatchThread(this);
        }
        // Started outside the lock, so the new thread's first access to msgCacheList does not wait
        // on this caller.
        cacheDispatchThread.start();
    }

    /**
     * Called on the socket's thread for every text frame.
     */
    void handleMessage(String text) {
        JSONObject json;
        try {
            // org.json throws for any frame that is not a JSON object, arrays included; such
            // frames are logged and dropped.
            json = new JSONObject(text);
        } catch (JSONException e) {
            Log.d(TAG, "not json: " + text);
            return;
        }
        // optString gives an empty string when type is missing, and such a frame falls through to
        // post with that empty type.
        String type = json.optString("type");
        // Pings are not passed on to the screen.
        if ("ping".equals(type)) {
            return;
        }
        if ("msg".equals(type)) {
            // true means a live frame may be held; replays pass false.
            dispatchCachedMessage(json, true);
        } else if ("sys".equals(type)) {
            dispatchCachedExtraMessage(json, null, null, true);
        } else if ("car".equals(type)) {
            dispatchCachedCarMessage(json, true);
        } else {
            post(type, json);
        }
    }

    /**
     * Holds the message when it may be cached and the screen is not ready.
     */
    private boolean holdIfNotReady(int kind, JSONObject json, boolean cacheable) {
        // Replays pass false, so a replayed message is never held again, even if the screen went
        // away meanwhile.
        if (!cacheable) {
            return false;
        }
        synchronized (msgCacheList) {
            // Both conditions matter: a detached helper holds messages, and so does an attached
            // screen that is not ready.
            if (screenReady && activity != null) {
                return false;
            }
            // Held messages keep arrival order; kind records which of the three dispatch methods
            // the message came through.
            msgCacheList.add(new RoomMsgCache(kind, json));
            return true;
        }
    }

    /**
     * Kind 0, a public message. cacheable: hold it while the screen is not ready (false on
     * replay).
     */
    void dispatchCachedMessage(JSONObject json, boolean cacheable) {
        if (!holdIfNotReady(0, json, cacheable)) {
            post("msg", json);
        }
    }

    /**
     * Kind 1, an extra (system) line. Both callers (the socket and the replay) pass null content
     * and userid: the line is the message itself.
     */
    void dispatchCachedExtraMessage(JSONObject json, String content, String userid, boolean cacheable) {
        if (!holdIfNotReady(1, json, cacheable)) {
            post("sys", json);
        }
    }

    /**
     * Kind 7, a car entrance. A replay carries closecar "1" (show the line, not the car).
     */
    void dispatchCachedCarMessage(JSONObject json, boolean cacheable) {
        if (!holdIfNotReady(7, json, cacheable)) {
            post("car", json);
        }
    }

    private void post(String type, JSONObject json) {
        // Each message becomes its own runnable on the main queue, so screen callbacks keep socket
        // order.
        mainHandler.post(new RoomMessageRunnable(this, type, json));
    }

    /**
     * Ends the connection for good: stops the watchdog, closes the socket, drops what waits.
     */
    public void release() {
        // Set first, so concurrent send, connect, reconnect and notify checks stop before the
        // teardown below.
        isReleased = true;
        if (watchdogExecutor != null) {
            // shutdownNow cancels the schedule and interrupts a check that is running.
            watchdogExecutor.shutdownNow();
            watchdogExecutor = null;
        }
        closeSocket();
        synchronized (pendingSends) {
            pendingSends.clear();
        }
        synchronized (msgCacheList) {
            waitingForScreen.clear();
        }
        // Drops every posted callback not yet run, including screen callbacks for messages already
        // received.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
