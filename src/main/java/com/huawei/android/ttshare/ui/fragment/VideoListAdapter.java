/*
 * List adapter that draws video PlayListItemInfo rows. getView reuses rows through a ViewHolder,
 * sets alternating backgrounds and the title, shows a duration for non-DLNA items and asks the
 * VideoListLoader for a thumbnail. bindItemView then colours the row and shows or hides the delete
 * and check icons from the selected path, the select mode and the loader's level. The item list is
 * the caller's own instance, so the caller must call notifyDataSetChanged after changing it.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.cloud.album.UploadListener;
import com.huawei.android.ttshare.info.DLNAVideoInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.ui.view.ViewHolder;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.StringUtils;
import com.huawei.android.ttshare.util.share.ShareController;

import java.util.List;

public class VideoListAdapter extends BaseAdapter
{

    /**
     * The context must be a FragmentActivity, because it is cast to read display metrics. The
     * default movie drawable must be a BitmapDrawable; its bitmap is the thumbnail fallback for
     * every row.
     */
    public VideoListAdapter(Context context1, VideoListLoader videoLoader, ShareController shareController, List list)
    {
        selectable = false;
        showCheckbox = true;
        // Select mode starts at -1, so no select-mode icon rules apply until setSelectMode is
        // called.
        selectMode = -1;
        lastMode = -1;
        context = context1;
        items = list;
        loader = videoLoader;
        imageLoader = shareController;
        DisplayMetrics metrics = new DisplayMetrics();
        ((android.support.v4.app.FragmentActivity)context1).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        defaultBitmap = ((BitmapDrawable)context.getResources().getDrawable(DrawableResources.default_movie)).getBitmap();
    }

    /**
     * Picks styling from the path first. The row whose path equals selectedPath turns green and
     * shows the delete icon in select modes 2 and 3 or hides it in modes 0 and 1. Any other row
     * gets the grey name and description colours with no delete icon. The loader's level then
     * overrides the icons. For example, selectedPath "a", row path "a", mode 3 and level 1 give a
     * green row whose delete icon is shown and then hidden again, with the check box visible.
     */
    private void bindItemView(ViewHolder holder, PlayListItemInfo item)
    {
        String path = item.getItemNode().getData();
        if(!TextUtils.isEmpty(path) && !TextUtils.isEmpty(selectedPath) && path.equals(selectedPath))
        {
            int selectedColor = Color.parseColor("#00aa2d");
            holder.descText.setTextColor(selectedColor);
            holder.nameText.setTextColor(selectedColor);
            // For the selected row, a mode outside 0 to 3 leaves the delete icon as the recycled
            // row had it.
            if(selectMode == 2 || selectMode == 3)
            {
                ((ViewGroup)holder.deleteIcon.getParent()).setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
            } else
            if(selectMode == 1 || selectMode == 0)
            {
                ((ViewGroup)holder.deleteIcon.getParent()).setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.GONE);
            }
        } else
        if(!TextUtils.isEmpty(path) && !TextUtils.isEmpty(selectedPath) && !path.equals(selectedPath))
        {
            ((ViewGroup)holder.deleteIcon.getParent()).setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
            int nameColor = Color.parseColor("#414141");
            int descColor = Color.parseColor("#999999");
            holder.descText.setTextColor(descColor);
            holder.nameText.setTextColor(nameColor);
        } else
        if(TextUtils.isEmpty(path) || TextUtils.isEmpty(selectedPath) || selectMode == -1)
        {
            ((ViewGroup)holder.deleteIcon.getParent()).setVisibility(View.GONE);
            holder.deleteIcon.setVisibility(View.GONE);
            int nameColor = Color.parseColor("#414141");
            int descColor = Color.parseColor("#999999");
            holder.descText.setTextColor(descColor);
            holder.nameText.setTextColor(nameColor);
        }
        // Level is VideoListLoader's mode field; values other than 0 and 1 leave the icons as set
        // above.
        switch(loader.getLevel())
        {
        case 1:
            if(holder.deleteIcon.getVisibility() == View.VISIBLE)
                holder.deleteIcon.setVisibility(View.GONE);
            ((ViewGroup)holder.deleteIcon.getParent()).setVisibility(View.VISIBLE);
            holder.checkIcon.setVisibility(View.VISIBLE);
            // A null checked flag counts as unchecked.
            if(item.getChecked() == null || !item.getChecked().booleanValue())
            {
                holder.checkIcon.setImageResource(DrawableResources.ic_checkbox_share_list_unchecked);
            } else
            {
                holder.checkIcon.setImageResource(DrawableResources.ic_checkbox_share_list_check);
            }
            break;

        case 0:
            if(holder.deleteIcon.getVisibility() == View.VISIBLE)
            {
                ((ViewGroup)holder.deleteIcon.getParent()).setVisibility(View.VISIBLE);
            } else
            if(holder.deleteIcon.getVisibility() == View.GONE)
                ((ViewGroup)holder.deleteIcon.getParent()).setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.GONE);
            // Clears the image so a recycled row keeps no stale check mark.
            holder.checkIcon.setImageBitmap(null);
            break;
        }
    }

    public void setSelectMode(int mode)
    {
        selectMode = mode;
    }

    public void setCloudItem(UploadListener listener)
    {
        cloudItem = listener;
    }

    public void setSelectedPath(String path)
    {
        selectedPath = path;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0.
        return 0L;
    }

    /**
     * Views are looked up once on inflate and stored in the ViewHolder tag; recycled rows reuse
     * them, so every property that varies per row must be reset here or in bindItemView.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent)
    {
        ViewHolder holder;
        PlayListItemInfo item = (PlayListItemInfo)items.get(position);
        if(view == null)
        {
            view = View.inflate(context, LayoutIds.mediacontent_video_list, null);
            holder = new ViewHolder();
            holder.badgeIcon = (ImageView)view.findViewById(ViewIds.file_video_list);
            holder.checkIcon = (ImageView)view.findViewById(ViewIds.fileshare_video_list);
            holder.moreIcon = (ImageView)view.findViewById(ViewIds.share_is_video_list);
            holder.selectIcon = (ImageView)view.findViewById(ViewIds.share_hand_video_list);
            holder.nameText = (TextView)view.findViewById(ViewIds.filelist_fileName_video_list);
            holder.descText = (TextView)view.findViewById(ViewIds.filelist_fileName_author);
            holder.deleteIcon = (ImageView)view.findViewById(ViewIds.fileplay_audio_list);
            holder.lockIcon = (ImageView)view.findViewById(ViewIds.devider_below);
            holder.shareFlag = (ImageView)view.findViewById(ViewIds.upload_border);
            view.setTag(holder);
        } else
        {
            holder = (ViewHolder)view.getTag();
        }
        if(holder.badgeIcon.getVisibility() == View.GONE)
            holder.badgeIcon.setVisibility(View.VISIBLE);
        holder.position = position;
        // Even and odd positions alternate two backgrounds; for example, position 4 gets bg_01 and
        // position 5 gets bg_02.
        if(position % 2 == 0)
            view.setBackgroundResource(DrawableResources.list_item_bg_01);
        else
            view.setBackgroundResource(DrawableResources.list_item_bg_02);
        // The lockIcon view is visible only on the last row.
        if(position == items.size() - 1)
            holder.lockIcon.setVisibility(View.VISIBLE);
        else
            holder.lockIcon.setVisibility(View.GONE);
        holder.nameText.setText(item.getItemNode().getTitle());
        // Only non-DLNA items show a duration; their node is cast to DLNAVideoInfo, and a null
        // duration is formatted as zero seconds.
        if(!item.getItemNode().isDlna())
        {
            if(holder.descText.getVisibility() != View.VISIBLE)
                holder.descText.setVisibility(View.VISIBLE);
            String durationText = null;
            if(((DLNAVideoInfo)item.getItemNode()).getDuration() == null)
                durationText = StringUtils.formatSecondsRounded(Integer.parseInt("0"));
            else
                durationText = StringUtils.formatSecondsRounded(Integer.parseInt(((DLNAVideoInfo)item.getItemNode()).getDuration()));
            holder.descText.setText(durationText);
        } else
        {
            holder.descText.setVisibility(View.GONE);
        }
        // Failures in thumbnail loading or binding are logged, and the row is still returned,
        // possibly with only part of its styling applied.
        try
        {
            loader.loadThumbnail(item, holder.badgeIcon, context.getResources(), defaultBitmap);
            bindItemView(holder, item);
        }
        catch(Throwable throwable)
        {
            LogUtil.warn("VideoFragment", throwable);
        }
        return view;
    }

    final Context context;
    /**
     * Data path of the playing item; rows with this path are highlighted.
     */
    private String selectedPath;
    final List items;
    /**
     * Sets delete-icon visibility for the selected row: 2 and 3 show it, 0 and 1 hide it, and -1
     * is the initial value.
     */
    int selectMode;
    public boolean selectable;
    boolean showCheckbox;
    final ShareController imageLoader;
    int lastMode;
    /**
     * Supplies thumbnails and the level that switches check-box display.
     */
    final VideoListLoader loader;
    private UploadListener cloudItem;
    /**
     * Fallback thumbnail passed to loadThumbnail for every row.
     */
    Bitmap defaultBitmap;
}
