// Stand-in for the set-top box's screen stream (TCP port 9020) that the reverse mirror and the game
// screen decode: it sends an H.264 Annex-B byte stream to each phone that connects - a sequence and
// a picture parameter set, then one coded picture per frame at the given rate (an IDR picture every
// 30 frames, other slices in between). The pictures carry no real video; their first payload byte is
// the frame number, which the decoder stand-in (stubs/native/H264Decoder.c) turns into the picture.
// pause(true) keeps the connection open but sends nothing, as a stalled box does.
// Start: java -cp <classes> stubs.box.StreamStandIn [host [port [fps]]]   (defaults 127.0.0.1 9020 25)
package stubs.box;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class StreamStandIn {
    private static final byte[] START_CODE = {0, 0, 0, 1};
    /** Baseline profile, level 3.1 sequence parameter set and a picture parameter set. */
    private static final byte[] SPS = {0x67, 0x42, (byte) 0xc0, 0x1f, (byte) 0x8c, (byte) 0x8d, 0x40, 0x3c, 0x01, 0x13, (byte) 0xf2, (byte) 0xc0};
    private static final byte[] PPS = {0x68, (byte) 0xce, 0x3c, (byte) 0x80};
    private static final int SLICE_BYTES = 1500;

    private final ServerSocket server;
    private final long frameIntervalMs;
    private final List<Socket> clients = new ArrayList<Socket>();
    private volatile boolean paused;
    private volatile boolean stopped;
    private volatile int framesSent;
    private volatile int connections;

    private StreamStandIn(String host, int port, int fps) throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getByName(host), port));
        frameIntervalMs = 1000L / Math.max(1, fps);
        Thread accept = new Thread(new Runnable() {
            public void run() {
                acceptLoop();
            }
        }, "stream-accept");
        accept.setDaemon(true);
        accept.start();
    }

    /** Listens on host:port and streams fps pictures a second to each phone that connects. */
    public static StreamStandIn start(String host, int port, int fps) throws IOException {
        return new StreamStandIn(host, port, fps);
    }

    /** true: keep the connections but send nothing (a stalled stream); false: go on sending. */
    public void pause(boolean pause) {
        paused = pause;
    }

    public int getFramesSent() {
        return framesSent;
    }

    public int getConnections() {
        return connections;
    }

    public void stop() {
        stopped = true;
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
        synchronized (clients) {
            for (Socket client : clients) {
                try {
                    client.close();
                } catch (IOException e) {
                    // already closed
                }
            }
            clients.clear();
        }
    }

    private void acceptLoop() {
        while (!stopped) {
            try {
                final Socket client = server.accept();
                connections++;
                synchronized (clients) {
                    clients.add(client);
                }
                Thread sender = new Thread(new Runnable() {
                    public void run() {
                        stream(client);
                    }
                }, "stream-send");
                sender.setDaemon(true);
                sender.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void stream(Socket client) {
        try {
            OutputStream out = client.getOutputStream();
            writeUnit(out, SPS);
            writeUnit(out, PPS);
            out.flush();
            for (int frame = 0; !stopped; ) {
                if (!paused) {
                    writeUnit(out, picture(frame));
                    out.flush();
                    framesSent++;
                    frame++;
                }
                Thread.sleep(frameIntervalMs);
            }
        } catch (IOException e) {
            // the phone closed the stream
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            try {
                client.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /** One coded picture: IDR (type 5) every 30 frames, otherwise a non-IDR slice (type 1). */
    private static byte[] picture(int frame) {
        byte[] nal = new byte[SLICE_BYTES];
        nal[0] = (byte) (frame % 30 == 0 ? 0x65 : 0x41);
        nal[1] = (byte) (frame % 255 + 1);
        for (int i = 2; i < nal.length; i++) {
            // never zero, so the payload cannot contain a start code
            nal[i] = (byte) (0x80 | ((frame + i) & 0x7f));
        }
        return nal;
    }

    private static void writeUnit(OutputStream out, byte[] nal) throws IOException {
        out.write(START_CODE);
        out.write(nal);
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 9020;
        int fps = args.length > 2 ? Integer.parseInt(args[2]) : 25;
        start(host, port, fps);
        System.out.println("StreamStandIn on " + host + ":" + port + " at " + fps + " fps");
        Thread.currentThread().join();
    }
}
