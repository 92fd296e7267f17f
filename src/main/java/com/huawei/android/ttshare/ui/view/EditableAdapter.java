/*
 * Fills media rows from the owning EditableView's dataList of EditableMediaItem entries. Each row
 * shows a thumbnail loaded through the owner's itemHelper at itemWidth by itemHeight, a shared
 * flag, a name and a description. In edit mode only, it also shows a selected or unselected check
 * icon. The owner's editMode and each item's selection are read on every getView call, so a change
 * appears once the list redraws.
 */
package com.huawei.android.ttshare.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.ui.model.EditableMediaItem;

final class EditableAdapter extends BaseAdapter
{

	final EditableView owner;

	EditableAdapter(EditableView owner)
	{
		this.owner = owner;
	}

	@Override
	public int getCount()
	{
		// A null dataList counts as empty.
		return owner.dataList == null ? 0 : owner.dataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return owner.dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		EditableViewHolder holder;

		if (convertView == null)
		{
			convertView = owner.inflater.inflate(
					LayoutIds.item_data_list, null);

			holder = new EditableViewHolder();

			holder.icon = (ImageView) convertView
					.findViewById(ViewIds.iv_thumb);
			holder.shareFlag = (ImageView) convertView
					.findViewById(ViewIds.iv_share_flag);
			holder.nameText = (TextView) convertView
					.findViewById(ViewIds.tv_item_name);
			holder.descText = (TextView) convertView
					.findViewById(ViewIds.tv_item_desc);
			holder.checkIcon = (ImageView) convertView
					.findViewById(ViewIds.iv_check_flag);
			
			// The owner's itemBackground is applied once, when a row is created, and not again on
			// reuse.
			holder.icon.setBackgroundDrawable(owner.itemBackground);

			convertView.setTag(holder);
		}
		else
		{
			holder = (EditableViewHolder) convertView.getTag();
		}
		
		 // A row whose position is not below the current count is returned without being filled.
		 if (position < this.getCount()) {
			EditableMediaItem itemInfo = (EditableMediaItem) owner.dataList.get(position);
			
			// The item's path is passed as both of the first two path arguments, with the owner's
			// itemWidth and itemHeight as the size.
			owner.itemHelper.loadThumbnailFile(holder.icon, itemInfo.getPath(),
					itemInfo.getPath(), owner.itemWidth, owner.itemHeight);
			// GONE rather than INVISIBLE, so unshared rows give no space to the flag.
			holder.shareFlag.setVisibility(itemInfo.isShared() ? View.VISIBLE : View.GONE);
			holder.nameText.setText(itemInfo.getName());
			holder.descText.setText(itemInfo.getDescription());
			
			// Both branches set the visibility, so a recycled row never keeps a check icon from
			// the other mode.
			if (owner.editMode) {
				holder.checkIcon
				.setImageResource(itemInfo.isSelected() ? DrawableResources.icon_item_selected
						: DrawableResources.icon_item_unselected);
				holder.checkIcon.setVisibility(View.VISIBLE);
			} else {
				holder.checkIcon.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
}
