/*
 * Exercises media sharing under Robolectric. Folders and files go to ShareManager, and the results
 * are read back through the DlnaUniswitch singleton. Shares must survive a stack destroy and
 * re-init through the list SyncManager stores. setUp builds a temporary Music folder holding one
 * song and reports Wi-Fi as on, and CoreTestSupport.reset runs after every test. The
 * "share_on_off" preference, written before initDlnaStack, decides whether the server opens at
 * all. The last test drives Wi-Fi broadcasts through the back-end service and answers the
 * resulting prompt on a BaseActivity.
 */
package com.huawei.android.ttshare.util.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.base.AppBackEndService;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.base.BaseActivity;
import com.huawei.android.ttshare.data.PreferenceStore;
import com.huawei.android.ttshare.util.DlnaServiceManager;
import com.huawei.android.ttshare.wifi.WifiState;
import com.huawei.common.library.ViewIdResourceIds;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.Config;

/** Sharing phone folders and files through our media server, the share switch, the Wi-Fi change prompt. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class ShareTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards, so the Music
     * paths never carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File music;
    private File song;

    @Before
    public void setUp() throws Exception {
        music = tmp.newFolder("Music");
        song = new File(music, "song.mp3");
        // Writes one byte so song.mp3 exists on disk with content; isShareable is expected to
        // refuse a path that does not exist, as the missing.mp3 check shows.
        FileOutputStream out = new FileOutputStream(song);
        out.write(1);
        out.close();
        CoreTestSupport.setWifi(true);
        // ShareManager.root is static, so it is replaced with a new share tree rooted at "/" to
        // drop any shares an earlier test left in it.
        ShareManager.root = new com.huawei.android.multiscreen.dlna.sdk.jni.DlnaDmsShareDir("/");
    }

    @After
    public void tearDown() {
        CoreTestSupport.reset();
    }

    @Test
    public void sharedFolderIsServedAndRestoredAfterRestart() {
        PreferenceStore.getInstance().putBoolean("share_on_off", true);
        // With the switch on, initDlnaStack(true) is expected to return 0 and enable sharing.
        assertEquals(0, DlnaServiceManager.initDlnaStack(true));
        assertTrue(DlnaUniswitch.getInstance().isShareEnabled());

        ShareManager manager = new ShareManager();
        // Sharing the folder is enough for the song inside it to be served, and the stored list
        // records the folder path rather than the file.
        manager.shareFile(music.getAbsolutePath());
        assertTrue(DlnaUniswitch.getInstance().isShared(song.getAbsolutePath()));
        assertEquals(1, manager.getShareState(song.getAbsolutePath()));
        List<String> stored = SyncManager.getInstance().getList(SyncManager.SHARE_LIST);
        assertTrue(String.valueOf(stored), stored.contains(music.getAbsolutePath()));

        // the stack comes back (Wi-Fi lost and found): the stored list is shared again
        DlnaServiceManager.destroyDlnaStack();
        assertFalse(DlnaUniswitch.getInstance().isShared(song.getAbsolutePath()));
        // The static tree is reset before the re-init, so the song can only come back shared
        // through the list SyncManager persisted.
        ShareManager.root = new com.huawei.android.multiscreen.dlna.sdk.jni.DlnaDmsShareDir("/");
        DlnaServiceManager.initDlnaStack(true);
        assertTrue(DlnaUniswitch.getInstance().isShared(song.getAbsolutePath()));
    }

    @Test
    public void deletedSharedFilesAreDroppedOnRestart() throws Exception {
        File other = new File(music, "other.mp3");
        // other.mp3 is left empty and is shared on its own, next to song.mp3.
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
        // Once both files are gone from disk, the restart drops them: no shared files remain, and
        // the song's share state reads -1 instead of the 1 seen for a live share.
        DlnaServiceManager.initDlnaStack(true);
        assertFalse(manager.hasSharedFiles());
        assertEquals(-1, manager.getShareState(song.getAbsolutePath()));
    }

    @Test
    public void shareSwitchOffKeepsServerClosed() {
        PreferenceStore.getInstance().putBoolean("share_on_off", false);
        DlnaServiceManager.initDlnaStack(true);
        // With the switch off, the server stays closed even when a folder is shared after the
        // stack starts.
        new ShareManager().shareFile(music.getAbsolutePath());
        assertFalse(DlnaUniswitch.getInstance().isShareEnabled());
        assertFalse(DlnaUniswitch.getInstance().isShared(song.getAbsolutePath()));
    }

    @Test
    public void hiddenAndUnknownFilesAreNotShareable() throws Exception {
        ShareFileHelper helper = new ShareFileHelper();
        // A folder whose name starts with a dot, a file with an unknown extension and a file that
        // does not exist are each refused; only the existing .mp3 passes.
        File hidden = tmp.newFolder(".thumbnails");
        File text = tmp.newFile("notes.xyz");
        assertTrue(helper.isShareable(song.getAbsolutePath()));
        assertFalse(helper.isShareable(hidden.getAbsolutePath()));
        assertFalse(helper.isShareable(text.getAbsolutePath()));
        assertFalse(helper.isShareable(new File(music, "missing.mp3").getAbsolutePath()));
    }

    @Test
    public void wifiChangeAsksWhetherToShareOnTheNewNetwork() {
        PreferenceStore.getInstance().putBoolean("share_on_off", true);
        AppState.setTvConnected(true);
        // The back-end service is created so it can receive the Wi-Fi broadcasts, and it is
        // destroyed in finally so it does not outlive this test.
        ServiceController<AppBackEndService> backEnd = Robolectric.buildService(AppBackEndService.class).create();
        try {
            // The first connect broadcast brings the stack up before any screen exists.
            CoreTestSupport.wifiBroadcast(true);
            assertTrue(AppState.isDlnaReady());
            BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();

            // another access point: the stack restarts and the screen asks; "no" closes sharing
            CoreTestSupport.setWifi(true, "66:77:88:99:aa:bb");
            CoreTestSupport.wifiBroadcast(true);
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            assertEquals(screen.getString(AppStringResourceIds.dlna_service_changing),
                    ((TextView) prompt.findViewById(ViewIdResourceIds.alert_tv)).getText().toString());
            // rigntBtn is the "no" answer: it dismisses the prompt and turns sharing off, both
            // live and in the stored switch.
            prompt.findViewById(ViewIdResourceIds.rigntBtn).performClick();
            assertFalse(prompt.isShowing());
            assertFalse(DlnaUniswitch.getInstance().isShareEnabled());
            assertFalse(PreferenceStore.getInstance().getBoolean("share_on_off", true));

            // the phone moved on before the receiver heard of it: the next screen asks; "yes" shares
            CoreTestSupport.setWifi(true, "00:00:00:00:00:01");
            // No broadcast is sent here; creating the screen alone must bring up the prompt.
            Robolectric.buildActivity(BaseActivity.class).setup();
            prompt = ShadowDialog.getLatestDialog();
            assertTrue(prompt.isShowing());
            // leftBtn is the "yes" answer: it turns sharing back on, saves the switch as true and
            // records the new identifier as the last Wi-Fi name.
            prompt.findViewById(ViewIdResourceIds.leftBtn).performClick();
            assertTrue(DlnaUniswitch.getInstance().isShareEnabled());
            assertTrue(PreferenceStore.getInstance().getBoolean("share_on_off", false));
            assertEquals("00:00:00:00:00:01", WifiState.getInstance().getLastWifiName());
        } finally {
            backEnd.destroy();
        }
    }
}
