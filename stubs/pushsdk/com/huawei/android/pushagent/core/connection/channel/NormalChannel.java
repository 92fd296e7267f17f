// Stand-in for the vendor push SDK (not on Maven Central): the plain TCP push channel over an open socket.
package com.huawei.android.pushagent.core.connection.channel;

import android.content.Context;

import com.huawei.android.pushagent.connection.PushChannel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class NormalChannel implements PushChannel {
    private static NormalChannel instance;
    protected Socket socket;
    protected InputStream in;

    public static synchronized NormalChannel getInstance(Context context) {
        if (instance == null) {
            instance = new NormalChannel();
        }
        return instance;
    }

    /** Wraps the socket for this channel kind; the plain channel uses it as it is. */
    protected Socket wrap(Socket plain) throws IOException {
        return plain;
    }

    @Override
    public synchronized boolean init(Socket plain) throws IOException {
        if (plain == null || !plain.isConnected()) {
            return false;
        }
        socket = wrap(plain);
        in = socket.getInputStream();
        return true;
    }

    @Override
    public synchronized boolean isConnected() {
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    @Override
    public synchronized Socket getSocket() {
        return socket;
    }

    @Override
    public synchronized InputStream getInputStream() {
        return in;
    }

    @Override
    public synchronized boolean send(byte[] data) throws IOException {
        if (!isConnected()) {
            return false;
        }
        OutputStream out = socket.getOutputStream();
        out.write(data);
        out.flush();
        return true;
    }

    @Override
    public synchronized void close() throws IOException {
        if (socket != null) {
            socket.close();
        }
        socket = null;
        in = null;
    }
}
