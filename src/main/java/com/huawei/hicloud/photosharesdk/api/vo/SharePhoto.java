package com.huawei.hicloud.photosharesdk.api.vo;

/**
 * <div class="zh">
 * 共享相册照片信息。
 * </div>
 *
 * <div class="en">
 * Shared photo information.
 * </div>
 */
public class SharePhoto {

    /**
     * <div class="zh">
     * 图片名，不能修改，根据路径会默认
     * </div>
     *
     * <div class="en">
     * Picture name, cannot be modified. According to the path is the default.
     * </div>
     */
    private String pName;

    /**
     * <div class="zh">
     * 图片ocs的地址，创建的时候不填写
     * </div>
     *
     * <div class="en">
     * Picture OCS address, do not fill in when creating.
     * </div>
     */
    private String dbankPath;

    /**
     * <div class="zh">
     * 显示同步,或如果是封面，就设置封面缩略图路径,返回时为空，要下载
     * </div>
     *
     * <div class="en">
     * Display synchronized, or if it is the cover, set the cover thumbnail path, return to empty, to download.
     * </div>
     */
    private String labbrPath;

    /**
     * <div class="zh">
     * 图片上传后的本地路径
     * </div>
     *
     * <div class="en">
     * The local path after the picture is uploaded.
     * </div>
     */
    private String lrealPath;

    /**
     * <div class="zh">
     * 更新时候是否选中或者取消图片
     * </div>
     *
     * <div class="en">
     * Whether to select or cancel the picture.
     * </div>
     */
    private boolean isChecked;

    /**
     * <div class="zh">
     * 是否为新加入的照片
     * </div>
     *
     * <div class="en">
     * Is there a new photo added.
     * </div>
     */
    private boolean isNew;

    /**
     * <div class="zh">
     * 创建用户的需要保证创建一个唯一的时间戳，排序、封面等会用到
     * </div>
     *
     * <div class="en">
     * The creation user needs to ensure that a unique timestamp is created.
     * </div>
     */
    private long createTime;

    /**
     * <div class="zh">
     * dbankPath 图片的OCS存储地址
     * </div>
     *
     * <div class="en">
     * OCS storage address of photos Dbankpath.
     * </div>
     *
     * @return String DbankPath.
     */
    public String getDbankPath() {
        return dbankPath;
    }

    /**
     * <div class="zh">
     * 或如果是封面，就设置封面缩略图路径,返回时为空，要下载
     * </div>
     *
     * <div class="en">
     * Or if it is the cover, set the cover thumbnail path, return to empty, to download.
     * </div>
     *
     * @return String Thumbnail path.
     */
    public String getLabbrPath() {
        // Per the field rule, an empty value when returned means the cover thumbnail still has to
        // be downloaded.
        return labbrPath;
    }

    /**
     * <div class="zh">
     * 图片上传后的本地路径
     * </div>
     *
     * <div class="en">
     * The local path after the picture is uploaded.
     * </div>
     *
     * @return String Local path.
     */
    public String getLrealPath() {
        return lrealPath;
    }

    /**
     * <div class="zh">
     * 图片名，不能修改，根据路径会默认
     * </div>
     *
     * <div class="en">
     * Picture name, cannot be modified, by default based on path.
     * </div>
     *
     * @return String image name.
     */
    public String getpName() {
        return pName;
    }

    /**
     * <div class="zh">
     * 更新时候是否选中或者取消图片
     * </div>
     *
     * <div class="en">
     * Whether to select or cancel the picture when updating.
     * </div>
     *
     * @return  boolean In update or cancel the check for the picture.
     */
    public boolean isChecked() {
        // false until set.
        return isChecked;
    }

    /**
     * <div class="zh">
     * 是否为新加入的照片
     * </div>
     *
     * <div class="en">
     * Is there a new picture added.
     * </div>
     *
     * @return boolean New photo.
     */
    public boolean isNew() {
        // false until set.
        return isNew;
    }

    /**
     * <div class="zh">
     * 更新时候是否选中或者取消图片
     * </div>
     *
     * <div class="en">
     * Whether to select or cancel the picture when updating.
     * </div>
     *
     * @param isChecked  in update or cancel the check for the picture.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * <div class="zh">
     * 创建用户的需要保证创建一个唯一的时间戳，排序、封面等会用到
     * </div>
     *
     * <div class="en">
     * By creating users need to ensure that a unique time stamp, because the user needs to use, sort, cover, etc.
     * </div>
     *
     * @param createTime Create time.
     */
    public void setCreateTime(long createTime) {
        // The field rule asks callers for a unique value, since sorting depends on it; nothing
        // here enforces that.
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * <div class="zh">
     * dbankPath 图片的OCS存储地址
     * </div>
     *
     * <div class="en">
     * DbankPath image OCS storage address.
     * </div>
     *
     * @param dbankPath DbankPath
     */
    public void setDbankPath(String dbankPath) {
        this.dbankPath = dbankPath;
    }

    /**
     * <div class="zh">
     * 如果是封面的话，要设置labbrPath
     * </div>
     *
     * <div class="en">
     * If this is the cover, set labbrPath.
     * </div>
     *
     */
    public void setLabbrPath(String labbrPath) {
        // Stored as given, null included.
        this.labbrPath = labbrPath;
    }

    /**
     * <div class="zh">
     * 图片上传后的本地路径
     * </div>
     *
     * <div class="en">
     * The local path after the picture is uploaded.
     * </div>
     */
    public void setLrealPath(String lrealPath) {
        // Stored as given, null included.
        this.lrealPath = lrealPath;
    }

    /**
     * <div class="zh">
     * 是否为新加入的照片
     * </div>
     *
     * <div class="en">
     * Is there a new picture added.
     * </div>
     *
     * @param isNew Is there a new photo added or not.
     */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * <div class="zh">
     * 图片名，不能修改，根据路径会默认
     * </div>
     *
     * <div class="en">
     * Picture name, cannot be modified, by default based on path.
     * </div>
     */
    public void setpName(String pName) {
        this.pName = pName;
    }

    /**
     * <div class="zh">
     * SharePhoto的toString函数
     * </div>
     *
     * <div class="en">
     * The toString() function of SharePhoto.
     * </div>
     */
    @Override
    public String toString() {

        // isChecked is left out of the text, and null fields print as "null". An unset object
        // gives "SharePhoto [pName=null, dbankPath=null, labbrPath=null, lrealPath=null,
        // createTime=0, isNew=false]".
        StringBuilder mBuilder = new StringBuilder(256);
        mBuilder.append("SharePhoto [pName=").append(pName).append(", dbankPath=").append(
            dbankPath).append(", labbrPath=").append(labbrPath).append(", lrealPath=").append(
            lrealPath).append(", createTime=").append(createTime).append(", isNew=").append(isNew).append(
            "]");
        return mBuilder.toString();
    }

}
