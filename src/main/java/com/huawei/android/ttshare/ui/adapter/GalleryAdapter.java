/*
 * Supplies image thumbnails for a gallery of PlayListItemInfo items, drawing the selected position
 * larger and with a different border. Sizes are fixed in the constructor from dips, and a default
 * bitmap is decoded once and handed to a BaseBitmapManager that is created lazily on the first
 * bind. setSelectedPosition only stores the index, so the highlight changes only when getView runs
 * again. recycle() shuts the manager down and frees the default bitmap.
 */
package com.huawei.android.ttshare.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.util.DensityUtil;
import com.huawei.android.ttshare.util.ShareUtils;
import com.huawei.android.ttshare.util.bitmap.BaseBitmapManager;
import com.huawei.android.ttshare.util.bitmap.BitmapManager;

import java.util.List;

/**
 * simple gallery adapter
 *
 */
public class GalleryAdapter extends BaseAdapter
{
    private Context context;
    private Resources resources;
    private List items;
    /**
     * Starts at 0, so the first item is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = 0;
    /**
     * The unselected size is 80 dip converted by DensityUtil.dipToPx; the selected size is 86 dip.
     */
    private int defaultWidth;
    private int defaultHeight;
    private int selectedWidth;
    private int selectedHeight;
    /**
     * Created on the first loadImage call and set back to null by recycle(), so a later getView
     * builds a new one with whatever defaultBitmap then holds.
     */
    private BitmapManager bitmapManager;
    private Bitmap defaultBitmap = null;
    
    /**
     * 
     * constructor
     * 
     * @param items list of items
     * @param context activity
     */
    public GalleryAdapter(List items, Context context)
    {
        this.context = context;
        this.items = items;
        resources = context.getResources();
        defaultWidth = DensityUtil.dipToPx(context, 80);
        defaultHeight = DensityUtil.dipToPx(context, 80);
        selectedWidth = DensityUtil.dipToPx(context, 86);
        selectedHeight = DensityUtil.dipToPx(context, 86);
        defaultBitmap = ShareUtils.decodeSampledResource(DrawableResources.common_imageview_defaultimage_grid,
                resources);
    }
    
    /**
     * 
     * load image from the album art uri, or from the item data when there is none
     * 
     * @param imageView image view
     * @param item item info
     */
    private void loadImage(ImageView imageView, PlayListItemInfo item)
    {
        if (null == bitmapManager)
        {
            // The manager is built on the application context from AppContextHolder rather than
            // the adapter's context, and receives defaultBitmap through setBitmap.
            bitmapManager = new BaseBitmapManager(AppContextHolder.getContext());
            bitmapManager.setBitmap(defaultBitmap);
        }
        
        // The album art URI takes priority; only a null or empty one falls back to the item's data
        // path. Both requests are keyed by item id and pass the view's current width and height,
        // which are 0 before the view is laid out.
        if (!TextUtils.isEmpty(item.getItemNode().getAlbumArtUri()))
        {
            bitmapManager.loadBitmap(item.getId(), item.getItemNode().getAlbumArtUri(), imageView,
                    imageView.getWidth(), imageView.getHeight());
        }
        else
        {
            bitmapManager.loadBitmap(item.getId(), item.getItemNode().getData(), imageView,
                    imageView.getWidth(), imageView.getHeight());
        }
    }
    
    /**
     * 
     * get selected position
     * 
     * @return selected position
     */
    public int getSelectedPosition()
    {
        return selectedPosition;
    }
    
    /**
     * get item info by position
     * 
     * @param position position
     * @return item data
     */
    public PlayListItemInfo getItemInfo(int position)
    {
        return (PlayListItemInfo)items.get(position);
    }
    
    /**
     * 
     * recycle resource
     * 
     */
    public void recycle()
    {
        // Everything happens inside this check, so an adapter that never loaded an image keeps its
        // default bitmap unrecycled.
        if (null != bitmapManager)
        {
            bitmapManager.shutdown();
            if (null != defaultBitmap && !defaultBitmap.isRecycled())
            {
                defaultBitmap.recycle();
                defaultBitmap = null;
            }
            
            bitmapManager = null;
        }
    }
    
    /**
     * 
     * set selected position
     * 
     * @param selectedPosition
     */
    public void setSelectedPosition(final int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
    }
    
    @Override
    public int getCount()
    {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return getItemInfo(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an id follows the slot rather than the item.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View temp = convertView;
        // With no items, null is returned instead of a view.
        if (null == items || items.size() == 0)
        {
            temp = null;
        }
        else
        {
            PlayListItemInfo item = (PlayListItemInfo)this.items.get(position);
            GalleryViewHolder viewHolder = null;
            // Only new rows are inflated; a reused row is expected to carry a GalleryViewHolder
            // tag.
            if (null == temp)
            {
                viewHolder = new GalleryViewHolder(this);
                temp = LayoutInflater.from(context).inflate(LayoutIds.gallery_item, null);
                viewHolder.imageView = (ImageView)temp.findViewById(ViewIds.content_image);
                temp.setTag(viewHolder);
            }
            else
            {
                viewHolder = (GalleryViewHolder)temp.getTag();
            }
            
            LinearLayout.LayoutParams params = null;
            // Both branches set the size and border on every bind, so a reused view never keeps
            // the selected look; e.g. with selectedPosition 2, row 2 gets 86x86 dip and every
            // other row gets 80x80 dip.
            if (getSelectedPosition() == position)
            {
                params = new LinearLayout.LayoutParams(selectedWidth, selectedHeight);
                viewHolder.imageView.setBackgroundResource(DrawableResources.gallery_item_border_selected);
            }
            else
            {
                params = new LinearLayout.LayoutParams(defaultWidth, defaultHeight);
                viewHolder.imageView.setBackgroundResource(DrawableResources.gallery_item_border_default);
            }
            viewHolder.imageView.setLayoutParams(params);
            
            // The image load runs on every bind, including reused rows, so a recycled view gets a
            // request for its new item.
            loadImage(viewHolder.imageView, item);
        }
        
        return temp;
    }
}
