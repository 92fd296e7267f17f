package com.huawei.stb.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.huawei.hicloud.photosharesdk.api.AccountSettings;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;
import com.huawei.stb.cloud.Account.AccountInfo2;
import com.huawei.stb.cloud.Account.AccountManager2;
import com.huawei.stb.cloud.Account.LoginType;
import com.huawei.stb.cloud.ProductAdapter.ProductType;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.download.CacheFileManager;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.ProviderUris;
import com.huawei.android.ttshare.CoreTestApp;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The cloud service jobs as the UI reaches them: CloudServiceSdk and the bound CloudService. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class CloudServiceTest {
    private CloudTestSupport cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudTestSupport.start();
    }

    /** Logs the account in through the SDK and the login screen the service starts. */
    private void login(String name, String password) throws Exception {
        AccountInfo2 account = new AccountInfo2();
        account.setAccountName(name);
        account.setUserId(password);
        account.setLoginType(LoginType.LOGINTYPE_AUTO);
        CloudServiceSdk.login(cloud.app, 1001, account);
    }

    @Test
    public void connectBindsTheServiceAndSetsTheCacheDir() throws Exception {
        CloudServiceSdk.getInstance().connect(cloud.app);
        assertNotNull(CloudServiceSdk.getInstance().cloudConnection);
        // every bind switches the service to phone mode
        assertTrue(AccountManager2.isPhoneMode());

        File dir = Files.createTempDirectory("cloud-cache").toFile();
        assertEquals(0, CloudServiceSdk.setDir(cloud.app, dir.getPath()));
        assertEquals(dir.getPath(), CacheFileManager.getCacheDir());
        assertEquals(1, CloudServiceSdk.setDir(cloud.app, new File(dir, "missing").getPath()));
        assertEquals(dir.getPath(), CacheFileManager.getCacheDir());
    }

    @Test
    public void loginReportsTheAccountAndStoresIt() throws Exception {
        CloudTestSupport.registerOnServer("alice@mail.example", PasswordEncrypter.encrypter("secret1"));
        login("alice@mail.example", "secret1");
        cloud.await(() -> cloud.callback.has("update:alice@mail.example:1001"));

        // what auto-login reads back: the stored account, online, password decrypted
        AccountInfo2 info = CloudServiceSdk.getAccountInfo(cloud.app, 1001, "alice@mail.example");
        assertEquals(LoginType.LOGINTYPE_AUTO, info.getLoginType());
        assertEquals("secret1", info.getUserId());
        assertEquals(ProductType.HICLOUD, info.getProduct());
        assertTrue(info.isLoggedIn());
        assertTrue(CloudServiceSdk.getActiveAccountId(cloud.app) > 0);
        assertNull(CloudServiceSdk.getAccountInfo(cloud.app, 1001, "bob@mail.example"));
        assertNull(CloudServiceSdk.getAccountInfo(cloud.app, 999, "alice@mail.example"));
    }

    @Test
    public void loginWithAWrongPasswordIsRefused() throws Exception {
        CloudTestSupport.registerOnServer("carol@mail.example", PasswordEncrypter.encrypter("right"));
        login("carol@mail.example", "wrong");
        cloud.await(() -> cloud.callback.has("result:70002003"));

        assertFalse(cloud.callback.has("update:carol@mail.example:1001"));
        assertEquals(0, CloudServiceSdk.getActiveAccountId(cloud.app));
        // an account that never synced anything is not kept
        assertNull(CloudServiceSdk.getAccountInfo(cloud.app, 1001, "carol@mail.example"));
    }

    @Test
    public void mediaListReadsTheActiveAccountsImagesAndVideos() throws Exception {
        CloudTestSupport.registerOnServer("dave@mail.example", PasswordEncrypter.encrypter("pw"));
        login("dave@mail.example", "pw");
        cloud.await(() -> cloud.callback.has("update:dave@mail.example:1001"));
        int id = CloudServiceSdk.getActiveAccountId(cloud.app);
        Uri table = DatabaseUtil.getMediaUri(DatabaseUtil.getMediaTableName(cloud.app, id));
        // an insert on an unknown table path creates the account's media table
        cloud.app.getContentResolver().insert(table, new ContentValues());
        insertMedia(table, id, "a.jpg", 100, 0, "0");
        insertMedia(table, id, "b.jpg", 300, 0, "0");
        insertMedia(table, id, "c.mp4", 200, 1, "0");
        insertMedia(table, id, "shared.jpg", 400, 0, "erin@mail.example");

        List<MediaInfo> images = CloudServiceSdk.getMediaList(cloud.app, 1, null, 1, null);
        assertEquals(2, images.size());
        assertEquals("b.jpg", images.get(0).getMediaName());
        assertEquals("http://host/b.jpg", images.get(0).getMediaUrl());
        assertEquals("http://host/th_b.jpg", images.get(0).getMediaThumbUrl());
        assertEquals(id, images.get(0).getAccountId());
        List<MediaInfo> videos = CloudServiceSdk.getMediaList(cloud.app, 5, null, 1, null);
        assertEquals(1, videos.size());
        assertEquals("c.mp4", videos.get(0).getMediaName());
        List<MediaInfo> friends = CloudServiceSdk.getMediaList(cloud.app, 3, null, 0, "erin@mail.example");
        assertEquals("shared.jpg", friends.get(0).getMediaName());
    }

    private void insertMedia(Uri table, int id, String name, int modified, int type, String friend) {
        ContentValues v = new ContentValues();
        v.put("ACCOUNTID", id);
        v.put("FOLDERNAME", "/Netdisk/album");
        v.put("MEDIANAME", name);
        v.put("MEDIAMODIFYTIME", modified);
        v.put("MEDIAURL", "http://host/" + name);
        v.put("MEDIATHUMBURL", "http://host/th_" + name);
        v.put("MEDIATYPE", type);
        v.put("FRIENDACCOUNTNAME", friend);
        assertNotNull(cloud.app.getContentResolver().insert(table, v));
    }

    @Test
    public void accountsTableKeepsOneRowPerNameAndProduct() throws Exception {
        ContentValues v = new ContentValues();
        v.put("NAME", "frank@mail.example");
        v.put("PRODUCTTYPE", ProductType.HICLOUD.getValue());
        v.put("LOGINTYPE", LoginType.LOGINTYPE_MANUAL.getValue());
        assertNotNull(cloud.app.getContentResolver().insert(ProviderUris.ACCOUNT_URI, v));

        int id = DatabaseUtil.getAccountIdByName(ProductType.HICLOUD, "frank@mail.example");
        assertTrue(id > 0);
        assertEquals(0, DatabaseUtil.getAccountIdByName(ProductType.QQ, "frank@mail.example"));
        assertEquals("MediaInfo_ACCOUNTfrank_mail_example_PRODUCTHICLOUD", DatabaseUtil.getMediaTableName(cloud.app, id));
        AccountInfo2 info = CloudServiceSdk.getAccountInfo(cloud.app, 1001, "frank@mail.example");
        // a manual login keeps no password for auto-login
        assertEquals(LoginType.LOGINTYPE_MANUAL, info.getLoginType());
        assertNull(info.getUserId());
        assertFalse(info.isLoggedIn());
    }

    @Test
    public void incomingShareIsOfferedOnTheBoxAndAnswered() throws Exception {
        CloudTestSupport.registerOnServer("gina@mail.example", PasswordEncrypter.encrypter("pw"));
        login("gina@mail.example", "pw");
        cloud.await(() -> cloud.callback.has("update:gina@mail.example:1001"));
        // the photo-share SDK is signed in with the same account once the first sync has run
        cloud.await(() -> AccountSettings.getLogOnInfo(cloud.app) != null
                && "gina@mail.example".equals(AccountSettings.getLogOnInfo(cloud.app).getAccountName()));

        cloud.app.sendBroadcast(new Intent("com.huawei.hicloud.photosharesdk.push").putExtra("actionID", 5001)
                .putExtra("shareNickName", "Hank").putExtra("shareAccount", "hank@mail.example")
                .putExtra("shareName", "Trip").putExtra("dir", "/PhotoShare/Trip"));
        ShadowLooper.idleMainLooper();

        NotificationManager nm = (NotificationManager) cloud.app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        assertEquals("hank@mail.example", open.getStringExtra("FRIENDACCOUNTNAME"));
        Robolectric.buildActivity(InfoCShareReceiveActivity.class, open).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Hank"));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleThroughNestedBroadcasts();
        // the answer reached the share SDK; its reply is told as a toast
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(cloud.app.getString(com.huawei.resources.StringRes.CS_receive_suc).equals(toast)
                || cloud.app.getString(com.huawei.resources.StringRes.CS_receive_fail).equals(toast));
    }


    @Test
    public void networkLossTakesTheAccountsOfflineAndTellsTheDlnaService() throws Exception {
        ContentValues v = new ContentValues();
        v.put("NAME", "ivy@mail.example");
        v.put("PRODUCTTYPE", ProductType.HICLOUD.getValue());
        v.put("ONLINE", true);
        cloud.app.getContentResolver().insert(ProviderUris.ACCOUNT_URI, v);
        assertTrue(CloudServiceSdk.getAccountInfo(cloud.app, 1001, "ivy@mail.example").isLoggedIn());

        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        cloud.app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, down));
        cloud.await(() -> !CloudServiceSdk.getAccountInfo(cloud.app, 1001, "ivy@mail.example").isLoggedIn());
        cloud.await(() -> {
            for (Intent sent : shadowOf(cloud.app).getBroadcastIntents()) {
                if ("com.huawei.dlna.service.action.OnDMSDown".equals(sent.getAction())) {
                    return sent.getIntExtra("com.huawei.dlna.service.extra.deviceID", 0) == 22;
                }
            }
            return false;
        });
    }


    @Test
    public void phoneRegistrationSendsACodeAndRegistersWithIt() throws Exception {
        CloudServiceSdk.getInstance().connect(cloud.app);
        com.huawei.stb.cloud.aidl.CloudService service = CloudServiceSdk.getInstance().cloudConnection;
        assertEquals(0, service.register("13800138000", 1001, true));
        cloud.await(() -> cloud.callback.events.toString().contains("notify:"));
        String code = CloudTestSupport.accountServer.smsCode("008613800138000", "4");
        assertNotNull(code);

        assertEquals(0, service.confirmVerifyCode("13800138000", "pw", code, 1001));
        cloud.await(() -> cloud.callback.events.toString().contains("progress:"));
        assertNotNull(CloudTestSupport.accountServer.account("008613800138000"));
    }

    /**
     * Runs the main looper. Robolectric keeps one pending result per receiver: the share SDK's
     * refresh broadcast, sent while the receiver answers the share, replaces it, and Robolectric
     * then finishes it twice. Android itself delivers both.
     */
    private static void idleThroughNestedBroadcasts() {
        for (int i = 0; i < 3; i++) {
            try {
                ShadowLooper.idleMainLooper();
                return;
            } catch (IllegalStateException e) {
                if (!"Broadcast already finished".equals(e.getMessage())) {
                    throw e;
                }
            }
        }
    }
}
