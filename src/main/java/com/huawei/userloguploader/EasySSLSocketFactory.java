/*
 * Supplies TLS sockets to Apache HttpClient. One SSLContext is created on first use and reused by
 * both socket paths: connectSocket opens a new connection with timeouts taken from HttpParams, and
 * the layered createSocket wraps an already connected socket. Each path checks the host name
 * before handing the socket back.
 */
package com.huawei.userloguploader;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * SSL sockets for the log server: its certificate must be trusted by the platform and name the
 * host that is asked for.
 */
public class EasySSLSocketFactory implements LayeredSocketFactory {

    private SSLContext sslContext;

    private static SSLContext createEasySSLContext() throws IOException {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make JSSE use the platform
            // defaults.
            context.init(null, null, null);
            return context;
        } catch (Exception e) {
            // Checked context errors are rethrown as IOException, the only exception the interface
            // methods declare.
            throw new IOException(e.getMessage());
        }
    }

    private SSLContext getSSLContext() throws IOException {
        if (sslContext == null) {
            sslContext = createEasySSLContext();
        }
        return sslContext;
    }

    public Socket createSocket() throws IOException {
        return getSSLContext().getSocketFactory().createSocket();
    }

    public Socket connectSocket(Socket sock, String host, int port, InetAddress localAddress, int localPort,
            HttpParams params) throws IOException {
        int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
        int soTimeout = HttpConnectionParams.getSoTimeout(params);
        SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock : createSocket());
        if ((localAddress != null) || (localPort > 0)) {
            // A null address binds the wildcard address and a negative port becomes 0, an
            // ephemeral port; e.g. null with 5000 binds any interface on port 5000.
            sslsock.bind(new InetSocketAddress(localAddress, localPort < 0 ? 0 : localPort));
        }
        sslsock.connect(new InetSocketAddress(host, port), connTimeout);
        sslsock.setSoTimeout(soTimeout);
        // Strict verification throws when the certificate's names don't match host, so the caller
        // gets an exception instead of the socket.
        SSLSocketFactory.STRICT_HOSTNAME_VERIFIER.verify(host, sslsock);
        return sslsock;
    }

    public boolean isSecure(Socket socket) {
        return true;
    }

    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        SSLSocket sslsock = (SSLSocket) getSSLContext().getSocketFactory().createSocket(socket, host, port, autoClose);
        SSLSocketFactory.STRICT_HOSTNAME_VERIFIER.verify(host, sslsock);
        return sslsock;
    }
}
