/*
 * Holds one pager tab's title resource, tag, fragment class and arguments, as TabPagerAdapter
 * stores them.
 */
package com.huawei.android.ttshare.ui;

import android.os.Bundle;

final class TabInfo {

    final int titleResId;
    private final String tag;
    final Class clazz;
    final Bundle args;

    TabInfo(int titleResId, String tag, Class clazz, Bundle args) {
        this.titleResId = titleResId;
        this.tag = tag;
        this.clazz = clazz;
        this.args = args;
    }
}
