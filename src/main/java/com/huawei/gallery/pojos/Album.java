package com.huawei.gallery.pojos;

/**
 * Attributes of one cloud album as read by getattr.
 */
public class Album {
    public String name;
    public String myName;
    public String createTime;
    public String type;
    public String desc;
    public String latitude;
    public String longitude;
}
