/*
 * A BaseBitmapManager built with a null Context whose loadMediaThumbnail returns null for
 * mediaType 0 and otherwise uses the base method.
 */
package com.huawei.android.ttshare.util.bitmap;

import android.graphics.Bitmap;

public class RemoteBitmapManager extends BaseBitmapManager
{
    @Override
    protected Bitmap loadMediaThumbnail(int resId, int width, int height)
    {
        if (mediaType == 0)
        {
            return null;
        }
        else
        {
            return super.loadMediaThumbnail(resId, width, height);
        }
    }
    
    protected RemoteBitmapManager()
    {
        super(null);
    }
}
