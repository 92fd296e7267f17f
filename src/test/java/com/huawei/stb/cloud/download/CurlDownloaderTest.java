/*
 * Holds two tests. The first runs CurlDownloader on this thread against a local QqOpenServer and
 * reads the result code that each run passes to a callback: a served photo gives 0 and a non-empty
 * file in a fresh cache folder, while an unreadable URL gives 1. The second checks that
 * ProcessOutputReader drains a child's output, so a child that writes more to stderr than a pipe
 * holds can still finish.
 */
package com.huawei.stb.cloud.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.util.MediaEntry;
import com.huawei.stb.cloud.util.ProcessOutputReader;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.qq.QqOpenServer;

/** On the box, cloud originals are cached by the machine's curl, found through its setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class CurlDownloaderTest {

    @Test
    public void curlCachesTheOriginalOrReportsTheFailure() throws Exception {
        QqOpenServer server = new QqOpenServer();
        server.start(0);
        try {
            server.addUser("openid-1", "Nick");
            server.addPhoto("openid-1", "Trip", "p1.jpg");
            // A system property stays set for later tests in the same JVM.
            System.setProperty("huawei.curl.path", "curl");
            // A fresh temp folder on each run, so the cached-file checks cannot pass on a file
            // left by an earlier run.
            CacheFileManager.cloudCacheDir = Files.createTempDirectory("cloudCache").toFile().getPath();
            // Each entry is {result, message}. Index 0 belongs to the first run and index 1 to the
            // second, because run() is called directly and the test reads the list as soon as it
            // returns.
            final List<int[]> results = new ArrayList<int[]>();
            DownloadCallback callback = new DownloadCallback() {
                public void onDownloadResult(int result, int message, MediaInfo info, boolean thumb) {
                    results.add(new int[] {result, message});
                }
            };

            MediaInfo photo = new MediaInfo();
            photo.setMediaName("p1.jpg");
            // The source type goes into the cached name: type 3 with name p1.jpg gives
            // ori_3_p1.jpg, as asserted below.
            photo.setSourceType(3);
            photo.setMediaPath(server.baseUrl() + "files/openid-1/Trip/p1.jpg");
            CurlDownloader task = new CurlDownloader(new MediaEntry(photo, true));
            task.setCallback(callback);
            task.run();
            assertEquals(0, results.get(0)[0]);
            // The downloader reports where it cached the original in the thumb-local field of the
            // same MediaInfo, so that is where the test reads it.
            File cached = new File(photo.getMediaThumbUrlLocal());
            assertEquals(new File(CacheFileManager.cloudCacheDir, "ori_3_p1.jpg"), cached);
            assertTrue(cached.length() > 0);

            // a file the server does not have: curl fails and the task says so
            MediaInfo missing = new MediaInfo();
            missing.setMediaName("gone.jpg");
            missing.setSourceType(3);
            // A file URL to a path that does not exist, so the fetch fails and the second callback
            // must carry 1.
            missing.setMediaPath("file:///no/such/gone.jpg");
            task = new CurlDownloader(new MediaEntry(missing, true));
            task.setCallback(callback);
            task.run();
            assertEquals(1, results.get(1)[0]);
        } finally {
            // Stopped in finally, so the server closes even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void outputReaderLetsAChildWriteMuchToStderrBeforeItsStdoutEnds() throws Exception {
        // as FileUtil runs chmod on the cache folders: the reader drains the child while the caller waits for it
        Process child = new ProcessBuilder("sh", "-c", "yes 'chmod: cannot access' | head -n 5000 >&2; echo done").start();
        ProcessOutputReader reader = new ProcessOutputReader(child);
        // Started before waitFor, because the child can only exit if someone drains its output
        // while the caller waits.
        reader.start();
        // waitFor returns false when the 10 seconds run out, which would mean the child blocked.
        assertTrue(child.waitFor(10, TimeUnit.SECONDS));
        // The reader must finish within the join's 10 seconds once the stop flag is set and the
        // child's output has ended.
        reader.setStopRequested(true);
        reader.join(10000);
        assertFalse(reader.isAlive());
    }
}
