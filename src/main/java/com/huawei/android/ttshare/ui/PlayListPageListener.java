/*
 * Refreshes the PlayListFragment on the first page whenever the pager lands on page 0; scroll
 * events are ignored.
 */
package com.huawei.android.ttshare.ui;

import com.huawei.android.ttshare.ui.fragment.PlayListFragment;

class PlayListPageListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
	final PlayListActivity activity;
	PlayListPageListener (PlayListActivity act) {
		this.activity = act;
	}

    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            try {
                // For a FragmentPagerAdapter, instantiateItem returns the fragment already held
                // for position 0. Any exception, such as a failed cast, is printed and swallowed,
                // so the page switch carries on.
                PlayListFragment f = (PlayListFragment) this.activity.viewPager
                        .getAdapter().instantiateItem(this.activity.viewPager, 0);
                f.updateAdapter();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
