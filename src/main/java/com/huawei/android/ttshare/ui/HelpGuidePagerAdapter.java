/*
 * ViewPager adapter over a fixed list of prebuilt page views for the help guide. instantiateItem
 * adds the view at a position to the pager and returns that same view as the page key. destroyItem
 * removes that list entry again, so pages are reused and never inflated here.
 */
package com.huawei.android.ttshare.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 启动向导适配器
 *
 */
public class HelpGuidePagerAdapter extends PagerAdapter {
    final HelpGuideActivity activity;
    // 界面列表
    private List pageViews = null;

    private Context context;

    /**
     * The list reference is kept as passed. It must hold Views and keep its size while the pager
     * shows it, since getCount reads size directly.
     */
    public HelpGuidePagerAdapter(final HelpGuideActivity helpGuideActivity, final List views,
            final Context c) {
        activity = helpGuideActivity;
        pageViews = views;
        this.context = c;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        ((ViewPager) container).removeView((View) pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // Each page is keyed by its own view, so an identity comparison is sufficient.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final View view = (View) pageViews.get(position);
        ((ViewPager) container).addView(view);
        return view;
    }
}
