/*
 * Holds one image's id, path, size, display name, two dates and bucket display name. The fields
 * are public and also have accessors, so they can be written either way. toString leaves out the
 * display name and the bucket name.
 */
package com.huawei.hicloud.photosharesdk.database.dao;

public class ImageEntity {

    /**
     * setImageId takes an int that is widened on store, so ids above Integer.MAX_VALUE can only be
     * set through the field.
     */
    public long imageId = 0;

    public String imagePath = null;

    public long imageSize = 0;

    public String imageDisplayName = null;

    public long imageDate = 0;

    public long imageModifyDate = 0;

    public String imageBucketDisplayName = null;

    public String getImageBucketDisplayName() {
        return imageBucketDisplayName;
    }

    public long getImageDate() {
        return imageDate;
    }

    public String getImageDisplayName() {
        return imageDisplayName;
    }

    public long getImageId() {
        return imageId;
    }

    /**
     * Reads imageModifyDate; the getter and setter use the longer spelling ModifiedDate.
     */
    public long getImageModifiedDate() {
        return imageModifyDate;
    }

    public String getImagePath() {
        return imagePath;
    }

    public long getImageSize() {
        return imageSize;
    }

    public void setImageBucketDisplayName(String imageBucketDisplayN) {
        this.imageBucketDisplayName = imageBucketDisplayN;
    }

    public void setImageDate(long date) {
        this.imageDate = date;
    }

    public void setImageDisplayname(String display) {
        this.imageDisplayName = display;
    }

    public void setImageId(int id) {
        this.imageId = id;
    }

    public void setImageModifiedDate(long imageModifiedDate) {
        this.imageModifyDate = imageModifiedDate;
    }

    public void setImagePath(String path) {
        this.imagePath = path;
    }

    public void setImageSize(long size) {
        this.imageSize = size;
    }

    @Override
    public String toString() {
        return "ImageEntity[id=" + imageId + ", path=" + imagePath + ", size=" + imageSize + ", add time="
                + imageDate + ", mod time=" + imageModifyDate + "]";
    }
}
