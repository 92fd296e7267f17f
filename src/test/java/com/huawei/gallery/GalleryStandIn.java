package com.huawei.gallery;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import stubs.gallery.GalleryServer;

/**
 * One gallery stand-in for all gallery tests of a run (the app reads some of its addresses once),
 * on loopback, with the app's gallery and disk settings pointed at it. useTls() moves the sign-in
 * to the stand-in's HTTPS side, as in the app, and makes the test JVM (only) trust its self-signed
 * loopback certificate; classes that use it run with Conscrypt off (the JDK's TLS throughout).
 */
public final class GalleryStandIn {
    private static GalleryServer server;

    private GalleryStandIn() {
    }

    public static synchronized GalleryServer server() throws Exception {
        if (server == null) {
            File folder = Files.createTempDirectory("gallery").toFile();
            server = new GalleryServer(folder);
            server.start(0);
        }
        System.setProperty("huawei.gallery.rest", server.base() + "/gallery/rest");
        System.setProperty("huawei.gallery.auth", server.base() + "/gallery/rest/auth/authuser");
        System.setProperty("huawei.hidisk.rest", server.base() + "/hidisk/rest");
        return server;
    }

    /** Signs in over the stand-in's HTTPS side (until the next server()). */
    public static synchronized GalleryServer useTls() throws Exception {
        server();
        if (server.certificate() == null) {
            server.startTls(0);
            trust(server, Files.createTempFile("trust", ".p12").toFile());
        }
        System.setProperty("huawei.gallery.auth", server.tlsBase() + "/gallery/rest/auth/authuser");
        return server;
    }

    /** Makes the stand-in's certificate the trusted one of this test JVM. */
    private static void trust(GalleryServer server, File file) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setCertificateEntry("gallery", server.certificate());
        FileOutputStream out = new FileOutputStream(file);
        try {
            ks.store(out, "trust".toCharArray());
        } finally {
            out.close();
        }
        // contexts made with the default trust managers (the app's own) read this store
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "trust");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // connections on the default socket factory
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(ks);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(null, tmf.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(ctx.getSocketFactory());
    }
}
