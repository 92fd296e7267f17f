/*
 * Maps clicks on the owning GroupRelativeLayout's picture, video, music and folder areas to the
 * matching GroupListener callback, each given the owner's groupData. Nothing happens while no
 * listener is set.
 */
package com.huawei.android.ttshare.ui.view;

import android.view.View;

class GroupClickListener implements View.OnClickListener
{

	final GroupRelativeLayout owner;

	GroupClickListener(GroupRelativeLayout owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		if (owner.accessGroupContentListener != null)
		{
			// Views are compared by identity with the owner's layout fields, so those fields must
			// be assigned before clicks arrive.
			if (v == owner.pictureLayout)
			{
				owner.accessGroupContentListener.onPictureSelected(owner.groupData);
			}

			if (v == owner.videoLayout)
			{
				owner.accessGroupContentListener.onVideoSelected(owner.groupData);
			}

			if (v == owner.musicLayout)
			{
				owner.accessGroupContentListener.onMusicSelected(owner.groupData);
			}

			if (v == owner.folderLayout)
			{
				owner.accessGroupContentListener.onFolderSelected(owner.groupData);
			}
		}
	}

}
