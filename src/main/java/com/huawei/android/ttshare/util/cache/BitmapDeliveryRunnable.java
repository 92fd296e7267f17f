/*
 * Runs on the owner's uiHandler and hands a decoded bitmap, with the request's position, to the
 * owner's callback; it does nothing when no callback is set.
 */
package com.huawei.android.ttshare.util.cache;

import android.graphics.Bitmap;

class BitmapDeliveryRunnable implements Runnable
{
    final BitmapLoadRunnable request;
    final Bitmap bitmap;
    
    BitmapDeliveryRunnable(BitmapLoadRunnable request, Bitmap bitmap)
    {
        this.request = request;
        this.bitmap = bitmap;
    }
    
    @Override
    public void run()
    {
        if (request.owner.callback != null)
        {
            request.owner.callback.onBitmapReady(bitmap, request.position);
        }
    }
}
