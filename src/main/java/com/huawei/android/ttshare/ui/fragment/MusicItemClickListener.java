/*
 * Handles row taps for MusicListFragment: in edit mode a tap toggles the item's checked flag and
 * keeps checkedPaths and selectedItems in step with it; otherwise the tap plays the item through
 * the fragment.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.ui.view.ViewHolder;

class MusicItemClickListener implements AdapterView.OnItemClickListener
{
    final MusicListFragment fragment;
    
    MusicItemClickListener(MusicListFragment fragment)
    {
        this.fragment = fragment;
    }
    
    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int pos, long id)
    {
        if (fragment.editMode)
        {
            // Taps past the end of playList are ignored.
            if (pos < fragment.playList.size())
            {
                PlayListItemInfo item = (PlayListItemInfo) fragment.playList.get(pos);
                // The checkbox image is set directly on the tapped row's holder instead of
                // rebinding the whole list.
                ViewHolder holder = (ViewHolder) v.getTag();
                if (item.getChecked())
                {
                    item.setChecked(false);
                    fragment.checkedPaths.remove(item.getItemNode().getData());
                    fragment.selectedItems.remove(item);
                    holder.checkIcon.setImageResource(DrawableResources.ic_checkbox_share_list_unchecked);
                }
                else
                {
                    item.setChecked(true);
                    fragment.checkedPaths.add(item.getItemNode().getData());
                    fragment.selectedItems.add(item);
                    holder.checkIcon.setImageResource(DrawableResources.ic_checkbox_share_list_check);
                }
                
                // The count comes from checkedPaths, so two checked items with the same path count
                // once.
                fragment.updateSelectedCount(fragment.checkedPaths.size());
            }
        }
        else
        {
            fragment.playItem(adapterView, v, pos);
        }
    }
}
