package com.huawei.gallery.pojos;

/**
 * One entry (album or file) of a getalbum child list.
 */
public class PhotoOrAlbumInfo {
    public String type;
    public String name;
    public String path;
    public String size;
    public String url;
    public String md5;
    public String createTime;
    public String modifyTime;
    public String accessTime;
    public String isShare;
    public String isHidden;
    public String fileCount;
    public String latitude;
    public String longitude;
    public boolean state;
}
