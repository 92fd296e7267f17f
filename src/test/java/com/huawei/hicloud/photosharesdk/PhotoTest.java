/*
 * Drives shared-album photo operations through PhotoLogic and PhotoImpl against the test server:
 * downloading an original, finishing a download whose temp file was left complete, reporting a
 * download of a missing file, uploading and deleting a photo, and refusing an upload when cloud
 * capacity is too small. Albums come from InvitationTest.received or AlbumTest.createAlbum, and
 * image bytes come from SharedAlbumSyncTest.jpeg. Results are checked by polling files in the
 * server's per-account storage, files under the test's baseDir, and SDK broadcasts.
 */
package com.huawei.hicloud.photosharesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hicloud.photosharesdk.api.PhotoLogic;
import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;
import com.huawei.hicloud.photosharesdk.api.vo.SharePhoto;
import com.huawei.hicloud.photosharesdk.logic.PhotoImpl;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.hicloud.HiCloudServer;

/** Photos of shared albums: list, download originals, add (upload) and delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhotoTest {

    /**
     * Lists the album's photos by its local path in ascending time order and turns a null result
     * into an empty list, so polls can call isEmpty without a null check.
     */
    static ArrayList photos(HiCloudTestSupport t, ShareFolder folder) {
        ArrayList list = PhotoLogic.getSharePhoto(t.app, folder.getLocalPath(), PhotoLogic.ORDER_TIME_ASC, false);
        return list == null ? new ArrayList() : list;
    }

    @Test
    public void originalOfAReceivedPhotoIsDownloaded() throws Exception {
        HiCloudServer server = HiCloudTestSupport.server();
        server.addAccount("owner5@mail.example", "token-owner5");
        String me = "user-downloads@mail.example";
        HiCloudServer.Share share = server.createShare("owner5@mail.example", "Garden", me);
        share.receivers.put(me, HiCloudServer.ACCEPTED);
        byte[] original = SharedAlbumSyncTest.jpeg(300, 200);
        // The file goes into the share's physical directory under the owner's account, so the
        // receiver's sync sees exactly one photo.
        server.putFile("owner5@mail.example", share.physicsPath + "/rose.jpg", original);
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false, me);
        HiCloudTestSupport.waitFor("album fetched", () -> InvitationTest.received(t, "Garden") != null);
        ShareFolder folder = InvitationTest.received(t, "Garden");
        // Waits until the sync has listed at least one photo; with one file on the server, get(0)
        // is that photo.
        HiCloudTestSupport.waitFor("thumbnail", () -> !photos(t, folder).isEmpty());
        SharePhoto photo = (SharePhoto) photos(t, folder).get(0);

        assertEquals(0, PhotoLogic.photoDownload(t.app, new SharePhoto[] {photo}, 2));
        // The original is expected under baseDir at the photo's cloud path, so the local layout
        // mirrors the cloud one.
        File saved = new File(t.baseDir, photo.getDbankPath());
        // Waiting for the full length keeps the byte comparison from reading a partly written
        // file.
        HiCloudTestSupport.waitFor("original saved", () -> saved.length() == original.length);
        assertArrayEquals(original, Files.readAllBytes(saved.toPath()));
        // The completion broadcast may come after the file is whole, so it gets its own wait.
        HiCloudTestSupport.waitFor("download reported", () -> t.hasUiRefresh(4011));
    }

    @Test
    public void originalIsDownloadedOverATempFileLeftComplete() throws Exception {
        HiCloudServer server = HiCloudTestSupport.server();
        server.addAccount("owner8@mail.example", "token-owner8");
        String me = "user-redownload@mail.example";
        HiCloudServer.Share share = server.createShare("owner8@mail.example", "Beach", me);
        share.receivers.put(me, HiCloudServer.ACCEPTED);
        byte[] original = SharedAlbumSyncTest.jpeg(300, 200);
        server.putFile("owner8@mail.example", share.physicsPath + "/shell.jpg", original);
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false, me);
        HiCloudTestSupport.waitFor("album fetched", () -> InvitationTest.received(t, "Beach") != null);
        ShareFolder folder = InvitationTest.received(t, "Beach");
        HiCloudTestSupport.waitFor("thumbnail", () -> !photos(t, folder).isEmpty());
        SharePhoto photo = (SharePhoto) photos(t, folder).get(0);
        // an earlier download wrote the whole temp file but stopped before renaming it
        File saved = new File(t.baseDir, photo.getDbankPath());
        saved.getParentFile().mkdirs();
        // A complete copy sits at the final path plus ".tmp_h"; the download must still end with
        // exactly the original bytes at the final path.
        Files.write(new File(saved.getPath() + ".tmp_h").toPath(), original);

        assertEquals(0, PhotoLogic.photoDownload(t.app, new SharePhoto[] {photo}, 2));
        HiCloudTestSupport.waitFor("original saved", () -> saved.length() == original.length);
        assertArrayEquals(original, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void downloadOfAPhotoGoneFromTheCloudIsReportedFailed() throws Exception {
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false);
        SharePhoto photo = new SharePhoto();
        // Built locally with only a cloud path, which names no file on the server.
        photo.setDbankPath("/Photoshare/myphoto/gone.jpg");

        // Called on PhotoImpl directly; 0 here only means the request was taken, and the failure
        // arrives later as a broadcast.
        assertEquals(0, new PhotoImpl(t.app).photoDownload(t.app, new SharePhoto[] {photo}, false));
        HiCloudTestSupport.waitFor("failure reported", () -> {
            for (android.content.Intent i : t.broadcasts("com.huawei.hicloud.photosharesdk.uirefresh")) {
                // The failure is recognised by actionID 4011 with state 1 and a physicalPath extra
                // naming the missing file, so another download's report can't satisfy it.
                if (i.getIntExtra("actionID", 0) == 4011 && i.getIntExtra("state", 0) == 1
                        && "/Photoshare/myphoto/gone.jpg".equals(i.getStringExtra("physicalPath"))) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void addedPhotoIsUploadedAndDeletedPhotoRemoved() throws Exception {
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false);
        ShareFolder folder = AlbumTest.createAlbum(t, "Kids");
        HiCloudServer.Share share = HiCloudTestSupport.server.shareByName("Kids");
        File local = new File(t.baseDir, "camera.jpg");
        byte[] data = SharedAlbumSyncTest.jpeg(120, 90);
        Files.write(local.toPath(), data);

        // Takes the album's local path and an array of local file paths to upload.
        assertEquals(0, PhotoLogic.addPhotoToShared(t.app, folder.getLocalPath(), new String[] {local.getPath()}));
        File cloudDir = HiCloudTestSupport.server.fileOf(t.account, share.physicsPath);
        // Polls until exactly one file exists in the share's physical directory on the server.
        HiCloudTestSupport.waitFor("uploaded", () -> cloudDir.list() != null && cloudDir.list().length == 1);
        File uploaded = cloudDir.listFiles()[0];
        // Only the prefix is checked: the base name of the local file followed by an underscore.
        assertTrue(uploaded.getName().startsWith("camera_"));
        assertArrayEquals(data, Files.readAllBytes(uploaded.toPath()));
        // The server logs content changes as "account:sharePath"; this waits for the entry the
        // upload should produce.
        HiCloudTestSupport.waitFor("receivers told", () -> HiCloudTestSupport.server.contentChanges()
                .contains(t.account + ":" + share.sharePath));

        // Deleting needs the SharePhoto object from the local list, so the test first waits until
        // the upload is listed.
        HiCloudTestSupport.waitFor("listed", () -> !photos(t, folder).isEmpty());
        ArrayList<SharePhoto> del = new ArrayList<>();
        del.add((SharePhoto) photos(t, folder).get(0));
        assertEquals(0, PhotoLogic.delPhotoFromShared(t.app, del));
        // Deletion is checked on both sides in turn: the cloud file, the local list, then the
        // local copy under baseDir at the photo's cloud path.
        HiCloudTestSupport.waitFor("deleted in cloud", () -> !uploaded.exists());
        HiCloudTestSupport.waitFor("deleted here", () -> photos(t, folder).isEmpty());
        assertFalse(new File(t.baseDir, del.get(0).getDbankPath()).exists());
    }

    @Test
    public void photoIsNotUploadedWhenTheCloudIsFull() throws Exception {
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false);
        ShareFolder folder = AlbumTest.createAlbum(t, "Full");
        HiCloudServer.Share share = HiCloudTestSupport.server.shareByName("Full");
        File local = new File(t.baseDir, "big.jpg");
        Files.write(local.toPath(), SharedAlbumSyncTest.jpeg(100, 100));
        // The server is shared by every test in the run, so the capacity is put back in the
        // finally block to 1L << 30, that is 1073741824.
        HiCloudTestSupport.server.setCapacity(10);
        try {
            PhotoLogic.addPhotoToShared(t.app, folder.getLocalPath(), new String[] {local.getPath()});
            HiCloudTestSupport.waitFor("cloud full reported", () -> {
                for (android.content.Intent i : t.broadcasts("com.huawei.hicloud.photosharesdk.server")) {
                    // The cloud-full report is any broadcast on the server action carrying
                    // actionID 6000.
                    if (i.getIntExtra("actionID", 0) == 6000) {
                        return true;
                    }
                }
                return false;
            });
        } finally {
            HiCloudTestSupport.server.setCapacity(1L << 30);
        }
        // list returns null when the directory doesn't exist, which counts as zero files.
        String[] inCloud = HiCloudTestSupport.server.fileOf(t.account, share.physicsPath).list();
        assertEquals(0, inCloud == null ? 0 : inCloud.length);
    }
}
