/*
 * General row holder with public fields for text and icon views, a root view and a count label, so
 * an adapter can cache one row's child views in a tag.
 */
package com.huawei.android.ttshare.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder
{
	public TextView	title;
	public TextView	subtitle;
	public TextView	nameText;
	public TextView	descText;
	public ImageView	playIcon;
	public ImageView	selectIcon;
	public ImageView	lockIcon;
	public ImageView	deleteIcon;
	public ImageView	checkIcon;
	public ImageView	typeIcon;
	public ImageView	thumbIcon;
	public ImageView	shareFlag;
	public ImageView	badgeIcon;
	public ImageView	moreIcon;
	public View		rootView;
	public TextView	countText;
	/**
	 * Starts at -1, outside the range of valid list positions, until an adapter sets it.
	 */
	public int		position	= -1;
}
