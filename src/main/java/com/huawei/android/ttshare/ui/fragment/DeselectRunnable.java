/*
 * Posted to PhotoGridFragment's handler by setLoading. It always calls onDataReady first, which
 * clicks cancel and leaves edit mode. When the flag is true it also removes the selected items
 * from playList, redraws the grid with thumbnails and then empties both selection collections,
 * after removeAll has used them.
 */
package com.huawei.android.ttshare.ui.fragment;

class DeselectRunnable
    implements Runnable
{
    final PhotoGridFragment owner;
    final boolean selectAll;

    DeselectRunnable(PhotoGridFragment photoGridFragment, boolean flag)
    {
        super();
        owner = photoGridFragment;
        selectAll = flag;
    }

    @Override
    public void run()
    {
        if (selectAll)
        {
            owner.onDataReady();
            owner.playList.removeAll(owner.selectedItems);
            owner.gridAdapter.showThumbs = selectAll;
            owner.gridAdapter.notifyDataSetChanged();
            owner.checkedPaths.clear();
            owner.selectedItems.clear();
            return;
        } else
        {
            owner.onDataReady();
            return;
        }
    }
}
