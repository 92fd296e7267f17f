/*
 * Binds a list of ArtistInfo objects to list rows, each showing an optional first-character
 * heading, the artist name and a formatted song count. Rows are inflated once and reused through a
 * ViewHolder stored as the row view's tag. getCount reads the list size directly, so the list must
 * not be null.
 */
package com.huawei.android.ttshare.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.ui.model.ArtistInfo;
import com.huawei.android.ttshare.ui.view.ViewHolder;

import java.util.List;

/**
 * Adapter for the artist list.
 */
public class ArtistAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Raw list; getView casts each element to ArtistInfo, so any other element type throws
     * ClassCastException.
     */
    private List items;
    private LayoutInflater inflater;
    
    /**
     * constructor
     * @param context context
     * @param items data list
     */
    public ArtistAdapter(Context context, List items)
    {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }
    
    @Override
    public boolean isEnabled(int position)
    {
        return super.isEnabled(position);
    }
    
    @Override
    public int getCount()
    {
        return items.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ArtistInfo node = (ArtistInfo)items.get(position);
        ViewHolder holder = null;
        // A recycled row already carries its ViewHolder tag, so only a new row is inflated and has
        // its views looked up.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(LayoutIds.artist_list_item, null);
            holder.descText = (TextView)convertView.findViewById(ViewIds.tv_list_item_title);
            holder.nameText = (TextView)convertView.findViewById(ViewIds.tv_list_item_singer_name);
            holder.countText = (TextView)convertView.findViewById(ViewIds.tv_list_item_songs_num);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        // The heading shows getFirstChar() only for nodes whose isSelected() is true; other rows
        // set it to GONE, so a reused row never keeps a stale heading.
        if (node.isSelected())
        {
            holder.descText.setText(node.getFirstChar());
            holder.descText.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.descText.setVisibility(View.GONE);
        }
        holder.nameText.setText(node.getArtist());
        // The inflated layout may lack the song-count view, leaving countText null, in which case
        // the count is skipped; otherwise String.format fills the list_item_songs_count pattern
        // with getMusicNum().
        if (holder.countText != null)
        {
            String countStrtmp = context.getString(AppStringResourceIds.list_item_songs_count);
            holder.countText.setText(String.format(countStrtmp, node.getMusicNum()));
        }
        return convertView;
    }
}
