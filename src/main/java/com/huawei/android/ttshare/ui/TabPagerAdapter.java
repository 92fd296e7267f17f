/*
 * Fragment pager adapter built from a list of TabInfo entries. addTab appends a tab. getItem
 * creates a new fragment from the tab's class name and arguments, and getPageTitle looks up the
 * tab's title resource. The count comes straight from the list, and addTab sends no change notice
 * to the pager.
 */
package com.huawei.android.ttshare.ui;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    private final ArrayList tabs;
    private final Context context;
    private final Resources resources;

    public TabPagerAdapter(Context context, android.support.v4.app.FragmentManager fragmentManager) {
        super(fragmentManager);
        this.tabs = new ArrayList();
        this.context = context;
        this.resources = context.getResources();
    }

    @Override
	public Fragment getItem(int position) {
        // The base class calls this only when it holds no fragment for the position yet. An index
        // outside the list throws.
        TabInfo localTabInfo = (TabInfo) this.tabs.get(position);
        return Fragment.instantiate(this.context, localTabInfo.clazz.getName(),
                localTabInfo.args);
    }

    public void addTab(int titleId, String tag, Class clazz,
                       Bundle args) {
        TabInfo tab = new TabInfo(titleId, tag, clazz, args);
        this.tabs.add(tab);
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // An unknown resource id falls back to an empty title instead of throwing.
        return this.resources
                .getText(((TabInfo) this.tabs.get(position)).titleResId, "");
    }

}
