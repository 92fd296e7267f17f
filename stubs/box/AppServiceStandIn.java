// Stand-in for the set-top box's app service (http://<box>:15648/app/{uploadurl,action,cancel,uninstall,isinstalled})
// that downloads and installs the apps the phone pushes, and for the store server the APK urls point at
// (GET /apk/<file>, served from a folder). A small loopback HTTP server for runs and tests.
package stubs.box;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class AppServiceStandIn {
    /** Status of one package on the box, as /app/action reports it. */
    static class AppState {
        volatile String installStatus = "notInstalled";
        volatile String actionStatus = "none";
        volatile int actionResult = 0;
        volatile boolean cancel;
    }

    private final HttpServer server;
    private final java.util.concurrent.ExecutorService executor = Executors.newCachedThreadPool();
    private boolean stopped;
    private final File apkDir;
    private final Map<String, AppState> states = new ConcurrentHashMap<String, AppState>();
    /** Pause after each 4 KB read while downloading, so the progress can be followed. */
    private final long chunkDelayMs = Long.getLong("stubs.box.download.delay", 20);

    private AppServiceStandIn(String host, int port, File apkDir) throws IOException {
        this.apkDir = apkDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(host), port), 16);
        server.setExecutor(executor);
        server.createContext("/app/", this::handleApp);
        server.createContext("/apk/", this::handleApk);
        server.start();
    }

    /** Starts the service on host:port (port 0 picks a free one); APKs are served from apkDir. */
    public static AppServiceStandIn start(String host, int port, File apkDir) throws IOException {
        return new AppServiceStandIn(host, port, apkDir);
    }

    /** Marks a package as already installed on the box, as if installed before the phone came. */
    public void preinstall(String pkg) {
        finish(state(pkg), "installed", "installFinished", 1);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (!stopped) {
            stopped = true;
            server.stop(0);
            executor.shutdownNow();
        }
    }

    private AppState state(String pkg) {
        AppState s = states.get(pkg);
        if (s == null) {
            states.putIfAbsent(pkg, new AppState());
            s = states.get(pkg);
        }
        return s;
    }

    private void handleApp(HttpExchange ex) throws IOException {
        Map<String, String> form = parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
        String pkg = form.get("packagename");
        String cmd = ex.getRequestURI().getPath().substring("/app/".length());
        if (pkg == null || pkg.isEmpty()) {
            reply(ex, 400, "{\"errorCode\":-3}");
            return;
        }
        AppState s = state(pkg);
        switch (cmd) {
        case "uploadurl":
            synchronized (s) {
                if ("installed".equals(s.installStatus)) {
                    reply(ex, 409, "{\"errorCode\":-2}");
                } else if ("installing".equals(s.installStatus)) {
                    reply(ex, 409, "{\"errorCode\":-1}");
                } else {
                    s.installStatus = "installing";
                    s.actionStatus = "downloadWaiting";
                    s.actionResult = 0;
                    s.cancel = false;
                    String url = form.get("downloadurl");
                    new Thread(() -> install(pkg, s, url), "install-" + pkg).start();
                    reply(ex, 200, "{\"errorCode\":1}");
                }
            }
            break;
        case "action":
            synchronized (s) {
                reply(ex, 200, "{\"installStatus\":\"" + s.installStatus + "\",\"actionStatus\":\""
                        + s.actionStatus + "\",\"actionResult\":" + s.actionResult + "}");
            }
            break;
        case "cancel":
            s.cancel = true;
            reply(ex, 200, "{}");
            break;
        case "uninstall":
            synchronized (s) {
                if ("installed".equals(s.installStatus)) {
                    s.installStatus = "notInstalled";
                    s.actionStatus = "uninstallFinished";
                    s.actionResult = 1;
                    reply(ex, 200, "{\"errorCode\":1}");
                } else {
                    reply(ex, 404, "{\"errorCode\":-1}");
                }
            }
            break;
        case "isinstalled":
            reply(ex, 200, "{\"appInstalled\":" + "installed".equals(s.installStatus) + "}");
            break;
        default:
            reply(ex, 404, "{\"errorCode\":-3}");
        }
    }

    /** Downloads the APK, then installs it when it is a zip archive (as every APK is). */
    private void install(String pkg, AppState s, String url) {
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) {
                finish(s, "notInstalled", "downloadFailed", -conn.getResponseCode());
                return;
            }
            long total = conn.getContentLengthLong();
            s.actionStatus = "downloading";
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (s.cancel) {
                        finish(s, "notInstalled", "installCanceled", 0);
                        return;
                    }
                    apk.write(buf, 0, n);
                    s.actionResult = total > 0 ? (int) (apk.size() * 100 / total) : 0;
                    Thread.sleep(chunkDelayMs);
                }
            }
        } catch (IOException e) {
            finish(s, "notInstalled", "downloadFailed", -1);
            return;
        } catch (InterruptedException e) {
            finish(s, "notInstalled", "installCanceled", 0);
            return;
        }
        s.actionStatus = "installing";
        byte[] data = apk.toByteArray();
        boolean zip = data.length >= 4 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4;
        if (s.cancel) {
            finish(s, "notInstalled", "installCanceled", 0);
        } else if (zip) {
            finish(s, "installed", "installFinished", 1);
        } else {
            // The package installer refuses a file that is not an APK (-2: invalid APK).
            finish(s, "notInstalled", "installFinished", -2);
        }
        System.out.println("AppServiceStandIn: " + pkg + " " + s.installStatus + " " + s.actionResult);
    }

    private static void finish(AppState s, String installStatus, String actionStatus, int result) {
        synchronized (s) {
            s.installStatus = installStatus;
            s.actionStatus = actionStatus;
            s.actionResult = result;
        }
    }

    private void handleApk(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/apk/".length());
        File f = new File(apkDir, name);
        if (name.contains("/") || name.startsWith(".") || !f.isFile()) {
            reply(ex, 404, "not found");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, f.length());
        try (OutputStream out = ex.getResponseBody()) {
            if (!"HEAD".equals(ex.getRequestMethod())) {
                Files.copy(f.toPath(), out);
            }
        } catch (IOException e) {
            // the phone only reads the length and closes early
        }
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", code == 404 && !body.startsWith("{") ? "text/plain" : "application/json");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Usage: AppServiceStandIn [host [port [apkDir]]] (defaults 127.0.0.1 15648 .) */
    public static void main(String[] args) throws IOException {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 15648;
        File dir = new File(args.length > 2 ? args[2] : ".");
        AppServiceStandIn s = start(host, port, dir);
        System.out.println("AppServiceStandIn on " + host + ":" + s.getPort() + " serving " + dir.getAbsolutePath());
    }
}
