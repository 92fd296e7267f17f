/*
 * On construction, calls enableWifi and then startScan on a WifiHelper built from the given
 * context, and keeps the helper in a field.
 */
package com.huawei.multiscreen.module;

import android.content.Context;

import com.huawei.multiscreen.util.WifiHelper;

/**
 * 引导模块
 */
public class ModuleBootstrap implements Module {

    private WifiHelper connector;

    public ModuleBootstrap(Context context) {
        connector = new WifiHelper(context);
        connector.enableWifi();
        connector.startScan();
    }
}
