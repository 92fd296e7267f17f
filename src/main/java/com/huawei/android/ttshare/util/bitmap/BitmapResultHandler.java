package com.huawei.android.ttshare.util.bitmap;

import android.os.Handler;
import android.os.Message;

/**
 * Applies a result only while the view still waits for the same path, so stale results for a
 * reused view are ignored.
 */
class BitmapResultHandler extends Handler
{
    final BitmapManager manager;
    
    BitmapResultHandler(BitmapManager manager)
    {
        this.manager = manager;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        BitmapRequest r = (BitmapRequest)msg.obj;
        String url = manager.pendingViewUrls.get(r.view);
        
        // if url is null, it had been consumed,
        // else if url is not null but is not equal to current task's url,
        // it means that the ImageView has been recycled
        if (url != null && url.equals(r.path))
        {
            switch (msg.what)
            {
                // bitmap loaded
                case 0:
                    
                    if (r.bitmap != null && !r.bitmap.isRecycled())
                    {
                        if (manager.imageLoader != null)
                        {
                            // arg1 0 goes to onLoaded and any other value to onLoadedFresh;
                            // BitmapLoadTask always sends 1.
                            if (msg.arg1 == 0)
                            {
                                manager.imageLoader.onLoaded(r.view, r.path, r.bitmap);
                            }
                            else
                            {
                                manager.imageLoader.onLoadedFresh(r.view, r.path, r.bitmap);
                            }
                        }
                        else
                        {
                            manager.setBitmapWithFade(r.view, r.bitmap);
                        }
                    }
                    else
                    {
                        // A null or recycled bitmap shows the fallback, with arg2 passed through
                        // unchanged.
                        manager.displayFallback(r.view, r.path, msg.arg2);
                    }
                    
                    // Only arg1 1 clears the pending entry, so later results for this path are
                    // then ignored; arg1 0 leaves the view still waiting.
                    if (msg.arg1 == 1)
                    {
                        manager.pendingViewUrls.remove(r.view);
                    }
                    break;
                
                // submit load task
                case 1:
                    // The request is handed back to be loaded with its own resource, cache flag and
                    // size.
                    manager.submitLoadTask(r.resId, r.path, r.view, r.cached, r.width, r.height);
                    break;
                
                default:
                    break;
            }
        }
    }
}
