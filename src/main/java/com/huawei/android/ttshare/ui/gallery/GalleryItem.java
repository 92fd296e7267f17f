package com.huawei.android.ttshare.ui.gallery;

/**
 * The gallery an item was picked in (what EcoGallery hands its GalleryItemListener).
 */
public interface GalleryItem {

	int getSelectedItemPosition();
}
