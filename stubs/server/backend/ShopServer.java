/*
 * Stand-in for the shop backend: a small working shop server on the JDK's HttpServer,
 * bound to 127.0.0.1 only. The app's paths are "v1/..."; its own paths are notify/pay (the payment
 * provider's notice), push/poll (the push messages for a registration id, fetched by the push
 * stand-in in the app), test/ship and test/refund (tests only), img/NAME.png (plain placeholder
 * images), upload/KEY (uploaded files), express/NO (tracking page), page/NAME (banner web page) and
 * app/mzsm.html (the user agreement). State lives in Shop.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Each request goes to handle, which first lets serveFile answer image, upload, tracking and page
 * paths directly; otherwise it merges query fields, then form or multipart fields (a later value
 * for the same name replaces an earlier one), plus the registrationId header, into one map. It
 * passes that map to Shop.call along with the token header (or the token field when the header is
 * absent) and the first uploaded file. The result is wrapped as a JSON object with status, msg and
 * data: a Shop.Refusal sets its own status and message, NOT_FOUND becomes a 404, and any other
 * RuntimeException becomes a 500 with a fixed body.
 */
public final class ShopServer {
    public static final int DEFAULT_PORT = 18765;
    private static final java.nio.charset.Charset ISO = StandardCharsets.ISO_8859_1, UTF8 = StandardCharsets.UTF_8;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Shop shop;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private ShopServer(int port) throws IOException {
        shop = new Shop(readSeed());
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        shop.base = "http://127.0.0.1:" + getPort() + "/";
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "shop-stand-in"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the stand-in on 127.0.0.1:port (0 = any free port). */
    public static ShopServer start(int port) {
        try {
            return new ShopServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() { return http.getAddress().getPort(); }

    /** The base URL the app uses, e.g. "http://127.0.0.1:18765/". */
    public String getBaseUrl() { return "http://127.0.0.1:" + getPort() + "/"; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code made for this phone (the stand-in prints it instead of sending it). */
    public String lastVerifyCode(String phone) { return shop.lastCode(phone); }

    /** Pages hold at most this many rows from now on (100 at start), e.g. 2 to page through the seed. */
    public void setPageCap(int rows) { shop.pageCap = rows; }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("fruit.api.port", DEFAULT_PORT);
        ShopServer s = start(port);
        System.out.println("shop stand-in listening on " + s.getBaseUrl());
        new CountDownLatch(1).await();
    }

    private static String readSeed() throws IOException {
        InputStream in = ShopServer.class.getResourceAsStream("/backend/seed.json");
        if (in == null) in = new FileInputStream("stubs/server/backend/seed.json");
        try (InputStream i = in) { return new String(readAll(i), UTF8); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            if (serveFile(ex, path)) return;
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Shop.Upload up = null;
            if (type != null && type.toLowerCase().startsWith("multipart/")) up = multipart(body, type, p);
            else if (body.length > 0) parseForm(new String(body, UTF8), p);
            String registrationId = ex.getRequestHeaders().getFirst("registrationId");
            if (registrationId != null) p.put("registrationId", registrationId);
            String token = ex.getRequestHeaders().getFirst("token");
            if (token == null) token = p.get("token");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("status", 1);
            out.put("msg", "");
            Object data;
            try {
                data = shop.call(path, p, token, up);
            } catch (Shop.Refusal r) {
                out.put("status", r.status);
                out.put("msg", r.getMessage());
                data = null;
            }
            boolean missing = data == Shop.NOT_FOUND;
            if (missing) {
                out.put("status", 0);
                out.put("msg", "接口不存在");
                data = null;
            }
            out.put("data", data);
            send(ex, missing ? 404 : 200, "application/json;charset=utf-8", gson.toJson(out).getBytes(UTF8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", "{\"status\":0,\"msg\":\"服务器错误\",\"data\":null}".getBytes(UTF8));
        }
    }

    /** Placeholder images, uploaded files, tracking and web pages. */
    private boolean serveFile(HttpExchange ex, String path) throws IOException {
        String html = null;
        if (path.startsWith("img/") && path.endsWith(".png")) {
            send(ex, 200, "image/png", png(shop.color(path.substring(4, path.length() - 4)), 96));
            return true;
        } else if (path.startsWith("upload/")) {
            Shop.Upload u = shop.uploaded(path.substring(7));
            if (u == null) send(ex, 404, "text/plain", "not found".getBytes(UTF8));
            else send(ex, 200, u.type == null ? "application/octet-stream" : u.type, u.bytes);
            return true;
        } else if (path.startsWith("express/")) {
            html = shop.trackingPage(path.substring(8));
        } else if (path.startsWith("page/")) {
            html = shop.webPage(path.substring(5));
        } else if (path.equals("app/mzsm.html")) {
            html = shop.webPage("mzsm");
        } else return false;
        if (html == null) send(ex, 404, "text/html;charset=utf-8", "<html><body>404</body></html>".getBytes(UTF8));
        else send(ex, 200, "text/html;charset=utf-8", html.getBytes(UTF8));
        return true;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private static void parseForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) p.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Text parts go into p; the first file part is returned. */
    private static Shop.Upload multipart(byte[] body, String type, Map<String, String> p) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!b.find()) return null;
        Shop.Upload up = null;
        for (String part : new String(body, ISO).split(Pattern.quote("--" + b.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            Matcher ct = Pattern.compile("(?im)^content-type:\\s*(\\S+)").matcher(head);
            if (file == null && name != null) p.put(name, new String(content.getBytes(ISO), UTF8));
            else if (file != null && up == null && !content.isEmpty())
                up = new Shop.Upload(file, ct.find() ? ct.group(1) : null, content.getBytes(ISO));
        }
        return up;
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("(?i);\\s*" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(ISO), UTF8) : null;
    }

    /** A plain square PNG of one colour, built by hand. */
    static byte[] png(int rgb, int size) {
        byte[] raw = new byte[size * (size * 3 + 1)];
        for (int y = 0, k = 0; y < size; y++) {
            raw[k++] = 0;
            for (int x = 0; x < size; x++) { raw[k++] = (byte) (rgb >> 16); raw[k++] = (byte) (rgb >> 8); raw[k++] = (byte) rgb; }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw); } catch (IOException e) { throw new UncheckedIOException(e); }
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, 0, 8);
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put(new byte[]{8, 2, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(ISO);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array(), 0, 4);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array(), 0, 4);
    }
}
