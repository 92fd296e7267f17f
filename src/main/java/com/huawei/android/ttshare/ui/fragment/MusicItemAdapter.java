/*
 * Binds PlayListItemInfo rows of an AudioSection to a list view: title and artist from the item
 * node, a thumbnail loaded through the section, and a state pass that colors the playing row and
 * shows checkboxes. The playing path and state come in through setPlayingPath and setPlayState;
 * the row mode comes from section.getLevel(), 0 for plain rows and 1 for selection rows. The item
 * list is held by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.info.DLNAAudioInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.ui.view.ViewHolder;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.share.ShareController;

import java.util.List;

public class MusicItemAdapter extends BaseAdapter
{
    /**
     * The default icon is taken out once as a bitmap; the cast requires default_icon_music to
     * resolve to a BitmapDrawable, otherwise construction throws ClassCastException.
     */
    public MusicItemAdapter(Context context, AudioSection section, ShareController shareController, List items)
    {
        this.context = context;
        this.items = items;
        this.section = section;
        this.shareController = shareController;
        this.defaultBitmap =
            ((BitmapDrawable) context.getResources().getDrawable(DrawableResources.default_icon_music)).getBitmap();
    }
    
    private void updateItemState(ViewHolder holder, PlayListItemInfo item)
    {
        // Matched against playingPath by path, so two items with the same data path both show as
        // playing.
        String itemPath = item.getItemNode().getData();
        
        // for playing state
        if (!TextUtils.isEmpty(itemPath) && !TextUtils.isEmpty(playingPath) && itemPath.equals(playingPath))
        {// song played
            // Playing row: both texts take the highlight color; states 2 and 3 show the flag icon
            // and its parent, 0 and 1 hide both, and any other state leaves them as the recycled
            // view had them.
            int color = Color.parseColor("#00aa2d");
            holder.descText.setTextColor(color);
            holder.nameText.setTextColor(color);
            if (playState == 2 || playState == 3)
            {
                ((ViewGroup) holder.deleteIcon.getParent()).setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }
            else if (playState == 1 || playState == 0)
            {
                ((ViewGroup) holder.deleteIcon.getParent()).setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.GONE);
            }
        }
        else if (!TextUtils.isEmpty(itemPath) && !TextUtils.isEmpty(playingPath) && !itemPath.equals(playingPath))
        {
            ((ViewGroup) holder.deleteIcon.getParent()).setVisibility(View.GONE);
            // Another song is playing: flag and its parent hidden, normal colors.
            holder.deleteIcon.setVisibility(View.GONE);
            int textColor = Color.parseColor("#414141");
            int fileSizeColor = Color.parseColor("#999999");
            holder.descText.setTextColor(fileSizeColor);
            holder.nameText.setTextColor(textColor);
        }
        else if (TextUtils.isEmpty(itemPath) || TextUtils.isEmpty(playingPath) || playState == -1)
        {
            ((ViewGroup) holder.deleteIcon.getParent()).setVisibility(View.GONE);
            // Reached when either path is empty, for example when nothing has played yet: flag
            // hidden and normal colors.
            holder.deleteIcon.setVisibility(View.GONE);
            int textColor = Color.parseColor("#414141");
            int fileSizeColor = Color.parseColor("#999999");
            holder.descText.setTextColor(fileSizeColor);
            holder.nameText.setTextColor(textColor);
        }
        
        // The view mode is applied after the play state so that it can override it.
        switch (section.getLevel())
        {
            case 0:
                // Level 0: the parent simply follows the flag icon's visibility set above, and the
                // checkbox is hidden with its image cleared.
                if (holder.deleteIcon.getVisibility() == View.VISIBLE)
                {
                    ((ViewGroup) holder.deleteIcon.getParent()).setVisibility(View.VISIBLE);
                }
                else if (holder.deleteIcon.getVisibility() == View.GONE)
                {
                    ((ViewGroup) holder.deleteIcon.getParent()).setVisibility(View.GONE);
                }
                
                holder.checkIcon.setVisibility(View.GONE);
                holder.checkIcon.setImageBitmap(null);
                break;
            case 1:
                // Level 1: the flag icon is hidden but its parent is forced visible, and the
                // checkbox shows the item's checked state, null counting as unchecked.
                if (holder.deleteIcon.getVisibility() == View.VISIBLE)
                {
                    holder.deleteIcon.setVisibility(View.GONE);
                }
                
                ((ViewGroup) holder.deleteIcon.getParent()).setVisibility(View.VISIBLE);
                holder.checkIcon.setVisibility(View.VISIBLE);
                if (item.getChecked() != null && item.getChecked())
                {
                    holder.checkIcon.setImageResource(DrawableResources.ic_checkbox_share_list_check);
                }
                else
                {
                    holder.checkIcon.setImageResource(DrawableResources.ic_checkbox_share_list_unchecked);
                }
                break;
            // Any other level leaves the icons as the play-state pass set them.
            default:
                break;
        }
    }
    
    final Context context;
    
    boolean playingFlag = false;
    
    boolean showCheckbox = true;
    
    final Bitmap defaultBitmap;
    
    /**
     * Stays -1 until setPlayState is called, so no flag icon is shown before that.
     */
    int playState = -1;
    
    String playingPath;
    
    int lastPosition = -1;
    
    final AudioSection section;
    
    final List items;
    
    final ShareController shareController;
    
    public void setPlayState(int playState)
    {
        this.playState = playState;
    }
    
    public void setPlayingPath(String playingPath)
    {
        this.playingPath = playingPath;
    }
    
    @Override
    public int getCount()
    {
        return items == null ? 0 : items.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PlayListItemInfo item = (PlayListItemInfo) items.get(position);
        ViewHolder holder = null;
        // Views are looked up only when a new row is inflated; recycled rows reuse the holder kept
        // in the tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            
            convertView = View.inflate(context, LayoutIds.mediacontent_video_list, null);
            
            holder.badgeIcon = (ImageView) convertView.findViewById(ViewIds.file_audio_list);
            holder.checkIcon = (ImageView) convertView.findViewById(ViewIds.fileshare_video_list);
            holder.moreIcon = (ImageView) convertView.findViewById(ViewIds.share_is_video_list);
            holder.selectIcon = (ImageView) convertView.findViewById(ViewIds.share_hand_video_list);
            holder.nameText = (TextView) convertView.findViewById(ViewIds.filelist_fileName_video_list);
            holder.descText = (TextView) convertView.findViewById(ViewIds.filelist_fileName_author);
            holder.deleteIcon = (ImageView) convertView.findViewById(ViewIds.fileplay_audio_list);
            holder.lockIcon = (ImageView) convertView.findViewById(ViewIds.devider_below);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Records which position the possibly recycled holder now shows.
        holder.position = position;
        
        // Even positions use bg_02 and odd ones bg_01, the reverse of FolderListAdapter.
        if (position % 2 == 0)
        {
            convertView.setBackgroundResource(DrawableResources.list_item_bg_02);
        }
        else
        {
            convertView.setBackgroundResource(DrawableResources.list_item_bg_01);
        }
        
        // lockIcon, bound to the devider_below view, shows only on the last row; with 5 items only
        // position 4 shows it.
        if (position == items.size() - 1)
        {
            
            holder.lockIcon.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.lockIcon.setVisibility(View.GONE);
        }
        
        // Restored on each bind because a recycled view may have had these views hidden.
        if (holder.descText.getVisibility() != View.VISIBLE)
        {
            holder.descText.setVisibility(View.VISIBLE);
        }
        
        if (holder.badgeIcon.getVisibility() == View.GONE)
        {
            holder.badgeIcon.setVisibility(View.VISIBLE);
        }
        
        holder.nameText.setText(item.getItemNode().getTitle());
        // Requires every item node to be a DLNAAudioInfo; this cast sits outside the try, so a
        // failure here escapes getView.
        holder.descText.setText(((DLNAAudioInfo) item.getItemNode()).getArtist());
        try
        {
            // The thumbnail loads first, so if it throws, updateItemState is skipped and the
            // failure is logged under the MusicFragment tag.
            section.loadThumbnail(item, holder.badgeIcon, context.getResources(), defaultBitmap);
            updateItemState(holder, item);
        }
        catch (Throwable t)
        {
            LogUtil.warn("MusicFragment", t);
        }
        
        return convertView;
    }
}
