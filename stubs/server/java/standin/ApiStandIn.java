// Stand-in for the app's HTTP API server, loopback only: answers the ApiUrls paths the app calls, keeps what it is sent.
package standin;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Paths (relative to url()): users/save, users/detail/{id}, users/logout, region/cities,
 * comment/list/post/{id}, ajax/room.php?act=adminlist, apis/avatar.php. Anything else answers
 * code "500". Answers are {"code","msg","data"}; a request whose user is unknown or whose token
 * does not match answers code "403".
 */
public class ApiStandIn {

    /** One request as received: query and form fields together, and any uploaded files. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, String> fileNames = new LinkedHashMap<>(); // field -> uploaded file name
        public final Map<String, Integer> fileSizes = new LinkedHashMap<>(); // field -> size in bytes

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + fields + " files " + fileNames + " " + fileSizes;
        }
    }

    /** Every request, in arrival order (paths without the leading slash). */
    private final List<Request> received = Collections.synchronizedList(new ArrayList<Request>());

    private final HttpServer server;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    private final Map<String, List<String>> admins = new ConcurrentHashMap<>();
    private final Map<String, String> errors = new ConcurrentHashMap<>();
    private final JsonElement districts = load("districts.json");
    private final JsonElement comments = load("comments.json");

    private ApiStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                try {
                    serve(ex);
                } catch (RuntimeException e) {
                    reply(ex, "500", "stand-in error: " + e, null);
                } finally {
                    ex.close();
                }
            }
        });
        server.setExecutor(pool);
        server.start();
    }

    public static ApiStandIn start() {
        try {
            return new ApiStandIn();
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in did not start", e);
        }
    }

    /** "http://127.0.0.1:PORT/" (for HostCache.api_host; img_host too: leading slashes of a path are ignored). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Adds (or replaces) a signed-in user with role 0. */
    public void putUser(String userid, String nickname, String usernumber, String token) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("userid", userid);
        u.put("nickname", nickname);
        u.put("usernumber", usernumber);
        u.put("token", token);
        u.put("avatar", url() + "apis/avatar.php?uid=" + userid);
        u.put("user_role", 0);
        users.put(userid, u);
    }

    public void setAdmins(String roomNumber, String... ids) {
        admins.put(roomNumber, new ArrayList<>(Arrays.asList(ids)));
    }

    /** From now on every path starting with this one (e.g. "users/save", "users/detail/") answers code "500" with msg; a null msg clears it. */
    public void setError(String path, String msg) {
        errors.remove(path);
        if (msg != null) {
            errors.put(path, msg);
        }
    }

    /** The requests received on a path (prefix match, e.g. "users/detail/"), in arrival order. */
    public List<Request> requests(String path) {
        List<Request> list = new ArrayList<>();
        synchronized (received) {
            for (Request r : received) {
                if (r.path.startsWith(path)) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    /** The last request received on a path (prefix match), or null. */
    public Request last(String path) {
        List<Request> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Waits up to timeoutMs until more than `already` requests arrived on a path: request number already+1, or null. */
    public Request await(String path, int already, long timeoutMs) throws InterruptedException {
        for (long end = System.currentTimeMillis() + timeoutMs; System.currentTimeMillis() < end; Thread.sleep(20)) {
            List<Request> list = requests(path);
            if (list.size() > already) {
                return list.get(already);
            }
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Request req = new Request(ex.getRequestMethod(), path);
        parseUrlEncoded(ex.getRequestURI().getRawQuery(), req.fields);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else if (body.length > 0) {
            parseUrlEncoded(new String(body, StandardCharsets.UTF_8), req.fields);
        }
        received.add(req);
        Map<String, String> f = req.fields;
        String error = null;
        for (String key : errors.keySet()) {
            error = path.startsWith(key) ? errors.get(key) : error;
        }
        if (error != null) {
            reply(ex, "500", error, null);
        } else if (path.equals("apis/avatar.php")) {
            avatar(ex, f.containsKey("uid") ? f.get("uid") : String.valueOf(f.get("usernumber")));
        } else if (path.equals("users/save") && signedIn(f.get("userid"), f.get("token")) == null) {
            reply(ex, "403", "登录已失效，请重新登录", null);
        } else if (path.equals("users/save")) {
            Map<String, Object> u = signedIn(f.get("userid"), f.get("token"));
            String player = f.get("player"); // ZW 3 -> role 5, YuShang 4 -> role 6
            u.put("user_role", "3".equals(player) ? 5 : "4".equals(player) ? 6 : u.get("user_role"));
            for (String k : new String[]{"place", "legal_person", "shop_age"}) {
                u.put(k, f.containsKey(k) ? f.get(k) : u.get(k));
            }
            reply(ex, "200", "提交成功", new HashMap<String, Object>());
        } else if (path.startsWith("users/detail/")) {
            Map<String, Object> u = signedIn(path.substring("users/detail/".length()), f.get("token"));
            reply(ex, u == null ? "403" : "200", u == null ? "登录已失效，请重新登录" : "ok", u);
        } else if (path.equals("users/logout")) {
            reply(ex, "200", "ok", new HashMap<String, Object>());
        } else if (path.equals("region/cities")) {
            reply(ex, "200", "ok", districts);
        } else if (path.startsWith("comment/list/post/")) {
            JsonElement all = comments.getAsJsonObject().get(path.substring("comment/list/post/".length()));
            List<JsonElement> list = new ArrayList<>();
            for (JsonElement e : all == null ? new com.google.gson.JsonArray() : all.getAsJsonArray()) {
                list.add(e);
            }
            int start = Math.max(0, intOf(f.get("start"), 0));
            int size = Math.max(0, intOf(f.get("size"), 100));
            reply(ex, "200", "ok", list.subList(Math.min(start, list.size()), Math.min(start + size, list.size())));
        } else if (path.equals("ajax/room.php") && "adminlist".equals(f.get("act"))) {
            List<String> ids = admins.get(String.valueOf(f.get("roomnumber")));
            reply(ex, "200", "ok", ids == null ? new ArrayList<String>() : ids);
        } else {
            reply(ex, "500", "unknown path: " + path, null);
        }
    }

    private Map<String, Object> signedIn(String userid, String token) {
        Map<String, Object> u = userid == null ? null : users.get(userid);
        return u != null && u.get("token").equals(token) ? u : null;
    }

    private void reply(HttpExchange ex, String code, String msg, Object data) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        answer.put("data", data);
        send(ex, "application/json; charset=utf-8", new GsonBuilder().disableHtmlEscaping().create().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void avatar(HttpExchange ex, String uid) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((uid.hashCode() & 0xff) / 255f, 0.6f, 0.9f));
        g.fillRect(0, 0, 48, 48);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        send(ex, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes); // closed by the handler's ex.close()
    }

    private static void parseUrlEncoded(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&+")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits on the boundary; the body is read as ISO-8859-1 so byte offsets survive. */
    private static void parseMultipart(byte[] body, String boundary, Request req) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) {
                continue;
            }
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4, Math.max(headEnd + 4, part.length() - 2)); // drop the CRLF
            String name = attr(head, "name");
            String file = attr(head, "filename");
            if (name != null && file != null) {
                req.fileNames.put(name, new String(file.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
                req.fileSizes.put(name, content.length());
            } else if (name != null) {
                req.fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int intOf(String s, int dflt) {
        return s != null && s.matches("\\d{1,9}") ? Integer.parseInt(s) : dflt;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(); // the test JVM may be 8: no readAllBytes
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    private static JsonElement load(String name) {
        InputStream in = ApiStandIn.class.getResourceAsStream("/standin/" + name);
        return new JsonParser().parse(new InputStreamReader(Objects.requireNonNull(in, name), StandardCharsets.UTF_8));
    }
}
