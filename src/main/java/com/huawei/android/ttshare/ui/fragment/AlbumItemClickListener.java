/*
 * Handles taps on OtherAlbumFragment's photo grid in one of two ways, chosen by the selection
 * level. At level 0 a tap starts image playback. It copies selectedItems2 into a play list, finds
 * the renderer already showing an image, pushes the list to MediaPlayerManager and opens the image
 * player at the tapped index. At any other level a tap toggles the photo's checked state, keeps
 * checkedPaths, selectedItems and the cell's check icon in step, and then refreshes the selected
 * count.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.player.PlayItem;
import com.huawei.android.ttshare.ui.view.ViewHolder;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

class AlbumItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final OtherAlbumFragment owner;

    AlbumItemClickListener(OtherAlbumFragment owneralbumfragment)
    {
        super();
        owner = owneralbumfragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int i, long l)
    {
        if (owner.selectionManager.getLevel() == 0)
        {
            // This flag is set once a tap has started the player, so later taps at this level do
            // nothing until something clears it.
            if (owner.photoGridAdapter.selectionMode)
            {
                return;
            }
            ArrayList items = new ArrayList();
            PlayListItemInfo playingInfo = new PlayListItemInfo();
            // The player gets its own list object, so later changes to selectedItems2 do not
            // change the list that was pushed.
            items.addAll(owner.selectedItems2);
            String clickedData = ((PlayListItemInfo)items.get(i)).getItemNode().getData();
            LogUtil.debug("OtherAlbumActivity", (new StringBuilder()).append("playMediaItem*index/playList.size=====").append(i).append("/").append(items.size()).toString());
            // The id stays -1 when no image is playing; otherwise it becomes the name of the last
            // image item in the playing list.
            String deviceId = "-1";
            List playingList = MediaPlayerManager.getInstance().getPlayingItems();
            if (playingList != null)
            {
                // The last image in the current play list decides which renderer and item are playing
                for (PlayItem playItem : (List<PlayItem>)playingList)
                {
                    if (playItem.getInfo() != null && "image".equals(playItem.getInfo().getItemMediaType()))
                    {
                        deviceId = playItem.getName();
                        playingInfo = playItem.getInfo();
                    }
                }
            }
            String playingData;
            if (playingInfo.getItemNode() == null || playingInfo.getItemNode().getData() == null)
            {
                playingData = null;
            } else
            {
                playingData = playingInfo.getItemNode().getData();
            }
            // This is true only when the tapped photo's data path equals the one already playing,
            // for example a tap on the photo that is on screen; a null playing path never matches.
            boolean samePlaying = playingData != null && playingData.equals(clickedData);
            MediaPlayerManager.getInstance().pushMediaList(1, deviceId, i, items);
            owner.photoGridAdapter.selectionMode = true;
            owner.startImagePlayer(i, deviceId, samePlaying);
            return;
        }
        // At selection levels the grid position indexes selectedItems2 directly.
        PlayListItemInfo iteminfo = (PlayListItemInfo)owner.selectedItems2.get(i);
        ViewHolder holder = (ViewHolder)view.getTag();
        if (!iteminfo.getChecked())
        {
            iteminfo.setChecked(true);
            // checkedPaths holds data paths and selectedItems holds the item objects; each toggle
            // updates both together.
            owner.checkedPaths.add(iteminfo.getItemNode().getData());
            owner.selectedItems.add(iteminfo);
            holder.checkIcon.setImageResource(DrawableResources.icon_checkbox_share);
        } else
        {
            iteminfo.setChecked(false);
            owner.checkedPaths.remove(iteminfo.getItemNode().getData());
            owner.selectedItems.remove(iteminfo);
            holder.checkIcon.setImageResource(DrawableResources.icon_checkbox_unshare);
        }
        // The shown count comes from checkedPaths, not from selectedItems.
        owner.updateSelectedCount(owner.checkedPaths.size());
    }
}
