/*
 * Keeps the albums the grid shows and has a DataSource fill them; load and loadItemsForSet pass
 * this feed to the source and do nothing when it is null. Every access to the list is
 * synchronized, and getMediaSets hands out a copy so callers can iterate while sets are added or
 * removed.
 */
package com.huawei.gallery.thread;

import com.huawei.gallery.datasource.DataSource;
import com.huawei.gallery.struct.MediaSet;

import java.util.ArrayList;

/**
 * The albums the gallery grid shows, loaded from a data source.
 */
public class MediaFeed {
    private final ArrayList<MediaSet> mMediaSets = new ArrayList<MediaSet>();
    private final DataSource mDataSource;

    public MediaFeed(DataSource dataSource) {
        mDataSource = dataSource;
    }

    public void load() {
        if (mDataSource != null) {
            mDataSource.loadMediaSets(this);
        }
    }

    /** Loads the items of one album from the data source. */
    public void loadItemsForSet(MediaSet set) {
        if (mDataSource != null) {
            // Items are asked for from index 0 with no upper bound, so the whole album is loaded.
            mDataSource.loadItemsForSet(this, set, 0, Integer.MAX_VALUE);
        }
    }

    public synchronized void addMediaSet(MediaSet set) {
        mMediaSets.add(set);
    }

    public synchronized ArrayList<MediaSet> getMediaSets() {
        return new ArrayList<MediaSet>(mMediaSets);
    }

    public synchronized MediaSet getMediaSet(long id) {
        for (MediaSet set : mMediaSets) {
            if (set.mId == id) {
                return set;
            }
        }
        return null;
    }

    public synchronized void removeMediaSet(MediaSet set) {
        mMediaSets.remove(set);
    }

    public synchronized void moveSetToFront(MediaSet set) {
        // Only a set already in the list is moved; an unknown set is ignored instead of added.
        if (mMediaSets.remove(set)) {
            mMediaSets.add(0, set);
        }
    }
}
