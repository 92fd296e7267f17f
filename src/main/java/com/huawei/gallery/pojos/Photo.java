/*
 * Holds one cloud photo as public fields, most of them strings, plus an int indext; the class has
 * no behavior.
 */
package com.huawei.gallery.pojos;

/**
 * One photo of a cloud album.
 */
public class Photo {
    public String name;
    public String path;
    public String url;
    public String size;
    public String createTime;
    public String modifyTime;
    public String accessTime;
    public String type;
    public String latitude;
    public String longitude;
    public int indext;
}
