/*
 * A BaseBitmapManager with the memory cache off and lowQuality on, whose loadMediaThumbnail
 * returns null for mediaType 0 and otherwise uses the base method.
 */
package com.huawei.android.ttshare.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

public class NoCacheBitmapManager extends BaseBitmapManager
{
    public NoCacheBitmapManager(Context context)
    {
        super(context);
        memoryCacheEnabled = false;
        lowQuality = true;
    }
    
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
}
