/*
 * Feeds a ListView with Wi-Fi networks. Each row shows the item's name, an encryption line and a
 * lock icon unless its label is NONE, and a signal icon picked from a resource array by the item's
 * score. Rows are inflated once and then reused through a ViewHolder stored in the row's tag.
 * setItems swaps the list and asks the view to redraw.
 */
package com.huawei.multiscreen.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.multiscreen.R;
import com.huawei.multiscreen.vo.ScoredItem;

import java.util.List;

public class WifiListAdapter extends BaseAdapter {

    /**
     * The list is untyped, and each element is cast to ScoredItem when read, so any other element
     * type fails with a ClassCastException.
     */
    private List items;
    private LayoutInflater inflater;
    private Context context;

    public WifiListAdapter(Context context, List items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public ScoredItem getScoredItem(int position) {
        return (ScoredItem) items.get(position);
    }

    public void setItems(List items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getScoredItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mediaq_wifi_list_item, null);
            holder = new ViewHolder(this);
            holder.ssidText = (TextView) convertView.findViewById(R.id.mediaq_wifi_ssid);
            holder.statusText = (TextView) convertView.findViewById(R.id.mediaq_wifi_status);
            holder.signalImage = (ImageView) convertView.findViewById(R.id.mediaq_wifi_signal_level);
            holder.protectImage = (ImageView) convertView.findViewById(R.id.mediaq_wifi_protect_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.ssidText.setText(((ScoredItem) items.get(position)).getName());
        if ("NONE".equals((((ScoredItem) items.get(position)).getLabel()))) {
            // open network: no encryption info and no lock icon
            holder.statusText.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the icon's space in the row.
            holder.protectImage.setVisibility(View.INVISIBLE);
        } else {
            holder.statusText.setVisibility(View.VISIBLE);
            holder.statusText.setText(context.getString(R.string.wifi_encrypt_type,
                    ((ScoredItem) items.get(position)).getLabel()));
            holder.protectImage.setVisibility(View.VISIBLE);
        }

        Resources resources = context.getResources();
        TypedArray arr = resources.obtainTypedArray(R.array.wifi_level_indicators);
        // calculateSignalLevel with 4 levels returns 0 to 3, so the indicator array needs at least
        // four drawables.
        holder.signalImage.setImageDrawable(arr.getDrawable(WifiManager.calculateSignalLevel(
                ((ScoredItem) items.get(position)).getScore(), 4)));
        // The typed array is obtained and recycled on every getView call.
        arr.recycle();
        return convertView;
    }

}
