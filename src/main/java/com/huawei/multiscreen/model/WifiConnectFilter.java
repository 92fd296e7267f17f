package com.huawei.multiscreen.model;

import android.content.Context;

import com.huawei.multiscreen.module.ModuleBootstrap;
import com.huawei.multiscreen.bean.MediaQ;
import com.huawei.multiscreen.util.WifiHelper;
import com.huawei.multiscreen.module.Module;

/**
 * wifi device filter
 */
public class WifiConnectFilter implements MediaQFilter
{
    private Module wifiBackend;

    private Context context;

    /**
     * 
     * @param context context
     */
    public WifiConnectFilter(Context context)
    {
        this.context = context;
        wifiBackend = new ModuleBootstrap(context);
    }

    /**
     * accept fillter condition
     * 
     * @param mediaQ mediaQ entry
     * @return true - accept false - not accept
     */
    @Override
    public boolean accept(MediaQ mediaQ)
    {
        WifiHelper wifiHelper = new WifiHelper(context);
        // Device id, model and code are used as SSID, password and security type, so accepting a
        // device means joining that network, and only success accepts it.
        return wifiHelper.connect(mediaQ.getDeviceId(), mediaQ.getModel(), mediaQ.getCode());
    }
}
