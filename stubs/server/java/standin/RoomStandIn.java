// Stand-in for the app's room WebSocket server, loopback only: rooms, seats, welcome/bye, relay and pushed events.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Speaks the format documented on RoomConnectHelper. Join: url() + "?roomnumber=R&userid=U&nickname=N&usernumber=M".
 * Ten seats per room (0-7 guests, 8 host, 9 boss); seat requests change them and micstatus goes to the room.
 */
public class RoomStandIn {
    private static final int SEATS = 10;
    private static final Gson GSON = new Gson();

    static class Member {
        transient String room;
        String userid, nickname, usernumber;
    }

    static class Room {
        String voiceType = "0";
        final Member[] seats = new Member[SEATS];
        final String[] status = {"000", "000", "000", "000", "000", "000", "000", "000", "000", "000"};
        final List<WebSocket> conns = new ArrayList<>();
    }

    private final Map<String, Room> rooms = new HashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);
    private final Timer heartbeat = new Timer("room-standin-heartbeat", true);
    private final WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            join(conn, handshake.getResourceDescriptor());
        }
        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            leave(conn);
        }
        @Override
        public void onMessage(WebSocket conn, String message) {
            receive(conn, message);
        }
        @Override
        public void onError(WebSocket conn, Exception ex) {
            System.err.println("RoomStandIn: " + ex);
        }
        @Override
        public void onStart() {
            started.countDown();
        }
    };

    public void start() throws InterruptedException {
        server.setReuseAddr(true);
        server.setDaemon(true);
        server.start();
        started.await(10, TimeUnit.SECONDS);
        heartbeat.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (RoomStandIn.this) {
                    for (String number : rooms.keySet()) push(number, "{\"type\":\"ping\"}");
                }
            }
        }, 20000, 20000);
    }

    public String url() {
        return "ws://127.0.0.1:" + server.getPort();
    }

    public void stop() throws InterruptedException {
        heartbeat.cancel();
        server.stop(1000);
    }

    /** Pushes any server message into a room (kick-out, force close, admins, marriage steps...). */
    public synchronized void push(String roomNumber, String json) {
        Room room = rooms.get(roomNumber);
        for (WebSocket c : room == null ? new ArrayList<WebSocket>() : room.conns) {
            if (c.isOpen()) c.send(json);
        }
    }

    public synchronized void setVoiceType(String roomNumber, String type) {
        room(roomNumber).voiceType = type;
        push(roomNumber, voiceTypeJson(room(roomNumber)));
    }

    private Room room(String number) {
        if (!rooms.containsKey(number)) rooms.put(number, new Room());
        return rooms.get(number);
    }

    private synchronized void join(WebSocket conn, String resource) {
        Map<String, String> query = new HashMap<>();
        int q = resource.indexOf('?');
        for (String pair : (q < 0 ? "" : resource.substring(q + 1)).split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) query.put(kv[0], decode(kv[1]));
        }
        Member m = GSON.fromJson(GSON.toJsonTree(query), Member.class); // userid, nickname, usernumber
        m.room = query.get("roomnumber");
        if (m.room == null || m.userid == null) {
            conn.close(1008, "roomnumber and userid are required");
            return;
        }
        conn.setAttachment(m);
        Room room = room(m.room);
        room.conns.add(conn);
        conn.send(voiceTypeJson(room));
        conn.send(micStatusJson(room));
        JsonObject welcome = typed("welcome");
        welcome.add("userinfo", GSON.toJsonTree(m));
        push(m.room, welcome.toString());
        push(m.room, viewerCountJson(room));
    }

    private synchronized void leave(WebSocket conn) {
        Member m = conn.getAttachment();
        Room room = m == null ? null : rooms.get(m.room);
        if (room == null || !room.conns.remove(conn)) return;
        if (leaveSeat(room, m)) push(m.room, micStatusJson(room));
        JsonObject bye = typed("bye");
        bye.addProperty("userid", m.userid);
        bye.addProperty("usernumber", m.usernumber);
        push(m.room, bye.toString());
        push(m.room, viewerCountJson(room));
    }

    private synchronized void receive(WebSocket conn, String text) {
        Member m = conn.getAttachment();
        if (m == null) return;
        JsonObject json;
        try {
            json = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            json = null;
        }
        if (json == null || !json.has("type") || !"seat".equals(json.get("type").getAsString())) {
            push(m.room, text); // not a seat request: relayed to the room
            return;
        }
        Room room = room(m.room);
        String act = json.has("act") ? json.get("act").getAsString() : "";
        int index = json.has("index") ? json.get("index").getAsInt() : -1;
        boolean valid = index >= 0 && index < SEATS;
        if ("up".equals(act)) {
            if (!valid) {
                for (int i = 0; i < 8 && index < 0; i++) {
                    if (room.seats[i] == null && room.status[i].charAt(0) == '0') index = i;
                }
                valid = index >= 0;
            }
            if (!valid || room.seats[index] != null || room.status[index].charAt(0) == '1') return;
            leaveSeat(room, m);
            room.seats[index] = m;
        } else if ("down".equals(act)) {
            if (valid && room.seats[index] != null) clearSeat(room, index);
            else if (!leaveSeat(room, m)) return;
        } else if ("voice".equals(act)) {
            boolean on = json.has("on") && json.get("on").getAsBoolean();
            int own = seatOf(room, m);
            if (own < 0 || (on && !room.status[own].startsWith("00"))) return;
            room.status[own] = room.status[own].substring(0, 2) + (on ? "1" : "0");
        } else if (valid && ("mute".equals(act) || "unmute".equals(act))) {
            room.status[index] = room.status[index].charAt(0) + ("mute".equals(act) ? "10" : "00");
        } else if (valid && ("lock".equals(act) || "unlock".equals(act))) {
            room.status[index] = ("lock".equals(act) ? "1" : "0") + room.status[index].charAt(1) + "0";
        } else return;
        push(m.room, micStatusJson(room));
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    private static int seatOf(Room room, Member m) {
        for (int i = 0; i < SEATS; i++) if (room.seats[i] != null && room.seats[i].userid.equals(m.userid)) return i;
        return -1;
    }

    private static boolean leaveSeat(Room room, Member m) {
        int i = seatOf(room, m);
        if (i >= 0) clearSeat(room, i);
        return i >= 0;
    }

    private static void clearSeat(Room room, int i) {
        room.seats[i] = null;
        room.status[i] = room.status[i].substring(0, 2) + "0";
    }

    private static JsonObject typed(String type) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        return json;
    }

    private static String micStatusJson(Room room) {
        JsonObject json = typed("micstatus");
        json.add("users", GSON.toJsonTree(room.seats));
        json.add("status", GSON.toJsonTree(room.status));
        return json.toString();
    }

    private static String voiceTypeJson(Room room) {
        return "{\"type\":\"voicetype\",\"voicetype\":\"" + room.voiceType + "\"}";
    }

    private static String viewerCountJson(Room room) {
        return "{\"type\":\"viewercount\",\"count\":\"" + room.conns.size() + "\"}";
    }
}
