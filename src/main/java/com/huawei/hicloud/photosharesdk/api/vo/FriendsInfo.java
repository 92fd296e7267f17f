package com.huawei.hicloud.photosharesdk.api.vo;

/**
 * <div class="zh">
     * <em>FriendsInfo</em>  FriendsInfo联系人信息
        <br>
        对应的getReceiver(Context context)
 * </div>
 *
 * <div class="en">
 * <em>FriendsInfo</em> FriendsInfo's contact information.
 * </div>
 */
public class FriendsInfo {

    /**
     * <div class="zh">
     * 账号名称
     * </div>
     *
     * <div class="en">
     * Account Name.
     * </div>
     */
    private String dispName;

    /**
     * <div class="zh">
     * 账号号码，一般是手机号或邮箱
     * </div>
     *
     * <div class="en">
     * Account number, usually a cell phone number or email.
     * </div>
     */
    private String account;

    /**
     * <div class="zh">
     * 联系人变化状态编辑
     * </div>
     *
     * <div class="en">
     * Modifying the status of contact changes.
     * </div>
     */
    private int state;

    /**
     * <div class="zh">
     * 得到联系人账号
     * </div>
     *
     * <div class="en">
     * Get contact account.
     * </div>
     *
     * @return String contact account.
     */
    public String getAccount() {
        return account;
    }

    /**
     * <div class="zh">
     * 获得联系人显示名称
     * </div>
     *
     * <div class="en">
     * Get contacts display name.
     * </div>
     *
     * @return String contact display name.
     */
    public String getDispName() {
        return dispName;
    }

    /**
     * <div class="zh">
     * 联系人状态
     * </div>
     *
     * <div class="en">
     * Contact status.
     * </div>
     *
     * @return int contact status.
     */
    public int getState() {
        // The meaning of state values is not defined in this class; an unset state is 0.
        return state;
    }

    /**
     * <div class="zh">
     * 设置联系人账号。
     * </div>
     *
     * <div class="en">
     * Set contact account.
     * </div>
     *
     * @param account account.
     *
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * <div class="zh">
     * 设置联系人显示名称
     * </div>
     *
     * <div class="en">
     * Set contact display name.
     * </div>
     *
     * @param dispName  displayName.
     */
    public void setDispName(String dispName) {
        this.dispName = dispName;
    }

    /**
     * <div class="zh">
     * 设置联系人状态
     * </div>
     *
     * <div class="en">
     * Set contact status.
     * </div>
     *
     * @param state status.
     */
    public void setState(int state) {
        // Any int is stored; there is no range check.
        this.state = state;
    }

    /**
     * <div class="zh">
     * 联系人toString方法
     * </div>
     *
     * <div class="en">
     * Contact Information.
     * </div>
     *
     * @return String The FriendsInfo object according to the specified contact.
     */
    @Override
    public String toString() {
        // Unlike DirInfo, null fields print as "null" here. An unset object gives "FriendsInfo
        // [dispName=null, account=null, state=0]". FriendsLogic logs this text, so the account
        // appears in debug logs.
        StringBuilder mBuilder = new StringBuilder(64);
        mBuilder.append("FriendsInfo [dispName=").append(dispName).append(", account=").append(
            account).
            append(", state=").append(state).append("]");
        return mBuilder.toString();
    }
}
