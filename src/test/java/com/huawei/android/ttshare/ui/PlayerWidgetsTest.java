/*
 * Checks two widgets on a bare Activity: the order of VerticalSeekBar's listener calls during a
 * touch, and the progress that touch sets; and that building a DeletePopup shows a popup window at
 * once.
 */
package com.huawei.android.ttshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.PopupWindow;

import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.ui.view.DeletePopup;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The music player's volume bar and the delete panel other screens open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class PlayerWidgetsTest {

    @After
    public void tearDown() {
        CoreTestSupport.reset();
    }

    @Test
    public void volumeBarDragReportsStartThenValuesThenStop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerticalSeekBar bar = new VerticalSeekBar(activity);
        bar.setMax(100);
        // The bar is laid out by hand with a height of 200 so touch y values map to progress. If
        // measuring gave no width, the width falls back to 50.
        bar.layout(0, 0, bar.getMeasuredWidth() > 0 ? bar.getMeasuredWidth() : 50, 200);
        List<String> calls = new ArrayList<String>();
        bar.setOnSeekBarChangeListener(new VerticalSeekListener() {
            @Override
            public void onProgressChanged(VerticalSeekBar seekbar, int progress, boolean fromUser) {
                calls.add("progress " + progress);
            }

            @Override
            public void onStartTracking(VerticalSeekBar seekbar) {
                calls.add("start");
            }

            @Override
            public void onStopTracking(VerticalSeekBar seekbar) {
                calls.add("stop");
            }
        });
        // Only a down and an up are sent. The list must begin with start and end with stop, and
        // any progress entries between them are not checked.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 150, 0));
        bar.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 50, 0));

        assertEquals("start", calls.get(0));
        assertEquals("stop", calls.get(calls.size() - 1));
        // Bottom is 0 and top is max: y 50 of 200 is three quarters up.
        assertEquals(75, bar.getProgress());
    }

    @Test
    public void deletePanelShowsOverItsActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The object is not kept. The constructor alone must show the popup, which is found as the
        // application's latest popup window.
        new DeletePopup(activity);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
    }
}
