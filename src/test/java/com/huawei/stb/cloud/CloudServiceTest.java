/*
 * Exercises the cloud photo service in Robolectric. Each test starts CloudTestSupport, which holds
 * the app, the callback event log and the local servers. Tests then drive the SDK facade
 * CloudServiceSdk or the bound service, the provider tables and the broadcast receivers. Most
 * tests first register an account on the account server, log in, and wait for the
 * "update:name:1001" callback before going on, since later steps read the active account. Results
 * are checked through callback strings, provider rows, broadcasts, notifications, toasts and files
 * on the gallery and share servers. Helpers build JPEGs, insert media rows, hold the upload thread
 * busy and run the main looper past a nested-broadcast error.
 */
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

import com.huawei.gallery.GalleryStandIn;
import com.huawei.hicloud.photosharesdk.api.AccountSettings;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;
import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.Account.CloudAccountRegistry;
import com.huawei.stb.cloud.Account.LoginType;
import com.huawei.stb.cloud.ProductAdapter.Hicloud.HiCloudPhotoRequest;
import com.huawei.stb.cloud.ProductAdapter.Hicloud.HiCloudShareRequest;
import com.huawei.stb.cloud.ProductAdapter.ProductType;
import com.huawei.stb.cloud.Receiver.RemovableStorageReceiver;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.download.CacheFileManager;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.ProviderUris;
import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.multiscreen.start.StartRunner;

import com.huawei.comm.services.threadpool.TaskQueue;
import com.huawei.hicloud.photosharesdk.request.threadpool.TaskObject;
import com.huawei.hidisk.logic.upload.UploadManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The cloud service jobs as the UI reaches them: CloudServiceSdk and the bound CloudService. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class CloudServiceTest {
    /**
     * Rebuilt before each test; its app, callback log and servers are what the assertions read.
     */
    private CloudTestSupport cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudTestSupport.start();
    }

    /** Logs the account in through the SDK and the login screen the service starts. */
    private void login(String name, String password) throws Exception {
        CloudAccountInfo account = new CloudAccountInfo();
        account.setAccountName(name);
        // The password goes into the user-id field; loginReportsTheAccountAndStoresIt reads it
        // back decrypted through getUserId().
        account.setUserId(password);
        account.setLoginType(LoginType.LOGINTYPE_AUTO);
        // 1001 is the caller id used throughout. Callback events such as "update:name:1001" and
        // account lookups are keyed by it.
        CloudServiceSdk.login(cloud.app, 1001, account);
    }

    @Test
    public void loginScreenStartedWithoutExtrasReportsTheFailedLogin() throws Exception {
        // Starts the login screen with no extras. It is expected to finish by itself and broadcast
        // the login-error action.
        Intent intent = new Intent(cloud.app, com.huawei.stb.cloud.ProductAdapter.Hicloud.HiCloudLoginActivity.class);
        final android.app.Activity screen = Robolectric.buildActivity(
                com.huawei.stb.cloud.ProductAdapter.Hicloud.HiCloudLoginActivity.class, intent).setup().get();
        // Polls until the screen reports that it is finishing.
        cloud.await(screen::isFinishing);
        // Scans every broadcast sent so far; the action must match this string exactly.
        assertTrue(shadowOf(cloud.app).getBroadcastIntents().stream()
                .anyMatch(i -> "com.huawei.cloudserive.loginError".equals(i.getAction())));
    }

    @Test
    public void connectBindsTheServiceAndSetsTheCacheDir() throws Exception {
        CloudServiceSdk.getInstance().connect(cloud.app);
        // The connection is already set right after connect() returns, so the bind completes
        // within the call here.
        assertNotNull(CloudServiceSdk.getInstance().cloudConnection);
        // every bind switches the service to phone mode
        assertTrue(CloudAccountRegistry.isPhoneMode());

        // A fresh temp directory exists, so setDir accepts it and returns 0. A path that does not
        // exist returns 1 and leaves the previous cache dir in place.
        File dir = Files.createTempDirectory("cloud-cache").toFile();
        assertEquals(0, CloudServiceSdk.setDir(cloud.app, dir.getPath()));
        assertEquals(dir.getPath(), CacheFileManager.getCacheDir());
        assertEquals(1, CloudServiceSdk.setDir(cloud.app, new File(dir, "missing").getPath()));
        assertEquals(dir.getPath(), CacheFileManager.getCacheDir());
    }

    @Test
    public void loginReportsTheAccountAndStoresIt() throws Exception {
        // The server is given the password in its encrypted form, while login() passes the plain
        // text.
        CloudTestSupport.registerOnServer("alice@mail.example", PasswordEncrypter.encrypter("secret1"));
        login("alice@mail.example", "secret1");
        cloud.await(() -> cloud.callback.has("update:alice@mail.example:1001"));

        // what auto-login reads back: the stored account, online, password decrypted
        CloudAccountInfo info = CloudServiceSdk.getAccountInfo(cloud.app, 1001, "alice@mail.example");
        assertEquals(LoginType.LOGINTYPE_AUTO, info.getLoginType());
        assertEquals("secret1", info.getUserId());
        assertEquals(ProductType.HICLOUD, info.getProduct());
        assertTrue(info.isLoggedIn());
        // A positive id means an account is active; a refused login leaves 0, as
        // loginWithAWrongPasswordIsRefused shows.
        assertTrue(CloudServiceSdk.getActiveAccountId(cloud.app) > 0);
        // A lookup needs both the caller id and the name to match: another name, or caller 999,
        // gives null.
        assertNull(CloudServiceSdk.getAccountInfo(cloud.app, 1001, "bob@mail.example"));
        assertNull(CloudServiceSdk.getAccountInfo(cloud.app, 999, "alice@mail.example"));
    }


    @Test
    public void autoLoginSignsInAgainWithTheStoredAccount() throws Exception {
        CloudTestSupport.registerOnServer("nina@mail.example", PasswordEncrypter.encrypter("pw2"));
        login("nina@mail.example", "pw2");
        cloud.await(() -> cloud.callback.has("update:nina@mail.example:1001"));
        // Clearing the log means the wait below can only see the update produced by autoLogin.
        cloud.callback.events.clear();

        // next start of the app: nothing bound yet, the stored account signs in by itself
        CloudServiceSdk.getInstance().cloudConnection = null;
        CloudAccountInfo stored = CloudServiceSdk.getAccountInfo(cloud.app, 1001, "nina@mail.example");
        CloudServiceSdk.autoLogin(cloud.app, 1001, stored);
        cloud.await(() -> cloud.callback.has("update:nina@mail.example:1001"));
    }

    @Test
    public void signingInAgainKeepsTheQQAccountOfTheSameName() throws Exception {
        // Inserts a row of another product type under the same name before any login, so that two
        // rows carry this name.
        ContentValues qq = new ContentValues();
        qq.put("NAME", "ivy@mail.example");
        qq.put("PRODUCTTYPE", ProductType.QQ.getValue());
        cloud.app.getContentResolver().insert(ProviderUris.ACCOUNT_URI, qq);
        CloudTestSupport.registerOnServer("ivy@mail.example", PasswordEncrypter.encrypter("pw3"));
        login("ivy@mail.example", "pw3");
        cloud.await(() -> cloud.callback.has("update:ivy@mail.example:1001"));
        cloud.callback.events.clear();

        // the stored HiCloud account is updated, the QQ one of the same name stays
        login("ivy@mail.example", "pw3");
        cloud.await(() -> cloud.callback.has("update:ivy@mail.example:1001"));
        // The other product's row must still resolve to a positive id after the second login.
        assertTrue(DatabaseUtil.getAccountIdByName(ProductType.QQ, "ivy@mail.example") > 0);
    }

    @Test
    public void loginWithAWrongPasswordIsRefused() throws Exception {
        CloudTestSupport.registerOnServer("carol@mail.example", PasswordEncrypter.encrypter("right"));
        login("carol@mail.example", "wrong");
        // Waits for the refusal result; the update event must never show up for this account.
        cloud.await(() -> cloud.callback.has("result:70002003"));

        assertFalse(cloud.callback.has("update:carol@mail.example:1001"));
        // 0 here means no account became active.
        assertEquals(0, CloudServiceSdk.getActiveAccountId(cloud.app));
        // an account that never synced anything is not kept
        assertNull(CloudServiceSdk.getAccountInfo(cloud.app, 1001, "carol@mail.example"));
    }

    @Test
    public void mediaListReadsTheActiveAccountsImagesAndVideos() throws Exception {
        CloudTestSupport.registerOnServer("dave@mail.example", PasswordEncrypter.encrypter("pw"));
        login("dave@mail.example", "pw");
        cloud.await(() -> cloud.callback.has("update:dave@mail.example:1001"));
        // the mirror starts by clearing the account's media; the rows below come after it
        cloud.awaitMirror();
        int id = CloudServiceSdk.getActiveAccountId(cloud.app);
        // The media table name is derived from the account id;
        // accountsTableKeepsOneRowPerNameAndProduct shows its form.
        Uri table = DatabaseUtil.getMediaUri(DatabaseUtil.getMediaTableName(cloud.app, id));
        // an insert on an unknown table path creates the account's media table
        cloud.app.getContentResolver().insert(table, new ContentValues());
        // Two own images, one video and one friend's image. Type 0 marks images and 1 videos; "0"
        // as friend marks the account's own media. The fourth argument is the modified time that
        // orders the results.
        insertMedia(table, id, "a.jpg", 100, 0, "0");
        insertMedia(table, id, "b.jpg", 300, 0, "0");
        insertMedia(table, id, "c.mp4", 200, 1, "0");
        insertMedia(table, id, "shared.jpg", 400, 0, "erin@mail.example");

        // Own images come back newest first by modified time: b.jpg (300) ahead of a.jpg (100).
        // The video and the friend's image are left out, so there are 2 rows.
        List<MediaInfo> images = CloudServiceSdk.getMediaList(cloud.app, 1, null, 1, null);
        assertEquals(2, images.size());
        assertEquals("b.jpg", images.get(0).getMediaName());
        assertEquals("http://host/b.jpg", images.get(0).getMediaUrl());
        assertEquals("http://host/th_b.jpg", images.get(0).getMediaThumbUrl());
        assertEquals(id, images.get(0).getAccountId());
        // With 5 as the first argument, only the video row comes back.
        List<MediaInfo> videos = CloudServiceSdk.getMediaList(cloud.app, 5, null, 1, null);
        assertEquals(1, videos.size());
        assertEquals("c.mp4", videos.get(0).getMediaName());
        // With 3 and the friend's account name, the friend's shared image is returned.
        List<MediaInfo> friends = CloudServiceSdk.getMediaList(cloud.app, 3, null, 0, "erin@mail.example");
        assertEquals("shared.jpg", friends.get(0).getMediaName());
    }



    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void uploadSendsALocalPhotoToTheCloudAlbum() throws Exception {
        // Runs before any image is written or decoded in this test, under the native graphics mode
        // set by the annotation.
        StartRunner.nativeGraphicsOnMainThread();
        CloudTestSupport.registerOnServer("paul@mail.example", PasswordEncrypter.encrypter("pw"));
        login("paul@mail.example", "pw");
        cloud.await(() -> cloud.callback.has("update:paul@mail.example:1001"));
        // Returns the token that names the account's space on the gallery server; server paths
        // below are resolved under it.
        String token = cloud.openGallerySession("paul@mail.example");
        // the cloud album the photo goes to
        GalleryStandIn.server().file(token, "/Netdisk/Trip").mkdirs();
        // The stored copy must match this file's length, so this 640x480 image is uploaded as it
        // is rather than as a scaled copy.
        File local = jpeg(new File(Files.createTempDirectory("dcim").toFile(), "beach.jpg"), 640, 480);

        MediaInfo photo = new MediaInfo();
        photo.setMediaName("beach.jpg");
        // The folder name selects the /Netdisk/Trip album made above.
        photo.setFolderName("Trip");
        photo.setMediaUrlLocal(local.getPath());
        ArrayList<MediaInfo> list = new ArrayList<MediaInfo>();
        list.add(photo);
        CloudServiceSdk.upload(cloud.app, 0, list);

        // the UI hears the upload start and finish for the local file
        cloud.await(() -> cloud.callback.has("error:2:1:" + local.getPath()));
        // The 6:0 event is only asserted, not awaited, so it must be logged no later than the 2:1
        // event.
        assertTrue(cloud.callback.has("error:6:0:" + local.getPath()));
        File stored = GalleryStandIn.server().file(token, "/Netdisk/Trip/beach.jpg");
        assertEquals(local.length(), stored.length());
    }


    @Test
    public void uploadCancelledMidWayStops() throws Exception {
        CloudTestSupport.registerOnServer("quinn@mail.example", PasswordEncrypter.encrypter("pw"));
        login("quinn@mail.example", "pw");
        cloud.await(() -> cloud.callback.has("update:quinn@mail.example:1001"));
        String token = cloud.openGallerySession("quinn@mail.example");
        GalleryStandIn.server().file(token, "/Netdisk/Trip").mkdirs();
        File local = new File(Files.createTempDirectory("dcim").toFile(), "clip.mp4");
        // 8 MiB of zeros, so the transfer is still running when the cancel request is handled.
        Files.write(local.toPath(), new byte[8 * 1024 * 1024]);

        MediaInfo video = new MediaInfo();
        video.setMediaName("clip.mp4");
        video.setFolderName("Trip");
        video.setMediaUrlLocal(local.getPath());
        ArrayList<MediaInfo> list = new ArrayList<MediaInfo>();
        list.add(video);
        CloudServiceSdk.upload(cloud.app, 0, list);
        // queued behind the upload on the service's thread, so it meets the running transfer
        CloudServiceSdk.getInstance().uploadRequest(cloud.app, local.getPath());

        // finished:1:path:0 is the cancel report. The 2:1 completion must be absent, and the
        // server keeps a partial file shorter than the local 8 MiB.
        cloud.await(() -> cloud.callback.has("finished:1:" + local.getPath() + ":0"));
        assertFalse(cloud.callback.has("error:2:1:" + local.getPath()));
        File stored = GalleryStandIn.server().file(token, "/Netdisk/Trip/clip.mp4");
        assertTrue(stored.length() < local.length());
    }

    @Test
    public void albumMirrorStoresTheCloudAlbumsPhotos() throws Exception {
        CloudTestSupport.registerOnServer("rita@mail.example", PasswordEncrypter.encrypter("pw"));
        login("rita@mail.example", "pw");
        cloud.await(() -> cloud.callback.has("update:rita@mail.example:1001"));
        // the album is on the server before the mirror tick lists it
        String token = CloudTestSupport.galleryToken("rita@mail.example");
        // The account must be known to the gallery server before files are written under its
        // token.
        GalleryStandIn.server().addAccount(token);
        File album = GalleryStandIn.server().file(token, "/Netdisk/Trip");
        album.mkdirs();
        Files.write(new File(album, "sea.jpg").toPath(), new byte[100]);
        // A file that is not media; the mirror must skip it, leaving sea.jpg as the only image.
        Files.write(new File(album, "notes.txt").toPath(), new byte[10]);
        // an empty album counts as done too
        GalleryStandIn.server().file(token, "/Netdisk/Empty").mkdirs();
        // Opening the session is what lets the mirror list the albums.
        cloud.openGallerySession("rita@mail.example");

        // getMediaList can return null before rows land, so null and empty both mean keep waiting.
        cloud.await(() -> {
            List<MediaInfo> stored = CloudServiceSdk.getMediaList(cloud.app, 1, null, 1, null);
            return stored != null && !stored.isEmpty();
        });
        // Only sea.jpg counts: notes.txt is skipped and the empty album adds no rows.
        List<MediaInfo> images = CloudServiceSdk.getMediaList(cloud.app, 1, null, 1, null);
        assertEquals(1, images.size());
        MediaInfo sea = images.get(0);
        assertEquals("sea.jpg", sea.getMediaName());
        // The media URL ends with the file's server path, and the thumbnail URL goes through the
        // thumbnail path.
        assertTrue(sea.getMediaUrl().endsWith("/Netdisk/Trip/sea.jpg"));
        assertTrue(sea.getMediaThumbUrl().contains("/thumb/"));
        // the mirror of the account completes and lets the next one through
        cloud.await(() -> !HiCloudPhotoRequest.requesting);
    }

    @Test
    public void mirrorPreCachesThumbnailsAndOriginalsOnTheBox() throws Exception {
        CloudTestSupport.registerOnServer("olga@mail.example", PasswordEncrypter.encrypter("pw"));
        login("olga@mail.example", "pw");
        cloud.await(() -> cloud.callback.has("update:olga@mail.example:1001"));
        // on the box the originals are fetched by the machine's curl
        CloudAccountRegistry.setPhoneMode(false);
        System.setProperty("huawei.curl.path", "/usr/bin/curl");
        // A fresh cache dir, so the file checks at the end see only this test's files.
        CacheFileManager.cloudCacheDir = Files.createTempDirectory("cloudCache").toFile().getPath();
        String token = CloudTestSupport.galleryToken("olga@mail.example");
        GalleryStandIn.server().addAccount(token);
        // 3000 bytes, so both cached files are expected at exactly that length.
        Files.write(GalleryStandIn.server().file(token, "/Netdisk/Default/sea.jpg").toPath(), new byte[3000]);
        cloud.openGallerySession("olga@mail.example");

        // the mirrored photo's thumbnail and original land in the cache and the rows point at them
        int id = CloudServiceSdk.getActiveAccountId(cloud.app);
        Uri table = DatabaseUtil.getMediaUri(DatabaseUtil.getMediaTableName(cloud.app, id));
        // Waits until exactly one row has both local paths set. The cursor is closed on every
        // poll, whether or not the check passes.
        cloud.await(() -> {
            android.database.Cursor c = cloud.app.getContentResolver().query(table, null,
                    "MEDIATHUMBURLLOCAL <> '' AND MEDIAURLLOCAL <> ''", null, null);
            boolean done = c != null && c.getCount() == 1;
            if (c != null) {
                c.close();
            }
            return done;
        });
        // Cache names are th_ or ori_ followed by the account id, the album and the file name:
        // account id 7 gives th_7_Default_sea.jpg.
        assertEquals(3000, new File(CacheFileManager.cloudCacheDir, "th_" + id + "_Default_sea.jpg").length());
        assertEquals(3000, new File(CacheFileManager.cloudCacheDir, "ori_" + id + "_Default_sea.jpg").length());
    }

    @Test
    public void expiredGallerySessionIsOpenedAgainByTheMirror() throws Exception {
        CloudTestSupport.registerOnServer("uma@mail.example", PasswordEncrypter.encrypter("pw"));
        login("uma@mail.example", "pw");
        cloud.await(() -> cloud.callback.has("update:uma@mail.example:1001"));
        String token = cloud.openGallerySession("uma@mail.example");
        // Lets the first mirror pass end before the file is added, so only the next fetch can find
        // sun.jpg.
        cloud.await(() -> !HiCloudPhotoRequest.requesting);
        Files.write(GalleryStandIn.server().file(token, "/Netdisk/Default/sun.jpg").toPath(), new byte[100]);
        // Invalidates the gallery sessions open on the server, including the one opened above.
        GalleryStandIn.server().expireSessions();
        // Counts auth hits before the fetch, with 0 if there are none yet. The count must be
        // higher afterwards, which shows the mirror signed in again.
        int auths = GalleryStandIn.server().hits.getOrDefault("/gallery/rest/auth/authuser", 0);

        // the next tick meets the expired session, signs in to the gallery again and lists the album
        CloudAccountRegistry.getInstance().getCurrentAccount().fetchMediaList();
        cloud.await(() -> {
            List<MediaInfo> stored = CloudServiceSdk.getMediaList(cloud.app, 1, null, 1, null);
            return stored != null && !stored.isEmpty();
        });
        assertEquals("sun.jpg", CloudServiceSdk.getMediaList(cloud.app, 1, null, 1, null).get(0).getMediaName());
        // get() is not null here, since the session was opened at least once above.
        assertTrue(GalleryStandIn.server().hits.get("/gallery/rest/auth/authuser") > auths);
    }

    @Test
    public void deleteRemovesTheCloudPhoto() throws Exception {
        CloudTestSupport.registerOnServer("vera@mail.example", PasswordEncrypter.encrypter("pw"));
        login("vera@mail.example", "pw");
        cloud.await(() -> cloud.callback.has("update:vera@mail.example:1001"));
        String token = CloudTestSupport.galleryToken("vera@mail.example");
        GalleryStandIn.server().addAccount(token);
        File sea = GalleryStandIn.server().file(token, "/Netdisk/Default/sea.jpg");
        Files.write(sea.toPath(), new byte[100]);
        cloud.openGallerySession("vera@mail.example");
        // Waits for the mirror to finish, so sea.jpg is stored as a single row.
        cloud.await(() -> !HiCloudPhotoRequest.requesting);

        List<MediaInfo> stored = CloudServiceSdk.getMediaList(cloud.app, 1, null, 1, null);
        assertEquals(1, stored.size());
        // status:0 reports a successful delete, after which the server file is gone.
        CloudServiceSdk.deleteMedia(cloud.app, stored);
        cloud.await(() -> cloud.callback.has("status:0"));
        assertFalse(sea.exists());
        // The list query returns null, not an empty list, once the only row is deleted.
        assertNull(CloudServiceSdk.getMediaList(cloud.app, 1, null, 1, null));
    }

    @Test
    public void deleteOfAMissingItemIsReportedAsFailed() throws Exception {
        CloudTestSupport.registerOnServer("walt@mail.example", PasswordEncrypter.encrypter("pw"));
        login("walt@mail.example", "pw");
        cloud.await(() -> cloud.callback.has("update:walt@mail.example:1001"));
        cloud.openGallerySession("walt@mail.example");
        // A row that was never mirrored: its folder and name point at a server file that does not
        // exist.
        MediaInfo missing = new MediaInfo();
        missing.setFolderName("Default");
        missing.setMediaName("gone.jpg");
        List<MediaInfo> list = new ArrayList<MediaInfo>();
        list.add(missing);

        CloudServiceSdk.deleteMedia(cloud.app, list);
        // status:1 reports the failure, and a success report must not appear as well.
        cloud.await(() -> cloud.callback.has("status:1"));
        assertFalse(cloud.callback.has("status:0"));
    }

    @Test
    public void uploadCancelledBeforeItRanLetsTheNextOneThrough() throws Exception {
        CloudTestSupport.registerOnServer("sam@mail.example", PasswordEncrypter.encrypter("pw"));
        login("sam@mail.example", "pw");
        cloud.await(() -> cloud.callback.has("update:sam@mail.example:1001"));
        String token = cloud.openGallerySession("sam@mail.example");
        GalleryStandIn.server().file(token, "/Netdisk/Trip").mkdirs();
        File local = new File(Files.createTempDirectory("dcim").toFile(), "walk.mp4");
        Files.write(local.toPath(), new byte[5000]);
        MediaInfo video = new MediaInfo();
        video.setMediaName("walk.mp4");
        video.setFolderName("Trip");
        video.setMediaUrlLocal(local.getPath());
        ArrayList<MediaInfo> list = new ArrayList<MediaInfo>();
        list.add(video);
        // the upload thread is busy, so the upload waits in the queue
        CountDownLatch busy = new CountDownLatch(1);
        occupyUploadQueue(busy);
        CloudServiceSdk.upload(cloud.app, 0, list);
        // Waits until the upload is listed, so the cancel below reaches it while it is queued and
        // not yet running.
        cloud.await(() -> !UploadManager.uploadingViewList.isEmpty());
        CloudServiceSdk.getInstance().uploadRequest(cloud.app, local.getPath());
        // The cancel is reported while the queue is still blocked.
        cloud.await(() -> cloud.callback.has("finished:1:" + local.getPath() + ":0"));
        // Releases the blocking task so the queue moves on.
        busy.countDown();

        // The same file is uploaded again and must now store all 5000 bytes, so the earlier cancel
        // did not leave the queue stuck.
        CloudServiceSdk.upload(cloud.app, 0, list);
        cloud.await(() -> cloud.callback.has("error:2:1:" + local.getPath()));
        assertEquals(5000, GalleryStandIn.server().file(token, "/Netdisk/Trip/walk.mp4").length());
    }

    @Test
    public void cancelOneFindsTheUploadOfASmallAndOfALargeImage() throws Exception {
        CloudTestSupport.registerOnServer("xena@mail.example", PasswordEncrypter.encrypter("pw"));
        login("xena@mail.example", "pw");
        cloud.await(() -> cloud.callback.has("update:xena@mail.example:1001"));
        cloud.openGallerySession("xena@mail.example");
        File dir = Files.createTempDirectory("dcim").toFile();
        // a small image is uploaded as it is, a large one from its scaled-down copy
        File small = jpeg(new File(dir, "small.jpg"), 64, 48);
        File large = jpeg(new File(dir, "large.jpg"), 4000, 2000);
        ArrayList<MediaInfo> list = new ArrayList<MediaInfo>();
        for (File f : new File[] {small, large}) {
            MediaInfo photo = new MediaInfo();
            photo.setMediaName(f.getName());
            photo.setFolderName("Default");
            photo.setMediaUrlLocal(f.getPath());
            list.add(photo);
        }
        CountDownLatch busy = new CountDownLatch(1);
        occupyUploadQueue(busy);
        CloudServiceSdk.upload(cloud.app, 0, list);
        // Both uploads must be queued before cancelling, so each cancel is matched against a
        // waiting entry.
        cloud.await(() -> UploadManager.uploadingViewList.size() == 2);

        // Cancels go by local path. The large image's entry must be found by its own path,
        // although its upload works from a scaled copy.
        CloudServiceSdk.getInstance().uploadRequest(cloud.app, small.getPath());
        CloudServiceSdk.getInstance().uploadRequest(cloud.app, large.getPath());
        cloud.await(() -> cloud.callback.has("finished:1:" + small.getPath() + ":0")
                && cloud.callback.has("finished:1:" + large.getPath() + ":0"));
        // Releases the blocking task once both cancels have been reported.
        busy.countDown();
    }

    @Test
    public void shareToAFriendMakesTheShareFolderAndAddsThePhoto() throws Exception {
        CloudTestSupport.registerOnServer("yara@mail.example", PasswordEncrypter.encrypter("pw"));
        login("yara@mail.example", "pw");
        cloud.await(() -> cloud.callback.has("update:yara@mail.example:1001"));
        // The friend's account must exist on the share server before anything is shared to it.
        CloudTestSupport.shareServer.addAccount("zoe@mail.example", "token-zoe");
        // the first sync signs the share SDK in with the account
        cloud.await(() -> AccountSettings.getLogOnInfo(cloud.app) != null
                && "yara@mail.example".equals(AccountSettings.getLogOnInfo(cloud.app).getAccountName())
                && com.huawei.hicloud.photosharesdk.settings.AccountHelper.getAuthInfo(cloud.app).getSecret() != null);
        // the share SDK works on Wi-Fi, with room on the storage it keeps its copies in
        org.robolectric.shadows.ShadowStatFs.registerStats(
                com.huawei.hicloud.photosharesdk.api.DirSetting.getDir(cloud.app).getBaseDir(), 100000, 100000, 100000);
        shadowOf((ConnectivityManager) cloud.app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        MediaInfo photo = new MediaInfo();
        // The photo has only its local path set, pointing at an 80x60 JPEG.
        photo.setMediaUrlLocal(jpeg(new File(Files.createTempDirectory("dcim").toFile(), "cat.jpg"), 80, 60).getPath());
        ArrayList<MediaInfo> list = new ArrayList<MediaInfo>();
        list.add(photo);

        // the first share to a friend makes the share folder (2: being made), the next one adds the photo
        assertEquals(2, CloudServiceSdk.shareMediaToReceiver(cloud.app, list, "zoe@mail.example"));
        // Waits until the share SDK lists a folder, which means the folder-making request has
        // finished.
        cloud.await(() -> com.huawei.hicloud.photosharesdk.api.FolderLogic.getFolderInfoList(cloud.app, 1, 0) != null);
        stubs.hicloud.HiCloudServer.Share share = CloudTestSupport.shareServer.shareByName("zoe@mail.example");
        // The share is looked up on the server by the receiver name and must list the friend as a
        // receiver.
        assertTrue(share.receivers.containsKey("zoe@mail.example"));
        // The second call returns 0 now that the folder exists.
        assertEquals(0, CloudServiceSdk.shareMediaToReceiver(cloud.app, list, "zoe@mail.example"));
        File cloudDir = CloudTestSupport.shareServer.fileOf("yara@mail.example", share.physicsPath);
        // Waits until exactly one file is in the share's folder on the server.
        cloud.await(() -> cloudDir.list() != null && cloudDir.list().length == 1);
    }

    /**
     * Writes an all-black RGB image of the given size as a JPEG and returns the same file, so
     * calls can be chained.
     */
    private static File jpeg(File file, int width, int height) throws Exception {
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(width, height,
                java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /** Puts a task on the upload manager's one upload thread that runs until released. */
    private void occupyUploadQueue(final CountDownLatch release) throws Exception {
        // mQueue is private, so the manager's task queue is read by reflection.
        Field f = UploadManager.class.getDeclaredField("mQueue");
        f.setAccessible(true);
        // running lets the helper return only after the blocking task has started, so later
        // uploads are sure to queue behind it.
        final CountDownLatch running = new CountDownLatch(1);
        ((TaskQueue) f.get(UploadManager.getInstance(cloud.app))).addTask(new TaskObject() {
            public void runTask() {
                running.countDown();
                try {
                    // Blocks at most 20 s, even if the test never counts release down.
                    release.await(20, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag after the wait is interrupted.
                    Thread.currentThread().interrupt();
                }
            }

            // The other callbacks have nothing to do for this task.
            public void onCancelTask() {
            }

            public void onTaskResponse(int code) {
            }

            public void setTimeoutTask(java.util.TimerTask task) {
            }

            public void startTimeoutTimer() {
            }

            public void stopTimeoutTimer() {
            }
        });
        assertTrue(running.await(20, TimeUnit.SECONDS));
    }

    /**
     * Every row goes to the same /Netdisk/album folder. The thumbnail URL puts th_ before the
     * name, so a.jpg gets a th_a.jpg thumbnail.
     */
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
        // A null URI from insert fails the test.
        assertNotNull(cloud.app.getContentResolver().insert(table, v));
    }

    @Test
    public void accountsTableKeepsOneRowPerNameAndProduct() throws Exception {
        ContentValues v = new ContentValues();
        v.put("NAME", "frank@mail.example");
        v.put("PRODUCTTYPE", ProductType.HICLOUD.getValue());
        v.put("LOGINTYPE", LoginType.LOGINTYPE_MANUAL.getValue());
        assertNotNull(cloud.app.getContentResolver().insert(ProviderUris.ACCOUNT_URI, v));

        // The id is found only under the product the row was inserted with; the other product type
        // gives 0.
        int id = DatabaseUtil.getAccountIdByName(ProductType.HICLOUD, "frank@mail.example");
        assertTrue(id > 0);
        assertEquals(0, DatabaseUtil.getAccountIdByName(ProductType.QQ, "frank@mail.example"));
        // The table name turns the account name's @ and . into underscores, puts ACCOUNT before it
        // and appends PRODUCT and the product name.
        assertEquals("MediaInfo_ACCOUNTfrank_mail_example_PRODUCTHICLOUD", DatabaseUtil.getMediaTableName(cloud.app, id));
        CloudAccountInfo info = CloudServiceSdk.getAccountInfo(cloud.app, 1001, "frank@mail.example");
        // a manual login keeps no password for auto-login
        assertEquals(LoginType.LOGINTYPE_MANUAL, info.getLoginType());
        assertNull(info.getUserId());
        // No ONLINE value was inserted, so the account reads as not logged in.
        assertFalse(info.isLoggedIn());
    }

    @Test
    public void lowStorageCleanupFindsTheOnlineAccountsDownloadedPhotos() throws Exception {
        ContentValues v = new ContentValues();
        v.put("NAME", "kim@mail.example");
        v.put("PRODUCTTYPE", ProductType.HICLOUD.getValue());
        // ONLINE true is what makes the query below include this account.
        v.put("ONLINE", true);
        cloud.app.getContentResolver().insert(ProviderUris.ACCOUNT_URI, v);
        int id = DatabaseUtil.getAccountIdByName(ProductType.HICLOUD, "kim@mail.example");
        Uri table = DatabaseUtil.getMediaUri(DatabaseUtil.getMediaTableName(cloud.app, id));
        // An empty insert creates the media table, as in the media list test.
        cloud.app.getContentResolver().insert(table, new ContentValues());
        insertMedia(table, id, "a.jpg", 100, 0, "0");

        // what StorageCleaner reads: the photo of the online account, then its row is cleared
        android.database.Cursor c = DatabaseUtil.queryOnlineAccountMedia(cloud.app);
        // The online account's photo is the first row the query returns.
        assertTrue(c.moveToFirst());
        assertEquals("http://host/a.jpg", c.getString(c.getColumnIndex("MEDIAURL")));
        c.close();
        // Clears the local path of the row with this URL; the row stays, with an empty
        // MEDIAURLLOCAL.
        DatabaseUtil.clearMediaUrlLocal("http://host/a.jpg", cloud.app, id);
        c = cloud.app.getContentResolver().query(table, null, "MEDIAURLLOCAL = ''", null, null);
        assertEquals(1, c.getCount());
        c.close();
    }

    @Test
    public void incomingShareIsOfferedOnTheBoxAndAnswered() throws Exception {
        CloudTestSupport.registerOnServer("gina@mail.example", PasswordEncrypter.encrypter("pw"));
        login("gina@mail.example", "pw");
        cloud.await(() -> cloud.callback.has("update:gina@mail.example:1001"));
        // the photo-share SDK is signed in with the same account once the first sync has run
        cloud.await(() -> AccountSettings.getLogOnInfo(cloud.app) != null
                && "gina@mail.example".equals(AccountSettings.getLogOnInfo(cloud.app).getAccountName()));

        // Hank shares two albums with her
        stubs.hicloud.HiCloudServer.Share trip = CloudTestSupport.shareServer.createShare("hank@mail.example", "Trip",
                "gina@mail.example");
        // Both shares are made up front; each one is offered and answered in turn below.
        stubs.hicloud.HiCloudServer.Share zoo = CloudTestSupport.shareServer.createShare("hank@mail.example", "Zoo",
                "gina@mail.example");

        // offerShare returns the dialog opened from the share notification.
        AlertDialog dialog = offerShare(trip);
        // The message begins with the nickname sent in the push.
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Hank"));
        // The positive button accepts the share.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper past the nested-broadcast error so the answer is delivered.
        idleThroughNestedBroadcasts();
        // the answer reached the share server; the reply is told as a toast
        assertEquals(cloud.app.getString(com.huawei.resources.StringRes.CS_receive_suc), ShadowToast.getTextOfLatestToast());
        // Waits without starting screens, so the started browser activity stays queued for the
        // check below.
        awaitWithoutScreens(() -> trip.receivers.get("gina@mail.example") == stubs.hicloud.HiCloudServer.ACCEPTED);
        // and the box's image browser (an app of its own) is opened on the account's photos
        awaitWithoutScreens(() -> shadowOf(cloud.app).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the intent off the queue, unlike the peek used in the wait
        // above.
        assertEquals("com.huawei.iptv.stb.dlna.ui.CloudDeviceImageBrowserActivity",
                shadowOf(cloud.app).getNextStartedActivity().getComponent().getClassName());

        // The negative button rejects the second share.
        offerShare(zoo).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleThroughNestedBroadcasts();
        // The reject toast shows the rejected-success string.
        assertEquals(cloud.app.getString(com.huawei.resources.StringRes.CS_rejected_suc), ShadowToast.getTextOfLatestToast());
        awaitWithoutScreens(() -> zoo.receivers.get("gina@mail.example") == stubs.hicloud.HiCloudServer.REJECTED);
    }

    @Test
    public void shareEnabledWhileNobodyIsSignedOnLeavesTheShareThreadRunning() {
        // the share SDK's "share folders on" push becomes message 3 of the share thread
        assertNull(AccountSettings.getLogOnInfo(cloud.app));
        // Calls the handler directly with message 3 and no account signed on; a true result is the
        // expected outcome.
        assertTrue(new com.huawei.stb.cloud.Receiver.ShareMessageThread(null, "shareThread")
                .handleMessage(android.os.Message.obtain(null, 3)));
    }

    @Test
    public void shareOfferedWhileNobodyIsSignedOnIsNotShown() {
        // The same push as in offerShare, but sent while no account is signed on.
        cloud.app.sendBroadcast(new Intent("com.huawei.hicloud.photosharesdk.push").putExtra("actionID", 5001)
                .putExtra("shareNickName", "Hank").putExtra("shareAccount", "hank@mail.example")
                .putExtra("shareName", "Trip").putExtra("dir", "nsp://share/trip"));
        idleThroughNestedBroadcasts();
        NotificationManager nm = (NotificationManager) cloud.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only playback-channel notifications may exist, so no share notification was posted.
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            assertEquals("playback", n.getChannelId());
        }
    }

    /** Like CloudTestSupport.await, but leaves started screens unstarted, for at most 20 s. */
    private static void awaitWithoutScreens(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Each pass runs the main looper once and then sleeps 20 ms; the assertion fails the test
        // once 20000 ms have passed.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idleThroughNestedBroadcasts();
            Thread.sleep(20);
        }
    }

    /** The share SDK's push for a friend's share, the box's notification, and the screen its tap opens. */
    private AlertDialog offerShare(stubs.hicloud.HiCloudServer.Share share) {
        cloud.app.sendBroadcast(new Intent("com.huawei.hicloud.photosharesdk.push").putExtra("actionID", 5001)
                .putExtra("shareNickName", "Hank").putExtra("shareAccount", share.owner)
                .putExtra("shareName", share.shareName).putExtra("dir", share.sharePath));
        idleThroughNestedBroadcasts();
        NotificationManager nm = (NotificationManager) cloud.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the share notification (the player service of the app shows its own on the playback channel)
        Notification shown = null;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (!"playback".equals(n.getChannelId())) {
                assertNull(shown);
                shown = n;
            }
        }
        // The saved intent of the notification's PendingIntent is the one a tap would send.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(share.owner, open.getStringExtra("FRIENDACCOUNTNAME"));
        // Starting the receive screen with that intent shows the dialog returned below.
        Robolectric.buildActivity(InfoCShareReceiveActivity.class, open).setup();
        // The latest dialog is the one the receive screen just showed. It is cast to AlertDialog
        // so that its buttons can be clicked.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }


    @Test
    public void networkLossTakesTheAccountsOfflineAndTellsTheDlnaService() throws Exception {
        // The row is inserted as online, so getAccountInfo reports it logged in before the network
        // drops.
        ContentValues v = new ContentValues();
        v.put("NAME", "ivy@mail.example");
        v.put("PRODUCTTYPE", ProductType.HICLOUD.getValue());
        v.put("ONLINE", true);
        cloud.app.getContentResolver().insert(ProviderUris.ACCOUNT_URI, v);
        assertTrue(CloudServiceSdk.getAccountInfo(cloud.app, 1001, "ivy@mail.example").isLoggedIn());

        // Disconnected Wi-Fi network info, delivered inside the system's network-state broadcast.
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        cloud.app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, down));
        // Waits until the same lookup reports the account as offline.
        cloud.await(() -> !CloudServiceSdk.getAccountInfo(cloud.app, 1001, "ivy@mail.example").isLoggedIn());
        // Scans a copy of the broadcast list. The first OnDMSDown broadcast decides the result,
        // and its device id must be 22, read as 0 when absent.
        cloud.await(() -> {
            for (Intent sent : new java.util.ArrayList<>(shadowOf(cloud.app).getBroadcastIntents())) {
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
        // 0 means the registration request was accepted.
        assertEquals(0, service.register("13800138000", 1001, true));
        // the code is sent to the number with its country code
        cloud.await(() -> cloud.callback.has("notify:008613800138000:1001"));
        // Reads the code that was sent back from the account server.
        String code = CloudTestSupport.accountServer.smsCode("008613800138000", "4");
        assertNotNull(code);

        // Confirmation and the progress callback use the number as entered, while the server keeps
        // the account under the prefixed form.
        assertEquals(0, service.confirmVerifyCode("13800138000", "pw", code, 1001));
        cloud.await(() -> cloud.callback.has("progress:13800138000:1001"));
        // The account now exists on the server under the prefixed number.
        assertNotNull(CloudTestSupport.accountServer.account("008613800138000"));
    }


    @Test
    public void mountedStorageResetsTheShareFolderOnTheBox() throws Exception {
        // Switches the service to box mode before the storage event is delivered.
        CloudAccountRegistry.setPhoneMode(false);
        // The reset works on account id 5 and this name; the reload broadcast must carry ACCOUNTID
        // as the string "5".
        HiCloudShareRequest.getInstance().setAccountId(5);
        HiCloudShareRequest.getInstance().setCloudAccount("jack@mail.example");

        // as the system delivers it to the receiver the manifest declares
        new RemovableStorageReceiver().onReceive(cloud.app,
                new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///mnt/sdcard")));
        // the share rows are dropped and the UI is told to reload the account's photos
        cloud.await(() -> {
            for (Intent sent : new java.util.ArrayList<>(shadowOf(cloud.app).getBroadcastIntents())) {
                if ("com.huawei.stb.cloud.photo".equals(sent.getAction())) {
                    return "5".equals(sent.getStringExtra("ACCOUNTID"));
                }
            }
            return false;
        });
    }

    /**
     * Runs the main looper. Robolectric keeps one pending result per receiver: the share SDK's
     * refresh broadcast, sent while the receiver answers the share, replaces it, and Robolectric
     * then finishes it twice. Android itself delivers both.
     */
    private static void idleThroughNestedBroadcasts() {
        // Makes up to 3 attempts. A clean run returns at once, an already-finished error runs the
        // looper again, and any other exception is rethrown. After three such errors it returns
        // silently.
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
