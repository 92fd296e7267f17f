/*
 * Pairs a MediaFileInfo with a clickable flag; the flag starts true and changes only through
 * setClickable, and the info stays null until setInfo.
 */
package com.huawei.iptv.stb.dlna.data.database;

public class ItemInfo {
    private MediaFileInfo mInfo;

    private boolean bClickable = true;

    public MediaFileInfo getInfo() {
        return mInfo;
    }

    public boolean isClickable() {
        return bClickable;
    }

    public void setClickable(boolean clickable) {
        bClickable = clickable;
    }

    public void setInfo(MediaFileInfo mInfo) {
        this.mInfo = mInfo;
    }

}
