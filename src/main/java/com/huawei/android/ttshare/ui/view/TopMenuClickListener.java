/*
 * Dispatches clicks on a TopMenuLayout's buttons. Back and more go to the owner's menuListener,
 * edit and done switch the owner's edit mode, and select-all flips between selecting and
 * unselecting all items. While menuListener is null, no button does anything, edit and done
 * included.
 */
package com.huawei.android.ttshare.ui.view;

import android.view.View;

class TopMenuClickListener implements View.OnClickListener
{

	final TopMenuLayout owner;

	TopMenuClickListener(TopMenuLayout owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		if (owner.menuListener != null)
		{
			if (v == owner.backButton)
			{
				owner.menuListener.onBackClicked();
			}
			else if (v == owner.editButton)
			{
				owner.enterEditMode();
			}
			else if (v == owner.doneButton)
			{
				owner.exitEditMode();
			}
			else if (v == owner.selectAllButton)
			{
				// toggle between selecting and unselecting all items
				if (owner.allSelected)
				{
					// The listener is told first, and only then is the owner's select-all state
					// updated through setSelectAll.
					owner.menuListener.onUnselectAll();
					owner.setSelectAll(false);
				}
				else
				{
					owner.menuListener.onSelectAll();
					owner.setSelectAll(true);
				}
			}
			else if (v == owner.moreButton)
			{
				owner.menuListener.onMoreClicked();
			}
			
		}
	}

}
