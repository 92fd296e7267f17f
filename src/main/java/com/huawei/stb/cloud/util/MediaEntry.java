/*
 * Pairs a MediaInfo with a remote flag, copying its name, media path, source type (as accountId)
 * and URL (as thumbnailUrl) into fields at construction.
 */
package com.huawei.stb.cloud.util;

import com.huawei.stb.cloud.aidl.MediaInfo;

public class MediaEntry
{
    private static int RETRY_LIMIT;
    private int accountId;
    private MediaInfo mediaInfo;
    private String name;
    private boolean remote;
    private String thumbnailUrl;
    private String url;
    
    static {
        MediaEntry.RETRY_LIMIT = 4;
    }
    
    /**
     * mediaInfo must not be null; the copied fields are a snapshot taken here and are not
     * refreshed later.
     */
    public MediaEntry(final MediaInfo mediaInfo, final boolean remote) {
        this.mediaInfo = mediaInfo;
        this.name = mediaInfo.getMediaName();
        this.url = mediaInfo.getMediaPath();
        this.accountId = mediaInfo.getSourceType();
        this.thumbnailUrl = mediaInfo.getUrl();
        this.remote = remote;
    }
    
    public MediaInfo getMediaInfo() {
        return this.mediaInfo;
    }
}
