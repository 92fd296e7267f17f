/*
 * Decodes a local image file into a 96 by 96 thumbnail using a two-pass bitmap decode. It also
 * hands playlist thumbnails to a shared ImageLoader, which displays them in an ImageView. One
 * instance is created on demand and reached through getInstance. The cache is fetched on the first
 * loadImage call. release empties and trims the cache, and does nothing if loadImage never ran.
 */
package com.huawei.multiscreen.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.widget.ImageView;

import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.util.bitmap.SampleSizeCalculator;
import com.huawei.android.ttshare.util.cache.ImageLoader;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * thumbnail loader
 *
 */
public final class ThumbnailLoader
{
    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static ThumbnailLoader instance = null;

    /**
     * Null until loadImage runs initCache, which is why release checks it first.
     */
    private ImageLoader imageCache;

    private final String tag = "ThumbnailUtil";

    /**
     * constructor
     */
    public ThumbnailLoader()
    {
    }

    /**
     * get singleton instance
     * @return singleton instance
     */
    public static ThumbnailLoader getInstance()
    {
        if (instance == null)
        {
            instance = new ThumbnailLoader();
        }
        return instance;
    }

    /**
     * init thumb cache
     */
    private void initCache()
    {
        if (imageCache == null)
        {
            imageCache = ImageLoader.getInstance();
        }
    }

    /**
     * decode source to bitmap
     * @param source file source
     * @return decoded bitmap
     */
    public Bitmap decodeThumbnail(String source)
    {
        Bitmap bitmap = null;
        FileInputStream fileInputStream = null;

        try
        {
            fileInputStream = new FileInputStream(source);
            FileDescriptor fd = fileInputStream.getFD();

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The first pass reads only the image dimensions into options and allocates no pixels,
            // so the sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fd, null, options);

            // A width or height of -1 means the bounds pass could not read the file as an image.
            // In that case, or after a cancelled decode, no bitmap is built and null is returned.
            if (!options.mCancel && options.outWidth != -1 && options.outHeight != -1)
            {
                // SampleSizeCalculator derives the factor from the measured bounds and the two
                // limits. A larger inSampleSize decodes fewer pixels.
                options.inSampleSize = SampleSizeCalculator.getSampleSize(
                        options,
                        96.0F,
                        16384.0F);
                options.inJustDecodeBounds = false;

                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // The second pass reuses the same descriptor with bounds-only turned off,
                // producing the downsampled bitmap.
                bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options);
                // Scales and centre-crops to exactly 96 by 96. OPTIONS_RECYCLE_INPUT lets the
                // larger intermediate bitmap be recycled.
                bitmap = ThumbnailUtils.extractThumbnail(
                        bitmap,
                        96,
                        96,
                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
            }
            fileInputStream.close();
        }
        catch (IOException e)
        {
            // A missing or unreadable file ends up here, leaving bitmap null for the caller.
            Logger.error(tag, "", e);
        }
        finally
        {
            if (fileInputStream != null)
            {
                try
                {
                    fileInputStream.close();
                }
                catch (IOException e)
                {
                    Logger.error(tag, "", e);
                }
            }
        }

        return bitmap;
    }

    /**
     * display thumbnail
     * @param item play item info
     * @param image image view
     * @param resources resources
     * @param loadingBitmap loading bitmap
     */
    public void loadImage(PlayListItemInfo item, ImageView image, Resources resources, Bitmap loadingBitmap)
    {
        initCache();
        // The key joins a fixed prefix with the item id, so id 42 gives LOCAL_image42 and each
        // item maps to one cache entry.
        String imageKey = "LOCAL_image" + item.getId();
        // Passes the item's node data as the image source, along with the placeholder bitmap. The
        // loading and display itself is done by ImageLoader.
        imageCache.display(
                imageKey,
                item.getId(),
                "image",
                item.getItemNode().getData(),
                image,
                resources,
                loadingBitmap);
    }

    /**
     * release thumb cache
     */
    public void release()
    {
        // Skipped when no image was ever loaded, because the cache was never fetched.
        if (imageCache != null)
        {
            imageCache.clearMemory();
            imageCache.trimCache();
        }

    }
}
