package com.huawei.android.ttshare.util.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.data.PreferenceStore;
import com.huawei.android.ttshare.util.DlnaServiceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J9 sharing phone folders and files through our media server, and the share switch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class ShareTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File music;
    private File song;

    @Before
    public void setUp() throws Exception {
        music = tmp.newFolder("Music");
        song = new File(music, "song.mp3");
        FileOutputStream out = new FileOutputStream(song);
        out.write(1);
        out.close();
        CoreTestSupport.setWifi(true);
        ShareManager.root = new com.huawei.android.multiscreen.dlna.sdk.jni.DlnaDmsShareDir("/");
    }

    @After
    public void tearDown() {
        CoreTestSupport.reset();
    }

    @Test
    public void sharedFolderIsServedAndRestoredAfterRestart() {
        PreferenceStore.getInstance().putBoolean("share_on_off", true);
        assertEquals(0, DlnaServiceManager.initDlnaStack(true));
        assertTrue(DlnaUniswitch.getInstance().isShareEnabled());

        ShareManager manager = new ShareManager();
        manager.shareFile(music.getAbsolutePath());
        assertTrue(DlnaUniswitch.getInstance().isShared(song.getAbsolutePath()));
        assertEquals(1, manager.getShareState(song.getAbsolutePath()));
        List<String> stored = SyncManager.getInstance().getList(SyncManager.SHARE_LIST);
        assertTrue(String.valueOf(stored), stored.contains(music.getAbsolutePath()));

        // the stack comes back (Wi-Fi lost and found): the stored list is shared again
        DlnaServiceManager.destroyDlnaStack();
        assertFalse(DlnaUniswitch.getInstance().isShared(song.getAbsolutePath()));
        ShareManager.root = new com.huawei.android.multiscreen.dlna.sdk.jni.DlnaDmsShareDir("/");
        DlnaServiceManager.initDlnaStack(true);
        assertTrue(DlnaUniswitch.getInstance().isShared(song.getAbsolutePath()));
    }

    @Test
    public void deletedSharedFilesAreDroppedOnRestart() throws Exception {
        File other = new File(music, "other.mp3");
        new FileOutputStream(other).close();
        PreferenceStore.getInstance().putBoolean("share_on_off", true);
        DlnaServiceManager.initDlnaStack(true);
        ShareManager manager = new ShareManager();
        manager.shareFile(song.getAbsolutePath());
        manager.shareFile(other.getAbsolutePath());
        assertTrue(DlnaUniswitch.getInstance().isShared(song.getAbsolutePath()));

        song.delete();
        other.delete();
        DlnaServiceManager.destroyDlnaStack();
        DlnaServiceManager.initDlnaStack(true);
        assertFalse(manager.hasSharedFiles());
        assertEquals(-1, manager.getShareState(song.getAbsolutePath()));
    }

    @Test
    public void shareSwitchOffKeepsServerClosed() {
        PreferenceStore.getInstance().putBoolean("share_on_off", false);
        DlnaServiceManager.initDlnaStack(true);
        new ShareManager().shareFile(music.getAbsolutePath());
        assertFalse(DlnaUniswitch.getInstance().isShareEnabled());
        assertFalse(DlnaUniswitch.getInstance().isShared(song.getAbsolutePath()));
    }

    @Test
    public void hiddenAndUnknownFilesAreNotShareable() throws Exception {
        ShareFileHelper helper = new ShareFileHelper();
        File hidden = tmp.newFolder(".thumbnails");
        File text = tmp.newFile("notes.xyz");
        assertTrue(helper.isShareable(song.getAbsolutePath()));
        assertFalse(helper.isShareable(hidden.getAbsolutePath()));
        assertFalse(helper.isShareable(text.getAbsolutePath()));
        assertFalse(helper.isShareable(new File(music, "missing.mp3").getAbsolutePath()));
    }
}
