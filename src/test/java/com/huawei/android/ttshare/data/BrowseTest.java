package com.huawei.android.ttshare.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.info.DLNAAudioInfo;
import com.huawei.android.ttshare.ui.fragment.HomeActivity;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Reading another media server's content into the browse database. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class BrowseTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        CoreTestSupport.openDatabase();
        CoreTestSupport.setWifi(true);
        // the server's media URLs must not be the loopback form the DIDL parser drops
        System.setProperty(DlnaUniswitch.HOST_PROPERTY, "localhost");
    }

    @After
    public void tearDown() {
        System.clearProperty(DlnaUniswitch.HOST_PROPERTY);
        CoreTestSupport.reset();
    }

    @Test
    public void serverContentIsBrowsedIntoDatabase() throws Exception {
        File root = tmp.newFolder("share");
        File album = new File(root, "Album");
        album.mkdir();
        FileOutputStream out = new FileOutputStream(new File(album, "track.mp3"));
        out.write(1);
        out.close();
        DlnaServiceManager.initDlnaStack(true);
        CoreTestSupport.setDevices("DMS,5,Media PC,127.0.0.1," + root.getAbsolutePath());
        DlnaUniswitch.getInstance().dlnaApiDmcSearchDevice();

        // the server coming up starts the browse
        assertTrue(CoreTestSupport.waitFor(() -> DeviceMediaDao.getAudios(5).size() == 1, 10000));
        List audios = DeviceMediaDao.getAudios(5);
        assertEquals(1, audios.size());
        assertTrue(((DLNAAudioInfo) audios.get(0)).getData().contains("track.mp3"));

        // with the home open the stack restarts (Wi-Fi off and on) and the server is back and read
        // before the main thread has handled its going down
        Robolectric.buildActivity(HomeActivity.class).setup();
        DlnaServiceManager.destroyDlnaStack();
        DlnaServiceManager.initDlnaStack(true);
        DlnaUniswitch.getInstance().dlnaApiDmcSearchDevice();
        for (long end = System.currentTimeMillis() + 10000; DeviceMediaDao.getAudios(5).isEmpty()
                && System.currentTimeMillis() < end;) {
            Thread.sleep(20);
        }
        assertTrue(CoreTestSupport.waitFor(() -> DeviceMediaDao.getAudios(5).size() == 1, 3000));
    }
}
