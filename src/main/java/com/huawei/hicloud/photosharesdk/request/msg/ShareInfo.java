/*
 * Plain data holder describing one share: its sharer, its name, its share path and physics path,
 * and a list of receivers with their states. The string fields start empty and the list starts as
 * an empty ArrayList.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import java.util.ArrayList;
import java.util.List;

public class ShareInfo {
    private String sharer = "";
    private String shareName = "";
    private String sharePath = "";
    private String physicsPath = "";
    /**
     * The receivers and their states.
     */
    private List<ReceiveStatus> receiverList = new ArrayList<ReceiveStatus>();

    public String getPhysicsPath() {
        return this.physicsPath;
    }

    /**
     * Returns the live list, not a copy, so adding or removing receivers through it changes this
     * ShareInfo.
     */
    public List<ReceiveStatus> getReceiverList() {
        return this.receiverList;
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

    public void setPhysicsPath(String physicsPath) {
        this.physicsPath = physicsPath;
    }

    /**
     * Keeps the caller's list reference, so later changes made by the caller show up here, and
     * passing null makes getReceiverList return null.
     */
    public void setReceiverList(List<ReceiveStatus> receiverList) {
        this.receiverList = receiverList;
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
