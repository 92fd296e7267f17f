/*
 * Handles taps on EditableView rows. Outside edit mode, a tap is passed on as onItemClicked. In
 * edit mode, it flips the item's selected state and updates the row's check icon directly instead
 * of redrawing the list, while keeping the owner's selectedCount in step. The listener is told of
 * each change, and also when the count reaches or drops below selectedIndex.
 */
package com.huawei.android.ttshare.ui.view;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.ui.model.EditableMediaItem;

class EditableItemClickListener implements AdapterView.OnItemClickListener
{

	final EditableView owner;

	EditableItemClickListener(EditableView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		EditableMediaItem itemInfo = (EditableMediaItem) owner.dataList.get(position);
		if (owner.editMode)
		{
			// The tapped row's holder lets the icon change at once, without notifying the adapter.
			EditableViewHolder holder = (EditableViewHolder) view.getTag();

			if (itemInfo.isSelected())
			{
				itemInfo.setSelected(false);
				holder.checkIcon
						.setImageResource(DrawableResources.icon_item_unselected);
				owner.selectedCount = owner.selectedCount - 1;
				if (owner.accessDataItemListener != null)
				{
					owner.accessDataItemListener.onItemSelectChanged(itemInfo,
							false);

					// Select-all is reported off only on the step that brings the count to one
					// below selectedIndex, for example from 5 to 4 when selectedIndex is 5.
					if (owner.selectedCount == owner.selectedIndex -1)
					{
						owner.accessDataItemListener.onSelectAllChanged(false);
					}
				}

			}
			else
			{
				itemInfo.setSelected(true);
				holder.checkIcon
						.setImageResource(DrawableResources.icon_item_selected);
				owner.selectedCount = owner.selectedCount + 1;
				if (owner.accessDataItemListener != null)
				{
					owner.accessDataItemListener.onItemSelectChanged(itemInfo,
							true);

					// Select-all is reported only when the count lands exactly on selectedIndex.
					if (owner.selectedCount == owner.selectedIndex)
					{
						owner.accessDataItemListener.onSelectAllChanged(true);
					}
				}
			}
		}
		else
		{
			if (owner.accessDataItemListener != null)
			{
				owner.accessDataItemListener.onItemClicked(itemInfo);
			}
		}
	}

}
