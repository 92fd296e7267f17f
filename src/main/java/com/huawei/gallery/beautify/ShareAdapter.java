/*
 * Adapts a list of ResolveInfo entries to rows that show each app's icon and label. A share_popwin
 * row is inflated only when no recycled view is offered. Its child views are cached in a
 * ShareAdapterHolder stored as the row's tag.
 */
package com.huawei.gallery.beautify;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.gallery.R;

import java.util.ArrayList;

public class ShareAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	private ResolveInfo info;
	/**
	 * Raw list whose items getView casts to ResolveInfo; any other element type fails at that
	 * cast.
	 */
	private ArrayList shareLists = new ArrayList();
	private ShareAdapterHolder holder;
	private PackageManager packageManager;
	private String uri;
	/**
	 * The given list is kept by reference, so later changes to it show up in getCount and getView.
	 */
	public ShareAdapter(Context context,ArrayList lists,String uri) {
		this.context = context;
		this.shareLists = lists;
		this.uri = uri;
		inflater = LayoutInflater.from(context);
		packageManager = context.getPackageManager();
	}
	@Override
	public int getCount() {
		return shareLists.size();
	}

	@Override
	public Object getItem(int position) {
		
		return shareLists.get(position);
		
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("zyh", "position===>"+shareLists.get(position)+"==="+"fsfs===>"+position);
		// info and holder are fields overwritten on each call, so they only hold the row currently
		// being built.
		info = (ResolveInfo) shareLists.get(position);
	    Log.i("zyh", "info.activityinfo==="+">"+info.activityInfo.packageName);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.share_popwin, null);
	        holder = new ShareAdapterHolder(this);
			holder.ico_img = (ImageView) convertView.findViewById(R.id.ico_imgview);
			holder.item_textview = (TextView) convertView.findViewById(R.id.item_textview);
			convertView.setTag(holder);
		} else {
			holder = (ShareAdapterHolder) convertView.getTag();
		}
        
		// Icon and label are loaded through PackageManager on every bind, recycled rows included.
		holder.ico_img.setImageDrawable(info.loadIcon(packageManager));
		holder.item_textview.setText(info.loadLabel(packageManager).toString());
		
		return convertView;
	}

}
