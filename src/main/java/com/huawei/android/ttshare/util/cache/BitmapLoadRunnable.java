/*
 * Background job that looks up the bitmap for one request and posts the outcome to the owner's
 * uiHandler, so all view and callback work happens on that handler. A non-http URL first goes
 * through owner.decodeBitmap, and a non-null result is posted as a BitmapDeliveryRunnable. Every
 * request then also tries owner.loadLocalBitmap, keyed by the id, and posts an
 * ImageDisplayRunnable with that result, even when it is null.
 */
package com.huawei.android.ttshare.util.cache;

import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.ImageView;

class BitmapLoadRunnable implements Runnable
{
    final ImageLoader owner;
    final String url;
    final int position;
    final int id;
    final ImageView view;
    final Handler handler;
    /**
     * Placeholder drawn in the DownloadDrawable while a download started from this request runs.
     */
    final Bitmap bitmap;
    
    BitmapLoadRunnable(ImageLoader owner, String url, int position, int id, ImageView view, Handler handler, Bitmap bitmap)
    {
        this.owner = owner;
        this.url = url;
        this.position = position;
        this.id = id;
        this.view = view;
        this.handler = handler;
        this.bitmap = bitmap;
    }
    
    @Override
    public void run()
    {
        if (!url.startsWith("http"))
        {
            Bitmap resultBitmap = owner.decodeBitmap(url);
            if (resultBitmap != null)
            {
                owner.uiHandler.post(new BitmapDeliveryRunnable(this, resultBitmap));
            }
        }
        // No return follows the branch above, so a non-http URL can lead to two posts: the
        // delivery and this display.
        Bitmap dstBitmap = owner.loadLocalBitmap(url, String.valueOf(id));
        owner.uiHandler.post(new ImageDisplayRunnable(this, dstBitmap));
    }
}
