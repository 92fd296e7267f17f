// Stand-in for the vendor push SDK (not on Maven Central): owner of one push socket. start() runs a PushSocketThread
// against the push server (PushConfig "server", default from the property "huawei.push.server").
package com.huawei.android.pushagent.connection;

import android.content.Context;

import com.huawei.android.pushagent.core.config.PushConfig;
import com.huawei.android.pushagent.datatype.ConfigItem;
import com.huawei.android.pushagent.utils.Logger;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class PushConnection {
    final Context context;
    PushChannel channel;
    private volatile boolean running;
    private PushSocketThread thread;

    public PushConnection(Context context) {
        this.context = context;
    }

    /** The configured server as host:port. */
    public InetSocketAddress getServerAddress() {
        ConfigItem item = PushConfig.getConfigItem(context, "server");
        String spec = item == null ? "127.0.0.1:5222" : String.valueOf(item.value);
        int i = spec.lastIndexOf(':');
        int port = i < 0 ? 5222 : Integer.parseInt(spec.substring(i + 1));
        return new InetSocketAddress(i < 0 ? spec : spec.substring(0, i), port);
    }

    public synchronized void start() {
        if (running) {
            return;
        }
        running = true;
        thread = new PushSocketThread(this, getServerAddress());
        thread.start();
    }

    public boolean isRunning() {
        return running;
    }

    public PushChannel getChannel() {
        return channel;
    }

    /** Plain socket to host:port, or through the proxy of "http.proxyHost" when byProxy; null on failure. */
    Socket createSocket(String host, int port, boolean byProxy) {
        try {
            Socket socket;
            if (byProxy) {
                String proxyHost = System.getProperty("http.proxyHost");
                if (proxyHost == null) {
                    return null;
                }
                socket = new Socket(new java.net.Proxy(java.net.Proxy.Type.SOCKS, new InetSocketAddress(proxyHost,
                        Integer.getInteger("socksProxyPort", 1080))));
            } else {
                socket = new Socket();
            }
            socket.connect(new InetSocketAddress(host, port), 10000);
            return socket;
        } catch (IOException e) {
            Logger.error("PushLogSC2315", "createSocket " + host + ":" + port + " failed: " + e);
            return null;
        }
    }

    /** May be called several times. */
    public synchronized void close() {
        running = false;
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e) {
                Logger.error("PushLogSC2315", "close: " + e);
            }
        }
        if (thread != null && thread != Thread.currentThread()) {
            thread.interrupt();
        }
    }
}
