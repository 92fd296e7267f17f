// Stand-in for the vendor's push server: a loopback TCP server that the push agent's plain
// channel connects to (PushConfig "server", property "huawei.push.server"). Each line typed on
// stdin as "token message" (or a call to push) is sent to every connected agent as a data
// message: byte 0xA0, 2-byte token length, token, 4-byte payload length, payload.
package stubs.push;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class PushServer {
    private final ServerSocket server;
    private final List<Socket> clients = new ArrayList<Socket>();
    private volatile boolean running = true;

    public PushServer(int port) throws IOException {
        server = new ServerSocket(port, 8, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** Starts accepting agents on a background thread. */
    public PushServer start() {
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (running) {
                    try {
                        Socket s = server.accept();
                        synchronized (clients) {
                            clients.add(s);
                            clients.notifyAll();
                        }
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "PushServer");
        t.setDaemon(true);
        t.start();
        return this;
    }

    /** Waits up to timeoutMs for at least n agents; returns whether they came. */
    public boolean awaitClients(int n, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        synchronized (clients) {
            while (clients.size() < n) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return false;
                }
                clients.wait(left);
            }
        }
        return true;
    }

    /** Sends one data message to every connected agent; returns how many got it. */
    public int push(String token, byte[] payload) {
        int sent = 0;
        synchronized (clients) {
            for (Socket s : new ArrayList<Socket>(clients)) {
                try {
                    DataOutputStream out = new DataOutputStream(s.getOutputStream());
                    byte[] t = token.getBytes("UTF-8");
                    out.writeByte(0xA0);
                    out.writeShort(t.length);
                    out.write(t);
                    out.writeInt(payload.length);
                    out.write(payload);
                    out.flush();
                    sent++;
                } catch (IOException e) {
                    clients.remove(s);
                }
            }
        }
        return sent;
    }

    public void stop() throws IOException {
        running = false;
        server.close();
        synchronized (clients) {
            for (Socket s : clients) {
                s.close();
            }
            clients.clear();
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 5222;
        PushServer ps = new PushServer(port).start();
        System.out.println("push server on 127.0.0.1:" + ps.getPort() + "; type: <token> <message>");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            int sp = line.indexOf(' ');
            if (sp > 0) {
                System.out.println("sent to " + ps.push(line.substring(0, sp), line.substring(sp + 1).getBytes("UTF-8")) + " agent(s)");
            }
        }
        ps.stop();
    }
}
