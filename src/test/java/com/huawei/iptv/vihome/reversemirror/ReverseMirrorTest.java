package com.huawei.iptv.vihome.reversemirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.remote.BoxTestSupport;
import com.huawei.remote.ScaledSleepClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import stubs.box.RemoteBox;
import stubs.box.StreamStandIn;

/** The reverse mirror: watching and driving the box's screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ScaledSleepClock.class)
public class ReverseMirrorTest {
    /**
     * Loopback addresses, so the box, the stream and the phone side all run on the local machine;
     * BOX serves as broadcast target and box host alike.
     */
    private static final String BOX = "127.0.77.4";
    private static final String PHONE = "127.0.77.14";

    private RemoteBox box;
    private StreamStandIn stream;
    /**
     * Kept so the lifecycle can be driven; a test that destroys the screen itself sets this to
     * null so tearDown does not destroy it twice.
     */
    private ActivityController<STBMirror> screen;
    private STBMirror mirror;

    @Before
    public void setUp() throws Exception {
        // Set before the box, stream and screen start, so the code the activity runs at creation
        // already finds them.
        System.setProperty("huawei.remote.broadcast", BOX);
        System.setProperty("huawei.remote.local.ip", PHONE);
        System.setProperty("huawei.box.host", BOX);
        BoxTestSupport.wifiOn();
        box = new RemoteBox(BOX, 18192, "Box", "012345678");
        box.start();
        stream = StreamStandIn.start(BOX, 9020, 25);
        // setup() takes the activity through create, start and resume; the decoder comes up on its
        // own, so the next line blocks until it reports ready, for at most waitFor's 20 s.
        screen = Robolectric.buildActivity(STBMirror.class).setup();
        mirror = screen.get();
        waitFor(() -> mirror.rawStreamDecoder != null && mirror.rawStreamDecoder.isReady());
    }

    @After
    public void tearDown() {
        // Null when a test has already paused, stopped and destroyed the screen.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        BoxTestSupport.release(RuntimeEnvironment.getApplication());
        stream.stop();
        box.stop();
        System.clearProperty("huawei.remote.local.ip");
    }

    /**
     * Polls the condition until it holds, failing with "timed out" after 20 s of wall-clock time.
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs main-looper work due within the next 20 ms of the looper's clock, so posted UI
            // updates and timers advance between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                // A short real sleep lets the box, stream and decoder threads make progress, since
                // idling the looper alone does not run them.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure rather than being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    private boolean boxGot(String cmd, String text) {
        // Matches the command name exactly, but the text anywhere in the command's string form, so
        // "x=640" matches any command that carries that field.
        return box.getCommands().stream().anyMatch(c -> c.cmd.equals(cmd) && c.toString().contains(text));
    }

    /**
     * Sends a down and an up at the same point (5, 5), 50 ms apart in event time, so the view sees
     * a complete tap and fires its click.
     */
    private void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Click handling that the view posts to the main looper runs here, before the caller
        // checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheBoxScreenAndSendsTouches() {
        // decoded 960x640 frames reach the GL view, and the box is told the phone's input is closed
        assertEquals(960 * 640, mirror.videoView.yuvBuffers[0].capacity());
        assertTrue(stream.getFramesSent() > 0);
        waitFor(() -> boxGot("text_event", "text: close"));
        // The bottom drag panel is visible once the mirror is up.
        assertEquals(View.VISIBLE, mirror.findViewById(IdRes.mirror_layDragPanelBottom).getVisibility());

        View video = mirror.findViewById(IdRes.layVideoView);
        // An explicit 960x540 layout gives the view a known size for the coordinate mapping:
        // 480/960 of 1280 is 640 and 270/540 of 720 is 360.
        video.layout(0, 0, 960, 540);
        long now = SystemClock.uptimeMillis();
        video.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 480, 270, 0));
        // the middle of the view is the middle of the box's 1280x720 screen
        waitFor(() -> boxGot("abs_mouse_event", "x=640") && boxGot("abs_mouse_event", "y=360"));
    }

    @Test
    public void buttonsPanelsAndCloseDriveTheBox() throws Exception {
        tap(mirror.findViewById(IdRes.mirror_btnTVBack));
        waitFor(() -> boxGot("key_event", "keycode=4"));

        tap(mirror.findViewById(IdRes.mirror_btnMore));
        MenuFragment menu = (MenuFragment) mirror.fragmentManager.findFragmentByTag("menu");
        tap(menu.getDialog().findViewById(IdRes.btnTVHome));
        waitFor(() -> boxGot("key_event", "keycode=3"));

        // gyro mode: the phone's accelerometer readings go to the box
        tap(mirror.findViewById(IdRes.mirror_btnMore));
        menu = (MenuFragment) mirror.fragmentManager.findFragmentByTag("menu");
        tap(menu.getDialog().findViewById(IdRes.btnTVGyro));
        assertTrue(mirror.touchHandler.isListening());
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) mirror.getSystemService(android.content.Context.SENSOR_SERVICE);
        android.hardware.SensorEvent tilt = org.robolectric.shadows.SensorEventBuilder.newBuilder()
                .setSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {0f, 4.9f, 9.8f}).build();
        // the first reading starts the phone's sensor sender; the next ones reach the box
        for (int i = 0; i < 5 && box.getSensorReadings().isEmpty(); i++) {
            shadowOf(sensors).sendSensorEventToListeners(tilt);
            // Each round sends one reading and waits up to 500 ms; the loop stops at the first
            // reading, after at most five sends.
            box.awaitSensorReadings(1, 500);
        }
        // A final, longer wait turns a reading that never arrives into a failure.
        assertTrue(box.awaitSensorReadings(1, 2000));

        // the box says its iptv player runs: the direction pad shows and drives the box
        box.sendAppControl("huawei.vihome.sysinfo", "iptv", "1");
        // The fragment is added asynchronously, so the wait also needs its view to exist before
        // the button can be looked up.
        waitFor(() -> mirror.fragmentManager.findFragmentByTag("direction") != null
                && mirror.fragmentManager.findFragmentByTag("direction").getView() != null);
        DirectionFragment direction = (DirectionFragment) mirror.fragmentManager.findFragmentByTag("direction");
        direction.getView().findViewById(IdRes.mirror_btnDirectionUp).performClick();
        waitFor(() -> boxGot("key_event", "keycode=19"));

        tap(mirror.findViewById(IdRes.mirror_btnClose));
        // Finishing does not destroy the activity under Robolectric, so the test drives the rest
        // of the lifecycle and clears screen to keep tearDown from repeating it.
        assertTrue(mirror.isFinishing());
        screen.pause().stop().destroy();
        screen = null;
        // The box is told the phone's input is open again only after the screen is destroyed.
        waitFor(() -> boxGot("text_event", "text: open"));
    }

    @Test
    public void directionPadHidesAndShowsAgainAfterTheScreenIsRecreated() throws Exception {
        box.sendAppControl("huawei.vihome.sysinfo", "iptv", "1");
        waitFor(() -> mirror.fragmentManager.findFragmentByTag("direction") != null);
        // turning the phone recreates the screen; the pad comes back from its saved state
        screen.recreate();
        // recreate builds a new activity instance, so the field is fetched again, and its decoder
        // has to come up once more.
        mirror = screen.get();
        waitFor(() -> mirror.rawStreamDecoder != null && mirror.rawStreamDecoder.isReady());
        box.sendAppControl("huawei.vihome.sysinfo", "iptv", "0");
        // Hiding and showing work on the fragment restored from saved state, found again by the
        // "direction" tag.
        waitFor(() -> mirror.fragmentManager.findFragmentByTag("direction").isHidden());
        box.sendAppControl("huawei.vihome.sysinfo", "iptv", "1");
        waitFor(() -> !mirror.fragmentManager.findFragmentByTag("direction").isHidden());
    }

    @Test
    public void menuSpeechButtonSendsTheVoiceCommand() {
        java.util.Locale locale = java.util.Locale.getDefault();
        try {
            // The default locale is JVM-wide, so the old one is saved above and restored in
            // finally.
            java.util.Locale.setDefault(java.util.Locale.CHINA);
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = "com.huawei.vassistant";
            shadowOf(mirror.getPackageManager()).installPackage(info);
            android.content.Intent action = new android.content.Intent("com.huawei.ziri.model.MODELSERVICE")
                    .setPackage("com.huawei.vassistant");
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(action,
                    new android.content.ComponentName("com.huawei.vassistant", "com.huawei.vassistant.ModelService"),
                    Robolectric.buildService(stubs.vassistant.ModelServiceStandIn.class).create().get().onBind(action));
            // as on connecting to a box, now that the assistant is installed
            mirror.prepareVoiceControl();
            // One second of looper time lets the binding and the voice set-up posted by
            // prepareVoiceControl finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            // The phrase is queued before the button is pressed; the box is expected to receive it
            // with its first letter capitalised.
            stubs.vassistant.ModelServiceStandIn.speak("open the programme guide");
            tap(mirror.findViewById(IdRes.mirror_btnMore));
            MenuFragment menu = (MenuFragment) mirror.fragmentManager.findFragmentByTag("menu");
            View voice = menu.getDialog().findViewById(IdRes.btnTVVoice);
            assertEquals(View.VISIBLE, voice.getVisibility());
            voice.performClick();
            waitFor(() -> boxGot("app_control", "Open the programme guide"));
        } finally {
            java.util.Locale.setDefault(locale);
        }
    }

    @Test
    public void stalledStreamShowsTheError() {
        stream.pause(true);
        // the producer counts 15 s without data on the phone's clock
        waitFor(() -> !mirror.rawStreamDecoder.isReady());
        waitFor(() -> {
            // Both the disconnect text and the visible alert layout are required, since the view
            // can exist before either is set.
            TextView error = (TextView) mirror.alertFragment.getView().findViewById(IdRes.txvError);
            return mirror.getString(StringRes.mirror_disconnect).equals(error.getText().toString())
                    && mirror.alertFragment.getView().findViewById(IdRes.layAlert).getVisibility() == View.VISIBLE;
        });
        assertTrue(mirror.alertFragment.isVisible());

        // tapping the alert reconnects, and the picture comes back once the box streams again
        stream.pause(false);
        ((View) mirror.alertFragment.getView().findViewById(IdRes.txvAlert).getParent()).performClick();
        // Reconnection is asynchronous; the wait covers both the decoder becoming ready and the
        // alert going away.
        waitFor(() -> mirror.rawStreamDecoder.isReady() && !mirror.alertFragment.isVisible());
    }
}
