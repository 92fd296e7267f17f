package com.huawei.gallery.struct;

import java.util.ArrayList;

/**
 * An album of the gallery with its items.
 */
public class MediaSet {
    public long mId;
    public String mName;
    /** Path of the album on the cloud (under /Netdisk). */
    public String myPath;
    /** Name of the album as the server knows it. */
    public String myName;
    public String name;
    public String fileCount;
    public String isHidden;
    public boolean mHasImages;
    public boolean mHasVideos;
    public long mPicasaAlbumId;
    public String mTitleString;
    public int mNumExpectedItems;
    public final ArrayList<MediaItem> mItems = new ArrayList<MediaItem>();

    public void addItem(MediaItem item) {
        if (item != null) {
            item.mParentMediaSet = this;
            mItems.add(item);
        }
    }

    public ArrayList<MediaItem> getItems() {
        return mItems;
    }

    public int getNumItems() {
        return mItems.size();
    }

    public void setNumExpectedItems(int n) {
        mNumExpectedItems = n;
    }

    /** Builds the title shown for the album; with the count, e.g. "Trip (12)". */
    public void generateTitle(boolean withCount) {
        String base = mName != null ? mName : name;
        if (base == null) {
            base = "";
        }
        mTitleString = withCount ? base + " (" + mNumExpectedItems + ")" : base;
    }
}
