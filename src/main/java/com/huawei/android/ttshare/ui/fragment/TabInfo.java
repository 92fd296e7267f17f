/*
 * Holds, in final fields, one pager tab's type id, tag, fragment class and fragment arguments.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.os.Bundle;

final class TabInfo {
    final int type;

    private final String tag;

    final Class clazz;

    final Bundle args;

    TabInfo(int type, String tag, Class clazz, Bundle args) {
        this.type = type;
        this.tag = tag;
        this.clazz = clazz;
        this.args = args;
    }
}
