/*
 * Serializable artist record holding a first-character key, a track count, a selection flag and a
 * music list; FolderMusicListActivity titles its top bar with getArtist.
 */
package com.huawei.android.ttshare.ui.model;

import java.io.Serializable;
import java.util.List;

public class ArtistInfo implements Serializable {
    
    private String firstChar;
    private String artist;
    /**
     * The track count is kept as text, not as a number.
     */
    private String musicNum;
    
    private boolean selected;
    
    /**
     * Serializing this object also serializes the list, so the list and its elements must be
     * serializable.
     */
    private List musicList;
    
    public String getFirstChar() {
        return firstChar;
    }
    
    public void setFirstChar(String firstChar) {
        this.firstChar = firstChar;
    }
    
    public void setMusicList(List musicList) {
        this.musicList = musicList;
    }
    
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    
    public String getArtist() {
        return artist;
    }
    
    public void setArtist(String artist) {
        this.artist = artist;
    }
    
    public String getMusicNum() {
        return musicNum;
    }
    
    public void setMusicNum(String musicNum) {
        this.musicNum = musicNum;
    }
    
    public boolean isSelected() {
        return selected;
    }
    
    public List getMusicList() {
        return musicList;
    }
    
    /**
     * Leaves out selected and musicList, for example {firstChar:A,artist:B,music_num:3}.
     */
    public String toString() {
        
        return "{" + "firstChar:" + this.firstChar + "," + "artist:" + this.artist + "," + "music_num:" + this.musicNum + "}";
    }
    
}
