// Stand-in for the app's own server (app/..., colors/..., version, game/score/list, rec/images) and Qiniu's form upload: a small HTTP server on 127.0.0.1.
package com.privetra.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the app's 25 server calls from its data folder (data/settings.json, data/version.json,
 * data/rec_images.json, images/*.png, files/*.apk) and an in-memory store, and the public-IP
 * (checkip) and district (ip/geo/v1/district) lookups the app makes of other services. Every path
 * is served bare or under app/ or colors/, by GET or POST; parameters come from the query, a form
 * or a JSON body (the client's common params nested under commonParam). The signature is not
 * checked. Replies are {code, msg, data} with HTTP 200; an unknown path gets 404. A multipart
 * POST to / is Qiniu's form upload, whose files are kept in memory by key.
 * <p>
 * Start it with start(0), point the app at baseUrl() through the system property
 * com.privetra.server, and stop it with stop(). Orders stay unpaid unless markPaid is called.
 */
public final class StubServer {
    /** The field's name in a multipart part's headers (not its filename). */
    private static final Pattern FIELD_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private final File dir;
    private HttpServer http;
    private ServerStore store;
    /** The common parameters of the last call to each path. */
    private final Map<String, Map<String, String>> seen = new ConcurrentHashMap<>();

    /** Data folder stubs/server under the working directory (the project root). */
    public StubServer() {
        this(new File("stubs/server"));
    }

    public StubServer(File dir) {
        this.dir = dir;
    }

    /**
     * Reads the data files and listens on 127.0.0.1 at this port, 0 for a free one. Returns the
     * bound port.
     */
    public synchronized int start(int port) throws IOException {
        store = new ServerStore(readJson("data/settings.json"), readJson("data/version.json"),
                readJson("data/rec_images.json"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    /** The value for the app's server base: http://127.0.0.1:port, without a trailing slash. */
    public synchronized String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * Marks the order paid and grants the membership it bought. Only a test calls this; false when
     * the order is unknown or was paid already.
     */
    public boolean markPaid(String orderId) {
        return store.markPaid(orderId);
    }

    /** Id of the last order created (out_trade_no for Alipay, prepayid for WeChat), or null. */
    public String lastOrderId() {
        return store.lastOrderId();
    }

    /** Key of the last file kept by form upload, or null. */
    public String lastUploadKey() {
        return store.lastUploadKey();
    }

    /** The bytes kept under this key by form upload, or null. */
    public byte[] uploaded(String key) {
        ServerStore.Upload upload = store.upload(key);
        return upload == null ? null : upload.bytes;
    }

    /** The x: params of the file kept under this key, or null. */
    public Map<String, String> uploadParams(String key) {
        ServerStore.Upload upload = store.upload(key);
        return upload == null ? null : upload.params;
    }

    /**
     * The common parameters the last call to path (the part after app/ or colors/) carried, or
     * null when no call came.
     */
    public Map<String, String> lastParams(String path) {
        return seen.get(path);
    }

    private JsonObject readJson(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            if (!"GET".equals(method) && !"POST".equals(method)) {
                send(exchange, 405, "text/plain", new byte[0]);
                return;
            }
            // "app//coupon/query/x" and "/colors/rec/images" both reduce to the path after the prefix.
            String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceAll("^/|/$", "");
            if (path.startsWith("app/") || path.startsWith("colors/")) {
                path = path.substring(path.indexOf('/') + 1);
            }
            if (path.startsWith("images/") || path.startsWith("files/")) {
                // Images of rec/images, and the files that version offers for download.
                String folder = path.substring(0, path.indexOf('/'));
                File image = new File(dir, path);
                boolean inside = image.getCanonicalPath().startsWith(new File(dir, folder).getCanonicalPath() + File.separator);
                if (inside && image.isFile()) {
                    send(exchange, 200, folder.equals("images") ? "image/png" : "application/vnd.android.package-archive",
                            Files.readAllBytes(image.toPath()));
                } else {
                    send(exchange, 404, "text/plain", new byte[0]);
                }
                return;
            }
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (path.isEmpty() && "POST".equals(method) && type != null && type.startsWith("multipart/form-data")) {
                upload(exchange, type.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
                return;
            }
            Map<String, String> common = new HashMap<>();
            JsonObject body = new JsonObject();
            readParams(exchange, common, body);
            seen.put(path, common);
            // The public-IP and district lookups the app makes of other services: the IP is the
            // caller's as this server sees it, the district comes from settings.json.
            if (path.equals("checkip")) {
                send(exchange, 200, "text/plain", (exchange.getRemoteAddress().getAddress().getHostAddress() + "\n")
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("ip/geo/v1/district")) {
                send(exchange, 200, "application/json; charset=utf-8", store.district(common.get("ip")).toString()
                        .getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject reply = dispatch(path, common, body, "http://" + exchange.getRequestHeaders().getFirst("Host") + "/");
            if (reply == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /**
     * Qiniu's form upload, which the app's upload host setting sends here: multipart fields token,
     * key, file and the x: params. The file is kept under its key (its hash when it has none) with
     * its x: params, and answered with {key, hash} as the storage service does; a token this
     * server did not issue, or one past its deadline, gets 401.
     */
    private void upload(HttpExchange exchange, String boundary) throws IOException {
        byte[] bytes = readBody(exchange);
        Map<String, String> params = new TreeMap<>();
        byte[] file = null;
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(bytes, delimiter, 0), next; at >= 0; at = next) {
            int start = at + delimiter.length + 2;
            next = indexOf(bytes, delimiter, start);
            int end = indexOf(bytes, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || end < 0 || end > next) {
                break;
            }
            Matcher name = FIELD_NAME.matcher(new String(bytes, start, end - start, StandardCharsets.UTF_8));
            byte[] value = Arrays.copyOfRange(bytes, end + 4, next - 2);
            if (!name.find()) {
                continue;
            }
            if (name.group(1).equals("file")) {
                file = value;
            } else {
                params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
            }
        }
        JsonObject reply = new JsonObject();
        int status = 200;
        if (!store.validUploadToken(params.remove("token"))) {
            status = 401;
            reply.addProperty("error", "bad token");
        } else if (file == null) {
            status = 400;
            reply.addProperty("error", "file is empty");
        } else {
            String hash = etag(file);
            String key = params.containsKey("key") ? params.remove("key") : hash;
            params.keySet().removeIf(field -> !field.startsWith("x:"));
            store.keepUpload(key, file, params);
            reply.addProperty("key", key);
            reply.addProperty("hash", hash);
        }
        exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        send(exchange, status, "application/json", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Qiniu's file hash: 0x16 and the SHA-1 of a file of one 4 MB block at most, else 0x96 and the
     * SHA-1 of its blocks' SHA-1s, in URL-safe Base64.
     */
    private static String etag(byte[] bytes) {
        try {
            int block = 4 << 20;
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            byte[] last = new byte[0];
            for (int at = 0; at < bytes.length || at == 0; at += block) {
                MessageDigest one = MessageDigest.getInstance("SHA-1");
                one.update(bytes, at, Math.min(block, bytes.length - at));
                last = one.digest();
                all.update(last);
            }
            byte[] sha1 = bytes.length > block ? all.digest() : last;
            byte[] hash = new byte[21];
            hash[0] = (byte) (bytes.length > block ? 0x96 : 0x16);
            System.arraycopy(sha1, 0, hash, 1, 20);
            return base64Url(hash);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int indexOf(byte[] bytes, byte[] part, int from) {
        for (int i = Math.max(from, 0); i <= bytes.length - part.length; i++) {
            if (Arrays.equals(bytes, i, i + part.length, part, 0, part.length)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The query, a form body and a JSON body's commonParam go to common; a JSON object body's own
     * fields go to body.
     */
    private static void readParams(HttpExchange exchange, Map<String, String> common, JsonObject body) throws IOException {
        parseForm(exchange.getRequestURI().getRawQuery(), common);
        byte[] bytes = readBody(exchange);
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text, common);
        } else if (text.startsWith("{")) {
            try {
                JsonObject json = JsonParser.parseString(text).getAsJsonObject();
                for (Entry<String, JsonElement> entry : json.entrySet()) {
                    body.add(entry.getKey(), entry.getValue());
                }
                JsonElement params = json.get("commonParam");
                if (params != null && params.isJsonObject()) {
                    for (Entry<String, JsonElement> entry : params.getAsJsonObject().entrySet()) {
                        if (entry.getValue().isJsonPrimitive()) {
                            common.put(entry.getKey(), entry.getValue().getAsString());
                        }
                    }
                }
            } catch (JsonSyntaxException | IllegalStateException e) {
                // Not a JSON object: the call goes on without body fields.
            }
        }
    }

    private static byte[] readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // A malformed pair is skipped.
            }
        }
    }

    /** The reply to one call, or null for a path the app's server does not have. */
    private JsonObject dispatch(String path, Map<String, String> common, JsonObject body, String host) {
        ServerStore.User user = store.find(common);
        switch (path) {
            case "product":
                return store.product(user);
            case "vip/lc/get":
                return store.leftCount(user);
            case "trivial":
                return store.trivial(user, common, body);
            case "pay/ali/unifiedorder":
                return store.createOrder(user, body, true);
            case "pay/wx/unifiedorder":
                return store.createOrder(user, body, false);
            case "pay/wx/purcontract":
                return ServerStore.error(ServerStore.FAILED, "不支持签约支付");
            case "pay/wx/contractpay":
                return ServerStore.error(ServerStore.FAILED, "没有签约");
            case "invite/mine":
                return store.invitees(user);
            case "invite/exchange":
                return store.exchangeInvites(user, body);
            case "user/puts":
                return store.putUser(body);
            case "miniprogram/wx/userinfo":
                return ServerStore.error(ServerStore.FAILED, "不支持小程序登录");
            case "collection/toggle":
                return store.toggle(user, body);
            case "qiniu/token":
                return store.uploadToken(user);
            case "game/score/list":
                return store.rank();
            case "rec/images":
                return store.recImages(host);
            case "version":
                return store.version(common, host);
            case "uploadFiles":
                // The uploaded trace files are not kept.
                return ServerStore.ok(JsonNull.INSTANCE);
            default:
                break;
        }
        int slash = path.lastIndexOf('/');
        String head = slash < 0 ? path : path.substring(0, slash + 1);
        String last = path.substring(slash + 1);
        switch (head) {
            case "pay/wx/query/":
            case "pay/ali/query/":
                return store.queryOrder(user, last);
            case "coupon/query/":
                // No exchange code is ever valid here.
                return ServerStore.error(ServerStore.BAD_COUPON, "兑换码错误");
            case "invite/accept/":
                return store.acceptInvite(user, last);
            case "user/unbind/":
                return store.unbind(last);
            case "collection/get/":
            case "game/score/record/":
                long number;
                try {
                    number = Long.parseLong(last);
                } catch (NumberFormatException e) {
                    return ServerStore.error(ServerStore.MISSING_PARAM, "缺少参数");
                }
                return head.equals("collection/get/") ? store.favourites(user, number) : store.recordScore(user, number);
            default:
                return null;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String base64Url(byte[] bytes) {
        return Base64.getUrlEncoder().encodeToString(bytes);
    }

    /**
     * java com.privetra.stubserver.StubServer [port [data folder]]: starts on the port (0 or none
     * for a free one) and prints it.
     */
    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 1 ? new File(args[1]) : new File("stubs/server"));
        int port = server.start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(port);
    }
}
