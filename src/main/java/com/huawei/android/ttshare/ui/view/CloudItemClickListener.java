package com.huawei.android.ttshare.ui.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * Row tap in a CloudListRelativeLayout: hands the position to its internet video listener.
 */
class CloudItemClickListener implements AdapterView.OnItemClickListener {

	final CloudListRelativeLayout owner;

	CloudItemClickListener(CloudListRelativeLayout owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (owner.internetVideoListener != null) {
			owner.internetVideoListener.onSelect(position);
		}
	}
}
