/*
 * Serializable album record, so it can travel as an intent extra; FolderMusicListActivity titles
 * its top bar with getAlbum.
 */
package com.huawei.android.ttshare.ui.model;

import java.io.Serializable;

public class AlbumInfo implements Serializable {
    
    /**
     * Plain fields with no checks; unset values stay at Java's 0 and null.
     */
    private int id;
    private String album;
    private String artist;
    private String albumArt;
    
    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public void setArtist(String artist) {
        
        this.artist = artist;
    }
    public String getArtist() {
        
        return artist;
    }
    public void setAlbum(String album) {
        
        this.album = album;
    }
    public String getAlbum() {
        
        return album;
    }
    public void setAlbumArt(String albumArt) {
        
        this.albumArt = albumArt;
    }
    public String getAlbumArt() {
        
        return albumArt;
    }
    
    /**
     * Builds a JSON-like string without quoting, and null fields print as null, for example
     * {id:3,album:A,artist:null,album_art:null}.
     */
    public String toString() {
        
        return "{" + "id:" + this.id + "," + "album:" + this.album + "," + "artist:" + this.artist + "," + "album_art:" + this.albumArt + "}";
    }
    
}
