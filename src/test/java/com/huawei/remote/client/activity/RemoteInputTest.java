/*
 * Tests the touch pad's mouse mode and text input against a stub box, each test starting from a
 * fresh connection to a box with all capabilities. The mouse tests switch mode with the action-bar
 * button and read the mouse and key events the box recorded. The text test has the box request the
 * keyboard over the phone's reverse channel, then types into the input fragment's field and reads
 * the text event and the box's text.
 */
package com.huawei.remote.client.activity;

import static com.huawei.remote.BoxTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.huawei.remote.ScaledSleepClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.box.RemoteBox;

/** Mouse mode on the touch pad, and text typed for the box's input field. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ScaledSleepClock.class)
public class RemoteInputTest {
    private RemoteScreen remote;

    @Before
    public void setUp() throws Exception {
        remote = RemoteScreen.connect("012345678");
    }

    @After
    public void tearDown() {
        remote.close();
    }

    @Test
    public void mouseModeMovesThePointerAndClicks() throws Exception {
        remote.view(ViewIds.actionbar_btnMode).performClick();
        // The wait's result is not asserted; the mode check below makes the test fail if the
        // switch did not happen.
        waitFor(() -> remote.view(ViewIds.layMouseRoot).getVisibility() == View.VISIBLE, 2000);
        assertEquals(ControlMode.MOUSE, remote.controller.currentMode);
        View pad = remote.view(ViewIds.layMouseRoot);
        int from = remote.box.getCommands().size();

        RemoteScreen.touch(pad, MotionEvent.ACTION_DOWN, 100, 100);
        // Real time passes between the down and the move.
        Thread.sleep(60);
        // The move is 60 px right and 30 px down from the down point, so both deltas the box gets
        // must be positive.
        RemoteScreen.touch(pad, MotionEvent.ACTION_MOVE, 160, 130);
        RemoteScreen.touch(pad, MotionEvent.ACTION_UP, 160, 130);

        RemoteBox.Command move = remote.box.awaitCommand("mouse_event", from, 5000);
        assertNotNull(move);
        assertTrue(Integer.parseInt(move.param("x")) > 0);
        assertTrue(Integer.parseInt(move.param("y")) > 0);
        // Lifting the finger reaches the box as a key_event whose keycode is the name
        // KEY_MOUSE_TOUCH_UP, not a number.
        RemoteBox.Command up = remote.box.awaitCommand("key_event", from, 5000);
        assertEquals("KEY_MOUSE_TOUCH_UP", up.param("keycode"));
    }

    @Test
    public void mouseModeComesBackAfterGame() throws Exception {
        remote.view(ViewIds.actionbar_btnMode).performClick();
        assertTrue(waitFor(() -> remote.view(ViewIds.layMouseRoot).getVisibility() == View.VISIBLE, 2000));
        remote.view(ViewIds.btnGame).performClick();
        assertTrue(waitFor(() -> remote.controller.currentMode == ControlMode.GAME, 5000));

        // Back is fed to the activity's onKeyDown directly, leaving game mode the same way the
        // hardware key would.
        remote.screen.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        // The mouse layout is looked up again after leaving game, so the wait is for it to exist
        // before its visibility is read.
        assertTrue(waitFor(() -> remote.view(ViewIds.layMouseRoot) != null, 5000));
        assertEquals(ControlMode.MOUSE, remote.controller.currentMode);
        assertEquals(View.VISIBLE, remote.view(ViewIds.layMouseRoot).getVisibility());
        assertEquals(View.GONE, remote.view(ViewIds.layKeyboardRoot).getVisibility());
    }

    @Test
    public void boxAsksForTextAndTypingOverridesIt() throws Exception {
        // The box can only ask for the keyboard once the phone has told it where its reverse
        // channel listens, so that command is awaited first.
        assertNotNull(remote.box.awaitCommand("reverse_channel", 0, 5000));

        // The box's request must get an answer containing 200 from the phone.
        assertTrue(remote.box.requestKeyboard("hello").contains("200"));
        assertTrue("input shown", waitFor(() -> remote.controller.inputFragment != null
                && remote.controller.inputFragment.getView() != null, 5000));
        EditText edit = remote.controller.inputFragment.getView().findViewById(ViewIds.edtInput);
        // The field starts with the text the box sent in its request.
        assertEquals("hello", edit.getText().toString());
        int from = remote.box.getCommands().size();

        edit.append(" world");

        RemoteBox.Command text = remote.box.awaitCommand("text_event", from, 5000);
        assertNotNull(text);
        // Typing after the box's text arrives is sent with Input-Mode "override".
        assertEquals("override", text.header("Input-Mode"));
        assertTrue(waitFor(() -> remote.box.getText().equals("hello world"), 5000));
    }
}
