/*
 * Robolectric checks that each listed screen class is declared in the manifest, that the
 * multi-screen and cloud homes open, that the connect screen closes without a device and that
 * feedback requires both fields. The box link a screen may open is released after each test.
 */
package com.huawei.multiscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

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

/** Feedback and the other homes and screens are declared and open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMultiScreenApplication.class)
public class OtherScreensTest {
    /**
     * Runs after every test so a box link opened by a home does not carry into the next test.
     */
    @After
    public void releaseBoxLink() {
        HomeShellTest.releaseBoxLink();
    }


    @Test
    public void everyScreenOfThePackageIsDeclared() throws Exception {
        // getActivityInfo throws NameNotFoundException for an undeclared class, which fails the
        // test with that exception; the class name is the message only for a null result.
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
        // The multi-screen home only has to inflate its rl_main root.
        MultiScreenActivity multi = Robolectric.buildActivity(MultiScreenActivity.class).setup().get();
        assertNotNull(multi.findViewById(R.id.rl_main));
        CloudHomeActivity cloud = Robolectric.buildActivity(CloudHomeActivity.class).setup().get();
        // Idling runs work posted to the main looper before the cloud entry's visibility and the
        // sliding container are checked.
        HomeShellTest.idle();
        assertEquals(View.VISIBLE, cloud.findViewById(R.id.rl_cloud).getVisibility());
        // getIsLeftShow true means the container opens with its left side showing.
        assertTrue(cloud.getSlidingContainer().getIsLeftShow());
        // Signed out, the cloud entry opens the login page.
        cloud.findViewById(R.id.rl_cloud).performClick();
        assertEquals(View.VISIBLE, cloud.cloudPage.getView().getVisibility());
    }

    @Test
    public void mediaQConnectClosesWithoutADevice() {
        // Built with no intent extras, so there is no device to join and it finishes during setup.
        MediaQConnectActivity none = Robolectric.buildActivity(MediaQConnectActivity.class).setup().get();
        assertTrue(none.isFinishing());
    }

    @Test
    public void feedbackNeedsBothFields() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        View send = feedback.findViewById(R.id.btn_send);
        // Three presses in turn: both fields empty gives feedback_error_all_null, content only
        // gives feedback_error_info_null, and both filled gives feedback_error_ok; the screen
        // stays open after a successful send.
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
