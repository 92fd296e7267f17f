/*
 * Runs the push service under Robolectric against a local push server and checks that a pushed
 * payload reaches an app receiver as the token plus UTF-8 text. setUp starts the server, publishes
 * its port through system properties and registers the receiver, all before the test creates the
 * service. The receiver appends each delivery to messages, and tearDown undoes these steps.
 */
package com.huawei.android.pushagent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.IntentFilter;

import com.huawei.android.pushagent.core.config.PushConfig;
import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.app.AppContextHolder;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import stubs.push.PushServer;

/** The push service keeps a socket to the push server and hands each message to the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class PushChannelTest {
    private PushServer server;
    private ServiceController<PushService> service;
    /**
     * Each delivery is stored as "token:text" so that one string comparison can check both parts.
     */
    private final List<String> messages = new ArrayList<String>();

    private final PushReceiver receiver = new PushReceiver() {
        @Override
        public void onToken(Context context, String token) {
        }

        @Override
        public void onPushMsg(Context context, byte[] msgData, String token) {
            // Decoded as UTF-8, the same charset the test uses to encode the payload.
            messages.add(token + ":" + new String(msgData, StandardCharsets.UTF_8));
        }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; getPort reports the one actually bound.
        server = new PushServer(0).start();
        System.setProperty(PushConfig.SERVER_PROPERTY, "127.0.0.1:" + server.getPort());
        System.setProperty("huawei.push.port", String.valueOf(server.getPort()));
        // Not exported, so only broadcasts from inside the app reach the receiver.
        RuntimeEnvironment.getApplication().registerReceiver(receiver,
                new IntentFilter(PushReceiver.ACTION_RECEIVE), Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void tearDown() throws Exception {
        // The service is still null if the test failed before building it.
        if (service != null) {
            service.destroy();
        }
        RuntimeEnvironment.getApplication().unregisterReceiver(receiver);
        server.stop();
        System.clearProperty(PushConfig.SERVER_PROPERTY);
        System.clearProperty("huawei.push.port");
    }

    @Test
    public void pushedMessageReachesReceiver() throws Exception {
        // Creating the service is what makes it open its socket to the server.
        service = Robolectric.buildService(PushService.class).create();
        // Waits up to 5 seconds for one client; pushing before the connection exists would reach
        // nobody.
        assertTrue(server.awaitClients(1, 5000));
        // push returns how many clients it sent to, so 1 means the single service connection got
        // it.
        assertEquals(1, server.push("tok1", "new photo shared".getBytes(StandardCharsets.UTF_8)));
        // waitFor keeps idling the main looper so the app broadcast can be delivered while it
        // polls.
        assertTrue(CoreTestSupport.waitFor(() -> !messages.isEmpty(), 5000));
        assertEquals("tok1:new photo shared", messages.get(0));
    }
}
