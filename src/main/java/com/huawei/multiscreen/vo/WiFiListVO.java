/*
 * Parses a JSON network report into a network mode and a connection status. Any key that is absent
 * keeps its field default. A null or empty string returns null without throwing. Malformed JSON,
 * or a netStatus that is not boolean, is logged and also returns null.
 */
package com.huawei.multiscreen.vo;

import android.text.TextUtils;

import com.huawei.android.ttshare.util.LogUtil;

import org.json.JSONObject;

/**
 * WiFiListVO value object
 */
public class WiFiListVO
{
    private static final String TAG = "MultiScreen.MediaQ.WiFiListVO";

    /**
     * Keeps 2 when the report has no netMode key.
     */
    private int netMode = 2;

    // 默认是无线网，netMode: 2 无线网，1 有线网
    private boolean wifi = true;

    /**
     * Defaults to 2, the same value that a false netStatus sets.
     */
    private int netStatus = 2;

    public static WiFiListVO parse(String jsonStr)
    {
        JSONObject jsonobj = null;
        WiFiListVO wiFiListVO = null;

        try
        {
            // Checked before building the object, so empty input yields null rather than an object
            // holding the defaults.
            if (!TextUtils.isEmpty(jsonStr))
            {
                wiFiListVO = new WiFiListVO();
                jsonobj = new JSONObject(jsonStr);

                // 网络连接模式
                if (jsonobj.has("netMode"))
                {
                    String netMode = jsonobj.getString("netMode");
                    // Only Ethernet, in any letter case, counts as wired. Any other string,
                    // including an empty one, selects the wireless branch.
                    boolean isWifiOrEth = netMode.equalsIgnoreCase("Ethernet") ? false : true;
                    if (isWifiOrEth)
                    {
                        wiFiListVO.setWifi(true);
                        wiFiListVO.setNetMode(2);
                    }
                    else
                    {
                        wiFiListVO.setWifi(false);
                        wiFiListVO.setNetMode(1);
                    }
                }

                // 网络状态
                if (jsonobj.has("netStatus"))
                {
                    LogUtil.debug(TAG, "has netStatus");

                    // getBoolean throws for a value it cannot read as a boolean, which makes the
                    // whole result null.
                    boolean status = jsonobj.getBoolean("netStatus");

                    if (status)
                    {
                        LogUtil.debug(TAG, "NET_CONNECTED-----");
                        // true maps to 1 and false maps to 2.
                        wiFiListVO.setNetStatus(1);

                    }
                    else
                    {

                        LogUtil.debug(TAG, "NET_DISCONNECT-----");
                        wiFiListVO.setNetStatus(2);

                    }
                }

            }
        }
        catch (Exception e)
        {
            LogUtil.warn(TAG, e);
            wiFiListVO = null;
        }

        return wiFiListVO;
    }

    public int getNetMode()
    {
        return netMode;
    }

    public void setNetMode(int netMode)
    {
        this.netMode = netMode;
    }

    public void setWifi(boolean wifi)
    {
        this.wifi = wifi;
    }

    public int getNetStatus()
    {
        return netStatus;
    }

    public void setNetStatus(int netStatus)
    {
        this.netStatus = netStatus;
    }
}
