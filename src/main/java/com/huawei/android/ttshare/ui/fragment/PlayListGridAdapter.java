/*
 * Binds PlayListItemInfo entries to grid cells, reusing cell views through a ViewHolder stored as
 * the view tag. getView inflates or reuses a cell, resets its state, hands thumbnail loading to
 * the ImageListProvider and then calls bindView. bindView shows checkboxes only when the
 * provider's level is 1. The adapter also listens for touches on each thumbnail frame to give
 * press feedback. A default bitmap is decoded once in the constructor and used as the placeholder.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.android.ttshare.ColorIds;
import com.huawei.android.ttshare.DimenIds;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.cloud.album.UploadListener;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.ui.view.ViewHolder;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.share.ShareController;

import java.util.List;

public class PlayListGridAdapter extends BaseAdapter implements View.OnTouchListener {
    final Context context;
    Bitmap defaultBitmap;
    private UploadListener cloudService;
    public boolean selectionMode = false;
    final int thumbPadding;
    final int thumbSpacing;
    final ImageListProvider callback;
    boolean showThumbs = true;
    int thumbWidth;
    int thumbHeight;
    final List items;
    final DisplayMetrics metrics;
    final ShareController imageLoader;

    public PlayListGridAdapter(Context context, ImageListProvider callback,
            ShareController imageLoader, List items) {
        this.items = items;
        this.context = context;
        this.callback = callback;
        this.imageLoader = imageLoader;
        // Decoded once and shared by all cells as the placeholder passed to loadThumbnail.
        this.defaultBitmap = BitmapFactory.decodeResource(this.context.getResources(),
                DrawableResources.common_imageview_defaultimage_grid);
        this.metrics = context.getResources().getDisplayMetrics();
        // applyDimension converts dp to pixels for this screen density. At density 2.0, 7 dp
        // becomes 14 pixels and 3 dp becomes 6, and the int cast truncates any fraction.
        this.thumbPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7.0F,
                this.metrics);
        this.thumbSpacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0F,
                this.metrics);
        Resources r = this.context.getResources();
        this.thumbWidth = r.getDimensionPixelSize(DimenIds.image_list_thumb_width);
        this.thumbHeight = r.getDimensionPixelSize(DimenIds.image_list_thumb_height);
    }

    public void setCloudService(UploadListener cloudService) {
        this.cloudService = cloudService;
    }

    public void bindView(Object... objects) {
        PlayListItemInfo item = (PlayListItemInfo) objects[0];
        ViewHolder holder = (ViewHolder) objects[1];
        // Cells are recycled, so icons and the share flag left over from a previous item are
        // cleared before the level decides what to show.
        holder.selectIcon.setImageBitmap(null);
        holder.playIcon.setImageBitmap(null);
        holder.shareFlag.setVisibility(View.GONE);
        // Level 0 hides the checkbox. Level 1 shows it ticked or unticked from the item's checked
        // flag. Any other level leaves the checkbox as the recycled cell had it.
        switch (this.callback.getLevel()) {
        case 0:
            holder.checkIcon.setVisibility(View.GONE);
            break;
        case 1:
            holder.checkIcon.setVisibility(View.VISIBLE);
            if (item.getChecked()) {
                holder.checkIcon.setImageResource(DrawableResources.icon_checkbox_share);
            } else
            {
                holder.checkIcon.setImageResource(DrawableResources.icon_checkbox_unshare);
            }
            break;
        default:
            break;
        }

    }

    @Override
    public int getCount() {
        // A null list counts as empty so the grid shows no cells.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayListItemInfo image = (PlayListItemInfo) this.items.get(position);
        ViewHolder holder = null;
        // A new cell looks up its child views once and caches them in the ViewHolder tag. The
        // touch listener is attached only here, and recycled cells keep it.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, LayoutIds.grid_icon_item, null);
            holder.badgeIcon = (ImageView) convertView
                    .findViewById(ViewIds.imgdetail);
            holder.checkIcon = (ImageView) convertView
                    .findViewById(ViewIds.imageCheckbox);
            holder.selectIcon = (ImageView) convertView
                    .findViewById(ViewIds.imageFileShare);
            holder.playIcon = (ImageView) convertView
                    .findViewById(ViewIds.mUploadFlag);
            holder.shareFlag = (ImageView) convertView
                    .findViewById(ViewIds.upload_border);
            holder.thumbIcon = (ImageView) convertView
                    .findViewById(ViewIds.imgdetail_board);
            holder.rootView = convertView
                    .findViewById(ViewIds.above_divider);
            holder.thumbIcon.setOnTouchListener(this);
            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // Clears any highlight a touch left on a recycled cell.
        holder.thumbIcon.setBackgroundResource(ColorIds.transparent);
        holder.position = position;
        // only the first grid row shows the divider above it
        if (position < 4) {
            holder.rootView.setVisibility(View.VISIBLE);
        } else {
            holder.rootView.setVisibility(View.GONE);
        }
        // A failure while loading or binding is logged and the cell is still returned, so one bad
        // item does not stop the rest of the grid from drawing.
        try {
            callback.loadThumbnail(image, holder.badgeIcon, context.getResources(), this.defaultBitmap);
            bindView(image, holder);
        } catch (Throwable e) {
            LogUtil.warn("PhotoFragmet", e);
        }
        return convertView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Pressing darkens the thumbnail frame, and every other action, including move, up and
        // cancel, restores transparency. Returning false leaves the event unconsumed so other
        // handlers still receive the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(ColorIds.hafl_alpha);
        } else if (event.getAction() != MotionEvent.ACTION_DOWN) {
            v.setBackgroundResource(ColorIds.transparent);
        }
        return false;
    }

}
