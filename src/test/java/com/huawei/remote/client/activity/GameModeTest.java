/*
 * Drives the game screen against a stub box: setUp registers an accelerometer with the shadow
 * SensorManager, connects to a box with all capabilities, taps the game button and waits until the
 * "game" fragment is visible. The joypad tests then press views and look up the key_event commands
 * the box recorded after a saved index. The sensory test switches mode, feeds accelerometer events
 * through the shadow and reads the motion packets the box decoded.
 */
package com.huawei.remote.client.activity;

import static com.huawei.remote.BoxTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.remote.ScaledSleepClock;
import com.huawei.remote.client.activity.game.GameFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import stubs.box.RemoteBox;

/** Game mode: the joypad's keys and direction pad, and the sensory mode's motion packets. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ScaledSleepClock.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameModeTest {
    private RemoteScreen remote;
    private SensorManager sensors;

    @Before
    public void setUp() throws Exception {
        sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Added before connecting so the sensory mode finds an accelerometer when it asks for the
        // default one.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        remote = RemoteScreen.connect("012345678");
        remote.view(ViewIds.btnGame).performClick();
        assertTrue(waitFor(() -> game() != null && game().isVisible(), 5000));
        assertEquals(ControlMode.GAME, remote.controller.currentMode);
    }

    @After
    public void tearDown() {
        remote.close();
    }

    private GameFragment game() {
        // Looked up by tag on every call; it returns null until the fragment transaction has run,
        // which the wait in setUp relies on.
        return (GameFragment) remote.screen.get().getSupportFragmentManager().findFragmentByTag("game");
    }

    @Test
    public void joypadButtonsAndDirectionPad() throws Exception {
        // Connecting already sent commands, so only those recorded from this index on are
        // searched.
        int from = remote.box.getCommands().size();
        RemoteScreen.press(remote.view(ViewIds.btnGameX));
        RemoteScreen.press(remote.view(ViewIds.btnGameA));
        View pad = remote.view(ViewIds.rbtnDirection);
        // the top quarter of the pad is "up"
        RemoteScreen.touch(pad, MotionEvent.ACTION_DOWN, pad.getWidth() / 2f, pad.getHeight() / 10f);
        RemoteScreen.touch(pad, MotionEvent.ACTION_UP, pad.getWidth() / 2f, pad.getHeight() / 10f);

        // Action 1 is KeyEvent.ACTION_UP and 0 ACTION_DOWN; the buttons are checked for their up
        // only, the pad for both down and up of the same key.
        assertNotNull(remote.key(from, 99, 1));
        assertNotNull(remote.key(from, 96, 1));
        assertNotNull(remote.key(from, 19, 0));
        assertNotNull(remote.key(from, 19, 1));
    }

    @Test
    public void tvBackButtonSendsBackOnce() throws Exception {
        // Switches the top bar's mode, then a wait whose condition never holds acts as a plain 200
        // ms pause before the starting index is taken.
        RemoteScreen.press(remote.view(ViewIds.gameTopActionBarModeSwitcher));
        waitFor(() -> false, 200);
        int from = remote.box.getCommands().size();

        RemoteScreen.press(remote.view(ViewIds.btnTvBack));

        assertNotNull(remote.key(from, 4, 1));
        // A further 300 ms lets any late duplicate down arrive before counting, so the count of
        // exactly one also catches repeats.
        waitFor(() -> false, 300);
        long downs = remote.box.getCommands().subList(from, remote.box.getCommands().size()).stream()
                .filter(c -> c.cmd.equals("key_event") && "4".equals(c.param("keycode")) && "0".equals(c.param("action")))
                .count();
        assertEquals(1, downs);
    }

    @Test
    public void sensoryModeSendsMotionToTheBox() throws Exception {
        View switcher = remote.view(ViewIds.gameTopActionBarModeSwitcher);
        RemoteScreen.press(switcher);
        waitFor(() -> false, 200);
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        // Up to 20 rounds, each sending one reading and waiting up to 500 ms for the box to record
        // one; the loop stops at the first recorded reading, so the test does not depend on when
        // the screen starts listening.
        for (int i = 0; i < 20 && remote.box.getSensorReadings().isEmpty(); i++) {
            SensorEvent event = SensorEventBuilder.newBuilder(accelerometer, new float[] {0f, 4.9f, 9.8f}).build();
            shadowOf(sensors).sendSensorEventToListeners(event);
            remote.box.awaitSensorReadings(1, 500);
        }

        // Two readings are required, which a single event from the loop may not give, so more
        // packets must keep arriving.
        assertTrue(remote.box.awaitSensorReadings(2, 5000));
        RemoteBox.SensorReading reading = remote.box.getSensorReadings().get(0);
        assertEquals(0, reading.type);
        // y of 0.5 g scaled by 1000 goes first, negated
        assertEquals(-500, reading.x);
        // z of 9.8 is 1 g, which scaled by 1000 gives 1000.
        assertEquals(1000, reading.z);
    }
}
