/*
 * Orders SongInfo objects by title, comparing the StringUtils.extractPlainText form of each title
 * without regard to case. getSortedMusicList uses it to sort an album's songs, and arguments that
 * are not SongInfo throw ClassCastException.
 */
package com.huawei.android.ttshare.music;

import com.huawei.android.ttshare.ui.model.SongInfo;
import com.huawei.android.ttshare.util.StringUtils;

import java.util.Comparator;

final class TitleComparator implements Comparator {
    public int compareTitles(SongInfo song1, SongInfo song2) {
        String title1 = song1.getTitle();
        String title2 = song2.getTitle();
        return StringUtils.extractPlainText(title1).compareToIgnoreCase(StringUtils.extractPlainText(title2));
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareTitles((SongInfo) lhs, (SongInfo) rhs);
    }
}
