/*
 * Orders images by name with the extension removed and case ignored; the actual ordering is left
 * to activity.compareNames.
 */
package com.huawei.multiscreen.activity;

import com.huawei.android.ttshare.info.PlayListItemInfo;

import java.util.Comparator;

class PhoNameComparator implements Comparator<PlayListItemInfo> {

    final PhoDisplayActivity activity;

    PhoNameComparator(PhoDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(PlayListItemInfo src, PlayListItemInfo desc) {
        String src_name = src.getItemNode().getName();
        // Only the text from the last dot on is dropped: "Beach.Day.JPG" becomes "beach.day", a
        // name without a dot is kept whole, and ".jpg" becomes "".
        int index_src = src_name.lastIndexOf(".");
        if (-1 != index_src) {
            src_name = src_name.substring(0, index_src);
        }
        String desc_name = desc.getItemNode().getName();
        int index_desc = desc_name.lastIndexOf(".");
        if (-1 != index_desc) {
            desc_name = desc_name.substring(0, index_desc);
        }
        return activity.compareNames(src_name.toLowerCase(),
                desc_name.toLowerCase());
    }
}
