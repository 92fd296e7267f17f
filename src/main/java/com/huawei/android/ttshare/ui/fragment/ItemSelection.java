package com.huawei.android.ttshare.ui.fragment;

import com.huawei.android.ttshare.device.DeviceInfo;

/**
 * Used to indicate a certain DeviceInfo and whether this device is selected
 * 
 */
final class ItemSelection {
    /**
     * a DeviceInfo instance
     */
    DeviceInfo item;

    /**
     * whether the item is selected
     */
    boolean selected;

    /**
     * Ctr
     * 
     * @param item
     *            DeviceInfo
     * @param selected
     *            boolean
     */
    public ItemSelection(DeviceInfo item, boolean selected) {
        // Fields stay mutable and package-visible, so selected can be flipped without building a
        // new pair.
        this.item = item;
        this.selected = selected;
    }
}
