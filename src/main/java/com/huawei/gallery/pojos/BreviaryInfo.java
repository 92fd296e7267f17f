package com.huawei.gallery.pojos;

/**
 * Thumbnail URL of one cloud photo path.
 */
public class BreviaryInfo {
    public String url;
    public String path;
    public int indext;
}
