package com.huawei.hicloud.photosharesdk.api.vo;

/**
 * <div class="zh">
 * 目录信息,本机存储上传和下载图片路径屏蔽上层OS
 * </div>
 *
 * <div class="en">
 * Directory information, local storage upload and download image path to shield upper OS.
 * </div>
 */
public class DirInfo {

    /**
     * <div class="zh">
     * 缩略图原图所在基础目录，OS决定，例如/mnt/sdcard/
     * </div>
     *
     * <div class="en">
     * The basic directory of the thumbnail, OS decision, such as /mnt/sdcard/.
     * </div>
     */
    private String baseDir;

    /**
     * <div class="zh">
     * 最大保存空间,0表示采用默认值
     * </div>
     *
     * <div class="en">
     * The maximum storage space, 0 means default value.
     * </div>
     */
    private int maxStorage;

    /**
     * <div class="zh">
     * 缩略图尺寸像素
     * </div>
     *
     * <div class="en">
     * Thumbnail size pixels.
     * </div>
     */
    private PhotoSize abbr_size;

    /**
     * <div class="zh">
     * 大图尺寸像素
     * </div>
     *
     * <div class="en">
     * Large picture size pixel.
     * </div>
     */
    private PhotoSize big_size;

    /**
     * <div class="zh">
     * 旧版缩略图原图所在基础目录。
     * </div>
     *
     * <div class="en">
     * Base directory of the old thumbnails.
     * </div>
     */
    private String baseDir_old;

    /**
     * <div class="zh">
     * 获取缩略图尺寸
     * </div>
     *
     * <div class="en">
     * Acquire thumbnail size.
     * </div>
     *
     * @return PhotoSize PhotoSize
     */
    public PhotoSize getAbbr_size() {
        // Returns the held reference, not a copy.
        return abbr_size;
    }

    /**
     * <div class="zh">
     * 获取缩略图基础路径
     * </div>
     *
     * <div class="en">
     * Get the thumbnail base path.
     * </div>
     *
     * @return String base path
     */
    public String getBaseDir() {
        return baseDir;
    }

    /**
     * <div class="zh">
     * 获取旧版缩略图基础路径
     * </div>
     *
     * <div class="en">
     * Get the old thumbnail base path.
     * </div>
     *
     * @return String old thumbnail base path.
     */
    public String getBaseDir_old() {
        return baseDir_old;
    }

    /**
     * <div class="zh">
     * 获取大图尺寸
     * </div>
     *
     * <div class="en">
     * Big picture scale.
     * </div>
     *
     * @return PhotoSize PhotoSize.
     */
    public PhotoSize getBig_size() {
        return big_size;
    }

    /**
     * <div class="zh">
     * 获取最大存储空间
     * </div>
     *
     * <div class="en">
     * Maximum storage space.
     * </div>
     *
     * @return int maximum storage space.
     */
    public int getMaxStorage() {
        // 0 means the default applies. The value is never range-checked, so negatives come back as
        // stored.
        return maxStorage;
    }

    /**
     * <div class="zh">
     * 设置缩略图尺寸
     * </div>
     *
     * <div class="en">
     * Set thumbnail size.
     * </div>
     *
     * @param abbr_size PhotoSize
     */
    public void setAbbr_size(PhotoSize abbr_size) {
        // Stored by reference with no check; null is allowed, and toString prints it as empty.
        this.abbr_size = abbr_size;
    }

    /**
     * <div class="zh">
     * 设置缩略图基础路径
     * </div>
     *
     * <div class="en">
     * Set thumbnail base path.
     * </div>
     *
     * @param baseDir thumbnail base path.
     */
    public void setBaseDir(String baseDir) {
        this.baseDir = baseDir;
    }

    /**
     * <div class="zh">
     * 设置旧版缩略图路径
     * </div>
     *
     * <div class="en">
     * Set old thumbnail path.
     * </div>
     *
     * @param baseDir_old old thumbnail path.
     */
    public void setBaseDir_old(String baseDir_old) {
        this.baseDir_old = baseDir_old;
    }

    /**
     * <div class="zh">
     * 设置大图尺寸
     * </div>
     *
     * <div class="en">
     * Set large picture scale.
     * </div>
     *
     * @param big_size PhotoSize.
     */
    public void setBig_size(PhotoSize big_size) {
        // Stored by reference with no check; null is allowed, and toString prints it as empty.
        this.big_size = big_size;

    }

    /**
     * <div class="zh">
     * 设置最大存储空间,为0表示采用默认值
     * </div>
     *
     * <div class="en">
     * Set maximum storage space.
     * </div>
     *
     * @param maxStorage  maximum storage space.
     */
    public void setMaxStorage(int maxStorage) {
        // Any int is stored, including negatives; 0 selects the default.
        this.maxStorage = maxStorage;
    }

    /**
     * <div class="zh">
     * DirInfo对象toString方法
     * </div>
     *
     * <div class="en">
     * DirInfo object toString method.
     * </div>
     *
     * @return String DirInfo message.
     */
    @Override
    public String toString() {
        // Null sizes and a null baseDir_old print as empty, but a null baseDir prints as "null".
        // An unset object gives "DirInfo [baseDir=null, maxStorage=0, abbr_size=, big_size=,
        // baseDir_old=]".
        StringBuilder mBuilder = new StringBuilder(128);
        mBuilder.append("DirInfo [baseDir=").append(baseDir).append(", maxStorage=").append(
            maxStorage);
        mBuilder.append(", abbr_size=").append(abbr_size == null ? "" : abbr_size);
        mBuilder.append(", big_size=").append(big_size == null ? "" : big_size);
        mBuilder.append(", baseDir_old=").append(baseDir_old == null ? "" : baseDir_old);
        mBuilder.append("]");
        return mBuilder.toString();
    }

}
