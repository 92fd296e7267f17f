/*
 * A click handled here calls onEnterEdit on the owner's accessDataItemListener, and does nothing
 * while none is set.
 */
package com.huawei.android.ttshare.ui.view;

import android.view.View;

class EditableBackClickListener implements View.OnClickListener
{

	final EditableView owner;

	EditableBackClickListener(EditableView owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		if (owner.accessDataItemListener != null)
		{
			owner.accessDataItemListener.onEnterEdit();
		}
	}

}
