/*
 * Stand-in for the set-top box's remote-control side (the "live room" server on the box), for runs
 * and tests on this machine. It answers the phone's discovery query on UDP 8081, accepts the
 * control connection on its own TCP port and records and answers each command, keeps a volume and
 * the text of a focused input field, receives sensor packets on UDP 8084, and opens the reverse
 * channel to the phone to ask for text input or to report app events. Discovery also announces the
 * port of the box's app service (AppServiceStandIn, 15648 unless set). announceByMdns also
 * announces the box by mDNS (JmDNS), on 127.0.0.1 when the box sits on a loopback address.
 * Start: java [-Dstubs.box.host=127.0.0.1] -cp <classes> stubs.box.RemoteBox [controlPort] [feature] [appServicePort]
 */
package stubs.box;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;

public class RemoteBox {
    public static final int DISCOVERY_PORT = 8081;
    public static final int SENSOR_PORT = 8084;

    /** One request the phone sent on the control connection. */
    public static class Command {
        public final String cmd;
        public final Map<String, String> params;
        public final Map<String, String> headers;
        public final String body;

        Command(String cmd, Map<String, String> params, Map<String, String> headers, String body) {
            this.cmd = cmd;
            this.params = params;
            this.headers = headers;
            this.body = body;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String header(String name) {
            return headers.get(name.toLowerCase());
        }

        @Override
        public String toString() {
            return cmd + " " + params + (headers.isEmpty() ? "" : " " + headers) + (body.isEmpty() ? "" : " body=" + body.trim());
        }
    }

    /** One sensor reading from a UDP packet: type, x, y, z. */
    public static class SensorReading {
        public final int type, x, y, z;

        SensorReading(int type, int x, int y, int z) {
            this.type = type;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        @Override
        public String toString() {
            return "sensor " + type + " (" + x + "," + y + "," + z + ")";
        }
    }

    private final String host;
    private volatile int controlPort;
    private final String name;
    private final String feature;
    private final List<Command> commands = new ArrayList<Command>();
    private final List<SensorReading> sensorReadings = new ArrayList<SensorReading>();
    private final Map<String, String> appInfo = new HashMap<String, String>();
    private final List<Socket> clients = new ArrayList<Socket>();
    private volatile int volume = 30;
    private volatile String text = "";
    private volatile String reverseIp;
    private volatile int reversePort;
    private volatile boolean verbose;
    private ServerSocket controlServer;
    private DatagramSocket discoverySocket;
    private DatagramSocket sensorSocket;
    private volatile int queries;
    private volatile int appServicePort = 15648;
    private JmDNS mdns;

    /** feature: the capability digits announced in discovery (see DeviceInfoWithCapacity). */
    public RemoteBox(String host, int controlPort, String name, String feature) {
        this.host = host;
        this.controlPort = controlPort;
        this.name = name;
        this.feature = feature;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18080;
        String feature = args.length > 1 ? args[1] : "012345678";
        String host = System.getProperty("stubs.box.host", "127.0.0.1");
        RemoteBox box = new RemoteBox(host, port, "Box", feature);
        if (args.length > 2) {
            box.setAppServicePort(Integer.parseInt(args[2]));
        }
        box.verbose = true;
        box.start();
        System.out.println("box listening on " + host + ": discovery udp " + DISCOVERY_PORT + ", control tcp " + port
                + ", sensors udp " + SENSOR_PORT);
        Thread.currentThread().join();
    }

    /** controlPort 0 takes a free port; discovery announces the port actually bound. */
    public synchronized void start() throws IOException {
        try {
            bind();
        } catch (IOException e) {
            stop();
            throw e;
        }
        thread("box-discovery", new Runnable() {
            public void run() {
                answerDiscovery();
            }
        });
        thread("box-sensors", new Runnable() {
            public void run() {
                receiveSensors();
            }
        });
        thread("box-control", new Runnable() {
            public void run() {
                acceptControl();
            }
        });
    }

    private void bind() throws IOException {
        InetAddress address = InetAddress.getByName(host);
        discoverySocket = new DatagramSocket(null);
        discoverySocket.setReuseAddress(true);
        discoverySocket.bind(new InetSocketAddress(address, DISCOVERY_PORT));
        sensorSocket = new DatagramSocket(null);
        sensorSocket.setReuseAddress(true);
        sensorSocket.bind(new InetSocketAddress(address, SENSOR_PORT));
        controlServer = new ServerSocket();
        controlServer.setReuseAddress(true);
        controlServer.bind(new InetSocketAddress(address, controlPort));
        controlPort = controlServer.getLocalPort();
    }

    /** Stops answering and drops every connection, as a box that was switched off. */
    public synchronized void stop() {
        close(discoverySocket);
        close(sensorSocket);
        try {
            if (controlServer != null) {
                controlServer.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
        dropConnections();
        if (mdns != null) {
            // JmDNS takes its leave on the network for about two seconds; nobody waits for that
            final JmDNS leaving = mdns;
            mdns = null;
            thread("box-mdns-close", new Runnable() {
                public void run() {
                    try {
                        leaving.close();
                    } catch (IOException e) {
                        // closing anyway
                    }
                }
            });
        }
    }

    /**
     * Announces the box under the mDNS service type (for example "_airplay._tcp.local.") with its
     * control port and the "feature" and "version" properties, and waits until the announcement
     * went out. A box on a loopback address announces on 127.0.0.1, so nothing leaves loopback.
     */
    public synchronized boolean announceByMdns(String type, long timeoutMs) throws IOException {
        InetAddress address = InetAddress.getByName(host);
        if (mdns == null) {
            mdns = JmDNS.create(address.isLoopbackAddress() ? InetAddress.getLoopbackAddress() : address, "box");
        }
        Map<String, String> properties = new HashMap<String, String>();
        properties.put("feature", feature);
        properties.put("version", "2.0");
        ServiceInfo info = ServiceInfo.create(type, name, controlPort, 0, 0, properties);
        mdns.registerService(info);
        return ((javax.jmdns.impl.ServiceInfoImpl) info).waitForAnnounced(timeoutMs);
    }

    /** Drops the open control connections but keeps listening, as a box whose service restarted. */
    public void dropConnections() {
        synchronized (clients) {
            for (Socket s : clients) {
                try {
                    s.close();
                } catch (IOException e) {
                    // closing anyway
                }
            }
            clients.clear();
        }
    }

    /** Keeps answering discovery but refuses control connections, as a box whose service hangs. */
    public void closeControl() {
        try {
            controlServer.close();
        } catch (IOException e) {
            // closing anyway
        }
    }

    /** The port of the box's app service that discovery announces (AppServiceStandIn.getPort()). */
    public void setAppServicePort(int appServicePort) {
        this.appServicePort = appServicePort;
    }

    public int getControlPort() {
        return controlPort;
    }

    public int getVolume() {
        return volume;
    }

    public String getText() {
        return text;
    }

    public int getDiscoveryQueries() {
        return queries;
    }

    public void setAppInfo(String key, String value) {
        appInfo.put(key, value);
    }

    public List<Command> getCommands() {
        synchronized (commands) {
            return new ArrayList<Command>(commands);
        }
    }

    public List<SensorReading> getSensorReadings() {
        synchronized (sensorReadings) {
            return new ArrayList<SensorReading>(sensorReadings);
        }
    }

    /** Waits up to timeoutMs for a command named cmd at or after index from; null when none came. */
    public Command awaitCommand(String cmd, int from, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (commands) {
            while (true) {
                for (int i = from; i < commands.size(); i++) {
                    if (commands.get(i).cmd.equals(cmd)) {
                        return commands.get(i);
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                commands.wait(left);
            }
        }
    }

    /** Waits until at least count sensor readings arrived. */
    public boolean awaitSensorReadings(int count, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (sensorReadings) {
            while (sensorReadings.size() < count) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                sensorReadings.wait(left);
            }
            return true;
        }
    }

    /** Whether the phone has told the box where its reverse channel listens. */
    public boolean hasReverseChannel() {
        return reverseIp != null;
    }

    /**
     * A text field got focus on the TV: asks the phone for input on the reverse channel, sending
     * the field's current text. Returns the phone's status line.
     */
    public String requestKeyboard(String currentText) throws IOException {
        text = currentText;
        String body = "text: " + currentText + "\r\n";
        return sendReverse("POST /huawei-remote?cmd=show_keyboard HTTP/1.1\r\nContent-Type: text/parameters\r\nContent-Length: "
                + body.length() + "\r\n\r\n" + body);
    }

    /** Reports an app event (for example an install state) to the phone. */
    public String sendAppControl(String app, String type, String info) throws IOException {
        return sendReverse("POST /huawei-remote?cmd=app_control HTTP/1.1\r\nApp: " + app + "\r\nType: " + type + "\r\nInfo: "
                + info + "\r\nContent-Length: 0\r\n\r\n");
    }

    private String sendReverse(String request) throws IOException {
        if (reverseIp == null) {
            throw new IOException("the phone announced no reverse channel");
        }
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(reverseIp, reversePort), 3000);
            socket.setSoTimeout(5000);
            Writer out = new OutputStreamWriter(socket.getOutputStream(), "UTF-8");
            out.write(request);
            out.flush();
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
            return in.readLine();
        } finally {
            socket.close();
        }
    }

    private void answerDiscovery() {
        byte[] buffer = new byte[1024];
        while (!discoverySocket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                discoverySocket.receive(packet);
                String query = new String(packet.getData(), 0, packet.getLength(), "UTF-8");
                if (!query.startsWith("Huawei Remote Query")) {
                    continue;
                }
                queries++;
                log("discovery query from " + packet.getAddress().getHostAddress() + ":" + packet.getPort());
                String answer = "Huawei Remote Answer: {Name:" + name + ",IP:" + host + ",Port:" + controlPort + ",feature:"
                        + feature + ",version:2.0,sw:1920,sh:1080,ports:{\"SENSORPORT\":" + SENSOR_PORT + ",\"BUSINESSPORT\":"
                        + controlPort + ",\"DOWNLOADSERVERPORT\":" + appServicePort + "}}\n";
                byte[] data = answer.getBytes("UTF-8");
                discoverySocket.send(new DatagramPacket(data, data.length, packet.getAddress(), packet.getPort()));
            } catch (SocketException e) {
                return;
            } catch (IOException e) {
                log("discovery: " + e);
            }
        }
    }

    private void receiveSensors() {
        byte[] buffer = new byte[256];
        while (!sensorSocket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                sensorSocket.receive(packet);
                ByteBuffer data = ByteBuffer.wrap(packet.getData(), 0, packet.getLength());
                synchronized (sensorReadings) {
                    while (data.remaining() >= 16) {
                        SensorReading reading = new SensorReading(data.getInt(), data.getInt(), data.getInt(), data.getInt());
                        sensorReadings.add(reading);
                        log(reading.toString());
                    }
                    sensorReadings.notifyAll();
                }
            } catch (SocketException e) {
                return;
            } catch (IOException e) {
                log("sensors: " + e);
            }
        }
    }

    private void acceptControl() {
        while (!controlServer.isClosed()) {
            try {
                final Socket client = controlServer.accept();
                synchronized (clients) {
                    clients.add(client);
                }
                thread("box-client", new Runnable() {
                    public void run() {
                        serve(client);
                    }
                });
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
            Writer out = new OutputStreamWriter(client.getOutputStream(), "UTF-8");
            String requestLine;
            while ((requestLine = in.readLine()) != null) {
                if (requestLine.isEmpty()) {
                    continue;
                }
                Map<String, String> headers = new LinkedHashMap<String, String>();
                String line;
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                    int colon = line.indexOf(':');
                    if (colon > 0) {
                        headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
                    }
                }
                int length = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0;
                char[] body = new char[length];
                int read = 0;
                while (read < length) {
                    int n = in.read(body, read, length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
                Command command = parse(requestLine, headers, new String(body, 0, read));
                String reply = handle(command);
                synchronized (commands) {
                    commands.add(command);
                    commands.notifyAll();
                }
                log(command.toString());
                out.write("HTTP/1.1 200 OK\r\nContent-Length: " + reply.length() + "\r\n\r\n" + reply);
                out.flush();
            }
        } catch (IOException e) {
            // the phone closed the connection
        } finally {
            synchronized (clients) {
                clients.remove(client);
            }
            try {
                client.close();
            } catch (IOException e) {
                // closing anyway
            }
        }
    }

    /** "POST /huawei-remote?cmd=key_event&keycode=19&action=0 HTTP/1.1"; XML bodies carry <cmd>. */
    private static Command parse(String requestLine, Map<String, String> headers, String body) {
        Map<String, String> params = new LinkedHashMap<String, String>();
        String[] parts = requestLine.split(" ");
        String target = parts.length > 1 ? parts[1] : "";
        int q = target.indexOf('?');
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        String cmd = params.containsKey("cmd") ? params.get("cmd") : "";
        if ("xml_event".equals(cmd) || "get_info_from_app".equals(cmd)) {
            int start = 0;
            while ((start = body.indexOf('<', start)) >= 0) {
                int close = body.indexOf('>', start);
                if (close < 0) {
                    break;
                }
                String tag = body.substring(start + 1, close);
                int end = body.indexOf("</" + tag + ">", close);
                if (tag.startsWith("/") || end < 0) {
                    start = close + 1;
                    continue;
                }
                params.put(tag, body.substring(close + 1, end));
                start = end + tag.length() + 3;
            }
            if ("xml_event".equals(cmd) && params.containsKey("cmd")) {
                cmd = params.get("cmd");
            }
        }
        return new Command(cmd, params, headers, body);
    }

    private String handle(Command c) {
        String cmd = c.cmd;
        if ("get_volume".equals(cmd)) {
            return "volume: " + volume + "\n";
        } else if ("set_volume".equals(cmd)) {
            volume = Math.max(0, Math.min(100, Integer.parseInt(c.param("volume"))));
        } else if ("key_event".equals(cmd)) {
            // 0 is key down; volume keys (24 up, 25 down, 164 mute) change the volume on down.
            if ("0".equals(c.param("action"))) {
                if ("24".equals(c.param("keycode"))) {
                    volume = Math.min(100, volume + 5);
                } else if ("25".equals(c.param("keycode"))) {
                    volume = Math.max(0, volume - 5);
                } else if ("164".equals(c.param("keycode"))) {
                    volume = 0;
                }
            }
        } else if ("get_text".equals(cmd)) {
            return "text: " + text + "\n";
        } else if ("text_event".equals(cmd)) {
            String value = "";
            for (String line : c.body.split("\n")) {
                if (line.startsWith("text: ")) {
                    value = line.substring(6).replace("\r", "");
                }
            }
            String mode = c.header("Input-Mode") != null ? c.header("Input-Mode") : c.param("mode");
            if ("insert".equals(mode)) {
                text = text + value;
            } else if ("override".equals(mode)) {
                text = value;
            }
        } else if ("reverse_channel".equals(cmd)) {
            reverseIp = c.param("ip");
            reversePort = Integer.parseInt(c.param("port"));
        } else if ("get_app_info".equals(cmd)) {
            String value = appInfo.get(c.header("App") + "/" + c.header("Info"));
            return "info: " + (value == null ? "" : value) + "\n";
        } else if ("get_info_from_app".equals(cmd)) {
            String value = appInfo.get(c.param("app") + "/" + c.param("info"));
            return "<status>" + (value == null ? "null" : value) + "</status>\n";
        } else if ("app_control".equals(cmd)) {
            String key = c.header("App") + "/" + c.header("Type");
            appInfo.put(key, merged(appInfo.get(key), c.header("Info")));
        }
        return "";
    }

    /** An app keeps what it holds: a JSON object sent sets only the keys it names; anything else replaces it. */
    private static String merged(String held, String sent) {
        try {
            JsonObject into = JsonParser.parseString(held).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(sent).getAsJsonObject().entrySet()) {
                into.add(e.getKey(), e.getValue());
            }
            return into.toString();
        } catch (RuntimeException notTwoObjects) {
            return sent;
        }
    }

    private void log(String line) {
        if (verbose) {
            System.out.println("[box] " + line);
        }
    }

    private static void close(DatagramSocket socket) {
        if (socket != null) {
            socket.close();
        }
    }

    private static void thread(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }
}
