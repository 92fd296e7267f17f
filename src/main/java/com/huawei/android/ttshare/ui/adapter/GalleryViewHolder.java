/*
 * Holds the ImageView of one gallery row, stored as the row's tag, together with its owning
 * GalleryAdapter.
 */
package com.huawei.android.ttshare.ui.adapter;

import android.widget.ImageView;

class GalleryViewHolder
{
    final GalleryAdapter owner;
    public ImageView imageView;
    
    GalleryViewHolder(GalleryAdapter galleryAdapter)
    {
        this.owner = galleryAdapter;
    }
}
