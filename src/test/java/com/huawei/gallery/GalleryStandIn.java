package com.huawei.gallery;

import java.nio.file.Files;

import stubs.gallery.GalleryServer;

/**
 * One gallery stand-in for all gallery tests of a run (the app reads some of its addresses once),
 * on loopback, with the app's gallery and disk settings pointed at it.
 */
public final class GalleryStandIn {
    private static GalleryServer server;

    private GalleryStandIn() {
    }

    public static synchronized GalleryServer server() throws Exception {
        if (server == null) {
            server = new GalleryServer(Files.createTempDirectory("gallery").toFile());
            server.start(0);
            System.setProperty("huawei.gallery.rest", server.base() + "/gallery/rest");
            System.setProperty("huawei.gallery.auth", server.base() + "/gallery/rest/auth/authuser");
            System.setProperty("huawei.hidisk.rest", server.base() + "/hidisk/rest");
        }
        return server;
    }
}
