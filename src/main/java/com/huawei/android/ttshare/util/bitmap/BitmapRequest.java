/*
 * Plain holder for one view's load request or result; BitmapResultHandler reads its fields to
 * deliver the bitmap or resubmit the load.
 */
package com.huawei.android.ttshare.util.bitmap;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class BitmapRequest
{
    public Bitmap bitmap;
    
    public String path;
    
    public ImageView view;
    
    public boolean cached;
    
    public int resId;
    
    public int width;
    
    public int height;
    
    protected BitmapRequest()
    {
    }
}
