/*
 * Computes a BitmapFactory downsampling factor from the image bounds in options, a minimum side
 * length and a pixel budget, where -1 switches either limit off.
 */
package com.huawei.android.ttshare.util.bitmap;

import android.graphics.BitmapFactory;

public class SampleSizeCalculator
{
    
    private static SampleSizeCalculator INSTANCE = new SampleSizeCalculator();
    
    public static final String[] PROJECTION = {
        "_id", "_data"
    };
    
    private static final Object LOCK = new Object();
    
    private SampleSizeCalculator()
    {
    }
    
    public static int getSampleSize(BitmapFactory.Options options, float minSideLength, float maxNumOfPixels)
    {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);
        
        int roundedSize;
        if (initialSize <= 8)
        {
            roundedSize = 1;
            while (roundedSize < initialSize)
            {
                roundedSize <<= 1;
            }
        }
        else
        {
            // Above 8 the size rounds up to a multiple of 8, e.g. 10 gives (10+7)/8*8 = 16; at 8
            // or below it rounds up to a power of two, e.g. 5 becomes 8.
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        
        return roundedSize;
    }
    
    private static int computeSampleSize(BitmapFactory.Options options, float minSideLength, float maxNumOfPixels)
    {
        
        double w = options.outWidth;
        double h = options.outHeight;
        
        // Smallest factor that keeps the pixel count within the budget, e.g. 4000x3000 with a
        // budget of 1,000,000 gives ceil(sqrt(12)) = 4.
        int lowerBound =
            (maxNumOfPixels == -1.0f) ? 1 : (int)Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        
        int upperBound =
            (minSideLength == -1.0f) ? 128 : (int)Math.min(
                Math.floor(w / minSideLength),
                Math.floor(h / minSideLength));
        
        if (upperBound < lowerBound)
        {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }
        
        if (maxNumOfPixels == -1.0f && minSideLength == -1.0f)
        {
            return 1;
        }
        else if (minSideLength == -1.0f)
        {
            return lowerBound;
        }
        else
        {
            return upperBound;
        }
    }
}
