/*
 * All five values are fixed at construction except count, which setCount can change later. The
 * getters expose those values under album-style names.
 */
package com.huawei.android.ttshare.ui.model;

/**
 * One phone image folder (MediaStore bucket): how many images it holds and the first image, used
 * as its cover.
 */
public class ImageFolderInfo {
    private int count;
    private String bucketId;
    private String folderName;
    private String coverPath;
    private String coverId;

    public ImageFolderInfo(int count, String bucketId, String folderName, String coverPath, String coverId) {
        this.count = count;
        this.bucketId = bucketId;
        this.folderName = folderName;
        this.coverPath = coverPath;
        this.coverId = coverId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Returns the same count as getCount.
     */
    public int getItemCount() {
        return count;
    }

    /**
     * The album key is the bucket id.
     */
    public String getAlbumKey() {
        return bucketId;
    }

    public String getName() {
        return folderName;
    }

    public String getThumbPath() {
        return coverPath;
    }

    /**
     * Returns the cover image's id, not an id of the folder.
     */
    public String getAlbumId() {
        return coverId;
    }
}
