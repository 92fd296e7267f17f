package com.huawei.android.ttshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.huawei.android.ttshare.ui.lyric.LyricManager;
import com.huawei.android.ttshare.ui.lyric.LyricSearcher;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.lyric.LyricServer;

/** J9 lyrics: search the lyric server by title and singer, save the .lrc beside the song, show it line by line. */
@RunWith(RobolectricTestRunner.class)
public class LyricSearchTest {

    private static final String LRC = "[ti:Morning]\n[00:01.00]first line\n[00:12.50]second line\n[00:20.00]third line\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LyricServer server;

    @Before
    public void startServer() throws Exception {
        server = new LyricServer();
        server.addLyric("Morning", "Ann", LRC);
        int port = server.start(0);
        System.setProperty("huawei.lyric.host", "127.0.0.1:" + port);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void foundLyricIsSavedBesideTheSongAndFollowsThePlayTime() throws Exception {
        File lrc = new File(tmp.getRoot(), "morning.lrc");
        String text = new LyricSearcher("Morning", "Ann", lrc.getPath()).fetchLyric();
        assertTrue(text.contains("second line"));
        assertTrue(lrc.isFile());

        LyricManager lyric = LyricManager.getInstance();
        assertTrue(lyric.hasLyric(lrc.getPath()));
        String[] window = lyric.getLines();
        lyric.updateTime(13);
        // The view reads the same array: the current line sits in slot 5, its neighbours around it.
        assertEquals("second line", window[LyricManager.CURRENT_SLOT]);
        assertEquals("first line", window[LyricManager.CURRENT_SLOT - 1]);
        assertEquals("third line", window[LyricManager.CURRENT_SLOT + 1]);
        assertEquals(12, lyric.getCurrentLineTime());
        assertEquals(20, lyric.getNextLineTime());
        lyric.updateTime(25);
        assertEquals(-1, lyric.getNextLineTime());
    }

    @Test
    public void unknownSongHasNoLyricAndNoFile() {
        File lrc = new File(tmp.getRoot(), "other.lrc");
        assertNull(new LyricSearcher("Unknown", "Nobody", lrc.getPath()).fetchLyric());
        assertFalse(lrc.exists());
        assertFalse(LyricManager.getInstance().hasLyric(lrc.getPath()));
        assertFalse(LyricManager.getInstance().loadLyric("no time tags here"));
    }
}
