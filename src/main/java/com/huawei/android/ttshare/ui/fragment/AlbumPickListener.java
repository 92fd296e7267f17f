/*
 * Opens an album picked from OtherAlbumFragment's album list. It hides the list, shows the photo
 * grid, switches to photo mode and fills selectedItems2 with the photos collected for that album.
 * The album key is read from the tag on the cell's title view, and the displayed title from its
 * text.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.android.ttshare.ui.view.ViewHolder;

class AlbumPickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final OtherAlbumFragment owner;

    @Override
    public void onItemClick(AdapterView parent, View view, int i, long l)
    {
        owner.albumListView.setVisibility(View.GONE);
        owner.photoGridView.setVisibility(View.VISIBLE);
        owner.viewMode = OtherAlbumFragment.MODE_PHOTOS;
        owner.updateEditButton(false);
        owner.titleView.setText(((ViewHolder)view.getTag()).title.getText().toString());
        owner.selectedItems2.clear();
        // Clearing first replaces the previous album's photos instead of appending to them.
        owner.selectedItems2.addAll(owner.collectPhotos(((ViewHolder)view.getTag()).title.getTag().toString()));
        owner.photoGridAdapter.notifyDataSetChanged();
        // ViewPropertyAnimator exists only from API 12, and this runs only above it; the grid is
        // pushed down by the top bar's measured height so the bar does not cover it.
        if (android.os.Build.VERSION.SDK_INT > 12)
        {
            owner.topbarLayout.animate().translationY(0.0F);
            owner.photoGridView.animate().translationY(owner.topbarLayout.getMeasuredHeight());
        }
    }

    AlbumPickListener(OtherAlbumFragment otherAlbumFragment)
    {
        super();
        owner = otherAlbumFragment;
    }
}
