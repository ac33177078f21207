// Stand-in for the app's server: the HTTP side (loopback port 80, command "m" at /api, pictures, web pages).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Serves the app's "m" commands from an in-memory {@link FoodStore} seeded from
 * stubs/server-seed.json. Bound to 127.0.0.1:80 only. {@link #start()} is idempotent per JVM and
 * class loader: the running HttpServer is kept in the system properties; a start from another
 * class loader (Robolectric sandbox) stops it and serves a new store seeded afresh.
 * While another process holds port 80, start() waits and retries.
 */
public final class FoodServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 80;
    public static final String API_PATH = "/api";
    public static final String BASE = "http://" + HOST;

    /** System property holding the running HttpServer; the interned literal is also the JVM-wide lock. */
    private static final String KEY = "standin.FoodServer.http";
    private static final long WAIT_MS = 5 * 60 * 1000L;
    private static FoodServer instance;

    private final HttpServer http;
    private final ExecutorService pool;
    /** The data. */
    public final FoodStore store;

    private FoodServer(HttpServer http, ExecutorService pool, FoodStore store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
    }

    public static FoodServer start() {
        synchronized (KEY) {
            Object running = System.getProperties().get(KEY);
            if (running instanceof HttpServer) {
                if (instance != null && instance.http == running) return instance;
                // Started from another class loader (another Robolectric sandbox, e.g. graphics mode
                // NATIVE): its store can't be reached from here, so this loader's server takes the port.
                HttpServer foreign = (HttpServer) running;
                System.getProperties().remove(KEY);
                foreign.stop(0);
                if (foreign.getExecutor() instanceof ExecutorService) ((ExecutorService) foreign.getExecutor()).shutdownNow();
            }
            System.setProperty("java.awt.headless", "true");
            FoodStore store = new FoodStore(seedFile());
            long deadline = System.currentTimeMillis() + WAIT_MS;
            while (true) {
                try {
                    HttpServer http = HttpServer.create(new InetSocketAddress(HOST, PORT), 50);
                    ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                        Thread t = new Thread(r, "food-server");
                        t.setDaemon(true);
                        return t;
                    });
                    FoodServer server = new FoodServer(http, pool, store);
                    http.createContext("/", server::handle);
                    http.setExecutor(pool);
                    http.start();
                    System.getProperties().put(KEY, http);
                    instance = server;
                    return server;
                } catch (BindException busy) {
                    if (System.currentTimeMillis() > deadline) {
                        throw new IllegalStateException("port " + PORT + " stays busy", busy);
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        throw new IllegalStateException(e);
                    }
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public void stop() {
        synchronized (KEY) {
            if (System.getProperties().get(KEY) == http) System.getProperties().remove(KEY);
            http.stop(0);
            if (pool != null) pool.shutdownNow();
            if (instance == this) instance = null;
        }
    }

    private static File seedFile() {
        String path = System.getProperty("standin.seed");
        if (path != null) return new File(path);
        String base = System.getProperty("basedir", System.getProperty("user.dir"));
        return new File(base, "stubs/server-seed.json");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals(API_PATH)) {
                Map<String, String> params = new LinkedHashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                readBody(ex, params, files);
                String json;
                synchronized (store) {
                    json = store.command(params, files);
                }
                send(ex, 200, "application/json; charset=utf-8", ascii(json).getBytes(StandardCharsets.US_ASCII));
            } else if (path.startsWith("/pic/")) {
                String name = path.substring(5);
                byte[] bytes;
                synchronized (store) {
                    bytes = store.uploaded(name);
                    if (bytes == null && store.knownImage(name)) bytes = solidImage(name);
                }
                if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes());
                else send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
            } else if (path.startsWith("/web/")) {
                Map<String, String> params = new LinkedHashMap<>();
                parseForm(ex.getRequestURI().getRawQuery(), params);
                String html;
                synchronized (store) {
                    html = store.page(path.substring(5), params);
                }
                send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/download/") && path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", placeholderApk());
            } else {
                send(ex, 404, "text/plain", "not found".getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    /** JSON with every non-ASCII char escaped, so the app's default-charset decoding can't garble it. */
    private static String ascii(String json) {
        StringBuilder sb = new StringBuilder(json.length() + 64);
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c < 0x80) sb.append(c);
            else sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    /** Query strings and x-www-form-urlencoded bodies; the first value of a repeated name wins. */
    static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = decode(eq < 0 ? pair : pair.substring(0, eq));
            String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
            into.putIfAbsent(k, v);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static void readBody(HttpExchange ex, Map<String, String> params, Map<String, byte[]> files)
            throws IOException {
        if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) return;
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (type.startsWith("multipart/form-data") && b >= 0) {
            parseMultipart(body, ("--" + type.substring(b + 9).trim()).getBytes(StandardCharsets.US_ASCII),
                    params, files);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
    }

    /**
     * The bodies ApiClient writes by hand: "--" + boundary lines, a Content-Disposition header
     * ("form-data; name=..." or "form-data;name=...;filename=..."), a blank line, the value.
     * Text was written with the client's default charset, which in this JVM is ours.
     */
    private static void parseMultipart(byte[] body, byte[] delim, Map<String, String> params,
            Map<String, byte[]> files) {
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), start);
            if (headEnd < 0) break;
            int next = indexOf(body, delim, headEnd + 4);
            int end = next < 0 ? body.length : next;
            if (end >= 2 && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            String name = attr(head, "name");
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(end, headEnd + 4));
            if (name != null) {
                if (attr(head, "filename") != null) files.put(name, value);
                else params.putIfAbsent(name, new String(value, Charset.defaultCharset()));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(key + "=\"");
        while (i > 0 && Character.isLetter(head.charAt(i - 1))) i = head.indexOf(key + "=\"", i + 1);
        if (i < 0) return null;
        int s = i + key.length() + 2;
        int e = head.indexOf('"', s);
        return e < 0 ? null : head.substring(s, e);
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (data[i + j] != pat[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private final Map<String, byte[]> images = new HashMap<>();

    /** A one-colour picture for a seeded image name; the colour follows the name. */
    private byte[] solidImage(String name) throws IOException {
        byte[] cached = images.get(name);
        if (cached != null) return cached;
        boolean small = name.contains("_s.") || name.startsWith("avatar_") || name.startsWith("icon_");
        BufferedImage img = new BufferedImage(small ? 64 : 320, small ? 64 : 240, BufferedImage.TYPE_INT_RGB);
        float hue = (name.replaceAll("_[sb]\\.", ".").hashCode() & 0xffff) / 65536f;
        int rgb = Color.HSBtoRGB(hue, 0.45f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, name.endsWith(".png") ? "png" : "jpg", out);
        images.put(name, out.toByteArray());
        return out.toByteArray();
    }

    /** The release_info download: a small zip in place of a real package. */
    private static byte[] placeholderApk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("README.txt"));
            zip.write("Placeholder package served by the server stand-in.\n".getBytes(StandardCharsets.US_ASCII));
            zip.closeEntry();
        }
        return out.toByteArray();
    }
}
