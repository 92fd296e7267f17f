/*
 * Caches one share row's icon and text views, kept as the row's tag by ShareAdapter.
 */
package com.huawei.gallery.beautify;

import android.widget.ImageView;
import android.widget.TextView;

class ShareAdapterHolder {
	
	final ShareAdapter adapter;
	ShareAdapterHolder(ShareAdapter myAdapter) {
		adapter = myAdapter;
	}
	ImageView ico_img;
	TextView item_textview;
}
