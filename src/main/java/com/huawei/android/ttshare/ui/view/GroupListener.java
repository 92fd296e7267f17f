/*
 * Callbacks for choosing the picture, video, music or folder content of a MusicCategoryInfo group.
 */
package com.huawei.android.ttshare.ui.view;

import com.huawei.android.ttshare.ui.model.MusicCategoryInfo;

public interface GroupListener {
	public void onPictureSelected(MusicCategoryInfo info);

	public void onVideoSelected(MusicCategoryInfo info);

	public void onMusicSelected(MusicCategoryInfo info);

	public void onFolderSelected(MusicCategoryInfo info);
}
