// Stand-in for the two servers of the photo-share SDK (com.huawei.hicloud.photosharesdk*), which
// can't be had:
//  - the share server ("JPJX", HTTPS, POST /JPJX/ClientServlet, JSON body {"code":1..12,...}) that
//    keeps shared albums, their receivers and states, friends and push tokens;
//  - the storage server (HTTP, POST /rest.php, form parameters nsp_sid/nsp_svc/nsp_ts/nsp_key:
//    getattr, lsdir, mkfile, share.mk, rmfile, image.resize, user.getInfo, upauth, push.unbind),
//    its upload host (/up/up_init, /up/up_blk, /up/up_retcon) and plain GET downloads (/file/...,
//    /thumb/...).
// State is kept in memory, files in a folder (one sub-folder per account). Accounts are known by
// their service token (the JPJX Authorization header) and by the session id handed out by code 10;
// a token it doesn't know is checked with the account stand-in (setting huawei.account.server).
// Both listen on 127.0.0.1 only. The HTTPS certificate is stubs/hicloud/hicloud-standin.p12, whose
// certificate is the app asset JPJXHttpsServer.cer.
// Run: java [-Dhuawei.account.server=<account stand-in>] stubs.hicloud.HiCloudServer [httpsPort] [httpPort] [folder] [account:token ...]
package stubs.hicloud;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class HiCloudServer {
    /** Receiver states of a share, as the SDK reads them. */
    public static final int INVITED = 0, ACCEPTED = 1, REJECTED = 2, CANCELLED = 3;
    /** Reply codes of the share server besides 0 (success). */
    public static final int CODE_TOKEN_EXPIRED = 401, CODE_NOT_FOUND = 404, CODE_FORBIDDEN = 403, CODE_BAD = 400;
    private static final int BLOCK = 4 * 1024 * 1024;

    public static class Account {
        public final String name, token, uid;
        String sid, secret, pushToken;
        public final Map<String, String> friends = new LinkedHashMap<>();
        Account(String name, String token) {
            this.name = name; this.token = token; this.uid = "uid-" + Math.abs(name.hashCode());
        }
        public String getPushToken() { return pushToken; }
    }

    public static class Share {
        public final String id, owner, sharePath, physicsPath;
        public volatile String shareName;
        public final long createTime = System.currentTimeMillis();
        public final Map<String, Integer> receivers = new LinkedHashMap<>();
        Share(String id, String owner, String shareName, String sharePath, String physicsPath) {
            this.id = id; this.owner = owner; this.shareName = shareName;
            this.sharePath = sharePath; this.physicsPath = physicsPath;
        }
    }

    private static class Upload {
        String owner, fid; long size; File part;
    }

    private final Map<String, Account> byName = new ConcurrentHashMap<>();
    private final Map<String, Share> shares = new ConcurrentHashMap<>();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();
    private final List<String> contentChanges = new ArrayList<>();
    private final File root;
    private final Gson gson = new Gson();
    private volatile long capacity = 1L << 30;
    private HttpsServer https;
    private HttpServer http;

    public HiCloudServer(File root) {
        this.root = root;
        root.mkdirs();
    }

    public static void main(String[] args) throws Exception {
        int httpsPort = args.length > 0 ? Integer.parseInt(args[0]) : 28443;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 28080;
        File dir = new File(args.length > 2 ? args[2] : "target/hicloud-standin");
        HiCloudServer server = new HiCloudServer(dir);
        for (int i = 3; i < args.length; i++) {
            String[] a = args[i].split(":", 2);
            server.addAccount(a[0], a.length > 1 ? a[1] : a[0]);
        }
        server.start(httpsPort, httpPort);
        System.out.println("share server " + server.shareUrl());
        System.out.println("storage server " + server.nspUrl());
        System.out.println("run with -Dhicloud.share.url=" + server.shareUrl() + " -Dhicloud.nsp.url=" + server.nspUrl());
    }

    /** Starts both listeners on loopback; port 0 picks a free port. */
    public synchronized HiCloudServer start(int httpsPort, int httpPort) throws Exception {
        InetAddress lo = InetAddress.getLoopbackAddress();
        https = HttpsServer.create(new InetSocketAddress(lo, httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", this::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        http = HttpServer.create(new InetSocketAddress(lo, httpPort), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (https != null) https.stop(0);
        if (http != null) http.stop(0);
    }

    public String shareUrl() { return "https://127.0.0.1:" + https.getAddress().getPort() + "/JPJX/ClientServlet"; }
    public String nspUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/rest.php"; }
    private String hostPort() { return "127.0.0.1:" + http.getAddress().getPort(); }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("hicloud.standin.keystore", "stubs/hicloud/hicloud-standin.p12");
        char[] pass = "standin".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    // ---------------------------------------------------------------- state for runs and tests

    public Account addAccount(String name, String token) {
        Account a = byName.get(name);
        if (a != null && a.token.equals(token)) return a; // already known, e.g. through the account stand-in
        a = new Account(name, token);
        byName.put(name, a);
        return a;
    }

    public Account account(String name) { return byName.get(name); }

    /** The token stops being accepted, as after it expired. */
    public void expireToken(String name) {
        Account a = byName.remove(name);
        if (a != null) {
            Account expired = new Account(name, "expired-" + UUID.randomUUID());
            expired.friends.putAll(a.friends);
            byName.put(name, expired);
        }
    }

    public void setCapacity(long bytes) { capacity = bytes; }

    public List<Share> shares() { return new ArrayList<>(shares.values()); }

    public Share shareByName(String name) {
        for (Share s : shares.values()) if (s.shareName.equals(name)) return s;
        return null;
    }

    public synchronized List<String> contentChanges() { return new ArrayList<>(contentChanges); }

    /** Makes an album of owner shared to the receivers (state INVITED), as another phone would. */
    public Share createShare(String owner, String shareName, String... receivers) {
        String physics = "/Photoshare/" + shareName;
        fileOf(owner, physics).mkdirs();
        Share s = newShare(owner, shareName, physics);
        for (String r : receivers) s.receivers.put(r, INVITED);
        return s;
    }

    /** Stores a file in an account's space. */
    public void putFile(String owner, String path, byte[] data) throws IOException {
        File f = fileOf(owner, path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), data);
    }

    public File fileOf(String owner, String path) {
        return new File(new File(root, owner), path.startsWith("/") ? path.substring(1) : path);
    }

    private Share newShare(String owner, String name, String physics) {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        Share s = new Share(id, owner, name, "nsp://" + hostPort() + "/share/" + id, physics);
        shares.put(s.sharePath, s);
        return s;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/JPJX/")) {
                reply(ex, 200, "application/json", jpjx(ex).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/rest.php")) {
                reply(ex, 200, "application/json", nsp(form(ex)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/up/")) {
                reply(ex, 200, "application/json", upload(ex, path.substring(4)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/file/") || path.startsWith("/thumb/")) {
                download(ex, path);
            } else {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    /** Form parameters in the order sent (url-encoded body, multipart body, or query). */
    private static LinkedHashMap<String, String> form(HttpExchange ex) throws IOException {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) parseUrlEncoded(q, map);
        byte[] b = body(ex);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(b, type.substring(type.indexOf("boundary=") + 9), map, null);
        } else if (b.length > 0) {
            parseUrlEncoded(new String(b, StandardCharsets.UTF_8), map);
        }
        return map;
    }

    private static void parseUrlEncoded(String s, Map<String, String> map) {
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            map.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Splits a multipart body into its text fields and (into fileOut) the bytes of the "file" part. */
    private static void parseMultipart(byte[] b, String boundary, Map<String, String> map, ByteArrayOutputStream fileOut) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(b, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
            int headEnd = indexOf(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0) break;
            String head = new String(b, start, headEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(b, delim, headEnd + 4);
            if (next < 0) break;
            int end = next - 2; // the CRLF before the delimiter
            int nameAt = head.indexOf("name=\"");
            String name = nameAt < 0 ? "" : head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
            if (head.contains("filename=")) {
                if (fileOut != null) fileOut.write(b, headEnd + 4, Math.max(0, end - headEnd - 4));
            } else {
                map.put(name, new String(b, headEnd + 4, Math.max(0, end - headEnd - 4), StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static int indexOf(byte[] b, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (b[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- share server (JPJX)

    private Account byToken(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null) return null;
        String[] parts;
        try {
            parts = new String(Base64.getDecoder().decode(auth.trim()), StandardCharsets.UTF_8).split(":");
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (parts.length < 3) return null;
        for (Account a : byName.values()) if (a.token.equals(parts[2])) return a;
        // a token of the account stand-in: its sign-in service says whose it is
        String token = parts[2], name = stubs.account.AccountServer.verify(token, "com.huawei.android.ds");
        return name == null ? null : byName.computeIfAbsent(name, n -> new Account(n, token));
    }

    private static JsonObject rsp(int code, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("info", info);
        return o;
    }

    private String jpjx(HttpExchange ex) throws IOException {
        String text = new String(body(ex), StandardCharsets.UTF_8);
        Account me = byToken(ex);
        if (me == null) return rsp(CODE_TOKEN_EXPIRED, "token invalid or expired").toString();
        JsonObject req;
        try {
            req = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return rsp(CODE_BAD, "bad request").toString();
        }
        int code = req.has("code") ? req.get("code").getAsInt() : -1;
        synchronized (this) {
            switch (code) {
                case 1: return createShare(me, req.getAsJsonObject("shareInfo"));
                case 2: return updateShare(me, req);
                case 3: return deleteShare(me, str(req, "sharePath"));
                case 4: return queryShares(me, req.has("scope") ? req.get("scope").getAsInt() : 0, str(req, "sharePath"));
                case 5: contentChanges.add(me.name + ":" + str(req, "sharePath")); return rsp(0, "ok").toString();
                case 6: {
                    JsonObject fu = req.getAsJsonObject("friendUser");
                    if (fu == null || str(fu, "account") == null || str(fu, "account").isEmpty()) return rsp(CODE_BAD, "no account").toString();
                    me.friends.put(str(fu, "account"), str(fu, "name"));
                    return rsp(0, "ok").toString();
                }
                case 7:
                    return me.friends.remove(str(req, "account")) != null ? rsp(0, "ok").toString() : rsp(CODE_NOT_FOUND, "no such friend").toString();
                case 8: {
                    JsonObject o = rsp(0, "ok");
                    JsonArray list = new JsonArray();
                    String only = str(req, "account");
                    for (Map.Entry<String, String> f : me.friends.entrySet()) {
                        if (only != null && !only.isEmpty() && !only.equals(f.getKey())) continue;
                        JsonObject fu = new JsonObject();
                        fu.addProperty("name", f.getValue());
                        fu.addProperty("account", f.getKey());
                        list.add(fu);
                    }
                    o.add("friendList", list);
                    return o.toString();
                }
                case 9: return shareResult(me, req);
                case 10: {
                    if (me.sid == null) {
                        me.sid = "sid" + UUID.randomUUID().toString().replace("-", "");
                        me.secret = UUID.randomUUID().toString().replace("-", "");
                    }
                    JsonObject o = rsp(0, "ok");
                    JsonObject v = new JsonObject();
                    v.addProperty("dbank_sid", me.sid);
                    v.addProperty("dbank_secret", me.secret);
                    v.addProperty("photo_num", "2000");
                    v.addProperty("photo_exp", "100");
                    o.add("parasValue", v);
                    return o.toString();
                }
                case 11: {
                    JsonObject p = req.getAsJsonObject("parameter");
                    if (p == null || str(p, "pushtoken") == null) return rsp(CODE_BAD, "no token").toString();
                    me.pushToken = str(p, "pushtoken");
                    return rsp(0, "ok").toString();
                }
                case 12: {
                    JsonObject o = rsp(0, "ok");
                    JsonObject m = new JsonObject();
                    if (req.has("accList")) {
                        for (JsonElement e : req.getAsJsonArray("accList")) {
                            Account a = byName.get(e.getAsString());
                            m.addProperty(e.getAsString(), a == null ? "" : a.uid);
                        }
                    }
                    o.add("accUidMap", m);
                    return o.toString();
                }
                default: return rsp(CODE_BAD, "unknown code " + code).toString();
            }
        }
    }

    private static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    private String createShare(Account me, JsonObject info) {
        if (info == null) return rsp(CODE_BAD, "no shareInfo").toString();
        Share s = shares.get(str(info, "sharePath"));
        if (s == null || !s.owner.equals(me.name)) return rsp(CODE_NOT_FOUND, "share path not made (share.mk)").toString();
        s.shareName = str(info, "shareName") != null ? str(info, "shareName") : s.shareName;
        if (info.has("receiverList") && info.get("receiverList").isJsonArray()) {
            for (JsonElement e : info.getAsJsonArray("receiverList")) {
                String acct = str(e.getAsJsonObject(), "account");
                if (acct != null && !acct.equals(me.name)) s.receivers.put(acct, INVITED);
            }
        }
        return rsp(0, "ok").toString();
    }

    private String updateShare(Account me, JsonObject req) {
        Share s = shares.get(str(req, "sharePath"));
        if (s == null) return rsp(CODE_NOT_FOUND, "no such share").toString();
        List<String> add = list(req, "addReceiverList"), del = list(req, "delReceiverList");
        if (!s.owner.equals(me.name)) {
            // a receiver may only take itself off (leave the album)
            if (!add.isEmpty() || !del.equals(List.of(me.name)) || !s.receivers.containsKey(me.name)) {
                return rsp(CODE_FORBIDDEN, "not the owner").toString();
            }
            s.receivers.put(me.name, CANCELLED);
            return rsp(0, "ok").toString();
        }
        String name = str(req, "shareName");
        if (name != null && !name.isEmpty()) s.shareName = name;
        for (String a : add) if (!a.equals(me.name)) s.receivers.put(a, INVITED);
        for (String a : del) s.receivers.remove(a);
        return rsp(0, "ok").toString();
    }

    private static List<String> list(JsonObject o, String k) {
        List<String> l = new ArrayList<>();
        if (o.has(k) && o.get(k).isJsonArray()) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsString());
        return l;
    }

    private String deleteShare(Account me, String sharePath) {
        Share s = shares.get(sharePath);
        if (s == null) return rsp(CODE_NOT_FOUND, "no such share").toString();
        if (!s.owner.equals(me.name)) return rsp(CODE_FORBIDDEN, "not the owner").toString();
        shares.remove(sharePath);
        deleteTree(fileOf(s.owner, s.physicsPath));
        return rsp(0, "ok").toString();
    }

    private String queryShares(Account me, int scope, String sharePath) {
        JsonObject o = rsp(0, "ok");
        JsonArray out = new JsonArray(), in = new JsonArray();
        for (Share s : shares.values()) {
            if (scope == 1 && !s.sharePath.equals(sharePath)) continue;
            if (s.owner.equals(me.name) && (scope == 0 || scope == 1 || scope == 2)) out.add(info(s));
            else if (s.receivers.containsKey(me.name) && (scope == 0 || scope == 1 || scope == 3)) in.add(info(s));
        }
        o.add("outShareList", out);
        o.add("inShareList", in);
        return o.toString();
    }

    private JsonObject info(Share s) {
        JsonObject o = new JsonObject();
        o.addProperty("sharer", s.owner);
        o.addProperty("shareName", s.shareName);
        o.addProperty("sharePath", s.sharePath);
        o.addProperty("physicsPath", s.physicsPath);
        o.addProperty("createTime", s.createTime);
        JsonArray r = new JsonArray();
        for (Map.Entry<String, Integer> e : s.receivers.entrySet()) {
            JsonObject rs = new JsonObject();
            rs.addProperty("account", e.getKey());
            rs.addProperty("status", e.getValue());
            r.add(rs);
        }
        o.add("receiverList", r);
        return o;
    }

    private String shareResult(Account me, JsonObject req) {
        Share s = shares.get(str(req, "sharePath"));
        if (s == null) return rsp(CODE_NOT_FOUND, "no such share").toString();
        if (!s.receivers.containsKey(me.name)) return rsp(CODE_FORBIDDEN, "not invited").toString();
        int result = req.has("result") ? req.get("result").getAsInt() : -1;
        if (result != 0 && result != 1) return rsp(CODE_BAD, "bad result").toString();
        s.receivers.put(me.name, result == 0 ? ACCEPTED : REJECTED);
        return rsp(0, "ok").toString();
    }

    // ---------------------------------------------------------------- storage server (NSP)

    private static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean keyMatches(String secret, Map<String, String> params) {
        String key = params.get("nsp_key");
        if (key == null) return false;
        StringBuilder inOrder = new StringBuilder(secret), sorted = new StringBuilder(secret);
        for (Map.Entry<String, String> e : params.entrySet()) if (!e.getKey().equals("nsp_key")) inOrder.append(e.getKey()).append(e.getValue());
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) if (!e.getKey().equals("nsp_key")) sorted.append(e.getKey()).append(e.getValue());
        return key.equalsIgnoreCase(md5(inOrder.toString().getBytes(StandardCharsets.UTF_8)))
                || key.equalsIgnoreCase(md5(sorted.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static String error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("error", msg);
        return o.toString();
    }

    private String nsp(Map<String, String> p) throws IOException {
        Account me = null;
        for (Account a : byName.values()) if (a.sid != null && a.sid.equals(p.get("nsp_sid"))) me = a;
        if (me == null) return error("session invalid");
        if (!keyMatches(me.secret, p)) return error("bad nsp_key");
        String svc = p.get("nsp_svc");
        synchronized (this) {
            switch (svc == null ? "" : svc) {
                case "nsp.vfs.getattr": return getattr(me, p.get("files"));
                case "nsp.vfs.lsdir": return lsdir(me, p.get("path"));
                case "nsp.vfs.mkfile": return mkfile(me, p.get("files"));
                case "nsp.vfs.share.mk": {
                    String physics = p.get("path");
                    if (physics == null || !fileOf(me.name, physics).isDirectory()) return error("no such folder");
                    Share s = newShare(me.name, p.get("name") == null ? physics : p.get("name"), physics);
                    return gson.toJson(s.sharePath);
                }
                case "nsp.vfs.rmfile": return rmfile(me, p.get("files"));
                case "nsp.vfs.fpe.image.resize": {
                    JsonObject o = new JsonObject();
                    for (JsonElement e : JsonParser.parseString(p.get("files")).getAsJsonArray()) {
                        String[] loc = resolve(me, e.getAsString());
                        boolean ok = loc != null && fileOf(loc[0], loc[1]).isFile();
                        o.addProperty(e.getAsString(), ok ? "http://" + hostPort() + "/thumb/" + loc[0] + loc[1]
                                + "?w=" + p.get("width") + "&h=" + p.get("height") : "");
                    }
                    return o.toString();
                }
                case "nsp.user.getInfo": {
                    JsonObject o = new JsonObject();
                    o.addProperty("product.spacecapacity", String.valueOf(capacity));
                    o.addProperty("profile.spaceextcapacity", "0");
                    o.addProperty("profile.usedspacecapacity", String.valueOf(used(new File(root, me.name))));
                    return o.toString();
                }
                case "nsp.vfs.upauth": {
                    JsonObject o = new JsonObject();
                    o.addProperty("secret", me.secret);
                    o.addProperty("nsp_tstr", me.sid);
                    o.addProperty("nsp_host", hostPort());
                    return o.toString();
                }
                case "com.dbank.push.unbind": {
                    boolean had = me.pushToken != null && me.pushToken.equals(p.get("pushToken"));
                    if (had) me.pushToken = null;
                    return gson.toJson(had ? "{\"success\":true}" : "{\"errorCode\":1,\"errorMsg\":\"not bound\"}");
                }
                default: return error("unknown nsp_svc " + svc);
            }
        }
    }

    /** [owner, physics path] of a path of mine or of a share I may see (nsp://.../share/id[/file]). */
    private String[] resolve(Account me, String path) {
        if (path == null) return null;
        if (!path.startsWith("nsp://")) return path.contains("..") ? null : new String[] {me.name, path};
        for (Share s : shares.values()) {
            if (path.equals(s.sharePath) || path.startsWith(s.sharePath + "/")) {
                Integer st = s.receivers.get(me.name);
                if (!s.owner.equals(me.name) && (st == null || st == REJECTED || st == CANCELLED)) return null;
                String rest = path.substring(s.sharePath.length());
                return rest.contains("..") ? null : new String[] {s.owner, s.physicsPath + rest};
            }
        }
        return null;
    }

    private JsonObject entry(String owner, String path, File f) throws IOException {
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        JsonObject o = new JsonObject();
        o.addProperty("type", f.isDirectory() ? "Directory" : "File");
        o.addProperty("name", f.getName());
        o.addProperty("size", f.isDirectory() ? 0 : f.length());
        String t = fmt.format(new Date(f.lastModified()));
        o.addProperty("createTime", t);
        o.addProperty("modifyTime", t);
        o.addProperty("accessTime", t);
        if (f.isFile()) {
            o.addProperty("url", "http://" + hostPort() + "/file/" + owner + path);
            o.addProperty("md5", md5(Files.readAllBytes(f.toPath())));
        }
        return o;
    }

    private String getattr(Account me, String files) throws IOException {
        JsonArray ok = new JsonArray(), fail = new JsonArray();
        for (JsonElement e : JsonParser.parseString(files).getAsJsonArray()) {
            String[] loc = resolve(me, e.getAsString());
            File f = loc == null ? null : fileOf(loc[0], loc[1]);
            if (f != null && f.exists()) {
                JsonObject o = entry(loc[0], loc[1], f);
                o.addProperty("name", e.getAsString());
                ok.add(o);
            } else {
                JsonObject o = new JsonObject();
                o.addProperty("name", e.getAsString());
                o.addProperty("errCode", loc == null ? "102" : "103");
                fail.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("successList", ok);
        o.add("failList", fail);
        return o.toString();
    }

    private String lsdir(Account me, String path) throws IOException {
        String[] loc = resolve(me, path);
        File dir = loc == null ? null : fileOf(loc[0], loc[1]);
        if (dir == null || !dir.isDirectory()) return error("no such folder or no permission");
        JsonArray list = new JsonArray();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File c : children) if (!c.getName().startsWith(".")) list.add(entry(loc[0], loc[1] + "/" + c.getName(), c));
        }
        JsonObject o = new JsonObject();
        o.add("childList", list);
        return o.toString();
    }

    private String mkfile(Account me, String files) throws IOException {
        JsonArray ok = new JsonArray(), fail = new JsonArray();
        for (JsonElement e : JsonParser.parseString(files).getAsJsonArray()) {
            JsonObject f = e.getAsJsonObject();
            String name = str(f, "name");
            String[] loc = resolve(me, name);
            JsonObject r = new JsonObject();
            r.addProperty("name", name);
            if (loc == null || !loc[0].equals(me.name)) {
                r.addProperty("errCode", "102");
                fail.add(r);
            } else if ("Directory".equals(str(f, "type"))) {
                fileOf(loc[0], loc[1]).mkdirs();
                ok.add(r);
            } else {
                Upload u = uploads.get(String.valueOf(str(f, "url")));
                if (u == null || !u.owner.equals(me.name) || !u.fid.equalsIgnoreCase(String.valueOf(str(f, "md5")))) {
                    r.addProperty("errCode", "104");
                    fail.add(r);
                } else if (used(new File(root, me.name)) + u.size > capacity) {
                    r.addProperty("errCode", "206");
                    fail.add(r);
                } else {
                    File dest = fileOf(loc[0], loc[1]);
                    dest.getParentFile().mkdirs();
                    Files.move(u.part.toPath(), dest.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    uploads.remove(str(f, "url"));
                    ok.add(r);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("successList", ok);
        o.add("failList", fail);
        return o.toString();
    }

    private String rmfile(Account me, String files) {
        JsonArray ok = new JsonArray(), fail = new JsonArray();
        for (JsonElement e : JsonParser.parseString(files).getAsJsonArray()) {
            String[] loc = resolve(me, e.getAsString());
            File f = loc == null ? null : fileOf(loc[0], loc[1]);
            JsonObject r = new JsonObject();
            r.addProperty("name", e.getAsString());
            if (f == null || !loc[0].equals(me.name) && !isShareOwnerOrMember(me, e.getAsString())) {
                r.addProperty("errCode", "102");
                fail.add(r);
            } else if (!f.exists()) {
                r.addProperty("errCode", "103");
                fail.add(r);
            } else {
                deleteTree(f);
                ok.add(r);
            }
        }
        JsonObject o = new JsonObject();
        o.add("successList", ok);
        o.add("failList", fail);
        return o.toString();
    }

    private boolean isShareOwnerOrMember(Account me, String path) {
        return path.startsWith("nsp://") && resolve(me, path) != null;
    }

    private static long used(File dir) {
        long n = 0;
        File[] fs = dir.listFiles();
        if (fs != null) for (File f : fs) n += f.isDirectory() ? used(f) : f.length();
        return n;
    }

    private static void deleteTree(File f) {
        File[] fs = f.listFiles();
        if (fs != null) for (File c : fs) deleteTree(c);
        f.delete();
    }

    // ---------------------------------------------------------------- upload host

    private String upload(HttpExchange ex, String op) throws IOException {
        LinkedHashMap<String, String> p = new LinkedHashMap<>();
        ByteArrayOutputStream block = new ByteArrayOutputStream();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) parseUrlEncoded(q, p);
        byte[] b = body(ex);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(b, type.substring(type.indexOf("boundary=") + 9), p, block);
        } else if (b.length > 0) {
            parseUrlEncoded(new String(b, StandardCharsets.UTF_8), p);
        }
        Account me = null;
        for (Account a : byName.values()) if (a.sid != null && a.sid.equals(p.get("nsp_tstr"))) me = a;
        JsonObject o = new JsonObject();
        if (me == null || !upKeyMatches(me.secret, p)) {
            o.addProperty("nsp_upcmd", "UPSTAT");
            o.addProperty("nsp_upstat", "AUTHFAIL");
            return o.toString();
        }
        String fid = p.get("nsp_fid");
        long size = Long.parseLong(p.getOrDefault("nsp_fsize", "0"));
        String id = me.name + ":" + fid;
        Upload u = uploads.get(id);
        synchronized (this) {
            if (op.equals("up_init") || u == null) {
                u = new Upload();
                u.owner = me.name; u.fid = fid; u.size = size;
                File dir = new File(root, ".uploads");
                dir.mkdirs();
                u.part = File.createTempFile("upload", ".part", dir);
                uploads.put(id, u);
            } else if (op.equals("up_blk")) {
                String[] range = p.get("nsp_range").split("-");
                long from = Long.parseLong(range[0]), to = Long.parseLong(range[1]);
                byte[] data = block.toByteArray();
                int len = (int) Math.min(data.length, to - from + 1);
                try (java.io.RandomAccessFile raf = new java.io.RandomAccessFile(u.part, "rw")) {
                    raf.seek(from);
                    raf.write(data, 0, len);
                }
            }
        }
        long have = u.part.length();
        o.addProperty("nsp_fid", fid);
        if (have < size) {
            o.addProperty("nsp_upcmd", "REQTBLK");
            o.addProperty("nsp_range", have + "-" + (Math.min(size, have + BLOCK) - 1));
            return o.toString();
        }
        o.addProperty("nsp_upcmd", "UPSTAT");
        if (!md5(Files.readAllBytes(u.part.toPath())).equalsIgnoreCase(fid)) {
            u.part.delete();
            uploads.remove(id);
            o.addProperty("nsp_upstat", "NONE");
            return o.toString();
        }
        String path = "/up/" + UUID.randomUUID();
        uploads.remove(id);
        uploads.put(path, u);
        o.addProperty("nsp_upstat", "FIN");
        o.addProperty("nsp_range", "0-" + (size - 1));
        o.addProperty("nsp_path", path);
        o.addProperty("nsp_ts", String.valueOf(System.currentTimeMillis() / 1000));
        o.addProperty("nsp_sig", md5((me.secret + path).getBytes(StandardCharsets.UTF_8)));
        return o.toString();
    }

    /** nsp_key of the upload host: MD5 over secret + the nsp_* parameters sorted by name. */
    private static boolean upKeyMatches(String secret, Map<String, String> p) {
        StringBuilder sb = new StringBuilder(secret);
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (e.getKey().startsWith("nsp_") && !e.getKey().equals("nsp_key")) sb.append(e.getKey()).append(e.getValue());
        }
        return String.valueOf(p.get("nsp_key")).equalsIgnoreCase(md5(sb.toString().getBytes(StandardCharsets.UTF_8)));
    }

    // ---------------------------------------------------------------- downloads

    private void download(HttpExchange ex, String path) throws IOException {
        boolean thumb = path.startsWith("/thumb/");
        String rest = URLDecoder.decode(path.substring(thumb ? 7 : 6), StandardCharsets.UTF_8);
        int slash = rest.indexOf('/');
        if (slash < 0 || rest.contains("..")) {
            reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        File f = fileOf(rest.substring(0, slash), rest.substring(slash));
        if (!f.isFile()) {
            reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = Files.readAllBytes(f.toPath());
        if (thumb) {
            Map<String, String> q = new LinkedHashMap<>();
            if (ex.getRequestURI().getRawQuery() != null) parseUrlEncoded(ex.getRequestURI().getRawQuery(), q);
            data = scaled(data, parse(q.get("w")), parse(q.get("h")));
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=") && !thumb) {
            String[] r = range.substring(6).split("-");
            int from = Integer.parseInt(r[0]);
            int to = r.length > 1 && !r[1].isEmpty() ? Math.min(Integer.parseInt(r[1]), data.length - 1) : data.length - 1;
            byte[] part = java.util.Arrays.copyOfRange(data, Math.min(from, data.length), to + 1);
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
            reply(ex, 206, "application/octet-stream", part);
            return;
        }
        reply(ex, 200, thumb ? "image/jpeg" : "application/octet-stream", data);
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The picture scaled to fit w x h (as JPEG); pictures it cannot read are served as they are. */
    private static byte[] scaled(byte[] data, int w, int h) {
        try {
            BufferedImage src = ImageIO.read(new java.io.ByteArrayInputStream(data));
            if (src == null || w <= 0 || h <= 0) return data;
            double k = Math.min(1.0, Math.min((double) w / src.getWidth(), (double) h / src.getHeight()));
            int tw = Math.max(1, (int) (src.getWidth() * k)), th = Math.max(1, (int) (src.getHeight() * k));
            BufferedImage dst = new BufferedImage(tw, th, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = dst.createGraphics();
            g.drawImage(src, 0, 0, tw, th, null);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(dst, "jpg", out);
            return out.toByteArray();
        } catch (IOException | RuntimeException e) {
            return data;
        }
    }
}
