/*
 * Links PhotoGridFragment's grid to DragToDmrListener, which receives the activity and grid at
 * construction. Dragging is allowed only while the photo provider is in mode 0 and at level 0.
 * When the renderer changes, the fragment's playList is pushed to MediaPlayerManager under the
 * last renderer index, and the image player activity is started at the current position.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.player.DragToDmrListener;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.ui.ImagePlayerActivity;


class PhotoPlayerListener extends DragToDmrListener
{
    final PhotoGridFragment owner;

    @Override
    public void onRendererChanged()
    {
        // The same renderer index is passed as a string for the list push and as a number to
        // startPlayerActivity.
        MediaPlayerManager.getInstance().pushMediaList(1, String.valueOf(AppState.getLastDmrIndex()), getPosition(), owner.playList);
        MediaPlayerManager.getInstance().startPlayerActivity(AppState.getLastDmrIndex(), getPosition(), false, false, ImagePlayerActivity.class);
    }

    @Override
    public boolean canDragItem(View view, int i)
    {
        // The item index is not used; only the provider's state decides.
        return owner.photoAdapter.getMode() == 0 && owner.photoAdapter.getLevel() == 0;
    }

    @Override
    public void showToast(int i)
    {
        ((HomeActivity)owner.getActivity()).showAlert(i);
    }

    PhotoPlayerListener(PhotoGridFragment photoGridFragment, Activity activity, AdapterView parent)
    {
        super(activity, parent);
        owner = photoGridFragment;
    }
}
