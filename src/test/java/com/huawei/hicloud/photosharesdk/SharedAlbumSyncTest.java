/*
 * Creates a share on the HiCloudServer test server that belongs to another account, is already
 * accepted by the user about to sign in, and holds one JPEG. The test then checks that sign-in
 * alone syncs it into a received album, with a photo record and a thumbnail file on disk. The jpeg
 * helper produces real encoded image bytes, so thumbnail generation has something to decode.
 */
package com.huawei.hicloud.photosharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.hicloud.photosharesdk.api.FolderLogic;
import com.huawei.hicloud.photosharesdk.api.PhotoLogic;
import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;
import com.huawei.hicloud.photosharesdk.api.vo.SharePhoto;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.hicloud.HiCloudServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SharedAlbumSyncTest {

    /**
     * Encodes a w by h RGB image as JPEG in memory. Each pixel is (x*7 + y*3) masked to 24 bits,
     * so pixel (2,1) gets 17 and the picture is not a single flat colour.
     */
    static byte[] jpeg(int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, (x * 7 + y * 3) & 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }

    @Test
    public void receivedAlbumIsSyncedWithThumbnails() throws Exception {
        HiCloudServer server = HiCloudTestSupport.server();
        server.addAccount("owner1@mail.example", "token-owner1");
        String me = "user-sync@mail.example";
        HiCloudServer.Share share = server.createShare("owner1@mail.example", "Holiday", me);
        // Marks the receiver as accepted before sign-in, so the first sync already treats the
        // album as received.
        share.receivers.put(me, HiCloudServer.ACCEPTED);
        server.putFile("owner1@mail.example", share.physicsPath + "/beach.jpg", jpeg(200, 100));

        HiCloudTestSupport t = HiCloudTestSupport.signIn(false, me);
        // A null folder list counts as not yet synced, so the wait keeps polling until the first
        // sync has produced a list.
        HiCloudTestSupport.waitFor("received album", () -> FolderLogic.getFolderInfoList(t.app, FolderLogic.TYPE_MYRECEIVE, 1) != null);
        ShareFolder folder = (ShareFolder) FolderLogic.getFolderInfoList(t.app, FolderLogic.TYPE_MYRECEIVE, 1).get(0);
        assertEquals("Holiday", folder.getDisplayName());
        HiCloudTestSupport.waitFor("photo thumbnail", () -> {
            // The photo list fills in after the folder appears, so it is polled separately; both
            // null and empty mean not ready.
            ArrayList photos = PhotoLogic.getSharePhoto(t.app, folder.getLocalPath(), PhotoLogic.ORDER_TIME_ASC, false);
            return photos != null && !photos.isEmpty();
        });
        SharePhoto photo = (SharePhoto) PhotoLogic.getSharePhoto(t.app, folder.getLocalPath(), PhotoLogic.ORDER_TIME_ASC, false).get(0);
        // The photo's server path must be the album's server path joined with the uploaded file
        // name.
        assertEquals(folder.getDbankPath() + "/beach.jpg", photo.getDbankPath());
        // The thumbnail sits in the album's local folder as the name plus _thumb. File.length() is
        // 0 for a missing file, so absence fails here too.
        assertTrue(new File(folder.getLocalPath(), "beach_thumb.jpg").length() > 0);
    }
}
