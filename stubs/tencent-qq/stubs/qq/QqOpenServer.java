// Stand-in for the QQ open platform that the Tencent SDK stand-in (com.tencent.tauth.Tencent)
// talks to: sign-in (what the SDK's web dialog would do for the user at the device), the user's
// nickname, the user's photo albums and photos, and the photo files (small PNG pictures). It
// listens on loopback only and keeps its users, tokens and albums in memory.
//
// Start: java -cp <classes> stubs.qq.QqOpenServer [port]   (then run the app with
// -Dtencent.open.url=http://127.0.0.1:<port>/); tests call start(0), addUser, addPhoto, signIn.
package stubs.qq;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class QqOpenServer {
    /** Token lifetime in seconds, as the platform hands it out. */
    public static final long EXPIRES_IN = 7776000L;

    private static final class Photo {
        final String name;
        final String url;
        final long updated;

        Photo(String name, String url, long updated) {
            this.name = name;
            this.url = url;
            this.updated = updated;
        }
    }

    private static final class User {
        final String openId;
        final String nickname;
        final Map<String, List<Photo>> albums = new LinkedHashMap<String, List<Photo>>();

        User(String openId, String nickname) {
            this.openId = openId;
            this.nickname = nickname;
        }
    }

    private final Map<String, User> users = new HashMap<String, User>();
    /** token -> [openId, expiry ms] */
    private final Map<String, Object[]> tokens = new HashMap<String, Object[]>();
    private final SecureRandom random = new SecureRandom();
    private String signedIn;
    private HttpServer server;

    /** Starts listening on 127.0.0.1 (port 0 picks a free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    /** The value for the tencent.open.url setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public synchronized void addUser(String openId, String nickname) {
        users.put(openId, new User(openId, nickname));
    }

    public synchronized void addPhoto(String openId, String album, String name) {
        User user = users.get(openId);
        List<Photo> photos = user.albums.get(album);
        if (photos == null) {
            photos = new ArrayList<Photo>();
            user.albums.put(album, photos);
        }
        photos.add(new Photo(name, baseUrl() + "files/" + openId + "/" + album + "/" + name,
                System.currentTimeMillis()));
    }

    /** The user who signs in at the device when the SDK asks (null: the user cancels). */
    public synchronized void signIn(String openId) {
        signedIn = openId;
    }

    /** Makes every token issued so far expire. */
    public synchronized void expireTokens() {
        for (Object[] t : tokens.values()) {
            t[1] = Long.valueOf(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        boolean head = "HEAD".equals(exchange.getRequestMethod());
        if (path.startsWith("files/") && (head || "GET".equals(exchange.getRequestMethod()))) {
            byte[] image;
            synchronized (this) {
                image = photoBytes(path);
            }
            if (image == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            if (head) {
                // the size alone, as a download checks it
                exchange.getResponseHeaders().set("Content-Length", String.valueOf(image.length));
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
                return;
            }
            exchange.sendResponseHeaders(200, image.length);
            OutputStream out = exchange.getResponseBody();
            out.write(image);
            out.close();
            return;
        }
        String query = "POST".equals(exchange.getRequestMethod())
                ? readAll(exchange.getRequestBody()) : exchange.getRequestURI().getRawQuery();
        Map<String, String> params = parse(query);
        String reply;
        synchronized (this) {
            reply = answer(path, params);
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    String answer(String path, Map<String, String> params) {
        if ("oauth2.0/authorize".equals(path)) {
            if (signedIn == null || !users.containsKey(signedIn)) {
                return "{\"ret\":-1,\"msg\":\"user cancelled\"}";
            }
            String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
            tokens.put(token, new Object[] {signedIn, Long.valueOf(System.currentTimeMillis() + EXPIRES_IN * 1000L)});
            return "{\"ret\":0,\"access_token\":\"" + token + "\",\"expires_in\":\"" + EXPIRES_IN
                    + "\",\"openid\":\"" + signedIn + "\"}";
        }
        Object[] token = tokens.get(params.get("access_token"));
        if (token == null || ((Long) token[1]).longValue() < System.currentTimeMillis()
                || !token[0].equals(params.get("openid"))) {
            return "{\"ret\":100015,\"msg\":\"access token invalid\"}";
        }
        User user = users.get(token[0]);
        if ("user/get_simple_userinfo".equals(path)) {
            return "{\"ret\":0,\"nickname\":\"" + json(user.nickname) + "\"}";
        } else if ("photo/list_album".equals(path)) {
            StringBuilder sb = new StringBuilder("{\"ret\":0,\"albumnum\":" + user.albums.size() + ",\"album\":[");
            int i = 0;
            for (Map.Entry<String, List<Photo>> e : user.albums.entrySet()) {
                // Each album's albumid and name are both its key here, and createtime, desc and
                // classid are fixed values. The QQ platform instead gives each album an id of its
                // own and its real creation time.
                sb.append(i++ == 0 ? "" : ",").append("{\"albumid\":\"").append(json(e.getKey()))
                        .append("\",\"createtime\":0,\"desc\":\"\",\"classid\":\"0\",\"picnum\":")
                        .append(e.getValue().size()).append(",\"name\":\"").append(json(e.getKey())).append("\"}");
            }
            return sb.append("]}").toString();
        } else if ("photo/list_photo".equals(path)) {
            List<Photo> photos = user.albums.get(params.get("albumid"));
            if (photos == null) {
                return "{\"ret\":-2,\"msg\":\"no such album\"}";
            }
            StringBuilder sb = new StringBuilder("{\"ret\":0,\"total\":" + photos.size() + ",\"photos\":[");
            for (int i = 0; i < photos.size(); i++) {
                Photo p = photos.get(i);
                // Every photo is reported as 640 by 480 with an empty description, whereas the
                // platform reports each photo's own size. small_url serves the same 16 by 16
                // picture as url, because serve looks only at the path and drops the ?small query.
                sb.append(i == 0 ? "" : ",").append("{\"large_image\":{\"url\":\"").append(json(p.url))
                        .append("\",\"width\":640,\"height\":480},\"desc\":\"\",\"small_url\":\"")
                        .append(json(p.url)).append("?small\",\"updated_time\":").append(p.updated)
                        .append(",\"name\":\"").append(json(p.name)).append("\"}");
            }
            return sb.append("]}").toString();
        }
        return null;
    }

    /** The picture of files/<openid>/<album>/<name>: a 16x16 PNG in a colour taken from its name. */
    private byte[] photoBytes(String path) throws IOException {
        String[] parts = path.split("/");
        User user = parts.length == 4 ? users.get(parts[1]) : null;
        List<Photo> photos = user == null ? null : user.albums.get(parts[2]);
        if (photos == null) {
            return null;
        }
        for (Photo p : photos) {
            if (p.name.equals(parts[3])) {
                return png(16, 16, p.name.hashCode());
            }
        }
        return null;
    }

    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                raw.write((rgb >> 16) & 0xff);
                raw.write((rgb >> 8) & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(zipped);
        z.write(raw.toByteArray());
        z.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        java.nio.ByteBuffer ihdr = java.nio.ByteBuffer.allocate(13);
        ihdr.putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(out, "IHDR", ihdr.array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        java.nio.ByteBuffer len = java.nio.ByteBuffer.allocate(4).putInt(data.length);
        out.write(len.array());
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static String json(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (query == null) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        QqOpenServer s = new QqOpenServer();
        int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("QQ open platform stand-in on http://127.0.0.1:" + port
                + "/  (run the app with -Dtencent.open.url=http://127.0.0.1:" + port + "/)");
    }
}
