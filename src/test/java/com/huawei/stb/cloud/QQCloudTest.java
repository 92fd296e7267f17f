package com.huawei.stb.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.ProductAdapter.ProductType;
import com.huawei.stb.cloud.util.DatabaseUtil;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.qq.QqOpenServer;

/** QQ sign-in started from the binder, through the QQ login screen, then the album mirror into the provider. */
@RunWith(RobolectricTestRunner.class)
public class QQCloudTest {

    @Test
    public void signInReportsTheUserAndMirrorsTheAlbums() throws Exception {
        QqOpenServer qq = new QqOpenServer();
        qq.start(0);
        try {
            System.setProperty("tencent.open.url", qq.baseUrl());
            qq.addUser("openid-1", "Nick");
            qq.addPhoto("openid-1", "Trip", "p1.jpg");
            qq.addPhoto("openid-1", "Trip", "p2.jpg");
            qq.signIn("openid-1");
            CloudTestSupport cloud = CloudTestSupport.start();
            CloudServiceSdk.getInstance().connect(cloud.app);

            // the binder's QQ login opens the QQ login screen, which signs in once it is up
            assertEquals(0, CloudServiceSdk.getInstance().cloudConnection.login(0, "qquser", "token",
                    ProductType.QQ.getValue()));
            cloud.runStartedActivities();
            // Advances the main looper by 500 ms so that delayed work posted by the login screen
            // runs before the callback wait.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            cloud.await(() -> cloud.callback.has("update:openid-1:1003"));
            CloudAccountInfo stored = CloudServiceSdk.getAccountInfo(cloud.app, ProductType.QQ.getValue(), "openid-1");
            assertTrue(stored.isLoggedIn());
            int id = DatabaseUtil.getAccountIdByName(ProductType.QQ, "openid-1");
            // The mirror fills the table asynchronously, so the joined names are polled until both
            // photos are present, in MEDIANAME order.
            cloud.await(() -> names(cloud, id).equals("p1.jpg,p2.jpg"));
            assertEquals("p1.jpg,p2.jpg", names(cloud, id));
            // the signed-in QQ account is the active one, and its photos list as the active account's
            assertEquals(id, CloudServiceSdk.getActiveAccountId(cloud.app));
            assertEquals(2, CloudServiceSdk.getMediaList(cloud.app, 1, null, 1, null).size());
        } finally {
            qq.stop();
        }
    }

    /**
     * Joins the MEDIANAME values of the account's media table with commas, sorted by name. For
     * example, stored rows p2.jpg and p1.jpg give "p1.jpg,p2.jpg". It returns an empty string
     * while the table name or the cursor is null, so the await above keeps polling.
     */
    private static String names(CloudTestSupport cloud, int id) {
        String table = DatabaseUtil.getMediaTableName(cloud.app, id);
        if (table == null) {
            return "";
        }
        Cursor c = cloud.app.getContentResolver().query(DatabaseUtil.getMediaUri(table), null, null, null, "MEDIANAME");
        if (c == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext()) {
            sb.append(sb.length() == 0 ? "" : ",").append(c.getString(c.getColumnIndex("MEDIANAME")));
        }
        c.close();
        return sb.toString();
    }
}
