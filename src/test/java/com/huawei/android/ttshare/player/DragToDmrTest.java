/*
 * Tests DragToDmrListener, the list listener that sends a long-pressed and pushed item to a
 * renderer. listener() builds a set-up Activity and an anonymous subclass that counts
 * onRendererChanged calls and allows any row to be dragged. The tests pick the default renderer
 * with and without a discovered DMR, and feed a long press followed by touch events. tearDown
 * resets shared state after each test.
 */
package com.huawei.android.ttshare.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.ui.view.ViewHolder;
import com.huawei.android.ttshare.util.DlnaServiceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An item pushed up picks the renderer to play on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class DragToDmrTest {
    /**
     * JUnit makes a new test instance per test, so the count starts at 0 each time.
     */
    private int changes;

    @After
    public void tearDown() {
        CoreTestSupport.reset();
    }

    /**
     * listener() assigns this field, so listener() must run before the activity is used for views.
     */
    private Activity activity;

    private DragToDmrListener listener() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new DragToDmrListener(activity, new ListView(activity)) {
            @Override
            public void onRendererChanged() {
                changes++;
            }

            @Override
            public boolean canDragItem(View view, int position) {
                return true;
            }
        };
    }

    @Test
    public void pushGoesToTheOnlyRendererAndRemembersIt() {
        CoreTestSupport.setWifi(true);
        DlnaServiceManager.initDlnaStack(true);
        CoreTestSupport.setDevices("DMR,3,Kitchen TV,127.0.0.3");
        DlnaUniswitch.getInstance().dlnaApiDmcSearchDevice();

        // The single renderer, DMR 3, is taken without a choice: the change is reported once and
        // index 3 is remembered.
        listener().pickDefaultRenderer();
        assertEquals(1, changes);
        assertEquals(3, AppState.getLastDmrIndex());
    }

    @Test
    public void pushWithoutRendererChangesNothing() {
        // This test starts no stack and sets no devices, so there is no renderer to pick and no
        // change is reported.
        listener().pickDefaultRenderer();
        assertEquals(0, changes);
    }

    @Test
    public void listTakesTouchesAgainAfterADragIsReleased() {
        DragToDmrListener drag = listener();
        ListView list = new ListView(activity);
        View row = new View(activity);
        row.setTag(new ViewHolder());
        // The row is given a ViewHolder tag, like the list's own rows, before the long press
        // starts a drag.
        drag.onItemLongClick(list, row, 0, 0);
        // released where it was pressed: the popups close and the drag ends
        drag.onTouch(list, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 800, 0));
        // Down and up at the same point (100, 800) release the drag where it began.
        drag.onTouch(list, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 800, 0));
        // the next touch scrolls the list again
        assertFalse(drag.onTouch(list, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 800, 0)));
    }
}
