// Stand-in for the vendor push SDK (not on Maven Central): the TLS push channel, layered on the open socket.
package com.huawei.android.pushagent.core.connection.channel;

import android.content.Context;

import java.io.IOException;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class SslChannel extends NormalChannel {
    private static SslChannel instance;

    public static synchronized SslChannel getInstance(Context context) {
        if (instance == null) {
            instance = new SslChannel();
        }
        return instance;
    }

    @Override
    protected Socket wrap(Socket plain) throws IOException {
        SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(plain,
                plain.getInetAddress().getHostAddress(), plain.getPort(), true);
        ssl.startHandshake();
        return ssl;
    }
}
