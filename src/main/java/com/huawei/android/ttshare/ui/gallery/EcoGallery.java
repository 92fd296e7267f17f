/*
 * Adapts the platform Gallery's item-click callback to the app's GalleryItemListener and passes
 * itself as the GalleryItem, so listeners read the selected position through that interface
 * instead of through Gallery.
 */
package com.huawei.android.ttshare.ui.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * Horizontal thumbnail strip (the image viewer's footer) that reports taps to a GalleryItemListener.
 */
@SuppressWarnings("deprecation")
public class EcoGallery extends Gallery implements GalleryItem {

	public EcoGallery(Context context) {
		super(context);
	}

	public EcoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EcoGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A null listener clears the click listener. Otherwise each click is forwarded with the same
	 * view, position and id, with this gallery as the source.
	 */
	public void setOnItemClickListener(final GalleryItemListener listener) {
		super.setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemSelected(EcoGallery.this, view, position, id);
			}
		});
	}
}
