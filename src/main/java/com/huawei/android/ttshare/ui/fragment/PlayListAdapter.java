/*
 * Binds the play-list fragment's rows into a list view. Each row is inflated once from a single
 * layout, and its child views are cached in a ViewHolder kept in the row's tag. A folder row shows
 * its name, song count and its first song's thumbnail, and an album row shows its title, artist
 * and art. The two BitmapManager loaders are set through setters and must be in place before rows
 * of those types are bound. Check-box visibility follows the owner's edit mode on every bind.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.ui.model.AlbumInfo;
import com.huawei.android.ttshare.ui.model.MusicFolderInfo;
import com.huawei.android.ttshare.ui.model.SongInfo;
import com.huawei.android.ttshare.ui.view.ViewHolder;
import com.huawei.android.ttshare.util.bitmap.BitmapManager;

import java.util.List;

/**
 * Rows come from items, which may hold MusicFolderInfo or AlbumInfo entries. The check state and the
 * last-row divider are read from owner.playList by the same position, so the two lists are
 * expected to line up.
 */
class PlayListAdapter extends BaseAdapter
{
    /**
     * Supplies playList, the edit-mode flag and string resources for each bind.
     */
    final PlayListFragment owner;

    /**
     * May be null; getCount then reports 0 and getItem returns null.
     */
    private List items;
    private LayoutInflater inflater;
    /**
     * Used for MusicFolderInfo rows and called without a null check, so it must be set before such
     * a row is bound.
     */
    private BitmapManager folderThumbLoader;
    /**
     * Used for AlbumInfo rows and called without a null check, so it must be set before such a row
     * is bound.
     */
    private BitmapManager itemThumbLoader;

    public PlayListAdapter(PlayListFragment playListFragment, Context context, List list)
    {
        super();
        owner = playListFragment;
        items = list;
        inflater = LayoutInflater.from(context);
    }

    /**
     * In edit mode this shows the checkbox and hides the type icon and the count. A null checked
     * flag counts as unchecked. Outside edit mode the count text is shown again.
     */
    private void updateCheckState(ViewHolder holder, PlayListItemInfo item, int i)
    {
        if (owner.isEditMode())
        {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setVisibility(View.GONE);
            holder.countText.setVisibility(View.GONE);
            if (item.getChecked() == null || item.getChecked().booleanValue() != true)
            {
                holder.checkIcon.setImageResource(com.huawei.android.ttshare.DrawableResources.ic_checkbox_share_list_unchecked);
                return;
            } else
            {
                holder.checkIcon.setImageResource(com.huawei.android.ttshare.DrawableResources.ic_checkbox_share_list_check);
                return;
            }
        } else
        {
            holder.checkIcon.setVisibility(View.GONE);
            holder.typeIcon.setVisibility(View.VISIBLE);
            holder.countText.setVisibility(View.VISIBLE);
            return;
        }
    }

    public void setFolderThumbLoader(BitmapManager loader)
    {
        folderThumbLoader = loader;
    }

    public void setItemThumbLoader(BitmapManager loader)
    {
        itemThumbLoader = loader;
    }

    @Override
    public int getCount()
    {
        int i = 0;
        if (items != null)
        {
            i = items.size();
        }
        return i;
    }

    @Override
    public Object getItem(int i)
    {
        Object obj = null;
        if (items != null)
        {
            obj = items.get(i);
        }
        return obj;
    }

    @Override
    public long getItemId(int i)
    {
        // The position doubles as the id, so ids change whenever rows shift.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent)
    {
        // Width and height passed to both loaders, so every thumbnail is requested at 130 by 130.
        int scaleSize = 130;
		ViewHolder holder = null;
		View v = null;
		// A recycled row already carries its holder in its tag, so the findViewById lookups run
		// only on first inflation.
		if( view == null) {
			v = this.inflater.inflate(LayoutIds.listview_item_musicfolder, null, false);
			holder = new ViewHolder();
			holder.badgeIcon = (ImageView)v.findViewById(ViewIds.iv_thumb);
			holder.title = (TextView)v.findViewById(ViewIds.txt_display);
			holder.countText = (TextView)v.findViewById(ViewIds.txt_filecount);
			holder.subtitle = (TextView)v.findViewById(ViewIds.txt_desc);
			holder.checkIcon = (ImageView)v.findViewById(ViewIds.iv_share_check_box);
			holder.typeIcon = (ImageView)v.findViewById(ViewIds.iv_arrow);
			holder.deleteIcon = (ImageView)v.findViewById(ViewIds.fileplay_audio_flag);
			// lockIcon is bound to the devider_below view and used as the divider under the last
			// row.
			holder.lockIcon = (ImageView)v.findViewById(ViewIds.devider_below);
			v.setTag(holder);
		} else {
			v = view;
			holder = (ViewHolder)v.getTag();
		}
		// The check uses owner.playList, not items; with 5 entries only row 4 shows the divider.
		if(i == owner.playList.size()-1){
			holder.lockIcon.setVisibility(View.VISIBLE);
		} else {
			holder.lockIcon.setVisibility(View.GONE);
		}
		
		// Even positions get the first background and odd positions the second, so rows alternate:
		// row 0 uses bg_01 and row 1 uses bg_02.
		if(i%2 == 0) {
			v.setBackgroundResource(DrawableResources.list_item_bg_01);
		}else {
			v.setBackgroundResource(DrawableResources.list_item_bg_02);
		}
		
		if(items != null && i < items.size()) {			
			Object file = items.get(i);
			if(file instanceof MusicFolderInfo) {
				MusicFolderInfo item = (MusicFolderInfo)file;
				holder.title.setText(item.getDisplayName());
				// The localized format string receives the folder's sub-file count as its
				// argument.
				holder.countText.setText(String.format(owner.getString(AppStringResourceIds.list_item_songs_count), item.getSubFileCount()));
				holder.subtitle.setVisibility(View.GONE);
				
				// The folder's first child, cast to SongInfo, supplies the id and path for its
				// thumbnail. An empty folder passes -1 and null instead.
				if(item.getItems()!=null&&item.getItems().size()>0){
					SongInfo si = (SongInfo)item.getItems().get(0);
					folderThumbLoader.loadBitmap(si.getId(),si.getData(),holder.badgeIcon, scaleSize, scaleSize);
				}else{
					folderThumbLoader.loadBitmap(-1,null,holder.badgeIcon, scaleSize, scaleSize);
				}
			}else if(file instanceof AlbumInfo){
				AlbumInfo item = (AlbumInfo)file;
				holder.title.setText(item.getAlbum());
				holder.subtitle.setVisibility(View.VISIBLE);
				holder.subtitle.setText(item.getArtist());
				itemThumbLoader.loadBitmap(item.getId(), item.getAlbumArt(), holder.badgeIcon,scaleSize, scaleSize);
			}
			// Any Throwable from the check-state step, such as a cast failure, is printed and the
			// row is still returned.
			try{
				// This bound keeps the playList lookup in range when playList is shorter than
				// items.
				if(i < owner.playList.size()) {
					updateCheckState(holder, (PlayListItemInfo)owner.playList.get(i), i);
				}
			}catch(Throwable e) {
				e.printStackTrace();
			}
		}
		
		return v;
    }
}
