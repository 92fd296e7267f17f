/*
 * Mutable holder for one image's id, path, size, display name, added time, modified time and
 * bucket display name. Numeric fields start at 0 and strings at null, so any value never set reads
 * back as that default. Accessor names do not always match field names, and toString prints only
 * part of the state.
 */
package com.huawei.hicloud.photosharesdk3.database.dao;

public class ImageEntity {
    private long imageId = 0L;
    private String imagePath = null;
    private long imageSize = 0L;
    private String imageDisplayName = null;
    /**
     * Written by setImageDate, whose parameter is named addTime, and printed as "add time" by
     * toString.
     */
    private long imageDate = 0L;
    /**
     * Read and written through getImageModifiedDate and setImageModifiedDate, whose names differ
     * from this field's name.
     */
    private long imageModifyDate = 0L;
    private String imageBucketDisplayName = null;

    public String getImageBucketDisplayName() {
        return this.imageBucketDisplayName;
    }

    public long getImageDate() {
        return this.imageDate;
    }

    public String getImageDisplayName() {
        return this.imageDisplayName;
    }

    public long getImageId() {
        return this.imageId;
    }

    public long getImageModifiedDate() {
        return this.imageModifyDate;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public long getImageSize() {
        return this.imageSize;
    }

    public void setImageBucketDisplayName(String imageBucketDisplayName) {
        this.imageBucketDisplayName = imageBucketDisplayName;
    }

    public void setImageDate(long addTime) {
        this.imageDate = addTime;
    }

    /**
     * The setter spells Displayname with a lowercase n while the getter uses DisplayName, so
     * callers must use each exact spelling.
     */
    public void setImageDisplayname(String displayName) {
        this.imageDisplayName = displayName;
    }

    public void setImageId(long imageId) {
        this.imageId = imageId;
    }

    public void setImageModifiedDate(long modTime) {
        this.imageModifyDate = modTime;
    }

    public void setImagePath(String path) {
        this.imagePath = path;
    }

    public void setImageSize(long imageSize) {
        this.imageSize = imageSize;
    }

    @Override
    public String toString() {
        // Prints the id, path, size and both times; the display name and bucket display name are
        // not included.
        return new StringBuilder().append("ImageEntity[id=").append(this.imageId).append(", path=").append(this.imagePath)
                .append(", size=").append(this.imageSize).append(", add time=").append(this.imageDate).append(", mod time=")
                .append(this.imageModifyDate).append("]").toString();
    }
}
