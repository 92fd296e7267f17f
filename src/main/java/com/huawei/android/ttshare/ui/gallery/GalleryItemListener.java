package com.huawei.android.ttshare.ui.gallery;

import android.view.View;

/**
 * Told when an item of an EcoGallery is tapped.
 */
public interface GalleryItemListener {

	void onItemSelected(GalleryItem gallery, View view, int position, long id);
}
