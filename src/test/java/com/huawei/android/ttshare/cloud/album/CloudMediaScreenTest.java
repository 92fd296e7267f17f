package com.huawei.android.ttshare.cloud.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.cloud.ui.CloudMediaActivity;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;
import com.huawei.stb.cloud.Account.AccountInfo2;
import com.huawei.stb.cloud.Account.LoginType;
import com.huawei.stb.cloud.CloudServiceSdk;
import com.huawei.stb.cloud.CloudTestSupport;
import com.huawei.stb.cloud.util.DatabaseUtil;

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
        CloudTestSupport cloud = CloudTestSupport.start();
        CloudTestSupport.registerOnServer("liam@mail.example", PasswordEncrypter.encrypter("pw"));
        AccountInfo2 account = new AccountInfo2();
        account.setAccountName("liam@mail.example");
        account.setUserId("pw");
        account.setLoginType(LoginType.LOGINTYPE_MANUAL);
        CloudServiceSdk.login(cloud.app, 1001, account);
        cloud.await(() -> cloud.callback.has("update:liam@mail.example:1001"));
        cloud.awaitMirror();
        int id = CloudServiceSdk.getActiveAccountId(cloud.app);
        Uri table = DatabaseUtil.getMediaUri(DatabaseUtil.getMediaTableName(cloud.app, id));
        cloud.app.getContentResolver().insert(table, new ContentValues());
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            ContentValues v = new ContentValues();
            v.put("ACCOUNTID", id);
            v.put("FOLDERNAME", "/Netdisk/album");
            v.put("MEDIANAME", name);
            v.put("MEDIAURL", "http://127.0.0.1:1/" + name);
            v.put("MEDIATYPE", 0);
            v.put("FRIENDACCOUNTNAME", "0");
            assertNotNull(cloud.app.getContentResolver().insert(table, v));
        }

        CloudMediaActivity screen = Robolectric.buildActivity(CloudMediaActivity.class).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(ViewIds.pager);
        CloudSyncImageFragment images = (CloudSyncImageFragment) pager.getAdapter().instantiateItem(pager, 0);
        // the grid is built from the list a moment after it is read
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(2, images.mediaInfoList.size());
        assertEquals(2, images.playList.size());
    }
}
