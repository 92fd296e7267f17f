/*
 * Socket factory for the Apache HTTP client that makes TLS sockets from its own SSLContext, whose
 * trust decisions come from AccountX509TrustManager built with an Android Context. The
 * two-argument constructor sets up that context; both createSocket overrides take their sockets
 * from it, and the layered one also runs the inherited hostname verifier before returning the
 * socket.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http;

import android.content.Context;

import com.huawei.cloudservice.sdk.accountagent.util.LogX;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

class MySSLSocketFactory extends org.apache.http.conn.ssl.SSLSocketFactory
{

    private static final String TAG = "MySSLSocketFactory";

    Context mContext;

    javax.net.ssl.SSLSocketFactory socketfactory;

    SSLContext sslContext;

    public MySSLSocketFactory(KeyStore truststore)
        throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
    {
        super(truststore);
        sslContext = SSLContext.getInstance("TLS");
    }

    /**
     * A failure to build the trust manager surfaces as KeyStoreException with the cause attached,
     * so callers face only the declared checked types.
     */
    public MySSLSocketFactory(KeyStore truststore, Context context)
        throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException
    {
        super(truststore);
        sslContext = SSLContext.getInstance("TLS");
        mContext = context;
        LogX.v(TAG, (new StringBuilder("MySSLSocketFactory->context==")).append(context).toString());
        AccountX509TrustManager x509trustmanager;
        try
        {
            x509trustmanager = new AccountX509TrustManager(mContext);
        }
        catch(Exception exception)
        {
            LogX.e(TAG, "Initialize PushX509TrustManager failed.");
            throw new KeyStoreException("Initialize PushX509TrustManager failed.", exception);
        }
        // No key managers are given, so no client certificate is presented; the SecureRandom
        // supplies the randomness for the TLS handshakes.
        sslContext.init(null, new TrustManager[] {
            x509trustmanager
        }, new SecureRandom());
        socketfactory = sslContext.getSocketFactory();
    }

    @Override
    public Socket createSocket()
        throws IOException
    {
        return sslContext.getSocketFactory().createSocket();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
        throws IOException
    {
        SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        // Wraps an already connected socket in TLS for host and port; the verifier checks host
        // against the server's certificate and throws an IOException on a mismatch, so the socket
        // is returned only if it passes.
        getHostnameVerifier().verify(host, sslSocket);
        return sslSocket;
    }
}
