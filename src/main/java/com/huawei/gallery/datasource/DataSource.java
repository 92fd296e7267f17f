/*
 * Contract for a gallery media source: implementations fill a MediaFeed with media sets and
 * per-set item ranges, run operations chosen by an int code, expose a thumbnail DiskCache, and can
 * refresh or shut down.
 */
package com.huawei.gallery.datasource;

import com.huawei.gallery.struct.DiskCache;
import com.huawei.gallery.struct.MediaSet;
import com.huawei.gallery.thread.MediaFeed;

import java.util.ArrayList;

public interface DataSource {
    void loadMediaSets(MediaFeed feed);

    void loadItemsForSet(MediaFeed feed, MediaSet set, int rangeStart, int rangeEnd);

    boolean performOperation(int operation, ArrayList mediaBuckets, Object data);

    DiskCache getThumbnailCache();

    String[] getDatabaseUris();

    void refresh(MediaFeed feed, String[] databaseUris);

    void shutdown();
}
