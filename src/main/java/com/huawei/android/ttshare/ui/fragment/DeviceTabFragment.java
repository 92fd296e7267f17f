package com.huawei.android.ttshare.ui.fragment;

/**
 * A tab page of the home screen: told which device's media to show and whether the header above
 * the pager is folded away.
 */
public interface DeviceTabFragment {

    void setDeviceId(int deviceId);

    void setHeaderFolded(boolean folded);
}
