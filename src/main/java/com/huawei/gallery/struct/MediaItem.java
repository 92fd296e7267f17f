package com.huawei.gallery.struct;

/**
 * One picture or video shown by the gallery: a local file or a cloud photo (with its screennail URL).
 */
public class MediaItem {
    public static final int MEDIA_TYPE_IMAGE = 0;
    public static final int MEDIA_TYPE_VIDEO = 1;

    public long mId;
    public String mCaption;
    public String mFilePath;
    public String mScreennailUri;
    public String mThumbnailUri;
    public String mContentUri;
    public String mSize;
    public String mMimeType;
    public double mLatitude;
    public double mLongitude;
    public MediaSet mParentMediaSet;
    /** Name of the album the item is uploaded to. */
    public String strLocalName;
    public String fileName;
    /** 0 while only a placeholder, 1 once loaded. */
    public int loadState;
    /** 0 for a placeholder, 1 for a cloud resource. */
    public int cloudRes;

    /** MEDIA_TYPE_VIDEO for a video/* item, MEDIA_TYPE_IMAGE otherwise. */
    public int getMediaType() {
        return mMimeType != null && mMimeType.startsWith("video/") ? MEDIA_TYPE_VIDEO : MEDIA_TYPE_IMAGE;
    }
}
