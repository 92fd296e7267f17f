/*
 * Reads music from the platform MediaStore and keeps a play history in the app's own AudioHistory
 * table through SqliteDao. MediaStore list queries accept only tracks lasting at least 8000 ms
 * that are flagged as music, and several of them also drop rows whose file path is empty or whose
 * file is missing on disk. Every query closes its cursor in a finally block and turns exceptions
 * into a warning log. Callers therefore receive null or a partial or empty list instead of an
 * exception. addToHistory chains the helpers: it asks isInHistory, deletes any older row for the
 * same path, then looks the track up with getSongByPath to build the new row.
 */
package com.huawei.android.ttshare.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.android.ttshare.info.DLNAAudioInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.ui.model.AlbumInfo;
import com.huawei.android.ttshare.ui.model.ArtistInfo;
import com.huawei.android.ttshare.ui.model.SongInfo;
import com.huawei.android.ttshare.util.MediaComparators;
import com.huawei.android.ttshare.util.StringUtils;
import com.huawei.android.ttshare.util.LogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicDao {
    private static final String[] ALBUM_COLUMNS = new String[]{"_id", "album", "artist", "album_art"};
    private static final String[] DATA_COLUMNS = new String[]{"_data"};
    /**
     * Methods read these columns by position, so reordering the array would shift every getInt and
     * getString call. Index 2 is the file path, 6 is the duration and 7 is album_id.
     */
    private static final String[] SONG_COLUMNS = new String[]{"_id", "title", "_data", "album", "artist", "artist_id", "duration", "album_id"};
    private Map cache = new HashMap();
    private Comparator comparator = new PinyinComparator(this);

    public AlbumInfo getAlbumById(Context context, int albumId) {
        Cursor cursor = null;
        AlbumInfo album = null;
        try {
            // albumId is an int joined into the selection text, so only digits can reach the
            // query. Only the first matching row is read, and null is returned when no album
            // matches.
            cursor = context.getContentResolver().query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, ALBUM_COLUMNS, "_id = " + albumId, null, null);
            if (cursor != null && cursor.moveToNext()) {
                album = new AlbumInfo();
                album.setId(cursor.getInt(0));
                album.setAlbum(cursor.getString(1));
                album.setArtist(cursor.getString(2));
                album.setAlbumArt(cursor.getString(3));
            }
        } catch (Exception e) {
            Log.w("IShare.Music.MusicDAO", "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return album;
    }

    private List getArtistNames(Context context) {
        List artistNames = new ArrayList();
        Cursor cursor = null;
        try {
            // MediaStore durations are in milliseconds, so this selection keeps music tracks of 8
            // seconds or longer.
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"artist", "_data"}, "duration >= 8000 and is_music<> 0", null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String artist = cursor.getString(0);
                    String path = cursor.getString(1);
                    // An artist is added once, and only if at least one of its rows has a
                    // non-empty path to a file that exists. For example, with two tracks by the
                    // same artist where the first file is deleted, the name is still added once,
                    // from the second row.
                    if (!(artistNames.contains(artist) || TextUtils.isEmpty(path) || !new File(path).exists())) {
                        artistNames.add(artist);
                    }
                }
            }
        } catch (Exception e) {
            Log.w("IShare.Music.MusicDAO", "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Sorting runs after the cursor is closed, even when the query threw. A failed read
        // therefore still returns a sorted, possibly partial list.
        Collections.sort(artistNames, MediaComparators.caseInsensitiveComparator);
        return artistNames;
    }

    public List getSongsByAlbum(Context context, int albumId) {
        List songs = new ArrayList();
        Cursor cursor = null;
        try {
            // The album id is passed as a bound argument here, unlike getAlbumById. album_id is
            // selected but is not copied onto the SongInfo objects.
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SONG_COLUMNS, "duration >= 8000 and is_music<> 0 and album_id = ?", new String[]{String.valueOf(albumId)}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(2);
                    // Rows whose file has been removed from storage are skipped, so the list can
                    // be shorter than the MediaStore count.
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        SongInfo song = new SongInfo();
                        song.setId(cursor.getInt(0));
                        song.setTitle(cursor.getString(1));
                        song.setData(path);
                        song.setAlbum(cursor.getString(3));
                        song.setArtist(cursor.getString(4));
                        song.setArtistId(cursor.getInt(5));
                        song.setDuration(cursor.getInt(6));
                        songs.add(song);
                    }
                }
            }
        } catch (Exception e) {
            Log.w("IShare.Music.MusicDAO", "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return songs;
    }

    private SongInfo getSongByPath(Context context, String path) {
        Cursor cursor = null;
        SongInfo song = null;
        try {
            // There is no duration or is_music filter here, so any audio row with exactly this
            // path matches. The method returns null when no row matches.
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SONG_COLUMNS, "_data=?", new String[]{path}, null);
            if (cursor != null) {
                // the last matching row wins
                while (cursor.moveToNext()) {
                    song = new SongInfo();
                    song.setId(cursor.getInt(0));
                    song.setTitle(cursor.getString(1));
                    song.setData(cursor.getString(2));
                    song.setAlbum(cursor.getString(3));
                    song.setArtist(cursor.getString(4));
                    song.setArtistId(cursor.getInt(5));
                    song.setDuration(cursor.getInt(6));
                }
            }
        } catch (Exception e) {
            Log.w("IShare.Music.MusicDAO", "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return song;
    }

    @SuppressLint({"DefaultLocale"})
    public List getSongsGroupedByArtist(Context context) {
        List songs = new ArrayList();
        // The code runs one MediaStore query per distinct artist name, so the cost grows with the
        // number of artists.
        List artistNames = getArtistNames(context);
        for (int i = 0; i < artistNames.size(); i++) {
            Cursor cursor = null;
            try {
                String artist = (String) artistNames.get(i);
                cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SONG_COLUMNS, "duration >= 8000 and is_music<> 0 and artist=?", new String[]{artist}, null);
                if (cursor != null) {
                    ArtistInfo artistInfo = new ArtistInfo();
                    // The group letter is the first character of the extracted plain text,
                    // upper-cased. If that text is empty, substring throws. The catch below logs
                    // the error, and that artist is left out of the result.
                    artistInfo.setFirstChar(StringUtils.extractPlainText((String) artistNames.get(i)).toUpperCase().substring(0, 1));
                    artistInfo.setArtist((String) artistNames.get(i));
                    // The count covers every row for the artist. Songs in this loop are not
                    // checked for file existence, so the count and the list can include tracks
                    // whose files are gone.
                    artistInfo.setMusicNum(String.valueOf(cursor.getCount()));
                    artistInfo.setSelected(false);
                    List songList = new ArrayList();
                    while (cursor.moveToNext()) {
                        SongInfo songInfo = new SongInfo();
                        songInfo.setId(cursor.getInt(0));
                        songInfo.setTitle(cursor.getString(1));
                        songInfo.setData(cursor.getString(2));
                        songInfo.setAlbum(cursor.getString(3));
                        songInfo.setArtist(cursor.getString(4));
                        songInfo.setArtistId(cursor.getInt(5));
                        songInfo.setDuration(cursor.getInt(6));
                        songList.add(songInfo);
                    }
                    artistInfo.setMusicList(songList);
                    songs.add(artistInfo);
                }
            } catch (Exception e) {
                Log.w("IShare.Music.MusicDAO", "", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        artistNames.clear();
        return songs;
    }

    private boolean isInHistory(PlayListItemInfo listItemInfo) {
        boolean bCon = false;
        // A null item or a null node yields false without running a query.
        if (!(listItemInfo == null || listItemInfo.getItemNode() == null)) {
            String data = listItemInfo.getItemNode().getData().replaceAll("'", "'");
            Cursor cursor = null;
            try {
                // The lookup matches on the path alone, whatever the device_id of the stored row.
                cursor = SqliteDao.query("select _data, title, artist from AudioHistory where _data = ?", new String[]{data});
                bCon = cursor != null && cursor.getCount() > 0;
            } catch (Exception e) {
                Log.w("IShare.Music.MusicDAO", "", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return bCon;
    }

    public List getAllSongs(Context context) {
        List songs = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, SONG_COLUMNS, "duration >= 8000 and is_music<> 0", null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(2);
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        SongInfo song = new SongInfo();
                        song.setId(cursor.getInt(0));
                        song.setTitle(cursor.getString(1));
                        song.setData(path);
                        song.setAlbum(cursor.getString(3));
                        song.setArtist(cursor.getString(4));
                        song.setArtistId(cursor.getInt(5));
                        song.setDuration(cursor.getInt(6));
                        song.setAlbumId(cursor.getInt(7));
                        songs.add(song);
                    }
                }
            }
        } catch (Exception e) {
            Log.w("IShare.Music.MusicDAO", "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return songs;
    }

    public void removeFromHistory(PlayListItemInfo listItemInfo) {
        // Deletes every history row whose _data equals the item's path. Nothing happens when the
        // item, its node or a matching row is missing.
        if (isInHistory(listItemInfo) && listItemInfo != null && listItemInfo.getItemNode() != null) {
            SqliteDao.delete("delete from AudioHistory where _data = ?", new String[]{listItemInfo.getItemNode().getData().replaceAll("'", "'")});
        }
    }

    public void addToHistory(Context context, PlayListItemInfo listItemInfo) {
        // Deleting the older row before inserting means a replayed track moves to the top of
        // getHistory, which sorts by date_modified, newest first.
        if (isInHistory(listItemInfo) && listItemInfo != null && listItemInfo.getItemNode() != null) {
            SqliteDao.delete("delete from AudioHistory where _data = ?", new String[]{listItemInfo.getItemNode().getData().replaceAll("'", "'")});
            LogUtil.debug("IShare.Music.MusicDAO", "the history is already exist! delete the old one and add a new record!");
        }
        // The statement names nine columns and has nine placeholders, and they must stay in the
        // same order as the values array built below.
        String sql = new StringBuffer().append("insert into AudioHistory (_id,_data, _size , _display_name, title, duration,").append("artist_id, artist,date_modified) values(?,?,?,?,?,?,?,?,?)").toString();
        if (listItemInfo == null || listItemInfo.getItemNode() == null) {
            LogUtil.debug("IShare.Music.MusicDAO", "add history failed as DLNAListItemInfo has no music node!");
            return;
        }
        DLNAAudioInfo node = (DLNAAudioInfo) listItemInfo.getItemNode();
        // The history row is built from MediaStore data found by the node's path. If the file is
        // not indexed, nothing is inserted and only a debug line is logged.
        SongInfo info = getSongByPath(context, node.getData());
        if (info != null) {
            // _id takes the MediaStore id, and date_modified takes the current time in
            // milliseconds, which is what getHistory orders by. device_id is not set, so it stays
            // null.
            SqliteDao.insert(sql, new String[]{String.valueOf(info.getId()), info.getData().replaceAll("'", "'"), String.valueOf(node.getSize()), node.getDisplayName(), info.getTitle(), String.valueOf(info.getDuration()), String.valueOf(info.getArtistId()), info.getArtist(), String.valueOf(System.currentTimeMillis())});
            return;
        }
        LogUtil.debug("IShare.Music.MusicDAO", "add history failed as cannot find the music by path!");
    }

    public List getHistory(Context context) {
        List playListItems = new ArrayList();
        Cursor cursor = null;
        try {
            // Rows are read newest first, and that order is kept in the returned list.
            cursor = SqliteDao.query("select * from AudioHistory ORDER BY date_modified DESC", new String[0]);
            if (cursor != null) {
                // DLNAAudioInfo.getAudios converts the cursor rows. Each result is wrapped as an
                // unchecked, non-container audio item that keeps the info as its node.
                for (DLNAAudioInfo info : (List<DLNAAudioInfo>) DLNAAudioInfo.getAudios(cursor, context)) {
                    PlayListItemInfo item = new PlayListItemInfo();
                    item.setId(info.getId());
                    item.setChecked(false);
                    item.setContainer(false);
                    item.setIconUri(info.getAlbumArtUri());
                    item.setItemMediaType("audio");
                    item.setItemName(info.getTitle());
                    item.setItemNode(info);
                    playListItems.add(item);
                }
            }
        } catch (Exception e) {
            Log.w("IShare.Music.MusicDAO", "", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return playListItems;
    }
}
