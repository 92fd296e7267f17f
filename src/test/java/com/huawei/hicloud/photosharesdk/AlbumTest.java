package com.huawei.hicloud.photosharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.hicloud.photosharesdk.api.FolderLogic;
import com.huawei.hicloud.photosharesdk.api.vo.FriendsInfo;
import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.hicloud.HiCloudServer;

/** Shared albums I own: create, rename, change receivers, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlbumTest {

    /** Creates an album shared to bob through the SDK and waits until it stands locally and on the server. */
    static ShareFolder createAlbum(HiCloudTestSupport t, String name) {
        ShareFolder folder = new ShareFolder();
        folder.setDisplayName(name);
        FriendsInfo bob = new FriendsInfo();
        bob.setAccount("bob@mail.example");
        bob.setDispName("bob");
        folder.setReceiver(new ArrayList<>(Arrays.asList(bob)));
        // 0 only accepts the request; the album is created asynchronously.
        assertEquals(0, FolderLogic.createAsynShareFolder(t.app, folder));
        // Waits for either 4012 or 4002 and then requires 4012, so a reported failure ends the
        // test at once instead of running into the timeout.
        HiCloudTestSupport.waitFor("album created", () -> t.hasUiRefresh(4012) || t.hasUiRefresh(4002));
        assertTrue("create reported success", t.hasUiRefresh(4012));
        // The created album is looked up by display name in the local list of albums the account
        // shares.
        ArrayList mine = FolderLogic.getFolderInfoList(t.app, FolderLogic.TYPE_MYSHARE, 1);
        for (Object o : mine) {
            if (name.equals(((ShareFolder) o).getDisplayName())) {
                return (ShareFolder) o;
            }
        }
        throw new AssertionError("album not stored locally");
    }

    @Test
    public void createAlbumSharesItWithReceivers() throws Exception {
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false);
        ShareFolder folder = createAlbum(t, "Party");
        HiCloudServer.Share share = HiCloudTestSupport.server.shareByName("Party");
        assertEquals(t.account, share.owner);
        assertEquals(Integer.valueOf(HiCloudServer.INVITED), share.receivers.get("bob@mail.example"));
        assertEquals(share.sharePath, folder.getSharePath());
        assertTrue(HiCloudTestSupport.server.fileOf(t.account, share.physicsPath).isDirectory());
    }

    @Test
    public void albumFolderIsNotWritableByOtherApps() throws Exception {
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false);
        ShareFolder folder = createAlbum(t, "Kitchen");
        assertTrue(new java.io.File(folder.getLocalPath()).isDirectory());
        // The local album folder must not grant write permission to others.
        assertFalse(Files.getPosixFilePermissions(Paths.get(folder.getLocalPath())).contains(PosixFilePermission.OTHERS_WRITE));
    }

    @Test
    public void renameAndChangeReceivers() throws Exception {
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false);
        ShareFolder folder = createAlbum(t, "Trip");
        HiCloudServer.Share share = HiCloudTestSupport.server.shareByName("Trip");

        folder.setDisplayName("Trip 2024");
        assertEquals(0, FolderLogic.modifyShareFolder(t.app, folder));
        HiCloudTestSupport.waitFor("renamed", () -> "Trip 2024".equals(share.shareName));

        ArrayList<String> add = new ArrayList<>(Arrays.asList("carol@mail.example"));
        ArrayList<String> del = new ArrayList<>(Arrays.asList("bob@mail.example"));
        FolderLogic.modifyShareFolderRec(t.app, folder.getSharePath(), add, del, t.account);
        HiCloudTestSupport.waitFor("receivers changed", () -> share.receivers.containsKey("carol@mail.example")
                && !share.receivers.containsKey("bob@mail.example"));
        HiCloudTestSupport.waitFor("receivers reported", () -> t.hasUiRefresh(4013));
    }

    @Test
    public void deleteAlbumRemovesItEverywhere() throws Exception {
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false);
        ShareFolder folder = createAlbum(t, "Old");
        // Passes the local, dbank and share paths of the album; 0 only accepts the request.
        assertEquals(0, FolderLogic.delShareFolder(t.app, folder.getLocalPath(), folder.getDbankPath(), folder.getSharePath()));
        HiCloudTestSupport.waitFor("deleted on server", () -> HiCloudTestSupport.server.shareByName("Old") == null);
        HiCloudTestSupport.waitFor("deleted locally", () -> t.hasUiRefresh(4014));
        ArrayList mine = FolderLogic.getFolderInfoList(t.app, FolderLogic.TYPE_MYSHARE, 1);
        // The list can be null once no album is left, so an empty list is walked instead.
        for (Object o : mine == null ? new ArrayList() : mine) {
            assertFalse("Old".equals(((ShareFolder) o).getDisplayName()));
        }
        // The local album folder must be removed as well.
        assertFalse(new java.io.File(folder.getLocalPath()).exists());
    }
}
