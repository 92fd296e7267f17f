/*
 * Orders AlbumInfo objects by album name, comparing the StringUtils.extractPlainText form of each
 * name without regard to case. compare casts its arguments, so any other type throws
 * ClassCastException.
 */
package com.huawei.android.ttshare.music;

import com.huawei.android.ttshare.ui.model.AlbumInfo;
import com.huawei.android.ttshare.util.StringUtils;

import java.util.Comparator;

final class FolderComparator implements Comparator {
    public int compareFolders(AlbumInfo folder1, AlbumInfo folder2) {
        return StringUtils.extractPlainText(folder1.getAlbum())
                .compareToIgnoreCase(StringUtils.extractPlainText(folder2.getAlbum()));
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareFolders((AlbumInfo) lhs, (AlbumInfo) rhs);
    }
}
