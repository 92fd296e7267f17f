/*
 * Feature switches for cloud content: isCloudSupported ORs the photo and music checks, and because
 * both return false, it returns false as well.
 */
package com.huawei.iptv.stb.dlna.util;

public class PreProcessUtil
{
    public static final boolean isCloudSupported()
    {
        return isCloudPhotoSupported() || isCloudMusicSupported();
    }

    public static final boolean isCloudMusicSupported()
    {
        return false;
    }
    
    public static final boolean isCloudPhotoSupported()
    {
        return false;
    }
}
