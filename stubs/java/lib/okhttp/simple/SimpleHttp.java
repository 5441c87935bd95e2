// Stand-in for the maker's OkHttp wrapper library (lib.okhttp.simple): blocking GET/POST over HttpURLConnection.
package lib.okhttp.simple;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Blocking HTTP calls; call from a worker thread. Both return the response body as text and
 * throw IOException on a connection failure or a non-2xx status.
 */
public class SimpleHttp {

    private static final int TIMEOUT_MS = 15000;

    public static String get(String url, RequestParam query) throws IOException {
        String q = encode(query);
        String full = url;
        if (q.length() > 0) {
            if (full.endsWith("?") || full.endsWith("&")) {
                full = full + q;
            } else if (full.contains("?")) {
                full = full + "&" + q;
            } else {
                full = full + "?" + q;
            }
        }
        HttpURLConnection conn = open(full);
        conn.setRequestMethod("GET");
        return read(conn);
    }

    /**
     * Form-urlencoded when files is null or empty, multipart/form-data otherwise (each file under
     * its map key, sent with its own file name).
     */
    public static String post(String url, RequestParam form, Map<String, File> files) throws IOException {
        HttpURLConnection conn = open(url);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        if (files == null || files.isEmpty()) {
            byte[] body = encode(form).getBytes("UTF-8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
        } else {
            String boundary = "----SimpleHttp" + Long.toHexString(System.nanoTime());
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setChunkedStreamingMode(8192);
            OutputStream out = conn.getOutputStream();
            try {
                if (form != null) {
                    for (RequestParam.ParamKV kv : form.b()) {
                        writeAscii(out, "--" + boundary + "\r\n");
                        writeUtf8(out, "Content-Disposition: form-data; name=\"" + kv.getKey() + "\"\r\n\r\n");
                        writeUtf8(out, (kv.getValue() == null ? "" : kv.getValue()) + "\r\n");
                    }
                }
                for (Map.Entry<String, File> e : files.entrySet()) {
                    File f = e.getValue();
                    writeAscii(out, "--" + boundary + "\r\n");
                    writeUtf8(out, "Content-Disposition: form-data; name=\"" + e.getKey()
                            + "\"; filename=\"" + f.getName() + "\"\r\n");
                    writeAscii(out, "Content-Type: application/octet-stream\r\n\r\n");
                    InputStream in = new FileInputStream(f);
                    try {
                        copy(in, out);
                    } finally {
                        in.close();
                    }
                    writeAscii(out, "\r\n");
                }
                writeAscii(out, "--" + boundary + "--\r\n");
            } finally {
                out.close();
            }
        }
        return read(conn);
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT_MS);
        conn.setReadTimeout(TIMEOUT_MS);
        conn.setUseCaches(false);
        return conn;
    }

    private static String read(HttpURLConnection conn) throws IOException {
        try {
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " " + conn.getURL());
            }
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                copy(in, bos);
                return new String(bos.toByteArray(), "UTF-8");
            } finally {
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    private static String encode(RequestParam params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (RequestParam.ParamKV kv : params.b()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(kv.getKey(), "UTF-8")).append('=');
                sb.append(URLEncoder.encode(kv.getValue() == null ? "" : kv.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    private static void writeAscii(OutputStream out, String s) throws IOException {
        out.write(s.getBytes("US-ASCII"));
    }

    private static void writeUtf8(OutputStream out, String s) throws IOException {
        out.write(s.getBytes("UTF-8"));
    }
}
