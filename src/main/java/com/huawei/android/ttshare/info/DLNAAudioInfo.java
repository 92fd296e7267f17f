/*
 * Extends the audio/video row with album data and converts a media database cursor into a list of
 * audio entries. getInfo first runs DLNAAVInfo.getInfo, then reads the album id and name and
 * rereads the shared numeric columns from the same row. The static getAudios overloads differ only
 * in the dlna flag they stamp on each entry: true for the cursor-only form, false for the form
 * that takes a Context.
 */
package com.huawei.android.ttshare.info;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class DLNAAudioInfo extends DLNAAVInfo {

    /**
     * albumKey, albumArt and artistKey are never filled from the cursor; they change only through
     * their setters.
     */
    private String albumKey;
    protected String album;
    private String albumArt;
    private String artistKey;
    public static final String ALBUM = "album";
    /**
     * Same column name as the inherited ALBUM_ID, so either constant matches the same column.
     */
    public static final String ALBUM_ID = "album_id";
    public static final String ARTIST_KEY = "artist_key";
    public DLNAAudioInfo() {

    }
    @Override
    public void getInfo(Cursor cursor) {
        super.getInfo(cursor);
        if (cursor != null) {
            albumId = getIntColumn(ALBUM_ID, cursor);
            album = getStringColumn(ALBUM, cursor);
            year = getIntColumn(YEAR, cursor);
            track = getIntColumn(TRACK, cursor);
            bookmark = getIntColumn(BOOKMARK, cursor);
            isRingtone = getIntColumn(IS_RINGTONE, cursor);
            isMusic = getIntColumn(IS_MISIC, cursor);
            isAlarm = getIntColumn(IS_ALARM, cursor);
            isNotification = getIntColumn(IS_NOTIFICATION, cursor);
            isPodcast = getIntColumn(IS_PODCAST, cursor);
            deviceId = getIntColumn(DEVICE_ID, cursor);
        }
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getAlbumKey() {
        return albumKey;
    }

    public void setAlbumKey(String albumKey) {
        this.albumKey = albumKey;
    }

    public String getArtistKey() {
        return artistKey;
    }

    public void setArtistKey(String artistKey) {
        this.artistKey = artistKey;
    }

    /**
     * Walks every row from the first, building one entry per row; an exception stops the walk and
     * returns what was built so far. A null or empty cursor yields an empty list, and a non-null
     * cursor is closed before returning.
     */
    public static List getAudios(Cursor cursor, boolean dlna) {
        List list = new ArrayList();
        if (cursor == null)
            return list;
        try {
            cursor.moveToFirst();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                DLNAAudioInfo info = new DLNAAudioInfo();
                info.getInfo(cursor);
                info.setDlna(dlna);
                list.add(info);
            }

        } catch (Exception e) {
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public static List getAudios(Cursor cursor) {
        return getAudios(cursor, true);
    }

    public static List getAudios(Cursor cursor, Context context) {
        return getAudios(cursor, false);
    }

    public String getAlbumArt() {
        return albumArt;
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

}
