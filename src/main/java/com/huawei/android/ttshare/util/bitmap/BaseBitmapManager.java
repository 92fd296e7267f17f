/*
 * Creates a BitmapManager with mediaType set to 0 after the base constructor runs.
 */
package com.huawei.android.ttshare.util.bitmap;

import android.content.Context;

/**
 * 图片加载工具类实现
 */
public class BaseBitmapManager extends BitmapManager
{
    public BaseBitmapManager(Context context)
    {
        super(context);
        mediaType = 0;
    }
}
