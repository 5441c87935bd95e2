/*
 * Turns one room message, already split into a type string and a JSON body, into a call on the
 * room screen or, when the room has no screen, on AudioRoomManager. run first lets the connection
 * helper drop or hold the message and records the viewer count on the helper. It then either
 * forwards the seat and host types or hands the screen to dispatch, which picks one callback by
 * type. Bodies are read with one shared Gson, with parseStrings, parseFlags and parseMicStatus
 * reshaping fields that do not map directly, and a body Gson cannot read is logged and dropped.
 */
package com.bratetix.commonapp.module.room.connection;

import android.util.Log;

import com.bratetix.commonapp.module.room.common.RoomActivity;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomActivity;
import com.bratetix.commonapp.module.room.viewer.audio.AudioRoomManager;
import com.bratetix.live.entity.AddAdmin;
import com.bratetix.live.entity.ByeInfo;
import com.bratetix.live.entity.DelAdmin;
import com.bratetix.live.entity.KickOutInfo;
import com.bratetix.live.entity.MarryEndInfo;
import com.bratetix.live.entity.MarryLoveResultInfo;
import com.bratetix.live.entity.MarryLoverInfo;
import com.bratetix.live.entity.MarryLoverValueInfo;
import com.bratetix.live.entity.MarryMvpInfo;
import com.bratetix.live.entity.MicStatusInfo;
import com.bratetix.live.entity.PublicMsg;
import com.bratetix.live.entity.SYSInfo;
import com.bratetix.live.entity.VoiceTypeInfo;
import com.bratetix.live.entity.WelcomInfo;
import com.bratetix.live.entity.ZhuChiInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses one room message and calls the matching RoomActivity callback. Runs on the main thread;
 * the message format is documented on RoomConnectHelper.
 */
class RoomMessageRunnable implements Runnable {
    /**
     * One Gson serves every message, so none is built per call; parse and all the type-token reads
     * go through it.
     */
    private static final Gson GSON = new Gson();

    /**
     * The helper supplies the current screen, the released flag, the hold-until-ready check and
     * the stored viewer count; type selects the branch in run and dispatch, and json is the whole
     * message body.
     */
    final RoomConnectHelper connectHelper;
    final String type;
    final JSONObject json;

    RoomMessageRunnable(RoomConnectHelper roomConnectHelper, String type, JSONObject json) {
        this.connectHelper = roomConnectHelper;
        this.type = type;
        this.json = json;
    }

    /**
     * Maps the whole body, not a sub-object, onto cls, so each entity class must name the
     * top-level fields of its message.
     */
    private <T> T parse(Class<T> cls) {
        return GSON.fromJson(json.toString(), cls);
    }

    @Override
    public void run() {
        // Read once, so the null test and dispatch below both use this same reference.
        RoomActivity a = connectHelper.activity;
        // Nothing reaches a released connection. A minimised room's seats and host go to
        // AudioRoomManager, whose kept panel copy follows them, and its viewer count stays on the
        // connection; nothing else reaches it. A screen that is not ready yet gets the message
        // when it is.
        if (connectHelper.isReleased || connectHelper.waitForScreen(this)) {
            return;
        }
        // Stored before the screen check so that a room with no screen still keeps the latest
        // count; a missing count becomes "0".
        if ("viewercount".equals(type)) {
            connectHelper.viewerCount = json.optString("count", "0");
        }
        // Gson's parse errors are caught here, so one malformed body is logged and dropped instead
        // of escaping the runnable.
        try {
            // With no screen, only micstatus and zhuchi are passed on, to AudioRoomManager; every
            // other type stops here.
            if (a == null) {
                if ("micstatus".equals(type)) {
                    AudioRoomManager.getInstance().onMicStatusChange(parseMicStatus());
                } else if ("zhuchi".equals(type)) {
                    AudioRoomManager.getInstance().onZhuChiChange(parse(ZhuChiInfo.class));
                }
                return;
            }
            dispatch(a);
        } catch (JsonParseException e) {
            Log.d("RoomConnectHelper", "bad " + type + ": " + e);
        }
    }

    private void dispatch(RoomActivity a) {
        switch (type) {
            case "welcome":
                // Read with the type from WelcomInfoTypeToken; a welcome without userinfo is not
                // announced to the screen.
                WelcomInfo welcomInfo = GSON.fromJson(json.toString(), new WelcomInfoTypeToken().getType());
                if (welcomInfo.getUserinfo() != null) {
                    a.onSomeOneConnected(welcomInfo);
                }
                break;
            case "bye":
                a.onSomeOneDisConnected(parse(ByeInfo.class));
                break;
            case "kickout":
                a.onKickOut(parse(KickOutInfo.class));
                break;
            case "forceclose":
                a.onForceClose();
                break;
            case "addadmin":
                a.onAddAdmin(parse(AddAdmin.class));
                break;
            case "deladmin":
                a.onDelAdmin(parse(DelAdmin.class));
                break;
            // Uses the same "0" default as run, so the screen and the helper agree on the count.
            case "viewercount":
                a.onViewerCountChanged(json.optString("count", "0"));
                break;
            case "micstatus":
                a.onMicStatusChange(parseMicStatus());
                break;
            case "zhuchi":
                a.onZhuChiChange(parse(ZhuChiInfo.class));
                break;
            case "voicetype":
                a.onVoiceTypeChange(parse(VoiceTypeInfo.class));
                break;
            case "marryready":
                a.onMarryReady();
                break;
            case "marrystart":
                a.onMarryStart();
                break;
            case "marrylovervalue":
                a.onMarryLoverValue(parse(MarryLoverValueInfo.class));
                break;
            case "marryloverresult":
                a.onMarryLoverResult(parse(MarryLoveResultInfo.class));
                break;
            case "marrymvp":
                a.onMarryMvpInfo(parse(MarryMvpInfo.class));
                break;
            case "marrylover":
                a.onSelfLoverChange(parse(MarryLoverInfo.class));
                break;
            case "marryloversstatus":
                a.onMarryLoversStatus(parseFlags(json.optJSONArray("status")));
                break;
            case "marryend":
                a.onMarryEnd(parse(MarryEndInfo.class));
                break;
            // Only an audio room screen gets seat effects; missing userid or svga fields arrive as
            // empty strings from optString.
            case "seateffect":
                if (a instanceof AudioRoomActivity) {
                    ((AudioRoomActivity) a).onSeatEffect(json.optString("userid"), json.optString("svga"));
                }
                break;
            // Both types share the PublicMsg shape and the same callback.
            case "msg":
            case "car":
                a.onGetPublicMessage(parse(PublicMsg.class));
                break;
            case "sys":
                a.onGetSysMsg(parse(SYSInfo.class));
                break;
            // Unknown types are only logged, so a new server type has no effect until it gets a
            // case here.
            default:
                Log.d("RoomConnectHelper", "unhandled message " + type);
                break;
        }
    }

    /**
     * Always returns a new list: a missing array or a null Gson result both give an empty list, so
     * callers never see null.
     */
    private ArrayList<String> parseStrings(JSONArray array) {
        if (array == null) {
            return new ArrayList<>();
        }
        ArrayList<String> list = GSON.fromJson(array.toString(), new StringListTypeToken().getType());
        return list == null ? new ArrayList<String>() : list;
    }

    /**
     * "1" or "true" is true.
     */
    private ArrayList<Boolean> parseFlags(JSONArray array) {
        // Example: ["1","0","TRUE","yes"] gives [true, false, true, false]; a missing status array
        // gives an empty list.
        ArrayList<Boolean> flags = new ArrayList<>();
        for (String s : parseStrings(array)) {
            flags.add("1".equals(s) || "true".equalsIgnoreCase(s));
        }
        return flags;
    }

    /**
     * status is always read as strings; users arrives either as a list in seat order, used as is,
     * or as an object, which is rebuilt into a list by seat position with null for unlisted seats.
     */
    private MicStatusInfo parseMicStatus() {
        MicStatusInfo info = new MicStatusInfo();
        info.status = parseStrings(json.optJSONArray("status"));
        JSONArray userArray = json.optJSONArray("users");
        JSONObject userMap = json.optJSONObject("users");
        if (userArray != null) {
            info.users = GSON.fromJson(userArray.toString(), new MicStatusListTypeToken().getType());
        } else if (userMap != null) {
            // Only the occupied seats, keyed by seat index; the first user of a list sits there.
            HashMap<String, ArrayList<MicStatusInfo.User>> map =
                    GSON.fromJson(userMap.toString(), new MicStatusMapTypeToken().getType());
            // Example: {"0":[a],"3":[b,c],"x":[d]} gives [a, null, null, b]; the key "x" is
            // skipped.
            info.users = new ArrayList<>();
            for (Map.Entry<String, ArrayList<MicStatusInfo.User>> entry : map.entrySet()) {
                int index;
                // Keys that are not integers, and negative ones, are skipped instead of failing
                // the whole message.
                try {
                    index = Integer.parseInt(entry.getKey());
                } catch (NumberFormatException e) {
                    continue;
                }
                if (index < 0) {
                    continue;
                }
                // Pads with nulls up to the index, so the arbitrary HashMap entry order does not
                // matter and set never goes out of range.
                while (info.users.size() <= index) {
                    info.users.add(null);
                }
                ArrayList<MicStatusInfo.User> users = entry.getValue();
                // A null or empty user list leaves that seat null.
                info.users.set(index, users == null || users.isEmpty() ? null : users.get(0));
            }
        }
        // Covers a body with no users field and a null Gson result, so callers always receive a
        // list.
        if (info.users == null) {
            info.users = new ArrayList<>();
        }
        return info;
    }
}
