/*
 * Callbacks from EditableView for taps, for selection changes in edit mode, for select-all state
 * and for the request to enter edit mode.
 */
package com.huawei.android.ttshare.ui.view;

import com.huawei.android.ttshare.ui.model.EditableMediaItem;

public interface EditableListener {
	public void onSelectAllChanged(boolean selectAll);

	public void onItemClicked(EditableMediaItem itemInfo);

	public void onItemSelectChanged(EditableMediaItem itemInfo, boolean selected);

	public void onEnterEdit();
}
