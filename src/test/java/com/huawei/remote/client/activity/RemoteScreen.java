/*
 * Drives the remote-control screen in Robolectric against a box started on loopback. connect()
 * turns Wi-Fi on, starts the box for a feature string, builds and sets up the activity, and waits
 * until the controller reports a connection and the title starts with "Box". Tests then read
 * views, send synthetic touches with touch() and press(), and poll the box's recorded commands
 * with key(). close() is meant to run last: it pauses the screen, releases the support state and
 * stops the box.
 */
package com.huawei.remote.client.activity;

import static com.huawei.remote.BoxTestSupport.waitFor;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.remote.BoxTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.box.RemoteBox;

/** The standalone remote screen connected to a box stand-in, with touch helpers. */
final class RemoteScreen {
    final RemoteBox box;
    final ActivityController<RemoteClientActivity> screen;
    final RemoteControllerActivity controller;

    private RemoteScreen(RemoteBox box, ActivityController<RemoteClientActivity> screen) {
        this.box = box;
        this.screen = screen;
        this.controller = ReflectionAccess.controller(screen.get());
    }

    static RemoteScreen connect(String feature) throws Exception {
        BoxTestSupport.pointAtLoopback();
        BoxTestSupport.wifiOn();
        RemoteBox box = BoxTestSupport.startBox(feature);
        ActivityController<RemoteClientActivity> screen = Robolectric.buildActivity(RemoteClientActivity.class).setup();
        RemoteScreen remote = new RemoteScreen(box, screen);
        // Polls for up to 20000 ms until both the connection and a title beginning with "Box"
        // hold; if either never holds, the assertion fails the test.
        assertTrue("connected", waitFor(() -> remote.controller.getDeviceController().isConnected()
                && remote.title().startsWith("Box"), 20000));
        return remote;
    }

    String title() {
        return ((TextView) screen.get().findViewById(ViewIds.actionbar_txvTitle)).getText().toString();
    }

    <T extends View> T view(int id) {
        return screen.get().findViewById(id);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, and the last 0 is the meta state.
        // The event comes from the pool through obtain(), so it is recycled once dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    static void press(View view) {
        // Touches the centre of the view: a 200x80 view gets its down and up at (100, 40).
        touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /** Waits for a key event with this code and action sent at or after index from. */
    RemoteBox.Command key(int from, int keyCode, int action) throws InterruptedException {
        // Polls for up to 5000 ms and reads the full list again on each pass, because the box
        // keeps appending commands. Scanning starts at from, so commands recorded before the
        // action are ignored. Returns null on timeout.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // Serves only as a short pause between scans, because its condition never holds.
            waitFor(() -> false, 20);
            java.util.List<RemoteBox.Command> commands = box.getCommands();
            for (int i = from; i < commands.size(); i++) {
                RemoteBox.Command c = commands.get(i);
                // Key code and action are compared as strings because command parameters are read
                // back as text.
                if (c.cmd.equals("key_event") && String.valueOf(keyCode).equals(c.param("keycode"))
                        && String.valueOf(action).equals(c.param("action"))) {
                    return c;
                }
            }
        }
        return null;
    }

    void close() {
        try {
            screen.pause();
            BoxTestSupport.release(RuntimeEnvironment.getApplication());
        } finally {
            box.stop();
        }
    }
}
