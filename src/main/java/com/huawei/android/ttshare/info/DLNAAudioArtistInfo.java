/*
 * Describes one artist row, with its name, key and album and track counts, and turns a whole
 * artist cursor into a list of such objects. getAudioArtists walks every row, has each new
 * instance read its columns through getInfo, marks it with the given dlna flag and closes the
 * cursor when done. getAudioArtistInfos is the same walk with the flag set to true.
 */
package com.huawei.android.ttshare.info;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class DLNAAudioArtistInfo extends DLNAMediaInfo {

    private String artist;
    private String artistKey;
    /**
     * Both counts come from getIntColumn, so -1 means the query did not include that column.
     */
    private int numberOfTracks;
    private int numberOfAlbums;
    public static final String ARTIST = "artist";
    public static final String ARTIST_KEY = "artist_key";
    public static final String NUMBER_OF_TRACKS = "number_of_tracks";
    public static final String NUMBER_OF_ALBUMS = "number_of_albums";

    public String getArtistKey() {
        return artistKey;
    }

    public void setArtistKey(String artistKey) {
        this.artistKey = artistKey;
    }

    public int getNumberOfTracks() {
        return numberOfTracks;
    }

    public void setNumberOfTracks(int numberOfTracks) {
        this.numberOfTracks = numberOfTracks;
    }

    public int getNumberOfAlbums() {
        return numberOfAlbums;
    }

    public void setNumberOfAlbums(int numberOfAlbums) {
        this.numberOfAlbums = numberOfAlbums;
    }

    public DLNAAudioArtistInfo() {

    }

    @Override
    public void getInfo(Cursor cursor) {
        super.getInfo(cursor);
        if (cursor != null) {
            artist = getStringColumn(ARTIST, cursor);
            artistKey = getStringColumn(ARTIST_KEY, cursor);
            numberOfAlbums = getIntColumn(NUMBER_OF_ALBUMS, cursor);
            numberOfTracks = getIntColumn(NUMBER_OF_TRACKS, cursor);
            deviceId = getIntColumn(DEVICE_ID, cursor);
        }
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * Returns an empty list for a null cursor or one with no rows, since isAfterLast is true
     * straight after moveToFirst on an empty cursor. An exception while reading ends the walk
     * silently, and the list keeps the artists already added. A non-null cursor is closed in
     * finally, so the caller must not use it afterwards.
     */
    public static List getAudioArtists(Cursor cursor, boolean dlna) {
        List list = new ArrayList();
        if (cursor == null) {
            return list;
        }
        try {
            cursor.moveToFirst();
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                DLNAAudioArtistInfo info = new DLNAAudioArtistInfo();
                info.getInfo(cursor);
                info.setDlna(dlna);
                list.add(info);
            }

        } catch (Exception e) {
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return list;
    }

    public static List getAudioArtistInfos(Cursor cursor) {
        return getAudioArtists(cursor, true);
    }

}
