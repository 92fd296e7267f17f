package com.huawei.gallery.pojos;

/**
 * A share link or mail share of cloud files.
 */
public class ShareInfo {
    public String id;
    public String name;
    public String url;
    public String mail;
    public boolean state;
    public String startTime;
    public String endTime;
    public String accessTimes;
    public String type;
}
