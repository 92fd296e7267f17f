/*
 * Orders PlayListItemInfo items by title, ignoring case, after passing each title through
 * StringUtils.extractPlainText; for example "apple" sorts before "Banana" because a precedes b
 * when case is ignored.
 */
package com.huawei.android.ttshare.ui.fragment;

import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.util.StringUtils;

import java.util.Comparator;

final class TitleComparator implements Comparator
{
    @Override
    public int compare(Object first, Object second)
    {
        PlayListItemInfo item1 = (PlayListItemInfo) first;
        PlayListItemInfo item2 = (PlayListItemInfo) second;
        String title1 = item1.getItemNode().getTitle();
        String title2 = item2.getItemNode().getTitle();
        
        title1 = StringUtils.extractPlainText(title1);
        title2 = StringUtils.extractPlainText(title2);
        return title1.compareToIgnoreCase(title2);
    }
}
