/*
 * Builds one fragment page per registered tab, in the order addTab was called, and reports each
 * tab's id to the pager tab strip.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.huawei.android.ttshare.ui.view.PagerTabProvider;

import java.util.ArrayList;

public class DeviceTabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter implements PagerTabProvider {
    private final Context context;
    private final ArrayList tabs;
    private boolean visible;

    public DeviceTabPagerAdapter(FragmentActivity activity) {
        super(activity.getSupportFragmentManager());
        this.tabs = new ArrayList();
        this.visible = true;
        this.context = activity;
    }

    @Override
    public Fragment getItem(int position) {
        DeviceTabInfo tab = (DeviceTabInfo) this.tabs.get(position);
        // A new fragment instance is created from the class name and arguments each time the pager
        // asks for this position.
        return Fragment.instantiate(this.context, tab.clazz.getName(), tab.args);
    }

    public void addTab(int id, String tag, Class clazz, Bundle args) {
        DeviceTabInfo tab = new DeviceTabInfo(id, tag, clazz, args);
        this.tabs.add(tab);
    }

    /**
     * Because the superclass is not called, pages stay attached to the fragment manager when they
     * scroll out of range.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public boolean isVisible() {
        // Always true in the shown code, since nothing changes visible after construction.
        return this.visible;
    }

    @Override
    public int getTabId(int position) {
        return ((DeviceTabInfo) this.tabs.get(position)).id;
    }
}
