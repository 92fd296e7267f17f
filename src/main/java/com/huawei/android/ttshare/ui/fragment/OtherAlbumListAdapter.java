/*
 * Fills the album list straight from the fragment's albumMap. Position i is the i-th key of
 * keySet().toArray(), so the map's iteration order sets the row order, and any change to the map
 * must be followed by notifyDataSetChanged. Each row shows the album name, a formatted photo
 * count, a background that alternates by row, and a thumbnail loaded by the fragment's
 * ImageLoader, or a default image when the album has no thumbnail path.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.ui.model.ImageFolderInfo;
import com.huawei.android.ttshare.ui.view.ViewHolder;

class OtherAlbumListAdapter extends BaseAdapter {
    private Bitmap defaultBitmap;
    final OtherAlbumFragment fragment;

    OtherAlbumListAdapter(OtherAlbumFragment fragment) {
        this.fragment = fragment;
    }

    public ImageFolderInfo getAlbumInfo(int index) {
        // Builds a new key array on each call, and getView calls this several times per row.
        Object obj = fragment.albumMap.get(fragment.albumMap.keySet().toArray()[index]);
        return (ImageFolderInfo) obj;
    }


    @Override
    public int getCount() {
        return fragment.albumMap.size();
    }

    @Override
    public Object getItem(int i) {
        return getAlbumInfo(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the album key parsed as a long, so keys must be numeric strings, or parseLong
        // throws.
        return Long.parseLong(fragment.albumMap.keySet().toArray()[i].toString());
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Reuses row views: the holder is made once per inflated row and read back from the tag
        // after that.
        if (view == null) {
            holder = new ViewHolder();
            view = fragment.inflater.inflate(LayoutIds.other_album_list_item, null, false);
            holder.badgeIcon = (ImageView) view.findViewById(ViewIds.imageview_other_album_icon);
            holder.title = (TextView) view.findViewById(ViewIds.textview_other_album_name);
            holder.countText = (TextView) view.findViewById(ViewIds.textview_other_album_num);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The album key is stored on the title view so code that gets the row can tell which album
        // it shows.
        holder.title.setTag(getAlbumInfo(i).getAlbumKey());
        holder.title.setText(getAlbumInfo(i).getName());
        holder.countText.setText(String.format(
                fragment.getResources().getString(AppStringResourceIds.other_album_count_num),
                getAlbumInfo(i).getItemCount()));

        // Even rows use the first background and odd rows the second. For example, row 3 gets
        // list_item_bg_02.
        if (i % 2 == 0) {
            view.setBackgroundResource(DrawableResources.list_item_bg_01);
        } else {
            view.setBackgroundResource(DrawableResources.list_item_bg_02);
        }

        // Decoded once on first use and reused as the placeholder for every row.
        if (defaultBitmap == null) {
            defaultBitmap =
                    BitmapFactory.decodeResource(fragment.resources,
                            DrawableResources.common_imageview_defaultimage_grid);
        }
        if ((getAlbumInfo(i).getThumbPath() != null && !getAlbumInfo(i).getThumbPath().isEmpty())) {
            // The cache key and the int id both come from the album id, so the id must parse as an
            // int.
            String key = "LOCAL_image" + getAlbumInfo(i).getAlbumId();
            fragment.imageLoader.display(
                    key,
                    Integer.parseInt(getAlbumInfo(i).getAlbumId()),
                    "image",
                    getAlbumInfo(i).getThumbPath(),
                    holder.badgeIcon,
                    fragment.resources,
                    defaultBitmap);
        } else {
            holder.badgeIcon.setImageResource(DrawableResources.common_imageview_defaultimage_grid);
        }
        return view;
    }
}
