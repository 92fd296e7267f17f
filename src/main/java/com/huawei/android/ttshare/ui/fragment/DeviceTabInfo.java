/*
 * Holds what the tab pager needs to build one page: the fragment class, its arguments, a tab id
 * and a tag.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.os.Bundle;

final class DeviceTabInfo {
    private final String tag;
    final Class clazz;
    final Bundle args;
    final int id;

    DeviceTabInfo(int id, String tag, Class clazz, Bundle args) {
        this.id = id;
        this.tag = tag;
        this.clazz = clazz;
        this.args = args;
    }
}
