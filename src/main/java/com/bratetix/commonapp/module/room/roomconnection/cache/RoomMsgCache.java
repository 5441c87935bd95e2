/*
 * A plain pair of the type code and the message JSON. Both fields are public and mutable, and
 * nothing checks them.
 */
package com.bratetix.commonapp.module.room.roomconnection.cache;

import org.json.JSONObject;

/**
 * A socket message held back while the room screen is not ready, replayed by CacheDispatchThread.
 * type: 0 = public message, 1 = extra (system) message, 7 = car.
 */
public class RoomMsgCache {
    public int type;
    public JSONObject jsonObject;

    public RoomMsgCache(int type, JSONObject jsonObject) {
        this.type = type;
        this.jsonObject = jsonObject;
    }
}
