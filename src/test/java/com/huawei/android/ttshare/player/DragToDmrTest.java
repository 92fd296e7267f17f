package com.huawei.android.ttshare.player;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.util.DlnaServiceManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J8: an item pushed up picks the renderer to play on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class DragToDmrTest {
    private int changes;

    @After
    public void tearDown() {
        CoreTestSupport.reset();
    }

    private DragToDmrListener listener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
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

        listener().pickDefaultRenderer();
        assertEquals(1, changes);
        assertEquals(3, AppState.getLastDmrIndex());
    }

    @Test
    public void pushWithoutRendererChangesNothing() {
        listener().pickDefaultRenderer();
        assertEquals(0, changes);
    }
}
