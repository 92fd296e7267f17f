/*
 * A scroll-state change of any kind in OtherAlbumFragment's grid turns its thumbnails back on, and
 * the per-item scroll callback does nothing.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.widget.AbsListView;

import com.huawei.android.ttshare.ui.view.GridScrollListener;

class ScrollListener
    implements GridScrollListener
{
    final OtherAlbumFragment owner;

    ScrollListener(OtherAlbumFragment otherAlbumFragment)
    {
        super();
        owner = otherAlbumFragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        owner.photoGridAdapter.showThumbs = true;
    }
}
