package com.huawei.multiscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.ui.FakeMediaStore;
import com.huawei.multiscreen.R;
import com.huawei.multiscreen.TestMultiScreenApplication;
import com.huawei.multiscreen.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J5 feedback and J9: the other homes and screens are declared and open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMultiScreenApplication.class)
public class OtherScreensTest {
    @After
    public void releaseBoxLink() {
        HomeShellTest.releaseBoxLink();
    }


    @Test
    public void everyScreenOfThePackageIsDeclared() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        Class<?>[] screens = { LoadingActivity.class, HelpGuideActivity.class, HomeActivity.class,
            AboutActivity.class, FeedBackActivity.class, PhoDisplayActivity.class, ShowImageActivity.class,
            MediaQSettingActivity.class, MediaQConnectActivity.class, MultiScreenActivity.class,
            CloudHomeActivity.class, AudioPlayerActivity.class, ImagePlayerActivity.class,
            VideoPlayerActivity.class, WXEntryActivity.class };
        for (Class<?> screen : screens) {
            assertNotNull(screen.getName(), pm.getActivityInfo(
                    new ComponentName(RuntimeEnvironment.getApplication(), screen), 0));
        }
    }

    @Test
    public void multiScreenAndCloudHomesOpen() {
        MultiScreenActivity multi = Robolectric.buildActivity(MultiScreenActivity.class).setup().get();
        assertNotNull(multi.findViewById(R.id.rl_main));
        CloudHomeActivity cloud = Robolectric.buildActivity(CloudHomeActivity.class).setup().get();
        HomeShellTest.idle();
        assertEquals(View.VISIBLE, cloud.findViewById(R.id.rl_cloud).getVisibility());
        assertTrue(cloud.getSlidingContainer().getIsLeftShow());
        // Signed out, the cloud entry opens the login page.
        cloud.findViewById(R.id.rl_cloud).performClick();
        assertEquals(View.VISIBLE, cloud.cloudPage.getView().getVisibility());
    }

    @Test
    public void mediaQConnectClosesWithoutADevice() {
        MediaQConnectActivity none = Robolectric.buildActivity(MediaQConnectActivity.class).setup().get();
        assertTrue(none.isFinishing());
    }

    /** Waits until the share page's list holds rows rows, taps row tap and returns the player intent. */
    private static Intent tapRow(HomeActivity home, int page, int id, int rows, int tap) {
        ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
        pager.setCurrentItem(page);
        HomeShellTest.idle();
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        assertTrue(CoreTestSupport.waitFor(() -> {
            AbsListView list = (AbsListView) fragment.getView().findViewById(id);
            return list.getAdapter() != null && list.getAdapter().getCount() == rows;
        }, 5000));
        AbsListView list = (AbsListView) fragment.getView().findViewById(id);
        list.performItemClick(list.getAdapter().getView(tap, null, list), tap, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void playerSubclassesOpenWhatTheSharePagesPlay() {
        CoreTestSupport.openDatabase();
        FakeMediaStore store = FakeMediaStore.install();
        store.add("images", 1, "/sdcard/DCIM/Camera/a.jpg", "a", 0);
        store.add("video", 2, "/sdcard/Movies/trip.mp4", "trip", 60000);
        store.add("audio", 3, "/sdcard/Music/one.mp3", "One", 200000);
        HomeActivity home = HomeShellTest.openHome();
        home.findViewById(R.id.rl_ishare).performClick();
        Application app = RuntimeEnvironment.getApplication();

        Intent image = tapRow(home, 0, R.id.fragment_grid, 1, 0).setClass(app, ImagePlayerActivity.class);
        ImagePlayerActivity viewer = Robolectric.buildActivity(ImagePlayerActivity.class, image).setup().get();
        ViewPager pictures = (ViewPager) viewer.findViewById(R.id.imagePlayer_viewPager);
        assertTrue(CoreTestSupport.waitFor(() -> pictures.getAdapter() != null && pictures.getAdapter().getCount() == 1, 10000));

        Intent video = tapRow(home, 1, R.id.fragment_list, 1, 0).setClass(app, VideoPlayerActivity.class);
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, video).setup().get();
        assertTrue(CoreTestSupport.waitFor(() -> "trip.mp4".equals(
                ((TextView) player.findViewById(R.id.videoplayer_textview_filename)).getText().toString()), 10000));

        Intent audio = tapRow(home, 2, R.id.fragment_list, 2, 1).setClass(app, AudioPlayerActivity.class);
        AudioPlayerActivity music = Robolectric.buildActivity(AudioPlayerActivity.class, audio).setup().get();
        assertTrue(CoreTestSupport.waitFor(
                () -> "One".equals(((TextView) music.findViewById(R.id.music_name)).getText().toString()), 10000));
        CoreTestSupport.reset();
    }

    @Test
    public void feedbackNeedsBothFields() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View send = feedback.findViewById(R.id.btn_send);
        send.performClick();
        assertEquals(feedback.getString(R.string.feedback_error_all_null), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("works well");
        send.performClick();
        assertEquals(feedback.getString(R.string.feedback_error_info_null), ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.et_feedback_info)).setText("me@example.org");
        send.performClick();
        assertEquals(feedback.getString(R.string.feedback_error_ok), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }
}
