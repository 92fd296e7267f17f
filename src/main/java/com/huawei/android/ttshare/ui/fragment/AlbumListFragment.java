/*
 * Overrides startPlayback so that it only logs an album view and sets the inherited listType to 2.
 */
package com.huawei.android.ttshare.ui.fragment;

import com.huawei.android.ttshare.util.LogUtil;

public class AlbumListFragment extends PlayListFragment {
    @Override
    protected void startPlayback() {
        LogUtil.info("IShare.Music.PlayListFragment", "SHOW_TYPE_ALBUM-----");
        listType = 2;
    }
}
