/*
 * Binds SongInfo rows (title, artist, thumbnail) for MusicListFragment from two parallel lists:
 * the row text comes from folders, while the checked state comes from the fragment's playList at
 * the same position. setSelectedPath and setSelectedPosition hold the playing path and play state
 * that updateItemState uses to color the matching row and show its flag icon. The fragment's
 * editMode overrides that coloring with checkboxes. setImageLoader must be called before the first
 * getView, since every bound row loads its thumbnail through it.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.ui.model.SongInfo;
import com.huawei.android.ttshare.ui.view.ViewHolder;
import com.huawei.android.ttshare.util.bitmap.BitmapManager;

import java.util.List;

class FolderListAdapter extends BaseAdapter
{
    /**
     * List of SongInfo; setFolders swaps it without notifying, so notifyDataSetChanged is needed
     * before the list view shows the new rows.
     */
    private List folders;
    
    private LayoutInflater inflater;
    
    private BitmapManager imageLoader;
    
    int lastPosition = -1;
    
    String selectedPath;
    
    /**
     * Play state read by updateItemState: 2 or 3 show the flag icon on the playing row, 0 or 1
     * hide it, and -1 is the starting value.
     */
    int selectedPosition = -1;
    
    final MusicListFragment fragment;
    
    public FolderListAdapter(MusicListFragment fragment, Context activity, List folders)
    {
        this.fragment = fragment;
        this.folders = folders;
        this.inflater = LayoutInflater.from(activity);
    }
    
    /**
     * The path is read from folders, not from item, so the coloring follows the folders list and
     * only the checkbox uses the playList item. The checkIcon is hidden first and shown again only
     * in edit mode.
     */
    private void updateItemState(ViewHolder holder, PlayListItemInfo item, int position)
    {
        String path = ((SongInfo) folders.get(position)).getData();
        holder.checkIcon.setVisibility(View.GONE);
        // for playing state
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(selectedPath) && path.equals(selectedPath))
        { // song played
            // Row whose path equals selectedPath: both texts take the playing color; with a state
            // outside 0 to 3 the flag icon keeps the visibility the recycled view already had.
            int color = Color.parseColor("#00aa2d");
            holder.subtitle.setTextColor(color);
            holder.title.setTextColor(color);
            if (selectedPosition == 2 || selectedPosition == 3)
            {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }
            else if (selectedPosition == 1 || selectedPosition == 0)
            {
                holder.deleteIcon.setVisibility(View.GONE);
            }
        }
        else if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(selectedPath) && !path.equals(selectedPath))
        {
            // Both paths known but different: normal colors and no flag icon.
            holder.deleteIcon.setVisibility(View.GONE);
            int textColor = Color.parseColor("#414141");
            int fileSizeColor = Color.parseColor("#999999");
            holder.subtitle.setTextColor(fileSizeColor);
            holder.title.setTextColor(textColor);
        }
        else if (TextUtils.isEmpty(path) || TextUtils.isEmpty(selectedPath) || selectedPosition == -1)
        {
            // Reached when either path is empty, for example before any song was selected: normal
            // colors and no flag icon.
            holder.deleteIcon.setVisibility(View.GONE);
            int textColor = Color.parseColor("#414141");
            int fileSizeColor = Color.parseColor("#999999");
            holder.subtitle.setTextColor(fileSizeColor);
            holder.title.setTextColor(textColor);
        }
        
        // Edit mode wins over all of the above: checkbox shown, arrow and flag hidden and colors
        // reset, whatever the play state.
        if (fragment.editMode)
        {
            holder.checkIcon.setVisibility(View.VISIBLE);
            holder.typeIcon.setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
            
            int textColor = Color.parseColor("#414141");
            int fileSizeColor = Color.parseColor("#999999");
            
            holder.title.setTextColor(textColor);
            holder.subtitle.setTextColor(fileSizeColor);
            
            // getChecked can return null, which counts as unchecked.
            if (item.getChecked() != null && item.getChecked())
            {
                holder.checkIcon.setImageResource(DrawableResources.ic_checkbox_share_list_check);
            }
            else
            {
                holder.checkIcon.setImageResource(DrawableResources.ic_checkbox_share_list_unchecked);
            }
        }
    }
    
    public void setSelectedPosition(int position)
    {
        this.selectedPosition = position;
    }
    
    public void setImageLoader(BitmapManager imageLoader)
    {
        this.imageLoader = imageLoader;
    }
    
    public void setSelectedPath(String str)
    {
        this.selectedPath = str;
    }
    
    public void setFolders(List folders)
    {
        this.folders = folders;
    }
    
    @Override
    public int getCount()
    {
        return folders == null ? 0 : folders.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return folders == null ? null : folders.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        /* We create a ViewHolder to have a quick access to views */
        ViewHolder holder = null;
        
        // A new row is inflated only when no recycled view is offered; the holder is stored as the
        // tag so later binds reuse the looked-up views.
        if (convertView == null)
        {
            convertView = inflater.inflate(LayoutIds.listview_item_musicfolder, null, false);
            
            holder = new ViewHolder();
            holder.badgeIcon = (ImageView) convertView.findViewById(ViewIds.iv_thumb);
            holder.title = (TextView) convertView.findViewById(ViewIds.txt_display);
            holder.countText = (TextView) convertView.findViewById(ViewIds.txt_filecount);
            holder.subtitle = (TextView) convertView.findViewById(ViewIds.txt_desc);
            holder.checkIcon = (ImageView) convertView.findViewById(ViewIds.iv_share_check_box);
            holder.typeIcon = (ImageView) convertView.findViewById(ViewIds.iv_arrow);
            holder.deleteIcon = (ImageView) convertView.findViewById(ViewIds.fileplay_audio_flag);
            // The count text is hidden once per inflated view and never shown again by this
            // adapter; the title gets no width cap.
            holder.countText.setVisibility(View.GONE);
            holder.title.setMaxWidth(Integer.MAX_VALUE);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // set background color striped
        if (position % 2 == 0)
        {
            // Even positions use bg_01 and odd ones bg_02; for example the third row (position 2)
            // gets bg_01.
            convertView.setBackgroundResource(DrawableResources.list_item_bg_01);
        }
        else
        {
            convertView.setBackgroundResource(DrawableResources.list_item_bg_02);
        }
        
        // The arrow is hidden on every bind; in edit mode updateItemState hides it as well.
        holder.typeIcon.setVisibility(View.GONE);
        
        // bind data into view
        if (folders != null && position < folders.size())
        {
            SongInfo item = (SongInfo) folders.get(position);
            
            holder.title.setText(item.getTitle());
            holder.subtitle.setVisibility(View.VISIBLE);
            holder.subtitle.setText(item.getArtist());
            
            // Thumbnails are requested at 130 by 130 with the song's id and data path.
            imageLoader.loadBitmap(item.getId(), item.getData(), holder.badgeIcon, 130, 130);
            try
            {
                // Rows past the end of playList keep the text bound above but skip the state
                // update, so their colors and icons stay as the recycled view left them.
                if (position < fragment.playList.size())
                {
                    PlayListItemInfo item1 = (PlayListItemInfo) fragment.playList.get(position);
                    updateItemState(holder, item1, position);
                }
            }
            catch (Throwable t)
            {
                // Any failure in the state update is only printed; the row is still returned with
                // its text bound.
                t.printStackTrace();
            }
        }
        return convertView;
    }
}
