/*
 * Signs in an account holding two photos through the cloud test support and opens the my-cloud
 * activity. It takes the image fragment from the pager's first page and, after the main looper
 * runs for a short while, checks that both its media list and its play list hold the two photos.
 */
package com.huawei.android.ttshare.cloud.album;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.cloud.ui.CloudMediaActivity;
import com.huawei.stb.cloud.CloudTestSupport;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** "My cloud" screen: the signed-in account's images, read through the cloud service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class CloudMediaScreenTest {

    @Test
    public void myCloudScreenShowsTheAccountsImages() throws Exception {
        CloudTestSupport.start().signInWithTwoPhotos("liam@mail.example");
        CloudMediaActivity screen = Robolectric.buildActivity(CloudMediaActivity.class).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(ViewIds.pager);
        // instantiateItem with position 0 returns the first page's fragment, the image tab.
        CloudSyncImageFragment images = (CloudSyncImageFragment) pager.getAdapter().instantiateItem(pager, 0);
        // the grid is built from the list a moment after it is read
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Both lists must match the two photos on the account: the media list read from the
        // service, and the play list built from it.
        assertEquals(2, images.mediaInfoList.size());
        assertEquals(2, images.playList.size());
    }
}
