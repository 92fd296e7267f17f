/*
 * Describes a connection layered over a socket that already exists: init takes the socket and
 * reports success, and getSocket, getInputStream, send, isConnected and close then act on it.
 */
package com.huawei.android.pushagent.connection;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

public interface PushChannel {
    void close() throws IOException;

    InputStream getInputStream();

    Socket getSocket();

    boolean init(Socket socket) throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException, CertificateException;

    boolean isConnected();

    boolean send(byte[] data) throws IOException;
}
