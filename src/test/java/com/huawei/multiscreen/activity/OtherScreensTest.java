package com.huawei.multiscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Parcel;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.multiscreen.R;
import com.huawei.multiscreen.TestMultiScreenApplication;
import com.huawei.multiscreen.bean.MediaQ;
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
    }

    @Test
    public void mediaQConnectOpensForADeviceAndClosesWithoutOne() {
        MediaQConnectActivity none = Robolectric.buildActivity(MediaQConnectActivity.class).setup().get();
        assertTrue(none.isFinishing());

        Parcel parcel = Parcel.obtain();
        parcel.writeString("MediaQ-0001");
        parcel.writeString("mediaqm220");
        parcel.writeInt(2);
        parcel.setDataPosition(0);
        MediaQ device = MediaQ.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaQConnectActivity.class)
                .putExtra("com.huawei.multiscreen.MEDIA", device);
        MediaQConnectActivity screen = Robolectric.buildActivity(MediaQConnectActivity.class, intent).setup().get();
        assertFalse(screen.isFinishing());
        assertTrue(screen.connectAnimation.isRunning());
        assertEquals(screen.getString(R.string.setup_mediaq),
                ((TextView) screen.findViewById(R.id.title)).getText().toString());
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
