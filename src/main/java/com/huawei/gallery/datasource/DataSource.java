package com.huawei.gallery.datasource;

import com.huawei.gallery.struct.DiskCache;
import com.huawei.gallery.struct.MediaSet;
import com.huawei.gallery.thread.MediaFeed;

import java.util.ArrayList;

/**
 * Every method here is implicitly public and abstract, so an implementing class must declare each
 * one public.
 */
public interface DataSource {
    void loadMediaSets(MediaFeed paramMediaFeed);

    void loadItemsForSet(MediaFeed paramMediaFeed, MediaSet paramMediaSet, int paramInt1, int paramInt2);

    boolean performOperation(int paramInt, ArrayList paramArrayList, Object paramObject);

    DiskCache getThumbnailCache();

    String[] getDatabaseUris();

    void refresh(MediaFeed paramMediaFeed, String[] paramArrayOfString);

    void shutdown();
}
