/*
 * Presses the remote's keys and checks that each sends the matching key events to a stub box.
 * setUp connects to a box with all capabilities, and each test saves the size of the box's command
 * list before acting, then looks for a key_event with the given keycode and action recorded from
 * that index on. The tests cover single presses, the direction pad's tap, hold and swipe, the
 * power confirmation dialog and the "more" panel's buttons and digit pad.
 */
package com.huawei.remote.client.activity;

import static com.huawei.remote.BoxTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.huawei.common.library.ViewIdResourceIds;
import com.huawei.remote.ScaledSleepClock;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The remote's keys reach the box through EventHelper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ScaledSleepClock.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemoteKeysTest {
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
    public void homeKeySendsDownThenUp() throws Exception {
        int from = remote.box.getCommands().size();
        RemoteScreen.press(remote.view(ViewIds.btnTvHome));

        assertNotNull(remote.key(from, KeyEvent.KEYCODE_HOME, 0));
        assertNotNull(remote.key(from, KeyEvent.KEYCODE_HOME, 1));
    }

    @Test
    public void backMenuAndVolumeKeys() throws Exception {
        int from = remote.box.getCommands().size();
        // The box's volume is read first so the check is relative.
        int volume = remote.box.getVolume();
        RemoteScreen.press(remote.view(ViewIds.btnTvBack));
        RemoteScreen.press(remote.view(ViewIds.btnTvMenu));
        RemoteScreen.press(remote.view(ViewIds.btnTvVolume2));

        assertNotNull(remote.key(from, KeyEvent.KEYCODE_BACK, 1));
        assertNotNull(remote.key(from, KeyEvent.KEYCODE_MENU, 1));
        assertNotNull(remote.key(from, KeyEvent.KEYCODE_VOLUME_UP, 1));
        // One volume-up press must raise the box's volume by 5.
        assertEquals(volume + 5, remote.box.getVolume());
    }

    @Test
    public void directionPadCentreIsOkAndVibrates() throws Exception {
        Vibrator vibrator = (Vibrator) remote.screen.get().getSystemService(Context.VIBRATOR_SERVICE);
        shadowOf(vibrator).setHasVibrator(true);
        View pad = remote.view(ViewIds.ratioLayout);
        View touch = remote.view(ViewIds.touch);
        // The pad's centre is taken from its left/top offset plus half its size, and dispatched to
        // the separate touch view that covers it.
        float x = pad.getLeft() + pad.getWidth() / 2f;
        float y = pad.getTop() + pad.getHeight() / 2f;
        int from = remote.box.getCommands().size();

        RemoteScreen.touch(touch, android.view.MotionEvent.ACTION_DOWN, x, y);
        RemoteScreen.touch(touch, android.view.MotionEvent.ACTION_UP, x, y);

        assertNotNull(remote.key(from, KeyEvent.KEYCODE_DPAD_CENTER, 0));
        assertNotNull(remote.key(from, KeyEvent.KEYCODE_DPAD_CENTER, 1));
        // A centre tap must vibrate for 100 ms, which the shadow vibrator records.
        assertEquals(100L, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void holdingTheCentreRepeatsUntilReleased() throws Exception {
        View pad = remote.view(ViewIds.ratioLayout);
        View touch = remote.view(ViewIds.touch);
        float x = pad.getLeft() + pad.getWidth() / 2f;
        float y = pad.getTop() + pad.getHeight() / 2f;
        int from = remote.box.getCommands().size();

        RemoteScreen.touch(touch, android.view.MotionEvent.ACTION_DOWN, x, y);
        // Holding for 1.5 s gives time for repeated downs before the release.
        waitFor(() -> false, 1500);
        RemoteScreen.touch(touch, android.view.MotionEvent.ACTION_UP, x, y);
        assertNotNull(remote.key(from, KeyEvent.KEYCODE_DPAD_CENTER, 1));

        // Centre key events (23, KEYCODE_DPAD_CENTER) are split at the first up: downs before it
        // count as held repeats, downs after it would mean repeating went on past the release.
        int downs = 0;
        int afterUp = 0;
        boolean up = false;
        for (stubs.box.RemoteBox.Command c : remote.box.getCommands().subList(from, remote.box.getCommands().size())) {
            if (c.cmd.equals("key_event") && "23".equals(c.param("keycode"))) {
                if ("1".equals(c.param("action"))) {
                    up = true;
                } else if (up) {
                    afterUp++;
                } else {
                    downs++;
                }
            }
        }
        assertTrue("repeated while held: " + downs, downs >= 2);
        assertEquals(0, afterUp);
    }

    @Test
    public void swipeUpOnThePadSendsUp() throws Exception {
        View touch = remote.view(ViewIds.touch);
        int from = remote.box.getCommands().size();
        long t0 = android.os.SystemClock.uptimeMillis();
        // Actions 0, 2 and 1 are DOWN, MOVE and UP; y goes from 400 to 300 to 200 at a fixed x, a
        // 200 px upward swipe over 40 ms.
        touch.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0, 0, 200, 400, 0));
        touch.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + 20, 2, 200, 300, 0));
        touch.dispatchTouchEvent(android.view.MotionEvent.obtain(t0, t0 + 40, 1, 200, 200, 0));

        assertNotNull(remote.key(from, KeyEvent.KEYCODE_DPAD_UP, 0));
        assertNotNull(remote.key(from, KeyEvent.KEYCODE_DPAD_UP, 1));
    }

    @Test
    public void powerAsksBeforeStandbyThenSendsPower() throws Exception {
        int from = remote.box.getCommands().size();
        RemoteScreen.press(remote.view(ViewIds.btnTvPower));
        // The first tap only opens the confirmation dialog, so no power down may be recorded yet.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 2000);
        assertNull("nothing sent before confirming", remote.key(from, KeyEvent.KEYCODE_POWER, 0));

        Dialog dialog = ShadowDialog.getLatestDialog();
        Button ok = (Button) dialog.findViewById(ViewIdResourceIds.rigntBtn);
        // The dialog's right button must carry the platform's OK label.
        assertEquals(dialog.getContext().getString(android.R.string.ok), ok.getText().toString());
        ok.performClick();

        assertNotNull(remote.key(from, KeyEvent.KEYCODE_POWER, 0));
        assertNotNull(remote.key(from, KeyEvent.KEYCODE_POWER, 1));
        // After confirming, the controller counts the box as powered on.
        assertTrue(remote.controller.isPowerOn());
    }

    @Test
    public void morePanelKeysReachTheBox() throws Exception {
        remote.view(ViewIds.btnMore).performClick();
        waitFor(() -> remote.screen.get().getSupportFragmentManager().findFragmentByTag("more") != null, 2000);
        View panel = ((MoreFragment) remote.screen.get().getSupportFragmentManager().findFragmentByTag("more")).getView();
        android.view.ViewGroup pad = panel.findViewById(ViewIds.more_cv);
        // The pad is measured at exactly 600 by 800 and laid out so its cells have sizes before
        // they are clicked.
        pad.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pad.layout(0, 0, 600, 800);
        int from = remote.box.getCommands().size();

        int[] buttons = {ViewIds.more_ibtn_search, ViewIds.more_ibtn_pip, ViewIds.more_ibtn_input,
            ViewIds.more_ibtn_pre, ViewIds.more_ibtn_play, ViewIds.more_ibtn_next};
        for (int id : buttons) {
            panel.findViewById(id).performClick();
        }
        // this build's panel (ClientState.mode 1) shows the digits; its channel up/down cells stay hidden
        for (int i = 0; i < pad.getChildCount(); i++) {
            // Cells at index 9 and 11 are the hidden channel keys; every other cell must be
            // visible and is clicked.
            boolean channelKey = i == 9 || i == 11;
            assertEquals(channelKey ? View.GONE : View.VISIBLE, pad.getChildAt(i).getVisibility());
            if (!channelKey) {
                pad.getChildAt(i).performClick();
            }
        }

        // One expected key per button in the same order, then one per visible cell, digits 1 to 9
        // then 0.
        int[] keys = {KeyEvent.KEYCODE_SEARCH, 220, 180, KeyEvent.KEYCODE_MEDIA_PREVIOUS,
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE, KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2,
            KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_7,
            KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_0};
        // 16 expected keys minus 6 buttons leaves 10 digit cells, and the 2 hidden channel cells
        // make 12 children.
        assertEquals(keys.length - buttons.length + 2, pad.getChildCount());
        for (int key : keys) {
            assertNotNull("key " + key, remote.key(from, key, 1));
        }
    }
}
