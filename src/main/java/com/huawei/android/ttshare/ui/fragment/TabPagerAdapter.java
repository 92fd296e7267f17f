/*
 * Supplies a view pager with fragments described by registered tabs. addTab appends a TabInfo,
 * getItem builds that tab's fragment class by name with its arguments, and getTabId returns the
 * tab's type.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.huawei.android.ttshare.ui.view.PagerTabProvider;

import java.util.ArrayList;

public class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter implements PagerTabProvider {
    private final Context context;

    private final ArrayList tabs = new ArrayList();

    private boolean showAll = true;

    public TabPagerAdapter(android.support.v4.app.FragmentActivity activity) {
        super(activity.getSupportFragmentManager());

        this.context = activity;
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo tabInfo = (TabInfo) tabs.get(position);

        // Builds a new fragment on each call; Fragment.instantiate creates it by reflection and so
        // needs a public no-argument constructor.
        return Fragment.instantiate(context, tabInfo.clazz.getName(), tabInfo.args);
    }

    public void addTab(int menuItemId, String key, Class clazz, Bundle args) {
        TabInfo tabInfo = new TabInfo(menuItemId, key, clazz, args);
        tabs.add(tabInfo);
    }

    /**
     * Empty body without a super call, so pages that leave the pager are not detached by this
     * adapter.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // do nothing
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public boolean isVisible() {
        return showAll;
    }

    @Override
    public int getTabId(int position) {
        return ((TabInfo) tabs.get(position)).type;
    }
}
