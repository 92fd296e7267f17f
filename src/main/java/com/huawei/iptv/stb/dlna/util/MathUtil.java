/*
 * Scales a fraction of a total: 0.25 of 200 gives (int) 50.0 = 50, and a negative fraction gives
 * -1.
 */
package com.huawei.iptv.stb.dlna.util;

public class MathUtil
{
    public static int ConvertPercentageToValue(float fPercentageValue, int nTotalValue)
    {
        if (fPercentageValue < 0)
        {
            return -1;
        }
        else if (fPercentageValue >= 1.0f)
        {
            return (int)(fPercentageValue);
        }
        else
        {
            return (int) (nTotalValue*fPercentageValue);
        }
    }
}
