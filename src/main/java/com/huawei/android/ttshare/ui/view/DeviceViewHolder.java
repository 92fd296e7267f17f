/*
 * Caches the name view and type icon view of one device row.
 */
package com.huawei.android.ttshare.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

class DeviceViewHolder
{
	TextView nameText;
	ImageView typeIcon;
}
