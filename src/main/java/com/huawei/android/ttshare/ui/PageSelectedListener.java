/*
 * Moves the image pager, without animation, to an item picked in a gallery, but only while the
 * footer content is visible.
 */
package com.huawei.android.ttshare.ui;

import android.view.View;

import com.huawei.android.ttshare.ui.gallery.GalleryItem;
import com.huawei.android.ttshare.ui.gallery.GalleryItemListener;

/**
 * Page selected listener
 */
class PageSelectedListener implements GalleryItemListener
{
    /**
     * Host activity
     */
    final ImagePlayerActivity activity;

    /**
     * @param activity host activity
     */
    PageSelectedListener(ImagePlayerActivity activity)
    {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onItemSelected(GalleryItem itemView, View selectedView, int selectedIndex, long itemId)
    {
        // Nothing happens when the pick is already the current page, is at or beyond the adapter
        // count, or needFinish is set; TouchStateListener sets needFinish during a move.
        if ((activity.footerContent.getVisibility() == View.VISIBLE) && (selectedIndex != activity.viewPager.getCurrentItem()))
        {
            if (selectedIndex < activity.viewPager.getAdapter().getCount() && !activity.needFinish)
            {
                activity.viewPager.setCurrentItem(selectedIndex, false);
            }
        }
    }
}
