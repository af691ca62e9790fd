/*
 * Stand-in for the app's backend server: a small HTTP server on a loopback port, started
 * in-process by the tests and by the start command. Its state (members, tokens, codes and each
 * area's records) lives in memory, seeded from localserver/seed.json. Every reply is the
 * backend's envelope {status, msg, data, sign}; data is signed with the server's key, and every
 * request's sign is checked with the app's public key.
 */
package localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * Each request goes through serve(): the raw path selects an Endpoint stored by on(), the body is
 * parsed by its content type and its sign checked, and the Endpoint's result is wrapped in the
 * signed envelope. Area classes keep their state in members, tokens and bag(), so reset() wipes it
 * between tests. The constructor registers every area before http.start().
 */
public final class LocalServer {
    /** An endpoint: returns the reply's data (JSONObject, JSONArray, String, Number, null) or a Reply. */
    public interface Endpoint {
        Object handle(Call call) throws Exception;
    }

    /** A failed call: sent as {status, msg} with no data or sign. */
    public static final class ApiError extends Exception {
        public final int status;

        public ApiError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    /** A reply whose msg is not the default "ok". */
    public static final class Reply {
        final Object data;
        final String msg;

        public Reply(Object data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    /** One request: its JSON body (or form fields), the uploaded files and the caller. */
    public final class Call {
        public final String path;
        public final JSONObject body;
        public final Map<String, List<byte[]>> files;
        public final int uid;

        Call(String path, JSONObject body, Map<String, List<byte[]>> files, int uid) {
            this.path = path;
            this.body = body;
            this.files = files;
            this.uid = uid;
        }

        /** The signed-in member; a missing or unknown token answers 19001 as the backend does. */
        public JSONObject me() throws ApiError {
            JSONObject m = members.get(uid);
            if (m == null) throw new ApiError(19001, "登录已失效,请重新登录");
            return m;
        }

        public LocalServer server() {
            return LocalServer.this;
        }
    }

    private static LocalServer instance;

    public final Map<Integer, JSONObject> members = new ConcurrentHashMap<>();
    public final Map<String, Integer> tokens = new ConcurrentHashMap<>();
    private final Map<String, Object> bag = new ConcurrentHashMap<>();
    private final Map<String, byte[]> fileStore = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> routes = new LinkedHashMap<>();
    private final HttpServer http;
    private final PrivateKey serverKey;
    private final PublicKey appKey;
    private int nextId;

    private LocalServer() throws Exception {
        KeyFactory rsa = KeyFactory.getInstance("RSA");
        serverKey = rsa.generatePrivate(new PKCS8EncodedKeySpec(pem(Keys.SERVER_PRIVATE_KEY)));
        appKey = rsa.generatePublic(new X509EncodedKeySpec(pem(Keys.APP_PUBLIC_KEY)));
        // Port 0 lets the system choose a free port, so url() reads the bound port back from the
        // server address.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        reset();
        localserver.api.BaseApi.register(this);
        localserver.api.LoginApi.register(this);
        localserver.api.ImApi.register(this);
        localserver.api.DatingApi.register(this);
        localserver.api.FlashChatApi.register(this);
        localserver.api.CallApi.register(this);
        localserver.api.ProfileApi.register(this);
        localserver.api.MyApi.register(this);
        localserver.api.WalletApi.register(this);
        localserver.api.ApproveApi.register(this);
        localserver.api.WebApi.register(this);
        http.start();
    }

    /** Starts the server once per process and returns it. */
    public static synchronized LocalServer start() {
        if (instance == null) {
            try {
                instance = new LocalServer();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    /** The address the app's ConstantUtils.HOST points at, ending in '/'. */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    /** Forgets everything and loads seed.json again. */
    public synchronized void reset() {
        members.clear();
        tokens.clear();
        bag.clear();
        fileStore.clear();
        try (InputStream in = LocalServer.class.getResourceAsStream("seed.json")) {
            JSONObject seed = new JSONObject(new String(readAll(in), StandardCharsets.UTF_8));
            JSONArray list = seed.getJSONArray("members");
            nextId = seed.optInt("next_id", 100000);
            for (int i = 0; i < list.length(); i++) {
                JSONObject m = list.getJSONObject(i);
                members.put(m.getInt("id"), m);
                // Members are IM accounts too, as the backend imports them on registration.
                com.tencent.imsdk.v2.V2TIMManager.importAccount(String.valueOf(m.getInt("id")), m.optString("nickname"), m.optString("avatar"));
            }
            bag.put("seed", seed);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public void on(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public synchronized int newMemberId() {
        return nextId++;
    }

    /** Area state that reset() clears: created on first use. */
    @SuppressWarnings("unchecked")
    public <T> T bag(String key, Supplier<T> init) {
        return (T) bag.computeIfAbsent(key, k -> init.get());
    }

    /** The seed file, for areas that keep their own seeded records (gifts, products...). */
    public JSONObject seed() {
        return (JSONObject) bag.get("seed");
    }

    /** Gives a member a new token, as a login does. */
    public String issueToken(int uid) {
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uid);
        return token;
    }

    /** Keeps uploaded bytes and returns the address they are served at. */
    public String storeFile(String name, byte[] bytes) {
        String key = java.util.UUID.randomUUID().toString().replace("-", "") + "_" + name.replaceAll("[^A-Za-z0-9._]", "");
        fileStore.put(key, bytes);
        return url() + "files/" + key;
    }

    private void serve(HttpExchange ex) throws IOException {
        // The raw request target: a path starting "//" would otherwise parse as an authority.
        String path = ex.getRequestURI().toString().replaceAll("[?#].*", "").replaceAll("/+", "/");
        if (path.startsWith("/")) path = path.substring(1);
        try {
            if (path.startsWith("files/")) {
                byte[] bytes = fileStore.get(path.substring(6));
                send(ex, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes);
                return;
            }
            Endpoint endpoint = routes.get(path);
            if (endpoint == null) {
                System.err.println("local server: no endpoint " + path);
                send(ex, 404, ("no endpoint " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] raw = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, List<byte[]>> files = new LinkedHashMap<>();
            JSONObject body;
            if (type.startsWith("multipart/form-data")) {
                body = multipart(raw, type.substring(type.indexOf("boundary=") + 9), files);
                checkFormSign(body);
            } else if (type.contains("application/x-www-form-urlencoded")) {
                body = form(new String(raw, StandardCharsets.UTF_8));
                checkFormSign(body);
            } else {
                String text = new String(raw, StandardCharsets.UTF_8);
                body = text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
                // The sign must cover the body text up to the last ",\"sign\":" with "}" appended,
                // so sign has to be the final key; an empty body has no sign and answers 10000.
                int at = text.lastIndexOf(",\"sign\":");
                if (!body.has("sign") || at < 0 || !verify(text.substring(0, at) + "}", body.getString("sign"))) {
                    throw new ApiError(10000, "签名错误");
                }
                body.remove("sign");
            }
            Object result = endpoint.handle(new Call(path, body, files, uidOf(ex.getRequestHeaders().getFirst("authorization"))));
            String msg = "ok";
            if (result instanceof Reply) {
                msg = ((Reply) result).msg;
                result = ((Reply) result).data;
            }
            JSONObject envelope = new JSONObject();
            envelope.put("status", 0);
            envelope.put("msg", msg);
            if (result != null) {
                envelope.put("data", result);
                // Data is signed as its text taken back out of the envelope, so a String is signed
                // as itself and an object or array as its compact JSON; a null result signs the
                // empty string.
                envelope.put("sign", sign(new JSONObject(envelope.toString()).optString("data")));
            } else {
                envelope.put("sign", sign(""));
            }
            send(ex, 200, envelope.toString().getBytes(StandardCharsets.UTF_8));
        } catch (ApiError e) {
            send(ex, 200, error(e.status, e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 200, error(500, "服务器错误: " + e));
        }
    }

    private byte[] error(int status, String msg) {
        try {
            return new JSONObject().put("status", status).put("msg", msg).toString().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private int uidOf(String header) {
        // No header, no '{' or an unknown token gives uid 0, which me() answers with 19001 unless
        // seed.json has a member with id 0.
        if (header == null || header.indexOf('{') < 0) return 0;
        String token = header.substring(header.indexOf('{') + 1, header.lastIndexOf('}'));
        Integer uid = tokens.get(token);
        return uid == null ? 0 : uid;
    }

    /** Uploads sign only {"device_id":…,"device":"android"}. */
    private void checkFormSign(JSONObject body) throws Exception {
        JSONObject signed = new JSONObject();
        signed.put("device_id", body.optString("device_id"));
        signed.put("device", body.optString("device"));
        if (!verify(signed.toString(), body.optString("sign"))) throw new ApiError(10000, "签名错误");
    }

    private boolean verify(String text, String sign) {
        try {
            Signature s = Signature.getInstance(Keys.ALGORITHM);
            s.initVerify(appKey);
            s.update(text.getBytes(StandardCharsets.UTF_8));
            return s.verify(Base64.getMimeDecoder().decode(sign));
        } catch (Exception e) {
            return false;
        }
    }

    /** Signs text as the app's RSA.verify checks it. */
    public String sign(String text) throws Exception {
        Signature s = Signature.getInstance(Keys.ALGORITHM);
        s.initSign(serverKey);
        s.update(text.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(s.sign());
    }

    private static byte[] pem(String text) {
        return Base64.getMimeDecoder().decode(text.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", ""));
    }

    private static JSONObject form(String text) throws Exception {
        JSONObject body = new JSONObject();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            body.put(k, v);
        }
        return body;
    }

    private static JSONObject multipart(byte[] raw, String boundary, Map<String, List<byte[]>> files) throws Exception {
        JSONObject body = new JSONObject();
        // ISO-8859-1 maps each byte to one char and back, so file bytes survive the split
        // unchanged; text fields are then decoded again as UTF-8.
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            if (head.contains("filename=")) {
                files.computeIfAbsent(name.group(1), k -> new ArrayList<>()).add(value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                body.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return body;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", code == 200 && bytes.length > 0 && bytes[0] == '{' ? "application/json; charset=utf-8"
                : code == 200 && bytes.length > 0 && bytes[0] == '<' ? "text/html; charset=utf-8" : "application/octet-stream");
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
