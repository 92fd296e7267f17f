/*
 * Plain holder for one group entry's name, icon resource and type.
 */
package com.huawei.android.ttshare.ui.view;

public class GroupItemInfo {

    public String name;
    public int iconRes;
    public int type;
}
