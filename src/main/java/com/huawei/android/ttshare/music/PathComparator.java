/*
 * Orders path strings by their last segment only, the text after the final '/', comparing their
 * StringUtils.extractPlainText forms without regard to case. So "/a/Music" and "/b/music" compare
 * equal, and MusicLogic's folder map treats them as one key.
 */
package com.huawei.android.ttshare.music;

import com.huawei.android.ttshare.util.StringUtils;

import java.util.Comparator;

final class PathComparator implements Comparator {
    public int comparePaths(String path1, String path2) {
        path1 = path1.substring(path1.lastIndexOf("/") + 1);
        path2 = path2.substring(path2.lastIndexOf("/") + 1);
        return StringUtils.extractPlainText(path1).compareToIgnoreCase(StringUtils.extractPlainText(path2));
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return comparePaths((String) lhs, (String) rhs);
    }
}
