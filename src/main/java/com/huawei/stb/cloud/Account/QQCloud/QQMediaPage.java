/*
 * Mutable value object for a named, indexed page with a total count, cursor, timestamp, album id,
 * link, thumbnail and item list, filled in through setters.
 */
package com.huawei.stb.cloud.Account.QQCloud;

import java.util.ArrayList;
import java.util.List;

public class QQMediaPage {
    
    private String name;    
    private String cursor;
    private long timestamp;
    private String albumId;
    private int pageIndex;
    private int total;
    private String url;
    private String thumbnail;    
    private List items;
    
    /**
     * Strings start empty and the list starts as an empty ArrayList, so an unfilled page returns
     * empty strings rather than null from its getters. The numbers start at zero.
     */
    public QQMediaPage()
    {
        pageIndex = 0;
        name = "";
        cursor = "";
        timestamp = 0;
        albumId = "";
        total = 0;
        url = "";
        thumbnail = "";
        items = new ArrayList();
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    /**
     * Stored as given, with no check against the number of items held.
     */
    public void setTotal(int total) {
        this.total = total;
    }
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
    public long getTimestamp() {
        return timestamp;
    }
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }
    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
    public int getTotal() {
        return total;
    }
    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }
    public String getThumbnail() {
        return thumbnail;
    }
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
    public int getPageIndex() {
        return pageIndex;
    }
    
    public void setUrl(String url) {
        this.url = url;
    }
    public String getUrl() {
        return url;
    }
    
}
