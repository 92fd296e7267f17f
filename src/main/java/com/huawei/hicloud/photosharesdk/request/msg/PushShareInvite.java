/*
 * Message bean for a share invitation: the sharer, the share name and the share path, each
 * starting as an empty string until its setter is called.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

public class PushShareInvite extends PushBaseCmd {
    private String sharer = "";
    private String shareName = "";
    private String sharePath = "";

    public PushShareInvite() {
        // Passes command code "2" and this class's simple name to PushBaseCmd.
        super("2", PushShareInvite.class.getSimpleName());
    }

    public String getShareName() {
        return this.shareName;
    }

    public String getSharePath() {
        return this.sharePath;
    }

    public String getSharer() {
        return this.sharer;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }

    public void setSharer(String sharer) {
        this.sharer = sharer;
    }
}
