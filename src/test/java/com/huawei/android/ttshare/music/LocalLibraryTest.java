/*
 * Tests the phone's music list from MediaStoreHelper.getAllAudios and MusicLogic's play history
 * against an in-memory audio table. AudioStore is installed under the "media" authority, so
 * queries to the media store's audio URI reach its SQLite table. setUp opens the app database,
 * installs the provider and inserts three songs. History items carry only a file path on their
 * node, yet the history returns store titles, so rows are matched through that path.
 */
package com.huawei.android.ttshare.music;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.data.MediaStoreHelper;
import com.huawei.android.ttshare.info.DLNAAudioInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The phone's music from the media store, and the play history kept beside it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class LocalLibraryTest {
    /** The platform media store, reduced to its audio table (SQLite in memory). */
    public static class AudioStore extends ContentProvider {
        /**
         * The table lives in memory for as long as this provider instance.
         */
        SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path makes SQLiteDatabase.create open a database held only in memory, which
            // disappears when it is closed.
            db = SQLiteDatabase.create(null);
            // The columns use the media store's audio column names, so the projections the helper
            // asks for resolve against this table.
            db.execSQL("create table audio(_id integer primary key, title text, title_key text, artist_id integer,"
                    + " artist text, duration integer, composer text, album_id integer, album text, year integer,"
                    + " track integer, bookmark integer, is_ringtone integer, is_alarm integer, is_podcast integer,"
                    + " is_music integer, _data text, date_added integer, _display_name text, _size integer)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every Uri maps to the single audio table, with no grouping.
            return db.query("audio", projection, selection, args, null, null, sort);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // db.insert returns the new row id, or -1 on failure, which is appended to the Uri;
            // for example, _id 1 gives ".../1".
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("audio", null, values)));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update("audio", values, selection, args);
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete("audio", selection, args);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    private AudioStore store;

    @Before
    public void setUp() {
        CoreTestSupport.openDatabase();
        // "media" is the platform media store's authority, so
        // MediaStore.Audio.Media.EXTERNAL_CONTENT_URI resolves to this provider.
        store = Robolectric.setupContentProvider(AudioStore.class, "media");
        // Durations are 200000, 5000 and 180000 ms, and date_added is 10, 20 and 30, so the clip
        // length and the newest-first order can be checked.
        song(1, "Long Song", "/sdcard/Music/long.mp3", 200000, 10);
        song(2, "Jingle", "/sdcard/Music/jingle.mp3", 5000, 20);
        song(3, "Other Song", "/sdcard/Music/other.mp3", 180000, 30);
    }

    @After
    public void tearDown() {
        CoreTestSupport.reset();
    }

    /**
     * Fills one row: each song has is_music 1 and the same artist, and _display_name is the text
     * after the last '/', so "/sdcard/Music/long.mp3" gives "long.mp3".
     */
    private void song(int id, String title, String path, int durationMs, int added) {
        ContentValues v = new ContentValues();
        v.put("_id", id);
        v.put("title", title);
        v.put("_data", path);
        v.put("duration", durationMs);
        v.put("date_added", added);
        v.put("artist", "Artist");
        v.put("artist_id", 7);
        v.put("is_music", 1);
        v.put("_display_name", path.substring(path.lastIndexOf('/') + 1));
        store.insert(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, v);
    }

    /**
     * The item's name is the path itself, and its node holds the path as data.
     */
    private PlayListItemInfo item(String path) {
        DLNAAudioInfo node = new DLNAAudioInfo();
        node.setData(path);
        PlayListItemInfo item = new PlayListItemInfo(null, path, null, "audio");
        item.setItemNode(node);
        return item;
    }

    private String title(List list, int i) {
        return ((PlayListItemInfo) list.get(i)).getItemName();
    }

    @Test
    public void musicListSkipsShortClipsNewestFirst() {
        // Jingle, at 5000 ms, is left out, so 2 songs remain. Sorted newest first by date_added,
        // Other Song (30) comes before Long Song (10).
        List audios = MediaStoreHelper.getAllAudios(RuntimeEnvironment.getApplication());
        assertEquals(2, audios.size());
        assertEquals("Other Song", ((DLNAAudioInfo) audios.get(0)).getTitle());
        assertEquals("Long Song", ((DLNAAudioInfo) audios.get(1)).getTitle());
    }

    @Test
    public void playHistoryKeepsLastPlayedOnTopOnce() throws Exception {
        MusicLogic logic = MusicLogic.getInstance();
        logic.addPlayHistory(RuntimeEnvironment.getApplication(), item("/sdcard/Music/long.mp3"));
        // The short sleeps keep the adds apart in time, so which play is most recent is
        // unambiguous.
        Thread.sleep(5);
        logic.addPlayHistory(RuntimeEnvironment.getApplication(), item("/sdcard/Music/other.mp3"));
        Thread.sleep(5);
        // Playing long.mp3 again moves it to the top instead of adding a second entry, so there
        // are 2 entries, Long Song first.
        logic.addPlayHistory(RuntimeEnvironment.getApplication(), item("/sdcard/Music/long.mp3"));
        List history = logic.getAllPlayHistory(RuntimeEnvironment.getApplication());
        assertEquals(2, history.size());
        assertEquals("Long Song", title(history, 0));
        assertEquals("Other Song", title(history, 1));

        // Deleting by path leaves only Other Song.
        logic.deletePlayHistory(RuntimeEnvironment.getApplication(), item("/sdcard/Music/long.mp3"));
        history = logic.getAllPlayHistory(RuntimeEnvironment.getApplication());
        assertEquals(1, history.size());

        // a file the media store does not know is not recorded
        logic.addPlayHistory(RuntimeEnvironment.getApplication(), item("/sdcard/Download/unknown.mp3"));
        // The path has no row in the audio table, so no entry is added and the count stays 1.
        assertEquals(1, logic.getAllPlayHistory(RuntimeEnvironment.getApplication()).size());
    }
}
