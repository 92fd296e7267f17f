/*
 * Loads one media thumbnail off the UI thread and shows it. Execute the task with a media id, a
 * key and a type of audio, video or image; path comes from the constructor. Audio art comes from
 * the file's embedded picture or, before API 10, from the MediaStore album art URI. Video and
 * image use MediaStore mini thumbnails, and an id of -1 sends image paths to owner.downloadBitmap.
 * Non-null results are stored with owner.putInCache; on the UI thread path leaves
 * owner.pendingTasks, and the bitmap fades in only if the view still maps to this task.
 */
package com.huawei.android.ttshare.util.cache;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.bitmap.SampleSizeCalculator;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;

class ThumbnailTask extends AsyncTask
{
    private final WeakReference viewRef;
    
    /**
     * Drawn as the view's background beneath the fading thumbnail.
     */
    private final Bitmap placeholder;
    
    /**
     * Source path or URL; it is also the key for putInCache and the entry removed from
     * pendingTasks on delivery.
     */
    String path;
    
    private int mediaId;
    
    private String key;
    
    private String type;
    
    final ImageLoader owner;

    public ThumbnailTask(ImageLoader owner, ImageView view, Bitmap placeholder, String path)
    {
        super();
        this.owner = owner;
        viewRef = new WeakReference(view);
        this.placeholder = placeholder;
        this.path = path;
    }

    /**
     * Returns null when no art is found or anything throws, since every Throwable is caught and
     * logged. The API 10+ branch crops or scales the art to 130x130, while the older branch only
     * samples down during decoding.
     */
    @SuppressLint("NewApi")
    private Bitmap loadAudioThumbnail(ContentResolver resolver, String musicUrl, int musicId)
    {
        Bitmap result = null;
        if (Build.VERSION.SDK_INT >= 10)
        {
            
            LogUtil.debug("IShare.Download", "Retriever musicUrl-----$" + musicUrl);
            MediaMetadataRetriever mmr = null;
            try
            {
                mmr = new MediaMetadataRetriever();
                mmr.setDataSource(musicUrl);
                byte[] data = mmr.getEmbeddedPicture();
                if (data != null)
                {
                    // Decoding with a sample size first keeps large embedded art from being
                    // decoded at full size before extractThumbnail cuts it down to 130x130.
                    result = BitmapFactory.decodeByteArray(data, 0, data.length, createArtDecodeOptions(data, 130, 130));
                    result = extractThumbnail(result, 130, 130);
                }
            }
            catch (Throwable ex)
            {
                LogUtil.error("IShare.Download", "", ex);
            }
            finally
            {
                // Releasing in finally frees the retriever on every path, and the catch keeps a
                // failing release from escaping the method.
                if (mmr != null)
                {
                    try {
                        mmr.release();
                    } catch (java.io.IOException e) {
                        LogUtil.warn("IShare.Util", "", e);
                    }
                }
            }
            
        }
        else
        {
            ParcelFileDescriptor fd = null;
            // Album art for the MediaStore audio row with this id, opened read-only as a file
            // descriptor.
            Uri uri = Uri.parse("content://media/external/audio/media/" + musicId + "/albumart");
            LogUtil.debug("IShare.Download", "uri-----$" + uri);
            try
            {
                fd = resolver.openFileDescriptor(uri, "r");
                if (fd != null)
                {
                    // The sample size here comes from bounds read from the file at musicUrl, with
                    // quality 0.
                    result = BitmapFactory.decodeFileDescriptor(fd.getFileDescriptor(), null,
                            createDecodeOptions(musicUrl, 130, 130, 0));
                }
            }
            catch (Throwable e)
            {
                LogUtil.warn("IShare.Download", "" + e);
            }
            finally
            {
                if (fd != null)
                {
                    try
                    {
                        fd.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            
        }
        return result;
    }

    /**
     * Scales uniformly by the smaller of the two axis ratios, so the result fits inside width by
     * height; ratios within 0.01 of each other count as equal. E.g. 100x50 to 130x130 gives scaleX
     * 1.3 and scaleY 2.6, so both become 1.3 and the result is 130x65. A scale within 0.01 of 1
     * returns bmp itself, which lets extractThumbnail keep it rather than recycle it.
     */
    private Bitmap scaleBitmap(Bitmap bmp, int oldWidth, int oldHeight, int width, int height)
    {
        Bitmap retBmp = bmp;
        float scaleX = (float)width / oldWidth;
        float scaleY = (float)height / oldHeight;
        float scale = 1.0f;
        if (Math.abs(scaleX - scaleY) < 0.01f)
        {
            scale = scaleX;
        }
        else if (scaleX > scaleY)
        {
            scale = scaleY;
            scaleX = scaleY;
        }
        else
        {
            scale = scaleX;
            scaleY = scaleX;
        }
        if (Math.abs(scale - 1.0f) < 0.01f)
        {
            LogUtil.debug("IShare.Download", "Scaled-----1");
        }
        else
        {
            Matrix matrix = new Matrix();
            matrix.preScale(scaleX, scaleY);
            LogUtil.debug("IShare.Download", "---------->(" + scaleX + "," + scaleY + ")(0,0," + oldWidth + "," + oldHeight + ")");
            retBmp = Bitmap.createBitmap(bmp, 0, 0, oldWidth, oldHeight, matrix, true);
        }
        return retBmp;
    }

    /**
     * Same sample size rule as quality 0 in createDecodeOptions, with the bounds read from the
     * encoded picture itself.
     */
    private BitmapFactory.Options createArtDecodeOptions(byte[] data, int width, int height)
    {
        // With a null path, createDecodeOptions only sets the purgeable and shareable flags, so
        // the bounds pass is done here on the bytes instead.
        BitmapFactory.Options options = createDecodeOptions(null, width, height, 0);
        options.inSampleSize = 1;
        options.inJustDecodeBounds = true;
        options.inDensity = AppState.screenDensityDpi;
        // Bounds-only pass: it fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = densitySampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    /**
     * The quality 0 sample size, from the bounds already in options. E.g. density 1.5 at 240 dpi
     * with 130x130 gives height 130 and a pixel budget of 130*130*2 = 33800.
     */
    private int densitySampleSize(BitmapFactory.Options options, int width, int height)
    {
        // Both targets grow with density. At density 3.0 and 480 dpi, virtualPixels is 2 and
        // densityRatio is 2, so height 130 becomes 520 and the budget becomes 130*130*2*2*2 =
        // 135200.
        float virtualPixels = (float)(AppState.screenDensity / 1.5);
        
        int screenSize =  width* height;
        
        float densityRatio = AppState.screenDensityDpi / 240.0f;
        
        int extraScaledHeight = (int) (virtualPixels * height * densityRatio);
        
        int extraScaledPixels = (int) (virtualPixels * screenSize * densityRatio * 2);
        
        return SampleSizeCalculator.getSampleSize(options,
                extraScaledHeight,
                extraScaledPixels);
    }

    /**
     * Builds decode options for path. A bounds-only pass reads the picture size; then quality 0
     * picks a sample size from density and the target, while any other quality is used directly as
     * inSampleSize (2 decodes at half width and height). A null path, or a file that cannot be
     * opened, leaves only the purgeable and shareable flags set. Caught exceptions are printed,
     * and the options are returned as they stand.
     */
    private BitmapFactory.Options createDecodeOptions(String path, int width, int height, int quality)
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        
        try
        {
            options.inPurgeable = true;
            options.inInputShareable = true;
            
            if (path != null)
            {
                final FileInputStream fis = new FileInputStream(path);
                try
                {
                    FileDescriptor fd = fis.getFD();
                    options.inSampleSize = 1;
                    options.inJustDecodeBounds = true;
                    options.inDensity = AppState.screenDensityDpi;
                    BitmapFactory.decodeFileDescriptor(fd, null, options);
                }
                finally
                {
                    // The stream is closed before the sample size is chosen, because only the
                    // bounds were needed from it.
                    fis.close();
                }
                if (quality == 0)
                {
                    options.inSampleSize = densitySampleSize(options, width, height);
                }
                else
                {
                    options.inSampleSize = quality;
                }
                
                options.inJustDecodeBounds = false;
                options.inDither = false;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
            }
        }
        catch (NullPointerException e)
        {
            e.printStackTrace();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        
        return options;
    }

    /**
     * The first layer is transparent, so during the 200 ms fade the placeholder background shows
     * through until the thumbnail is fully opaque; both drawables carry this task so the view can
     * be matched to it later.
     */
    private void showWithTransition(ImageView imageView, Bitmap bitmap, ThumbnailTask task)
    {
        final ThumbnailTransitionDrawable trDrawable = new ThumbnailTransitionDrawable(owner, new Drawable[] {
                new ColorDrawable(Color.TRANSPARENT),
                new BitmapDrawable(AppContextHolder.getAppContext().getResources(), bitmap) }, task);
        imageView.setBackgroundDrawable(new ThumbnailDrawable(
                owner, task,
                AppContextHolder.getAppContext().getResources(),
                placeholder));
        imageView.setImageDrawable(trDrawable);
        trDrawable.startTransition(200);
    }

    protected final Bitmap extractThumbnail(Bitmap bitmap, int width, int height)
    {
        Bitmap newBitmap;
        if (bitmap != null)
        {
            int oldWidth = bitmap.getWidth();
            int oldHeight = bitmap.getHeight();
            // Only when both sides exceed the target is the image center-cropped by
            // ThumbnailUtils; otherwise scaleBitmap fits it inside the target. E.g. 400x300 to
            // 130x130 is cropped, while 400x100 is scaled to 130x32.
            if (oldWidth > width && oldHeight > height)
            {
                LogUtil.info("IShare.Download", "extractThumbnail-----" + oldWidth + "," + oldHeight);
                newBitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height);
                // The source is recycled only when a new bitmap replaced it, so a returned
                // original stays usable.
                if (bitmap != null && bitmap != newBitmap && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                }
            }
            else
            {
                LogUtil.info("IShare.Download", "createScaledBitmap-----" + oldWidth + "," + oldHeight);
                newBitmap = scaleBitmap(bitmap, oldWidth, oldHeight, width, height);
                if (bitmap != null && bitmap != newBitmap && !bitmap.isRecycled())
                {
                    bitmap.recycle();
                }
            }
        }
        else
        {
            newBitmap = null;
        }
        return newBitmap;
    }

    /**
     * Arguments come in the order media id, key, type, and the id must parse as an integer; -1
     * means there is no media id.
     */
    protected Bitmap loadThumbnail(String... params)
    {
        
        mediaId = Integer.parseInt(params[0]);
        key = params[1];
        type = params[2];
        Bitmap bitmap = null;
        if (mediaId != -1)
        {
            ContentResolver resolver = AppContextHolder.getAppContext().getContentResolver();
            if (type.equals("audio"))
            
            {
                bitmap = loadAudioThumbnail(resolver, path, mediaId);
            }
            else
            
            {
                if (type.equals("video"))
                {
                    // A fixed quality of 2 makes the width and height arguments unused; the
                    // options ask for half size.
                    bitmap = MediaStore.Video.Thumbnails.getThumbnail(resolver, mediaId, MediaStore.Video.Thumbnails.MINI_KIND,
                            createDecodeOptions(path, 230, 130, 2));
                }
                else
                {
                    bitmap = MediaStore.Images.Thumbnails.getThumbnail(resolver, mediaId, MediaStore.Images.Thumbnails.MINI_KIND,
                            createDecodeOptions(path, 170, 170, 2));
                }
                
                if (type.equals("image"))
                {
                    // Only images go through owner.applyExifRotation; video and audio results are
                    // used as they were decoded.
                    bitmap = owner.applyExifRotation(path, bitmap);
                }
                
            }
        }
        else
        {
            // Without a media id, only non-empty image paths are fetched, through
            // owner.downloadBitmap with key; anything else yields null.
            if (!TextUtils.isEmpty(path) && "image".equals(type))
            {
                bitmap = owner.downloadBitmap(path, key, this);
            }
        }
        
        if (bitmap != null)
        {
            // Caching happens on the background thread before delivery, keyed by path.
            owner.putInCache(path, bitmap);
        }
        
        return bitmap;
    }

    protected void deliverResult(Bitmap bitmap)
    {
        // Removed before any result check, so the entry goes even when the bitmap is null.
        owner.pendingTasks.remove(path);
        if (viewRef != null && bitmap != null)
        {
            ImageView imageView = (ImageView)viewRef.get();
            final ThumbnailTask task = ImageLoader.getLoadTask(imageView);
            // Drawing only while the view's task is still this one keeps a reused view from
            // showing a thumbnail meant for an earlier item.
            if (this == task)
            {
                showWithTransition(imageView, bitmap, this);
            }
        }
    }

    /**
     * A cancelled task that still produced a bitmap shows it if the view remains bound to the
     * task, then calls the no-argument onCancelled.
     */
    protected void deliverCancelled(Bitmap bitmap)
    {
        if (viewRef != null && bitmap != null)
        {
            ImageView imageView = (ImageView)viewRef.get();
            final ThumbnailTask task = ImageLoader.getLoadTask(imageView);
            if (this == task)
            {
                showWithTransition(imageView, bitmap, this);
            }
        }
        onCancelled();
    }
    
    @Override
    protected Object doInBackground(Object[] params)
    {
        // execute's varargs arrive as the String[] the caller passed, so the cast holds when
        // callers pass strings.
        return loadThumbnail((String[])params);
    }
    
    @Override
    protected void onCancelled(Object result)
    {
        deliverCancelled((Bitmap)result);
        
    }
    
    @Override
    protected void onPostExecute(Object result)
    {
        deliverResult((Bitmap)result);
    }

    
}
