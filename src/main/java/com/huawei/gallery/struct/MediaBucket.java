package com.huawei.gallery.struct;

import java.util.ArrayList;

/**
 * A selection inside one album: the album, and the selected items (empty when the whole album is
 * selected).
 */
public class MediaBucket {
    public MediaSet mediaSet;
    public ArrayList<MediaItem> mediaItems;

    public MediaBucket(MediaSet mediaSet) {
        this.mediaSet = mediaSet;
        this.mediaItems = new ArrayList<MediaItem>();
    }
}
