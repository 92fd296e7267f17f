package com.huawei.android.ttshare.ui.fragment;

import com.huawei.android.ttshare.device.DeviceInfo2;

/**
 * Used to indicate a certain DeviceInfo2 and whether this device is selected
 * 
 */
final class ItemSelection {
    /**
     * a DeviceInfo2 instance
     */
    DeviceInfo2 item;

    /**
     * whether the item is selected
     */
    boolean selected;

    /**
     * Ctr
     * 
     * @param item
     *            DeviceInfo2
     * @param selected
     *            boolean
     */
    public ItemSelection(DeviceInfo2 item, boolean selected) {
        // Fields stay mutable and package-visible, so selected can be flipped without building a
        // new pair.
        this.item = item;
        this.selected = selected;
    }
}
