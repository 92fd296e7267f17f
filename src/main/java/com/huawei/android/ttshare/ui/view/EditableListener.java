package com.huawei.android.ttshare.ui.view;

import com.huawei.android.ttshare.ui.model.MediaItem2;

/**
 * Callbacks for item clicks, selection changes, the select-all state and entering edit mode.
 */
public interface EditableListener {
	public void onSelectAllChanged(boolean selectAll);

	public void onItemClicked(MediaItem2 itemInfo);

	public void onItemSelectChanged(MediaItem2 itemInfo, boolean selected);

	public void onEnterEdit();
}
