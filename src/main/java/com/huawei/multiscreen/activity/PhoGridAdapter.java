/*
 * Grid adapter over PhoDisplayActivity.imageList, read directly from the activity on each call so
 * it follows whatever list the activity holds. Each cell shows a thumbnail loaded through the
 * shared ThumbnailLoader, given a default bitmap as well. A share icon is added when the
 * activity's shareMonitor reports the file as shared. Cell views are reused through PhoViewHolder
 * objects kept in their tags.
 */
package com.huawei.multiscreen.activity;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.multiscreen.R;
import com.huawei.multiscreen.util.ThumbnailLoader;

import java.io.IOException;
import java.io.InputStream;

class PhoGridAdapter extends BaseAdapter {
    ThumbnailLoader imageLoader = ThumbnailLoader.getInstance();
    /**
     * Decoded once from ic_pho_default on the first getView call and reused for every later cell.
     */
    BitmapDrawable defaultIcon;
    final PhoDisplayActivity activity;

    public PhoGridAdapter(PhoDisplayActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid can be attached before loading has finished.
        return activity.imageList != null ? activity.imageList.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        return activity.imageList.get(pos);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PhoViewHolder holder = null;
        PlayListItemInfo info = (PlayListItemInfo) activity.imageList.get(position);
        // A view is inflated only when no recycled one is passed in; a recycled view already
        // carries its holder, so the findViewById lookups run once per view.
        if (view == null) {
            view = View.inflate(activity, R.layout.grid_item, null);
            holder = new PhoViewHolder(this);
            holder.detailImage = (ImageView) view.findViewById(R.id.img_detail);
            holder.shareImage = (ImageView) view.findViewById(R.id.img_share);
            view.setTag(holder);
        } else {
            holder = (PhoViewHolder) view.getTag();
        }
        if (null == defaultIcon) {
            InputStream in = activity.getResources().openRawResource(
                    R.drawable.ic_pho_default);
            // The raw stream is closed in finally whether or not decoding succeeds; an IOException
            // from close is only printed.
            try {
                defaultIcon = (BitmapDrawable) BitmapDrawable.createFromStream(in,
                        "default_icon");
            } finally {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        imageLoader.loadImage(info, holder.detailImage, activity.getResources(),
                defaultIcon.getBitmap());
        showShareIcon(holder.shareImage, info);
        return view;
    }

    private void showShareIcon(ImageView iconView, PlayListItemInfo info) {
        // Cells are recycled, so the icon is cleared first; without this a reused cell would keep
        // the share icon of an earlier item.
        iconView.setImageBitmap(null);
        boolean isPrivate = false;
        String fileName = info.getItemNode().getData();
        try {
            // Only share state 1 (shared) gets the share icon. Any other state leaves the icon empty.
            if (activity.shareMonitor.getShareState(fileName) == 1) {
                isPrivate = true;
            }
            if (isPrivate) {
                iconView.setImageResource(R.drawable.icon_file_share);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
