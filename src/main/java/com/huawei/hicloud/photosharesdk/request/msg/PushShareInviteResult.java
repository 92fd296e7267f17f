/*
 * Message bean for the reply to a share invitation: who received it, whether it was accepted or
 * declined, and which share it concerns. The string fields start empty, and the result starts as
 * accepted.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

public class PushShareInviteResult extends PushBaseCmd {
    /**
     * The result is kept as one of these two string codes and is not an enum, so setResult will
     * store any other string as is.
     */
    public static final String ACCEPT = "0";
    public static final String DECLINE = "1";
    private String receiver = "";
    /**
     * A result that is never set reads as ACCEPT, not as empty.
     */
    private String result = ACCEPT;
    private String sharePath = "";
    private String shareName = "";

    public PushShareInviteResult() {
        // Command code "3" follows the invitation's "2".
        super("3", PushShareInviteResult.class.getSimpleName());
    }

    public String getReceiver() {
        return this.receiver;
    }

    public String getResult() {
        return this.result;
    }

    public String getShareName() {
        return this.shareName;
    }

    public String getSharePath() {
        return this.sharePath;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setShareName(String shareName) {
        this.shareName = shareName;
    }

    public void setSharePath(String sharePath) {
        this.sharePath = sharePath;
    }
}
