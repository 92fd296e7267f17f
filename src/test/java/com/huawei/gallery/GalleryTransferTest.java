package com.huawei.gallery;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.huawei.gallery.datasource.service.DataSourceProvider;
import com.huawei.gallery.fusion.FusionField;
import com.huawei.gallery.logic.request.CreateClientRequest;
import com.huawei.gallery.struct.MediaItem;
import com.huawei.hidisk.logic.download.DownloadManager;
import com.huawei.hidisk.logic.download.FileDonwloadLogic;
import com.huawei.hidisk.logic.model.DownloadItem;
import com.huawei.hidisk.logic.model.UploadItem;
import com.huawei.hidisk.logic.upload.UploadManager;
import com.huawei.hidisk.ui.upload.UploadProgress;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.huawei.gallery.provider.CloudGalleryConstants;
import com.huawei.gallery.provider.CloudGalleryProvider;

import stubs.gallery.GalleryServer;

/**
 * Uploads into a cloud album and downloads from it (with resume), against the gallery stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryTransferTest {
    static final String TOKEN = "tok-transfer";
    static GalleryServer server;

    Application app;
    /**
     * Filled by the handler and emptied by await; await scans a copy, so it can remove a match
     * without disturbing the scan.
     */
    final List<Message> messages = new ArrayList<Message>();
    Handler handler;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GalleryStandIn.server();
        server.addAccount(TOKEN);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test gets a fresh application, so the provider is registered again for every test.
        Robolectric.setupContentProvider(CloudGalleryProvider.class, CloudGalleryConstants.AUTHORITY);
        FusionField.currentActivity = app;
        app.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putString("authtoken", TOKEN)
                .putString("accountType", "com.huawei.cloud").putInt("siteId", 1).commit();
        // Messages sent to this handler run only when the test idles the main looper, which await
        // does on every round.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The looper may recycle the delivered Message once handleMessage returns, so a
                // copy is kept.
                Message copy = new Message();
                copy.copyFrom(msg);
                messages.add(copy);
            }
        };
        // Signs in with fusion code 1101 against combineUrl(1); every test depends on this
        // succeeding first.
        CreateClientRequest auth = new CreateClientRequest(handler, DataSourceProvider.combineUrl(1), app);
        auth.setFusionCode(1101);
        auth.getJSONResponse();
        assertEquals("true", await(300).obj);
    }

    /**
     * Polls for up to 15 s: each round runs queued main-looper work, then looks for a message with
     * this code, removes and returns the first match, or sleeps 20 ms. Messages with other codes
     * stay for later calls; on timeout the error lists the codes still held.
     */
    Message await(int what) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            for (Message m : new ArrayList<Message>(messages)) {
                if (m.what == what) {
                    messages.remove(m);
                    return m;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no message " + what + " among " + whats());
    }

    /**
     * For example, messages 6 and 310 give "6 310 ", used in await's failure text.
     */
    String whats() {
        StringBuilder sb = new StringBuilder();
        for (Message m : messages) {
            sb.append(m.what).append(' ');
        }
        return sb.toString();
    }

    /**
     * Seeding Random with the size gives the same bytes for the same size in every run; an
     * existing file of that name is overwritten.
     */
    File localFile(String name, int size) throws Exception {
        byte[] data = new byte[size];
        new Random(size).nextBytes(data);
        File f = new File(app.getCacheDir(), name);
        Files.write(f.toPath(), data);
        return f;
    }

    @Test
    public void uploadGoesInBlocksAndIntoTheAlbum() throws Exception {
        // Two full blocks plus 100 bytes, so the upload should take three block requests: BLOCK,
        // BLOCK, then 100.
        File f = localFile("beach.jpg", GalleryServer.BLOCK * 2 + 100);
        int blocksBefore = server.hits.getOrDefault("/up/up_blk", 0);
        UploadItem item = UploadManager.getInstance(app).upLoad(f.getPath(), handler, "/Netdisk/Default/",
                "/Netdisk/", "116.3", "39.9", null);
        // Expects 6, then 310 carrying the file length as a string, then 311, each awaited in
        // turn.
        assertEquals(6, await(6).what);
        Message progress = await(310);
        assertEquals(String.valueOf(f.length()), progress.obj);
        await(311);
        assertEquals(2, item.status);
        File stored = server.file(TOKEN, "/Netdisk/Default/beach.jpg");
        assertArrayEquals(Files.readAllBytes(f.toPath()), Files.readAllBytes(stored.toPath()));
        // Three new block hits match the two full blocks plus the 100-byte tail.
        assertEquals(3, server.hits.get("/up/up_blk") - blocksBefore);
    }

    @Test
    public void uploadRefusedWhenTheSpaceIsUsedUp() throws Exception {
        // 1000 bytes is below the 5000-byte file; the finally block restores 100 MiB (100 × 1024 ×
        // 1024) because the account is shared with other tests.
        server.setQuota(TOKEN, 1000);
        try {
            File f = localFile("big.jpg", 5000);
            UploadManager.getInstance(app).upLoad(f.getPath(), handler, "/Netdisk/Default/", "/Netdisk/", "0", "0",
                    null);
            await(206);
            assertTrue(!server.file(TOKEN, "/Netdisk/Default/big.jpg").exists());
        } finally {
            server.setQuota(TOKEN, 100L * 1024 * 1024);
        }
    }

    @Test
    public void pausingAnUploadWhoseRowWasNeverShownMarksItPaused() throws Exception {
        // The item is built by hand and never passed to upLoad, so no upload row or progress view
        // exists for it.
        UploadItem item = new UploadItem();
        item.filePath = localFile("dune.jpg", 100).getPath();
        item.upTo = "/Netdisk/Default/";
        UploadProgress progress = new UploadProgress(item.filePath);
        progress.setUploadItem(item);
        // Both leading arguments are null; the test then idles the looper and expects status 4 on
        // the item.
        UploadManager.getInstance(app).CancelUpLoad(null, null, progress);
        ShadowLooper.idleMainLooper();
        assertEquals(4, item.status);
    }

    @Test
    public void uploadOfAMissingFileIsRefusedAtOnce() {
        // A path that does not exist yields null straight away, with no message to await.
        assertNull(UploadManager.getInstance(app).upLoad("/no/such/file.jpg", handler, "/Netdisk/Default/",
                "/Netdisk/", "0", "0", null));
    }

    @Test
    public void downloadListHoldsOnlyTheCurrentAccountsDownloads() {
        // Inserts rows for another account directly through the provider, one with status 1 and
        // one with status 4.
        for (int status : new int[] {1, 4}) {
            ContentValues row = new ContentValues();
            row.put("itemName", "other" + status + ".jpg");
            row.put("itemSize", "10");
            row.put("filePath", "Default/other" + status + ".jpg");
            row.put("savePath", new File(app.getCacheDir(), "other" + status + ".jpg").getPath());
            row.put("itemStatus", status);
            row.put("accountName", "someone-else");
            app.getContentResolver().insert(CloudGalleryConstants.DownloadDBItem.CONTENT_URI, row);
        }
        // After clearing and fetching the manager again, the cached "download list" must hold none
        // of the "other" rows.
        DownloadManager.getInstance(app).clearAllDownloadData();
        DownloadManager.getInstance(app);
        for (Object o : DownloadManager.getCacheValue("download list")) {
            String name = ((DownloadItem) o).fileName;
            assertTrue(name, !name.startsWith("other"));
        }
    }

    @Test
    public void brokenDownloadResumesWhereItStopped() throws Exception {
        byte[] data = new byte[300 * 1024];
        new Random(7).nextBytes(data);
        Files.write(server.file(TOKEN, "/Netdisk/Default/sea.jpg").toPath(), data);
        MediaItem media = new MediaItem();
        media.mCaption = "sea.jpg";
        media.mFilePath = "Default/sea.jpg";
        media.mSize = String.valueOf(data.length);
        File target = new File(app.getCacheDir(), "dl/Screennail/Default/sea.jpg");

        server.cutDownloadsAfter = 100 * 1024;
        DownloadManager dm = DownloadManager.getInstance(app);
        dm.startInitDownload(handler, media, target.getPath());
        android.app.NotificationManager nm = (android.app.NotificationManager) app
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A notification with id 10121 must already be posted right after the download starts.
        assertTrue(org.robolectric.Shadows.shadowOf(nm).getNotification(10121) != null);
        // Message 505 carries the DownloadItem that the resume below reuses.
        Message failed = await(505);
        DownloadItem item = (DownloadItem) failed.obj;
        long partial = target.length();
        assertTrue("partial " + partial, partial > 0 && partial < data.length);

        // -1 lifts the cut-off; the same item is set to status 5 and handed back to createTask,
        // and after message 2 the file must match the source byte for byte.
        server.cutDownloadsAfter = -1;
        item.setStatus(5);
        dm.createTask(item, true);
        await(2);
        assertArrayEquals(data, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void selfUpdateDownloadFetchesThePackage() throws Exception {
        byte[] apk = new byte[40000];
        new Random(3).nextBytes(apk);
        Files.write(server.file(TOKEN, "/Netdisk/Default/update.apk").toPath(), apk);
        File dir = new File(app.getCacheDir(), "update");
        dir.mkdirs();
        FileDonwloadLogic.getInstance().downloadUpdateFile(server.base() + "/file/" + TOKEN
                + "/Netdisk/Default/update.apk", handler, dir.getPath() + "/");
        await(2);
        // The package is saved as dbank_upload.apk, whatever the remote file's name.
        assertArrayEquals(apk, Files.readAllBytes(new File(dir, "dbank_upload.apk").toPath()));
    }
}
