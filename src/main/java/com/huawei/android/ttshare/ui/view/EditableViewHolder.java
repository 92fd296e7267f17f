/*
 * Caches the five child views of one editable media row for reuse.
 */
package com.huawei.android.ttshare.ui.view;

import android.widget.ImageView;
import android.widget.TextView;

class EditableViewHolder
{
	TextView nameText;
	TextView descText;
	ImageView icon;
	ImageView shareFlag;
	ImageView checkIcon;
}
