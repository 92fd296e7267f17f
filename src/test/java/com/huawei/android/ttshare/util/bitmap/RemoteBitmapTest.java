/*
 * Checks that BitmapManager fetches a picture over HTTP and shows it in an ImageView. setUp
 * encodes a 40x30 PNG with ImageIO and serves it at /cover.png from a JDK HttpServer on loopback,
 * counting each request. The test waits for the view to hold a TransitionDrawable whose top layer
 * is the decoded bitmap, then checks its size and that one request was made.
 */
package com.huawei.android.ttshare.util.bitmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A media server's picture is fetched over HTTP, decoded and shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class RemoteBitmapTest {
    private HttpServer server;
    /**
     * The count is atomic because the handler runs on server threads while the test thread reads
     * it.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 picks a free loopback port, and the second argument is the connection backlog of
        // 4.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 4);
        server.createContext("/cover.png", ex -> {
            requests.incrementAndGet();
            ex.getResponseHeaders().set("Content-Type", "image/png");
            // The length passed here equals the body length, so the client reads exactly the PNG
            // bytes.
            ex.sendResponseHeaders(200, body.length);
            OutputStream out = ex.getResponseBody();
            out.write(body);
            // Closing the response body ends the exchange.
            out.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, before the shared state is reset.
        server.stop(0);
        CoreTestSupport.reset();
    }

    @Test
    public void remotePictureIsDownloadedAndShown() {
        BitmapManager manager = new BitmapManager(RuntimeEnvironment.getApplication());
        manager.setMediaType(0);
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/cover.png";
        // The requested size equals the served image's 40x30, so the checks below expect the
        // bitmap at that size.
        manager.loadBitmap(0, url, view, 40, 30);
        // the picture fades in over a transparent layer
        assertTrue(CoreTestSupport.waitFor(() -> view.getDrawable() instanceof TransitionDrawable, 10000));
        // Layer 1 of the transition holds the picture, drawn over the transparent layer 0.
        BitmapDrawable shown = (BitmapDrawable) ((TransitionDrawable) view.getDrawable()).getDrawable(1);
        assertEquals(40, shown.getBitmap().getWidth());
        assertEquals(30, shown.getBitmap().getHeight());
        // Exactly one request shows the picture was downloaded once for this load.
        assertEquals(1, requests.get());
    }
}
