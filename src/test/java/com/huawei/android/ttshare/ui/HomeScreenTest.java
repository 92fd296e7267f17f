package com.huawei.android.ttshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.ui.fragment.HomeActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J3: the home media browser shows the Photo / Video / Music tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class HomeScreenTest {

    @After
    public void tearDown() {
        CoreTestSupport.reset();
    }

    @Test
    public void homeShowsTheMediaTabs() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewPager pager = (ViewPager) home.findViewById(ViewIds.pager);
        assertNotNull(pager);
        assertEquals(3, pager.getAdapter().getCount());
    }
}
