// Stand-in for the lyric search server the music player asks for song lyrics (search by title and
// singer, then download of the .lrc file). It listens on loopback, holds lyric files in memory
// (added by tests or loaded from a folder of "<title> - <singer>.lrc" files) and answers both
// requests the way the player reads them: an XML reply with the first <lrcid>, then the file as GB2312.
package stubs.lyric;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class LyricServer {

    private static final class Entry {
        final String title;
        final String singer;
        final String text;

        Entry(String title, String singer, String text) {
            this.title = title;
            this.singer = singer;
            this.text = text;
        }
    }

    private final Map<Integer, Entry> lyrics = new LinkedHashMap<Integer, Entry>();
    private int nextId = 1001;
    private HttpServer server;

    /** Adds a lyric and returns its id. */
    public synchronized int addLyric(String title, String singer, String lrcText) {
        int id = nextId++;
        lyrics.put(id, new Entry(title, singer, lrcText));
        return id;
    }

    /** Loads every "<title> - <singer>.lrc" file (UTF-8) of a folder. */
    public void loadFolder(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName();
            if (!name.endsWith(".lrc")) {
                continue;
            }
            String base = name.substring(0, name.length() - 4);
            int dash = base.indexOf(" - ");
            String title = dash < 0 ? base : base.substring(0, dash);
            String singer = dash < 0 ? "" : base.substring(dash + 3);
            addLyric(title, singer, new String(Files.readAllBytes(f.toPath()), "UTF-8"));
        }
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/x", this::search);
        server.createContext("/bdlrc/", this::download);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private synchronized Integer find(String title, String singer) {
        for (Map.Entry<Integer, Entry> e : lyrics.entrySet()) {
            Entry l = e.getValue();
            if (l.title.equalsIgnoreCase(title.trim())
                    && (singer.trim().isEmpty() || l.singer.equalsIgnoreCase(singer.trim()))) {
                return e.getKey();
            }
        }
        return null;
    }

    private void search(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String title = "";
        String singer = "";
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("title=")) {
                    String[] parts = URLDecoder.decode(pair.substring(6), "UTF-8").split("\\$\\$", -1);
                    title = parts.length > 0 ? parts[0] : "";
                    singer = parts.length > 1 ? parts[1] : "";
                }
            }
        }
        Integer id = find(title, singer);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\r\n<result>\r\n");
        xml.append("<count>").append(id == null ? 0 : 1).append("</count>\r\n");
        if (id != null) {
            xml.append("<url><encode></encode><decode></decode><type>2</type><lrcid>").append(id)
                    .append("</lrcid><flag>1</flag></url>\r\n");
        }
        xml.append("</result>\r\n");
        reply(ex, 200, xml.toString().getBytes("UTF-8"), "text/xml; charset=utf-8");
    }

    private void download(HttpExchange ex) throws IOException {
        // /bdlrc/<id / 100>/<id>.lrc
        String[] parts = ex.getRequestURI().getPath().split("/");
        Entry entry = null;
        if (parts.length == 4 && parts[3].endsWith(".lrc")) {
            try {
                int id = Integer.parseInt(parts[3].substring(0, parts[3].length() - 4));
                if (String.valueOf(id / 100).equals(parts[2])) {
                    synchronized (this) {
                        entry = lyrics.get(id);
                    }
                }
            } catch (NumberFormatException e) {
                entry = null;
            }
        }
        if (entry == null) {
            reply(ex, 404, "not found".getBytes("UTF-8"), "text/plain");
            return;
        }
        reply(ex, 200, entry.text.getBytes(Charset.forName("GB2312")), "text/plain; charset=gb2312");
    }

    private static void reply(HttpExchange ex, int code, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** java stubs.lyric.LyricServer [port] [folder of .lrc files] */
    public static void main(String[] args) throws Exception {
        LyricServer s = new LyricServer();
        if (args.length > 1) {
            s.loadFolder(new File(args[1]));
        }
        int port = s.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println(String.format(Locale.ROOT, "lyric server on 127.0.0.1:%d (set -Dhuawei.lyric.host=127.0.0.1:%d)", port, port));
    }
}
