// Stand-in for the cloud gallery servers of com.huawei.gallery / hidisk / comm, which can't be had:
//  - the gallery REST server (JSON POST {"<bean>": {params}} under /gallery/rest): auth/authuser,
//    album/getalbum, album/getthumbnail, album/addalbum, album/delalbum, albumattr/getattr,
//    albumattr/setattr, upload/getparams, share/createlink, share/getsharelist, share/createmailexpress;
//  - the disk server's capacity call (/hidisk/rest/vfs/getfilelist);
//  - the storage (DBank) upload host: /up/up_init, /up/up_blk (multipart block), /up/up_retcon;
//  - file and thumbnail downloads (GET /file/..., /thumb/..., with Range for resumed downloads).
// Accounts are known by their token (registered with addAccount, or checked with the account
// stand-in of the setting huawei.account.server); authuser hands out a session
// (sid, secret); later calls must carry sid and key = MD5(ts + sid + secret), else returnCode 6
// (session expired) or 4. Albums are folders of <root>/<account>/Netdisk, album descriptions and
// hidden flags are kept in memory. Listens on 127.0.0.1 only.
// startTls also answers the same calls over HTTPS (the sign-in host is HTTPS), with a self-signed
// certificate for 127.0.0.1 made at start-up by the JDK's keytool; clients must be told to trust it.
// Run: java [-Dhuawei.account.server=<account stand-in>] stubs.gallery.GalleryServer [port] [folder] [token ...]
// (HTTPS on the next free port)
package stubs.gallery;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GalleryServer {
    /** Largest file the upload host takes (bytes), answered by getparams as nsp_fize. */
    public static final long MAX_FILE = 20L * 1024 * 1024;
    /** Size of the ranges up_init and up_blk ask for. */
    public static final int BLOCK = 64 * 1024;

    private static class Account {
        final String token;
        final File root;
        String sid;
        String secret;
        long quota = 100L * 1024 * 1024;

        Account(String token, File root) {
            this.token = token;
            this.root = root;
        }
    }

    /** An upload the storage host is receiving: its bytes so far live in a part file. */
    private static class Upload {
        Account account;
        String fid;
        long size;
        File part;
        String tstr;
        String secret;
    }

    private final File folder;
    private final Map<String, Account> byToken = new ConcurrentHashMap<String, Account>();
    private final Map<String, Account> bySid = new ConcurrentHashMap<String, Account>();
    private final Map<String, String[]> uploadSessions = new ConcurrentHashMap<String, String[]>();
    private final Map<String, Upload> uploads = new ConcurrentHashMap<String, Upload>();
    private final Map<String, String> descriptions = new ConcurrentHashMap<String, String>();
    private final Map<String, Boolean> hidden = new ConcurrentHashMap<String, Boolean>();
    private HttpServer server;
    private HttpsServer tlsServer;
    private X509Certificate certificate;
    /** Requests served, per path (for checks of what a client asked). */
    public final Map<String, Integer> hits = new ConcurrentHashMap<String, Integer>();
    /** When set, file downloads stop after this many body bytes (to break a download on purpose). */
    public volatile long cutDownloadsAfter = -1;

    public GalleryServer(File folder) {
        this.folder = folder;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        File folder = new File(args.length > 1 ? args[1] : "target/gallery-standin");
        GalleryServer s = new GalleryServer(folder);
        for (int i = 2; i < args.length; i++) {
            s.addAccount(args[i]);
        }
        s.start(port);
        System.out.println("gallery stand-in on http://127.0.0.1:" + s.getPort());
        try {
            s.startTls(0);
            System.out.println("gallery stand-in on " + s.tlsBase());
        } catch (Exception e) {
            System.out.println("no HTTPS: " + e);
        }
    }

    public synchronized Account addAccount(String token) {
        return addAccount(token, token);
    }

    /**
     * An account known by token, its space named by owner (one space for each token of a user). A
     * token already known keeps its account (and space), whoever made it known first.
     */
    private synchronized Account addAccount(String token, String owner) {
        if (byToken.containsKey(token)) {
            return byToken.get(token);
        }
        Account a = new Account(token, new File(folder, "u" + Integer.toHexString(owner.hashCode())));
        new File(a.root, "Netdisk/Default").mkdirs();
        byToken.put(token, a);
        return a;
    }

    /** Sets the space an account may use (bytes). */
    public void setQuota(String token, long quota) {
        byToken.get(token).quota = quota;
    }

    /** Drops every session, so the next call with an old sid gets "session expired". */
    public void expireSessions() {
        for (Account a : byToken.values()) {
            a.sid = null;
            a.secret = null;
        }
        bySid.clear();
    }

    /** The file of a cloud path ("/Netdisk/album/name") of an account. */
    public File file(String token, String path) {
        return new File(byToken.get(token).root, path);
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /**
     * Answers the same calls over HTTPS on loopback. The key and its self-signed certificate (for
     * the address 127.0.0.1) are made now with the JDK's keytool, in the stand-in's folder.
     */
    public void startTls(int port) throws IOException, GeneralSecurityException, InterruptedException {
        folder.mkdirs();
        File store = new File(folder, "tls-" + UUID.randomUUID() + ".p12");
        String pass = UUID.randomUUID().toString();
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                "-genkeypair", "-alias", "gallery", "-keyalg", "RSA", "-keysize", "2048", "-validity", "30",
                "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12", "-keystore",
                store.getPath(), "-storepass", pass).redirectErrorStream(true).start();
        String out = new String(readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool failed: " + out);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(store);
        try {
            ks.load(in, pass.toCharArray());
        } finally {
            in.close();
        }
        certificate = (X509Certificate) ks.getCertificate("gallery");
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        tlsServer = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(ctx));
        tlsServer.createContext("/", this::handle);
        tlsServer.setExecutor(Executors.newCachedThreadPool());
        tlsServer.start();
    }

    /** The self-signed certificate of the HTTPS side (after startTls), for clients to trust. */
    public X509Certificate certificate() {
        return certificate;
    }

    public String tlsBase() {
        return "https://127.0.0.1:" + tlsServer.getAddress().getPort();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String base() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
        if (tlsServer != null) {
            tlsServer.stop(0);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        hits.merge(path, 1, Integer::sum);
        try {
            if (path.startsWith("/file/") || path.startsWith("/thumb/")) {
                serveFile(ex, path);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/up/")) {
                reply(ex, 200, upload(ex, path, body).toString());
                return;
            }
            JsonObject req = parseBean(new String(body, StandardCharsets.UTF_8));
            reply(ex, 200, rest(path, req).toString());
        } catch (RuntimeException e) {
            JsonObject r = code("1");
            r.addProperty("returnDesc", String.valueOf(e));
            reply(ex, 200, r.toString());
        }
    }

    // ---------------------------------------------------------------- REST

    private static JsonObject parseBean(String text) {
        JsonElement e = JsonParser.parseString(text);
        JsonObject o = e.getAsJsonObject();
        for (Map.Entry<String, JsonElement> en : o.entrySet()) {
            if (en.getValue().isJsonObject()) {
                return en.getValue().getAsJsonObject();
            }
        }
        return o;
    }

    private static JsonObject code(String c) {
        JsonObject r = new JsonObject();
        r.addProperty("returnCode", c);
        return r;
    }

    /** A parameter that may arrive as JSON text or as JSON. */
    private static JsonElement json(JsonObject req, String key) {
        JsonElement e = req.get(key);
        if (e != null && e.isJsonPrimitive()) {
            String s = e.getAsString().trim();
            if (s.startsWith("[") || s.startsWith("{")) {
                return JsonParser.parseString(s);
            }
        }
        return e;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private JsonObject rest(String path, JsonObject req) throws IOException {
        if (path.endsWith("/auth/authuser")) {
            return auth(req);
        }
        Account a = session(req);
        if (a == null) {
            // an unknown session has expired; a known one with a wrong key fails authentication
            String sid = str(req, "sid");
            return code(sid == null || !bySid.containsKey(sid) ? "6" : "4");
        }
        if (path.endsWith("/album/getalbum")) {
            return getAlbum(a, req);
        } else if (path.endsWith("/album/getthumbnail")) {
            return getThumbnail(a, req);
        } else if (path.endsWith("/album/addalbum")) {
            return addAlbum(a, req);
        } else if (path.endsWith("/album/delalbum")) {
            return delAlbum(a, req);
        } else if (path.endsWith("/albumattr/getattr")) {
            return getAttr(a, req);
        } else if (path.endsWith("/albumattr/setattr")) {
            return setAttr(a, req);
        } else if (path.endsWith("/upload/getparams")) {
            return getParams(a);
        } else if (path.endsWith("/vfs/getfilelist")) {
            long used = usedSpace(a.root);
            JsonObject r = code("0");
            r.addProperty("total", String.valueOf(a.quota));
            r.addProperty("used", String.valueOf(used));
            r.addProperty("free", String.valueOf(Math.max(0, a.quota - used)));
            return r;
        } else if (path.endsWith("/share/createlink")) {
            JsonObject r = code("0");
            r.addProperty("id", UUID.randomUUID().toString());
            r.addProperty("title", str(req, "title"));
            r.addProperty("linkurl", base() + "/file/" + enc(a.token.hashCode() + ""));
            return r;
        } else if (path.contains("/share/")) {
            JsonObject r = code("0");
            r.add("list", new JsonArray());
            r.add("successList", new JsonArray());
            return r;
        }
        return code("9003");
    }

    private JsonObject auth(JsonObject req) {
        String token = str(req, "token");
        String deviceId = str(req, "deviceID");
        String ts = str(req, "ts");
        Account a = token == null ? null : byToken.get(token);
        // a token of the account stand-in: its sign-in service says whose it is
        String owner = a == null ? stubs.account.AccountServer.verify(token, "com.huawei.gallery") : null;
        if (owner != null) {
            a = addAccount(token, owner);
        }
        if (a == null || !md5(token + deviceId + ts).equals(str(req, "key"))) {
            return code("3");
        }
        if (a.sid != null) {
            bySid.remove(a.sid);
        }
        a.sid = UUID.randomUUID().toString().replace("-", "");
        a.secret = UUID.randomUUID().toString().replace("-", "");
        bySid.put(a.sid, a);
        JsonObject r = code("0");
        r.addProperty("sid", a.sid);
        r.addProperty("secret", a.secret);
        return r;
    }

    /** The account of a signed call: known sid and key = MD5(ts + sid + secret). */
    private Account session(JsonObject req) {
        String sid = str(req, "sid");
        Account a = sid == null ? null : bySid.get(sid);
        if (a == null) {
            return null;
        }
        return md5(str(req, "ts") + sid + a.secret).equals(str(req, "key")) ? a : null;
    }

    private File cloudFile(Account a, String cloudPath) {
        File f = new File(a.root, cloudPath.startsWith("/") ? cloudPath.substring(1) : cloudPath);
        try {
            if (!f.getCanonicalPath().startsWith(a.root.getCanonicalPath())) {
                throw new IllegalArgumentException("path outside the account: " + cloudPath);
            }
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
        return f;
    }

    private static String rel(Account a, File f) {
        return f.getAbsolutePath().substring(a.root.getAbsolutePath().length()).replace(File.separatorChar, '/');
    }

    private JsonObject entry(Account a, File f) {
        JsonObject o = new JsonObject();
        String p = rel(a, f);
        o.addProperty("type", f.isDirectory() ? "Directory" : "File");
        o.addProperty("name", f.getName());
        // times as the gallery server gives them: "yyyy-MM-dd HH:mm:ss"
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(f.lastModified()));
        o.addProperty("createTime", time);
        o.addProperty("modifyTime", time);
        o.addProperty("accessTime", time);
        o.addProperty("isShare", "0");
        o.addProperty("isHidden", Boolean.TRUE.equals(hidden.get(a.token + p)) ? "1" : "0");
        String desc = descriptions.get(a.token + p);
        o.addProperty("galleryDesc", desc == null ? "" : desc);
        if (f.isDirectory()) {
            File[] kids = f.listFiles(File::isFile);
            o.addProperty("fileCount", String.valueOf(kids == null ? 0 : kids.length));
            o.addProperty("size", "0");
            o.addProperty("url", "");
        } else {
            o.addProperty("size", String.valueOf(f.length()));
            o.addProperty("url", base() + "/file/" + enc(a.token) + p);
            o.addProperty("md5", md5File(f));
            String loc = descriptions.get(a.token + p + "#loc");
            if (loc != null) {
                o.addProperty("location_x", loc.split(",")[0]);
                o.addProperty("location_y", loc.split(",")[1]);
            }
        }
        return o;
    }

    private JsonObject getAlbum(Account a, JsonObject req) {
        String path = str(req, "path");
        File dir = cloudFile(a, path == null ? "/Netdisk" : path);
        if (!dir.isDirectory()) {
            JsonObject r = code("9005");
            r.addProperty("returnDesc", "no such album: " + path);
            return r;
        }
        boolean albums = "2".equals(str(req, "type"));
        JsonArray list = new JsonArray();
        File[] kids = dir.listFiles();
        if (kids != null) {
            java.util.Arrays.sort(kids);
            for (File f : kids) {
                if (albums == f.isDirectory()) {
                    list.add(entry(a, f));
                }
            }
        }
        JsonObject r = code("0");
        r.add("childList", list);
        return r;
    }

    private JsonObject getThumbnail(Account a, JsonObject req) {
        JsonArray list = new JsonArray();
        JsonElement files = json(req, "files");
        if (files != null && files.isJsonArray()) {
            for (JsonElement e : files.getAsJsonArray()) {
                String p = e.getAsString();
                if (cloudFile(a, p).isFile()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("url", base() + "/thumb/" + enc(a.token) + p);
                    o.addProperty("path", p);
                    list.add(o);
                }
            }
        }
        JsonObject r = code("0");
        r.add("list", list);
        return r;
    }

    private JsonObject addAlbum(Account a, JsonObject req) throws IOException {
        JsonArray ok = new JsonArray();
        JsonArray fail = new JsonArray();
        JsonElement files = json(req, "files");
        if (files != null && files.isJsonObject()) {
            JsonArray one = new JsonArray();
            one.add(files);
            files = one;
        }
        if (files != null && files.isJsonArray()) {
            for (JsonElement e : files.getAsJsonArray()) {
                JsonObject f = e.getAsJsonObject();
                String name = str(f, "name");
                String type = str(f, "type");
                JsonObject res = new JsonObject();
                res.addProperty("name", name);
                res.addProperty("type", type);
                File target = name == null ? null : cloudFile(a, name);
                if (target == null || target.exists()) {
                    res.addProperty("errMsg", "exists");
                    fail.add(res);
                } else if ("Directory".equalsIgnoreCase(type)) {
                    target.mkdirs();
                    if (str(f, "galleryDesc") != null) {
                        descriptions.put(a.token + rel(a, target), str(f, "galleryDesc"));
                    }
                    ok.add(res);
                } else {
                    // a stored upload (its nsp_path) becomes a picture of the album
                    Upload up = uploads.get(String.valueOf(str(f, "url")));
                    if (up == null || up.account != a || up.part.length() != up.size) {
                        res.addProperty("errMsg", "no such upload");
                        fail.add(res);
                    } else if (!target.getParentFile().isDirectory()) {
                        res.addProperty("errMsg", "parent dir not exist");
                        fail.add(res);
                    } else {
                        Files.move(up.part.toPath(), target.toPath());
                        uploads.remove(str(f, "url"));
                        if (str(f, "location_x") != null && str(f, "location_y") != null) {
                            descriptions.put(a.token + rel(a, target) + "#loc",
                                    str(f, "location_x") + "," + str(f, "location_y"));
                        }
                        ok.add(res);
                    }
                }
            }
        }
        JsonObject r = code("0");
        r.add("successList", ok);
        r.add("failList", fail);
        return r;
    }

    private static void deleteTree(File f) {
        File[] kids = f.listFiles();
        if (kids != null) {
            for (File k : kids) {
                deleteTree(k);
            }
        }
        f.delete();
    }

    private JsonObject delAlbum(Account a, JsonObject req) {
        JsonArray ok = new JsonArray();
        JsonArray fail = new JsonArray();
        JsonElement files = json(req, "files");
        if (files != null && files.isJsonArray()) {
            for (JsonElement e : files.getAsJsonArray()) {
                String p = e.getAsString();
                File f = cloudFile(a, p);
                JsonObject res = new JsonObject();
                res.addProperty("name", p);
                res.addProperty("type", f.isDirectory() ? "Directory" : "File");
                if (f.exists() && !f.equals(new File(a.root, "Netdisk"))) {
                    deleteTree(f);
                    ok.add(res);
                } else {
                    res.addProperty("errMsg", "not found");
                    fail.add(res);
                }
            }
        }
        JsonObject r = code("0");
        r.add("successList", ok);
        r.add("failList", fail);
        return r;
    }

    private JsonObject getAttr(Account a, JsonObject req) {
        JsonArray ok = new JsonArray();
        JsonArray fail = new JsonArray();
        JsonElement files = json(req, "files");
        if (files != null && files.isJsonPrimitive()) {
            JsonArray one = new JsonArray();
            one.add(files);
            files = one;
        }
        if (files != null && files.isJsonArray()) {
            for (JsonElement e : files.getAsJsonArray()) {
                String p = e.getAsString();
                File f = cloudFile(a, p);
                if (f.exists()) {
                    ok.add(entry(a, f));
                } else {
                    JsonObject res = new JsonObject();
                    res.addProperty("name", p);
                    res.addProperty("errMsg", "not found");
                    fail.add(res);
                }
            }
        }
        JsonObject r = code("0");
        r.add("successList", ok);
        r.add("failList", fail);
        return r;
    }

    private JsonObject setAttr(Account a, JsonObject req) {
        JsonArray ok = new JsonArray();
        JsonArray fail = new JsonArray();
        JsonElement files = json(req, "files");
        if (files != null && files.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : files.getAsJsonObject().entrySet()) {
                File f = cloudFile(a, en.getKey());
                JsonObject attrs = en.getValue().getAsJsonObject();
                JsonObject res = new JsonObject();
                res.addProperty("name", en.getKey());
                if (!f.isDirectory()) {
                    res.addProperty("errMsg", "not found");
                    fail.add(res);
                    continue;
                }
                String name = str(attrs, "name");
                if (name != null && !name.isEmpty() && !name.equals(f.getName())) {
                    File to = new File(f.getParentFile(), name.substring(name.lastIndexOf('/') + 1));
                    if (to.exists() || !f.renameTo(to)) {
                        res.addProperty("errMsg", "exists");
                        fail.add(res);
                        continue;
                    }
                    f = to;
                }
                if (str(attrs, "galleryDesc") != null) {
                    descriptions.put(a.token + rel(a, f), str(attrs, "galleryDesc"));
                }
                if (str(attrs, "isHidden") != null) {
                    hidden.put(a.token + rel(a, f), "1".equals(str(attrs, "isHidden")));
                }
                res.addProperty("name", rel(a, f));
                ok.add(res);
            }
        }
        JsonObject r = code("0");
        r.add("successList", ok);
        r.add("failList", fail);
        return r;
    }

    private JsonObject getParams(Account a) {
        String tstr = UUID.randomUUID().toString().replace("-", "");
        String secret = UUID.randomUUID().toString().replace("-", "");
        uploadSessions.put(tstr, new String[] { a.token, secret });
        JsonObject r = code("0");
        r.addProperty("nsp_tapp", "gallery");
        r.addProperty("secret", secret);
        r.addProperty("nsp_tstr", tstr);
        r.addProperty("nsp_tver", "1.0");
        r.addProperty("nsp_host", "127.0.0.1:" + getPort());
        r.addProperty("nsp_fize", String.valueOf(MAX_FILE));
        return r;
    }

    private static long usedSpace(File f) {
        if (f.isFile()) {
            return f.length();
        }
        long n = 0;
        File[] kids = f.listFiles();
        if (kids != null) {
            for (File k : kids) {
                n += usedSpace(k);
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- upload host

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> m = new HashMap<String, String>();
        for (String kv : text.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) {
                m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return m;
    }

    /** Splits a multipart body into its text fields and the bytes of its "file" part. */
    private static Map<String, Object> multipart(String contentType, byte[] body) {
        Map<String, Object> m = new HashMap<String, Object>();
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2;
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, dataEnd));
            int n = head.indexOf("name=\"");
            String name = n < 0 ? "" : head.substring(n + 6, head.indexOf('"', n + 6));
            m.put(name, "file".equals(name) ? data : new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
        return m;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer: for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** The next range an upload should send, or the finished state. */
    private JsonObject nextStep(Upload up) {
        JsonObject r = new JsonObject();
        r.addProperty("nsp_fid", up.fid);
        long have = up.part.length();
        if (have >= up.size) {
            String id = UUID.randomUUID().toString().replace("-", "");
            uploads.put(id, up);
            uploads.remove(up.fid + "#" + up.account.token);
            r.addProperty("nsp_upcmd", "UPSTAT");
            r.addProperty("nsp_upstat", "FIN");
            r.addProperty("nsp_path", id);
            r.addProperty("nsp_size", String.valueOf(up.size));
        } else {
            r.addProperty("nsp_upcmd", "REQTBLK");
            r.addProperty("nsp_upstat", "RECV");
            r.addProperty("nsp_range", have + "-" + (Math.min(up.size, have + BLOCK) - 1));
            r.addProperty("nsp_size", String.valueOf(up.size));
        }
        return r;
    }

    private JsonObject upload(HttpExchange ex, String path, byte[] body) throws IOException {
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, Object> params = new HashMap<String, Object>();
        if (ct != null && ct.startsWith("multipart/")) {
            params.putAll(multipart(ct, body));
        } else {
            params.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        String tstr = (String) params.get("nsp_tstr");
        String[] session = tstr == null ? null : uploadSessions.get(tstr);
        String fid = (String) params.get("nsp_fid");
        String ts = (String) params.get("nsp_ts");
        if (session == null || fid == null || !md5(session[1] + fid + ts).equals(params.get("nsp_key"))) {
            return code("4");
        }
        Account a = byToken.get(session[0]);
        String key = fid + "#" + a.token;
        Upload up = uploads.get(key);
        if (path.endsWith("/up_init") || path.endsWith("/up_retcon")) {
            if (up == null) {
                if (path.endsWith("/up_retcon") && params.get("nsp_fsize") == null) {
                    return code("9005");
                }
                long size = Long.parseLong((String) params.get("nsp_fsize"));
                if (size > MAX_FILE) {
                    return code("205");
                }
                if (usedSpace(a.root) + size > a.quota) {
                    return code("206");
                }
                up = new Upload();
                up.account = a;
                up.fid = fid;
                up.size = size;
                up.part = new File(folder, "parts/" + fid + "-" + Integer.toHexString(a.token.hashCode()));
                up.part.getParentFile().mkdirs();
                up.part.delete();
                up.part.createNewFile();
                uploads.put(key, up);
            }
            return nextStep(up);
        }
        // up_blk: the block must be the range the host asked for
        if (up == null) {
            return code("9005");
        }
        String range = (String) params.get("nsp_range");
        byte[] data = (byte[]) params.get("file");
        long begin = Long.parseLong(range.substring(0, range.indexOf('-')));
        long end = Long.parseLong(range.substring(range.indexOf('-') + 1));
        if (data == null || begin != up.part.length() || data.length != end - begin + 1) {
            return nextStep(up);
        }
        RandomAccessFile raf = new RandomAccessFile(up.part, "rw");
        try {
            raf.seek(begin);
            raf.write(data);
        } finally {
            raf.close();
        }
        return nextStep(up);
    }

    // ---------------------------------------------------------------- downloads

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String rest = path.substring(path.indexOf('/', 1) + 1);
        int slash = rest.indexOf('/');
        Account a = slash < 0 ? null : byToken.get(URLDecoder.decode(rest.substring(0, slash), "UTF-8"));
        File f = a == null ? null : cloudFile(a, rest.substring(slash));
        if (f == null || !f.isFile()) {
            reply(ex, 404, "not found");
            return;
        }
        long len = f.length();
        long start = 0;
        long end = len - 1;
        String range = ex.getRequestHeaders().getFirst("Range");
        int status = 200;
        if (range != null && range.startsWith("bytes=")) {
            String[] se = range.substring(6).split("-");
            start = Long.parseLong(se[0].trim());
            if (se.length > 1 && !se[1].trim().isEmpty()) {
                end = Math.min(len - 1, Long.parseLong(se[1].trim()));
            }
            if (start >= len) {
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            status = 206;
            ex.getResponseHeaders().add("Content-Range", "bytes " + start + "-" + end + "/" + len);
        }
        long count = end - start + 1;
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(count));
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, count);
        OutputStream out = ex.getResponseBody();
        RandomAccessFile raf = new RandomAccessFile(f, "r");
        try {
            raf.seek(start);
            byte[] buf = new byte[8192];
            long left = count;
            long cut = cutDownloadsAfter;
            long sent = 0;
            while (left > 0) {
                int n = raf.read(buf, 0, (int) Math.min(buf.length, left));
                if (n < 0) {
                    break;
                }
                if (cut >= 0 && sent + n > cut) {
                    out.write(buf, 0, (int) (cut - sent));
                    out.flush();
                    // the connection drops before the announced length
                    throw new IOException("download cut");
                }
                out.write(buf, 0, n);
                sent += n;
                left -= n;
            }
        } finally {
            raf.close();
            try {
                out.close();
            } catch (IOException e) {
                // the client is gone
            }
        }
    }

    // ---------------------------------------------------------------- helpers

    private static void reply(HttpExchange ex, int status, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, b.length);
        OutputStream out = ex.getResponseBody();
        out.write(b);
        out.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(s).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5File(File f) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(Files.readAllBytes(f.toPath()));
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
