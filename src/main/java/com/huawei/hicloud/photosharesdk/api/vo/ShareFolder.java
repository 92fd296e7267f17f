package com.huawei.hicloud.photosharesdk.api.vo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * <div class="zh">
 * 共享相册目录信息。
 * </div>
 *
 * <div class="en">
 * Shared photo folder information.
 * </div>
 */
public class ShareFolder {

    /**
     * <div class="zh">
     * 用户设定的相册显示名，不能为空
     * </div>
     *
     * <div class="en">
     * Dynamic photo display name, cannot be empty.
     * </div>
     */
    private String displayName;

    /**
     * <div class="zh">
     * 本地存储路径, 创建的时候不需要填写
     * </div>
     *
     * <div class="en">
     * Local storage path, no need to fill in when creating.
     * </div>
     */
    private String localPath;

    /**
     * <div class="zh">
     * 上传到网络后的相对路径, 创建的时候不需要填写
     * </div>
     *
     * <div class="en">
     * The relative path after uploading to the network, no need to fill in when created.
     * </div>
     */
    private String dbankPath;

    /**
     * <div class="zh">
     * 分享到网络后的相对路径, 创建的时候不需要填写
     * </div>
     *
     * <div class="en">
     * The relative path after sharing to the Internet, no need to fill in when created.
     * </div>
     */
    private String sharePath;

    /**
     * <div class="zh">
     * 创建时间戳UTC时间（毫秒）, 创建的时候不需要填写
     * </div>
     *
     * <div class="en">
     * Create timestamp UTC time (milliseconds), no need to fill in when creating.
     * </div>
     */
    private long createTime;

    /**
     * <div class="zh">
     * 图片数量, 创建的时候不需要填写
     * </div>
     *
     * <div class="en">
     * Photo quantity, no need to fill in when creating.
     * </div>
     */
    private int pCount;

    /**
     * <div class="zh">
     * 相册类型
     * </div>
     *
     * <div class="en">
     * Folder type.
     * </div>
     */
    private int folderType;

    /**
     * <div class="zh">
     * 分享者呢称
     * </div>
     *
     * <div class="en">
     * Sharer nickname.
     * </div>
     */
    private String sharedName;

    /**
     * <div class="zh">
     * 描述
     * </div>
     *
     * <div class="en">
     * Description
     * </div>
     */
    private String desc;

    /**
     * <div class="zh">
     * 分享者账号
     * </div>
     *
     * <div class="en">
     * Sharer account.
     * </div>
     */
    private String sharedAccount;

    /**
     * <div class="zh">
     * 是否有新照片加入
     * </div>
     *
     * <div class="en">
     * Are there any new photos added?
     * </div>
     */
    private boolean isNew;

    /**
     * <div class="zh">
     * 分享给了哪些联系人
     * </div>
     *
     * <div class="en">
     * Who the folder is shared with.
     * </div>
     */
    private ArrayList receiver;

    /**
     * <div class="zh">
     * 封面路径
     * </div>
     *
     * <div class="en">
     * Cover path.
     * </div>
     */
    private String coverPath;

    /**
     * <div class="zh">
     * 相册的扩展情况
     * </div>
     *
     * <div class="en">
     * Album Extension.
     * </div>
     */
    private String folderInfo;

    /**
     * <div class="zh">
     * 获取图片数量
     * </div>
     *
     * <div class="en">
     * Get the amount of photos
     * </div>
     *
     * @return int photo quantity.
     */
    public int getpCount() {
        // 0 until set.
        return pCount;
    }

    /**
     * <div class="zh">
     * 获取共享相册封面
     * </div>
     *
     * <div class="en">
     * Get a shared photo album cover
     * </div>
     *
     * @return String cover path.
     */
    public String getCoverPath() {
        return coverPath;
    }

    /**
     * <div class="zh">
     * 获取创建时间
     * </div>
     *
     * <div class="en">
     * Get the create time
     * </div>
     *
     * @return long create time.
     */
    public long getCreateTime() {
        // UTC milliseconds, 0 until set; a value of 1000 is one second after the epoch.
        return createTime;
    }

    /**
     * <div class="zh">
     * 获取存储路径
     * </div>
     *
     * <div class="en">
     * Get the storage path.
     * </div>
     *
     * @return String storage path.
     */
    public String getDbankPath() {
        return dbankPath;
    }

    /**
     * <div class="zh">
     * 获取描述信息
     * </div>
     *
     * <div class="en">
     * Get description information.
     * </div>
     *
     * @return String description information.
     */
    public String getDesc() {
        return desc;
    }

    /**
     * <div class="zh">
     * 获取相册显示名字
     * </div>
     *
     * <div class="en">
     * Get the album names.
     * </div>
     *
     * @return String album name.
     */
    public String getDisplayName() {
        // The field rule says the name must not be empty, but nothing in this class enforces it.
        return displayName;
    }

    /**
     * <div class="zh">
     * 获取相册扩展情况
     * </div>
     *
     * <div class="en">
     * Get album extensions.
     * </div>
     *
     * @return String Album extension.
     */
    public String getFolderInfo() {
        return folderInfo;
    }

    /**
     * <div class="zh">
     * 获取类型
     * </div>
     *
     * <div class="en">
     * Get type.
     * </div>
     *
     * @return int type.
     */
    public int getFolderType() {
        return folderType;
    }

    /**
     * <div class="zh">
     * 获取本地路径
     * </div>
     *
     * <div class="en">
     * Get local path.
     * </div>
     *
     * @return String local path.
     */
    public String getLocalPath() {
        return localPath;
    }

    /**
     * <div class="zh">
     * 好友列表
     * </div>
     *
     * <div class="en">
     * Get the receiver list
     * </div>
     *
     * @return ArrayList array of  contacts.
     */
    public ArrayList getReceiver() {
        // Returns the held list itself, which may be null. toString casts each element to
        // FriendsInfo.
        return receiver;
    }

    /**
     * <div class="zh">
     * 获取共享相册路径
     * </div>
     *
     * <div class="en">
     * Get to share photo album path.
     * </div>
     *
     * @return String its path.
     */
    public String getSharePath() {
        return sharePath;
    }

    /**
     * <div class="zh">
     * 获取分享者账号
     * </div>
     *
     * <div class="en">
     * Get the sharer account.
     * </div>
     *
     * @return String sharer account.
     */
    public String getSharedAccount() {
        return sharedAccount;
    }

    /**
     * <div class="zh">
     * 获取分享用户的名称
     * </div>
     *
     * <div class="en">
     * Get the name of the shared user.
     * </div>
     *
     * @return String sharer name.
     */
    public String getSharedName() {
        return sharedName;
    }

    /**
     * <div class="zh">
     * 是否有新照片加入
     * </div>
     *
     * <div class="en">
     * Are there any new photos added?
     * </div>
     *
     * @return boolean Is a photo upload
     */
    public boolean isNew() {
        // false until set.
        return isNew;
    }

    /**
     * <div class="zh">
     * 设置封面路径
     * </div>
     *
     * <div class="en">
     * Set the cover path.
     * </div>
     *
     * @param coverPath cover path.
     */
    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    /**
     * <div class="zh">
     * 设置创建时间
     * </div>
     *
     * <div class="en">
     * Set create time.
     * </div>
     *
     * @param createTime create time.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * <div class="zh">
     * 设置存储路径
     * </div>
     *
     * <div class="en">
     * Set storage path.
     * </div>
     *
     * @param dbankPath storage path.
     */
    public void setDbankPath(String dbankPath) {
        this.dbankPath = dbankPath;
    }

    /**
     * <div class="zh">
     * 设置描述信息
     * </div>
     *
     * <div class="en">
     * Set description information.
     * </div>
     *
     * @param desc description information.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * <div class="zh">
     * 设置显示名称
     * </div>
     *
     * <div class="en">
     * Set the display name.
     * </div>
     *
     * @param displayName display name.
     */
    public void setDisplayName(String displayName) {
        // Stored as given; an empty or null name is not rejected here.
        this.displayName = displayName;
    }

    /**
     * <div class="zh">
     * 设置共享相册扩展信息
     * </div>
     *
     * <div class="en">
     * Set this photo album extensions.
     * </div>
     *
     * @param folderInfo extensions.
     */
    public void setFolderInfo(String folderInfo) {
        this.folderInfo = folderInfo;
    }

    /**
     * <div class="zh">
     * 设置相册类型
     * </div>
     *
     * <div class="en">
     * Set album type.
     * </div>
     *
     * @param folderType album type.
     */
    public void setFolderType(int folderType) {
        this.folderType = folderType;
    }

    /**
     * <div class="zh">
     * 设置共享相册本地路径
     * </div>
     *
     * <div class="en">
     * Sets the local path you share the photo album.
     * </div>
     *
     * @param localPath local path.
     */
    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * <div class="zh">
     * 是否有新照片加入
     * </div>
     *
     * <div class="en">
     * Are there any new photos added?
     * </div>
     *
     * @param isNew Is a photo upload
     */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    /**
     * <div class="zh">
     * 好友列表
     * </div>
     *
     * <div class="en">
     * Friends List.
     * </div>
     *
     * @param receiver Receiver list.
     */
    public void setReceiver(ArrayList receiver) {
        // Stored without copying, so later changes the caller makes to the list show up here.
        // Every element must be a FriendsInfo, or toString throws ClassCastException.
        this.receiver = receiver;
    }

    /**
     * <div class="zh">
     * 设置共享相册路径
     * </div>
     *
     * <div class="en">
     * Set up shared photo album path.
     * </div>
     *
     * @param sharePath sharePath.
     */
    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    /**
     * <div class="zh">
     * 设置分享者账号
     * </div>
     *
     * <div class="en">
     * Set share account.
     * </div>
     *
     * @param sharedAccount shared account.
     */
    public void setSharedAccount(String sharedAccount) {
        this.sharedAccount = sharedAccount;
    }

    /**
     * <div class="zh">
     * 设置分享者姓名
     * </div>
     *
     * <div class="en">
     * Set share person's name.
     * </div>
     *
     * @param sharedName shared person's name.
     */
    public void setSharedName(String sharedName) {
        this.sharedName = sharedName;
    }

    /**
     * <div class="zh">
     * 设置图片数量
     * </div>
     *
     * <div class="en">
     * Set the number of photos.
     * </div>
     *
     * @param pCount photo quantity.
     */
    public void setpCount(int pCount) {
        // Any int is stored; there is no range check.
        this.pCount = pCount;
    }

    /**
     * <div class="zh">
     * ShareFolder的toString函数。
     * </div>
     *
     * <div class="en">
     * ShareFolder 'toString() function.
     * </div>
     *
     * @return String ShareFolder.
     */
    @Override
    public String toString() {
        // 512 is only the starting capacity. Null fields print as "null".
        StringBuilder mBuilder = new StringBuilder(512);
        mBuilder.append("ShareFolder [displayName=").append(displayName).append(", localPath=")
                    .append(localPath).append(", dbankPath=").append(dbankPath).append(
                        ", sharePath=").append(sharePath).append(", createTime=").append(
                            createTime).append(", pCount=").append(pCount).append(", desc=").append(
                                desc).append(", folderType=").append(folderType).append(
                                    ", sharedName=").append(sharedName).append(", sharedAccount=").append(
                                        sharedAccount).append(
                                            ", isNew=").append(
                                                isNew).append("' coverPath=").append(
                                                    coverPath).append("] ");

        // A null or empty receiver list adds nothing after the closing "] ".
        if (receiver != null && receiver.size() > 0) {
            for (Iterator iterator = receiver.iterator(); iterator.hasNext();) {
                // Receivers are appended one after another with no separator, as "] FriendsInfo
                // [...]FriendsInfo [...]". A null element appends "null".
                mBuilder.append((FriendsInfo) (iterator.next()));

            }
        }
        return mBuilder.toString();
    }
}
