/*
 * Serializable song record with id, title, data string, album, artist, artist and album ids, and
 * duration. It extends the stateless BaseMediaInfo.
 */
package com.huawei.android.ttshare.ui.model;

import java.io.Serializable;

/**
 * BaseMediaInfo is not Serializable, so deserialization runs its no-argument constructor; since it
 * has no fields, nothing is lost.
 */
public class SongInfo extends BaseMediaInfo implements Serializable {

    private int id;
    private String title;
    private String data;
    private String album;
    private String artist;
    private int artistId;
    /**
     * artistId and albumId stay 0 when never set, as do id and duration.
     */
    private int albumId;
    private int duration;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setArtistId(int artistId) {

        this.artistId = artistId;
    }
    
    public String getData() {

        return data;
    }

    public void setAlbumId(int albumId) {
        
        this.albumId = albumId;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public int getArtistId() {

        return artistId;
    }

    public int getAlbumId() {

        return albumId;
    }

    public int getDuration() {

        return duration;
    }
    
    public void setDuration(int duration) {

        this.duration = duration;
    }

    /**
     * Prints all eight fields without quoting, for example
     * {id:1,title:T,data:null,album:null,artist:null,artistId:0,albumId:0,duration:0}.
     */
    public String toString() {

        return "{id:" + this.id + "," + "title:" + this.title + ","
                + "data:" + this.data + "," + "album:" + this.album + ","
                + "artist:" + this.artist + "," + "artistId:" + this.artistId
                + "," + "albumId:" + this.albumId + "," + "duration:"
                + this.duration + "}";
    }
}
