/*
 * Holds the audio and video columns of a media database row on top of the fields DLNAMediaInfo
 * keeps. getInfo lets the parent fill its fields from the cursor's current row first, then reads
 * this class's columns from that same row, so the cursor must already sit on a row. Each value
 * goes through the DLNAInfo column helpers, so a column absent from the query leaves -1 for
 * numbers and an empty string for text. The getters and setters only read or replace the stored
 * values.
 */
package com.huawei.android.ttshare.info;

import android.database.Cursor;

public class DLNAAVInfo extends DLNAMediaInfo {

    // Columns from media database
    public static final String TITLE_KEY = "title_key";

    public static final String DURATION = "duration";
    public static final String ARTIST = "artist";
    public static final String COMPOSER = "composer";
    /**
     * DLNAAudioInfo redeclares a constant with this same name and value, so lookups through either
     * one hit the same column.
     */
    public static final String ALBUM_ID = "album_id";
    public static final String YEAR = "year";
    public static final String TRACK = "track";
    public static final String ARTIST_ID = "artist_id";
    public static final String BOOKMARK = "bookmark";
    public static final String IS_RINGTONE = "is_ringtone";
    public static final String IS_MISIC = "is_music";
    public static final String IS_ALARM = "is_alarm";
    public static final String IS_NOTIFICATION = "is_notification";
    public static final String IS_PODCAST = "is_podcast";

    protected String titleKey;
    /**
     * Kept as text because getInfo reads the duration column with getStringColumn; callers needing
     * a number must parse it themselves.
     */
    protected String duration;
    protected String artist;
    protected String composer;
    protected int albumId;
    protected int year;
    protected int track;
    protected int artistId;
    protected int bookmark;
    /**
     * The five is* flags hold the raw integer from their columns; -1 means the column was missing
     * from the cursor, any other value is what the row held.
     */
    protected int isRingtone;
    protected int isMusic;
    protected int isAlarm;
    protected int isNotification;
    protected int isPodcast;

    public DLNAAVInfo() {
    }

    /**
     * super.getInfo runs first so the inherited fields come from the row before the subclass
     * columns are read; with a null cursor the block below is skipped and these fields keep their
     * previous values.
     */
    @Override
    public void getInfo(Cursor cursor) {
        super.getInfo(cursor);

        if (cursor != null) {
            titleKey = getStringColumn(TITLE_KEY, cursor);
            // Example: for a row with artist_id 7 and no composer column in the projection,
            // artistId becomes 7 and composer becomes an empty string.
            artistId = getIntColumn(ARTIST_ID, cursor);
            artist = getStringColumn(ARTIST, cursor);
            duration = getStringColumn(DURATION, cursor);
            composer = getStringColumn(COMPOSER, cursor);
            albumId = getIntColumn(ALBUM_ID, cursor);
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

    /**
     * @return the composer
     */
    public final String getComposer() {
        return composer;
    }

    /**
     * @return the year
     */
    public final int getYear() {
        return year;
    }

    /**
     * @return the track
     */
    public final int getTrack() {
        return track;
    }

    /**
     * @return the bookmark
     */
    public int getBookmark() {
        return bookmark;
    }

    /**
     * @param bookmark the bookmark to set
     */
    public void setBookmark(int bookmark) {
        this.bookmark = bookmark;
    }

    /**
     * @param composer the composer to set
     */
    public final void setComposer(String composer) {
        this.composer = composer;
    }

    /**
     * @param year the year to set
     */
    public final void setYear(int year) {
        this.year = year;
    }

    /**
     * @param track the track to set
     */
    public final void setTrack(int track) {
        this.track = track;
    }

    /**
     * @return the isRingtone
     */
    public final int getIsRingtone() {
        return isRingtone;
    }

    /**
     * @return the isMusic
     */
    public final int getIsMusic() {
        return isMusic;
    }

    /**
     * @return the isAlarm
     */
    public final int getIsAlarm() {
        return isAlarm;
    }

    /**
     * @return the isNotification
     */
    public final int getIsNotification() {
        return isNotification;
    }

    /**
     * @return the isPodcast
     */
    public final int getIsPodcast() {
        return isPodcast;
    }

    /**
     * @param isRingtone the isRingtone to set
     */
    public final void setIsRingtone(int isRingtone) {
        this.isRingtone = isRingtone;
    }

    /**
     * @param isMusic the isMusic to set
     */
    public final void setIsMusic(int isMusic) {
        this.isMusic = isMusic;
    }

    /**
     * @param isAlarm the isAlarm to set
     */
    public final void setIsAlarm(int isAlarm) {
        this.isAlarm = isAlarm;
    }

    /**
     * @param isNotification the isNotification to set
     */
    public final void setIsNotification(int isNotification) {
        this.isNotification = isNotification;
    }

    /**
     * @param isPodcast the isPodcast to set
     */
    public final void setIsPodcast(int isPodcast) {
        this.isPodcast = isPodcast;
    }

    public String getTitleKey() {
        return titleKey;
    }

    public void setTitleKey(String titleKey) {
        this.titleKey = titleKey;
    }

    /**
     * Returns the duration string exactly as it was read or set; no unit conversion happens here.
     */
    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    /**
     * Also overwritten by DLNAAudioInfo.getInfo, which reads album_id again for audio rows.
     */
    public final int getAlbumId() {
        return albumId;
    }

    public final void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getArtistId() {
        return artistId;
    }

    public void setArtistId(int artistId) {
        this.artistId = artistId;
    }

}
