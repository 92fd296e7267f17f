/*
 * Tests lyric lookup against a local LyricServer that holds LRC text keyed by title and singer.
 * startServer registers one lyric, starts the server on a free port and puts its loopback address
 * in a system property; stopServer closes it and resets shared state. LyricSearcher fetches a
 * lyric and writes it to the path it is given. LyricManager then exposes the lines around a play
 * time in one array that it updates in place. One test reaches the same fetch through the UI, from
 * a leftward swipe on the music player.
 */
package com.huawei.android.ttshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.ui.fragment.HomeActivity;
import com.huawei.android.ttshare.ui.lyric.LyricManager;
import com.huawei.android.ttshare.ui.lyric.LyricSearcher;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.lyric.LyricServer;

/** Lyrics: search the lyric server by title and singer, save the .lrc beside the song, show it line by line. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class LyricSearchTest {

    /**
     * The three timed lines start at 1.00, 12.50 and 20.00 seconds after a title tag. The
     * assertions expect those times in whole seconds, as 12 and 20.
     */
    private static final String LRC = "[ti:Morning]\n[00:01.00]first line\n[00:12.50]second line\n[00:20.00]third line\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private LyricServer server;

    @Before
    public void startServer() throws Exception {
        server = new LyricServer();
        server.addLyric("Morning", "Ann", LRC);
        // Port 0 lets the system choose a free port, and start returns the one chosen.
        int port = server.start(0);
        // The property is set before any fetch, so every search below goes to this server.
        System.setProperty("huawei.lyric.host", "127.0.0.1:" + port);
    }

    @After
    public void stopServer() {
        // Stopping frees the port before the shared reset.
        server.stop();
        CoreTestSupport.reset();
    }

    @Test
    public void foundLyricIsSavedBesideTheSongAndFollowsThePlayTime() throws Exception {
        File lrc = new File(tmp.getRoot(), "morning.lrc");
        // fetchLyric both returns the text and writes the file at the given path, which the next
        // two checks confirm.
        String text = new LyricSearcher("Morning", "Ann", lrc.getPath()).fetchLyric();
        assertTrue(text.contains("second line"));
        assertTrue(lrc.isFile());

        LyricManager lyric = LyricManager.getInstance();
        assertTrue(lyric.hasLyric(lrc.getPath()));
        // The array is taken before updateTime and read after it, so the checks rely on updateTime
        // refilling the same array.
        String[] window = lyric.getLines();
        // At 13 s the latest line started by then is the one at 12.50, so it becomes current, with
        // 20 as the next line time.
        lyric.updateTime(13);
        // The view reads the same array: the current line sits in slot 5, its neighbours around it.
        assertEquals("second line", window[LyricManager.CURRENT_SLOT]);
        assertEquals("first line", window[LyricManager.CURRENT_SLOT - 1]);
        assertEquals("third line", window[LyricManager.CURRENT_SLOT + 1]);
        assertEquals(12, lyric.getCurrentLineTime());
        assertEquals(20, lyric.getNextLineTime());
        // At 25 s no line follows, and the next time is reported as -1.
        lyric.updateTime(25);
        assertEquals(-1, lyric.getNextLineTime());
    }

    @Test
    public void aSwipeLeftOnThePlayerOpensTheLyricPanelAndFetchesTheSongsLyric() throws Exception {
        // A second entry under the same title gives the player's search a match for this song.
        server.addLyric("Morning", "Artist", LRC);
        File song = tmp.newFile("morning.mp3");
        CoreTestSupport.openDatabase();
        CoreTestSupport.setWifi(true);
        // The song is a one-row media store entry whose duration is 200000 ms.
        FakeMediaStore.install().add("audio", 1, song.getPath(), "Morning", 200000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(ViewIds.pager);
        // Pager page 2 holds the music list. The wait needs two rows, and row 1 is then clicked as
        // the song.
        AbsListView list = (AbsListView) ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 2))
                .getView().findViewById(ViewIds.fragment_list);
        assertTrue(CoreTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        // Robolectric records the started intent without launching anything, so the player is
        // built from it here.
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        View root = player.findViewById(ViewIds.audio_player_RL);
        // A leftward swipe at y 400: down at x 600, then a move to 400, then an up at 100, over
        // 100 ms.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 600, 400, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 400, 400, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 400, 0));
        assertEquals(View.VISIBLE, player.findViewById(ViewIds.music_lyric_layout).getVisibility());
        // The lyric is written off the main thread, so the test polls for the file for up to 10 s.
        assertTrue(CoreTestSupport.waitFor(() -> new File(tmp.getRoot(), "morning.lrc").isFile(), 10000));
    }

    @Test
    public void unknownSongHasNoLyricAndNoFile() {
        File lrc = new File(tmp.getRoot(), "other.lrc");
        // A title and singer pair the server does not hold gives null and leaves no file behind.
        assertNull(new LyricSearcher("Unknown", "Nobody", lrc.getPath()).fetchLyric());
        assertFalse(lrc.exists());
        assertFalse(LyricManager.getInstance().hasLyric(lrc.getPath()));
        // Text without time tags is refused, and loadLyric returns false.
        assertFalse(LyricManager.getInstance().loadLyric("no time tags here"));
    }
}
