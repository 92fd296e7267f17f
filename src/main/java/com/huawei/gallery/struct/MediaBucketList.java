package com.huawei.gallery.struct;

import java.util.ArrayList;

/**
 * The current selection of the gallery grid, one bucket per album.
 */
public class MediaBucketList {
    private final ArrayList<MediaBucket> mBuckets = new ArrayList<MediaBucket>();

    public ArrayList<MediaBucket> get() {
        return mBuckets;
    }

    public MediaBucket find(MediaSet set) {
        for (MediaBucket b : mBuckets) {
            if (b.mediaSet == set) {
                return b;
            }
        }
        return null;
    }

    /** Selects a whole album, or one item of it when item is not null. */
    public void add(MediaSet set, MediaItem item) {
        MediaBucket bucket = find(set);
        if (bucket == null) {
            bucket = new MediaBucket(set);
            mBuckets.add(bucket);
        }
        if (item != null && !bucket.mediaItems.contains(item)) {
            bucket.mediaItems.add(item);
        }
    }

    /** Deselects an album, or one item of it; a bucket left empty by removing its last item goes away. */
    public void remove(MediaSet set, MediaItem item) {
        MediaBucket bucket = find(set);
        if (bucket == null) {
            return;
        }
        if (item == null) {
            mBuckets.remove(bucket);
        } else {
            bucket.mediaItems.remove(item);
            if (bucket.mediaItems.isEmpty()) {
                mBuckets.remove(bucket);
            }
        }
    }

    public boolean find(MediaItem item) {
        for (MediaBucket b : mBuckets) {
            if (b.mediaItems.contains(item)) {
                return true;
            }
        }
        return false;
    }

    /** The first selected item of the first bucket that has one, or null. */
    public static MediaItem getFirstItemSelection(ArrayList<MediaBucket> buckets) {
        if (buckets == null) {
            return null;
        }
        for (MediaBucket b : buckets) {
            if (b.mediaItems != null && !b.mediaItems.isEmpty()) {
                return b.mediaItems.get(0);
            }
        }
        return null;
    }

    /** Turns item selections into selections of their whole albums. */
    public void setParentSet() {
        for (MediaBucket b : mBuckets) {
            b.mediaItems.clear();
        }
    }

    public void clear() {
        mBuckets.clear();
    }

    /** Number of selected items, counting a whole-album bucket by the items of its album. */
    public int size() {
        int n = 0;
        for (MediaBucket b : mBuckets) {
            n += b.mediaItems.isEmpty() && b.mediaSet != null ? b.mediaSet.getNumItems() : b.mediaItems.size();
        }
        return n;
    }
}
