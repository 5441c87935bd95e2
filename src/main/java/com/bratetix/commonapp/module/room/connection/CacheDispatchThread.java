/*
 * Replays the messages queued in the helper's msgCacheList on its own thread, waiting 50 ms before
 * each one. Type 0 goes to dispatchCachedMessage, type 1 to dispatchCachedExtraMessage, type 7 to
 * dispatchCachedCarMessage after closecar is set to 1, and other types are skipped. The list is
 * cleared after a full pass, and isDispatchingCache marks the run.
 */
package com.bratetix.commonapp.module.room.connection;

import com.bratetix.commonapp.module.room.roomconnection.cache.RoomMsgCache;

import lib.util.ListUtil;

import org.json.JSONException;
import org.json.JSONObject;

class CacheDispatchThread extends Thread {
    final RoomConnectHelper connectHelper;

    CacheDispatchThread(RoomConnectHelper roomConnectHelper) {
        this.connectHelper = roomConnectHelper;
    }

    @Override
    public void run() {
        // The flag is set before the loop and reset at the end even after an exception, because
        // every exception is swallowed.
        this.connectHelper.isDispatchingCache = true;
        try {
            if (!ListUtil.isEmptyOrNull(this.connectHelper.msgCacheList)) {
                for (RoomMsgCache cache : this.connectHelper.msgCacheList) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException ignored) {
                    }
                    if (cache.type == 0) {
                        this.connectHelper.dispatchCachedMessage(cache.jsonObject, false);
                    } else if (cache.type == 1) {
                        this.connectHelper.dispatchCachedExtraMessage(cache.jsonObject, null, null, false);
                    } else if (cache.type == 7) {
                        JSONObject jsonObject = cache.jsonObject;
                        try {
                            // Changes the cached JSON object in place before it is dispatched.
                            jsonObject.put("closecar", "1");
                        } catch (JSONException ignored) {
                        }
                        this.connectHelper.dispatchCachedCarMessage(jsonObject, false);
                    }
                }
                // Reached only if the whole loop finishes; an exception leaves the list uncleared.
                this.connectHelper.msgCacheList.clear();
            }
        } catch (Exception ignored) {
        }
        this.connectHelper.isDispatchingCache = false;
    }
}
