package com.huawei.gallery.datasource;

import android.os.Environment;

import com.huawei.gallery.struct.DiskCache;
import com.huawei.gallery.struct.MediaSet;
import com.huawei.gallery.thread.MediaFeed;

import java.io.File;
import java.util.ArrayList;

/**
 * Web albums of a Google account. No such account is linked on this device, so the source has no
 * albums; only its thumbnail cache is kept (and closed when the card goes away).
 */
public class PicasaDataSource implements DataSource {
    public static final DiskCache sThumbnailCache = new DiskCache(
            new File(Environment.getExternalStorageDirectory(), "DCIM/.thumbnails/gallery-picasa"));

    public void loadMediaSets(MediaFeed feed) {
    }

    public void loadItemsForSet(MediaFeed feed, MediaSet set, int rangeStart, int rangeEnd) {
    }

    public boolean performOperation(int operation, ArrayList mediaBuckets, Object data) {
        return false;
    }

    public DiskCache getThumbnailCache() {
        return sThumbnailCache;
    }

    public String[] getDatabaseUris() {
        return new String[0];
    }

    public void refresh(MediaFeed feed, String[] databaseUris) {
    }

    public void shutdown() {
    }
}
