/*
 * Loads album art, photo thumbnails and video thumbnails into ImageViews off the main thread,
 * backed by a soft-reference memory cache and a JPEG disk cache. loadBitmap normalizes the url and
 * either serves a cached bitmap at once or shows a placeholder and posts a request (what 1) to the
 * handler. submitLoadTask runs a BitmapLoadTask on the fixed pool and keeps its Future, and
 * decoded bitmaps reach the handler through sendBitmapMessage (what 0). loadMediaOrUrl tries a
 * MediaStore thumbnail by id before a mediaType-specific decode, and each of those paths ends in
 * resizeThumbnail. clearResources and shutdown cancel work and free the shared bitmaps.
 */
package com.huawei.android.ttshare.util.bitmap;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.util.DeviceIdUtil;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.StringUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 异步加载视频、音频、图片管理
 */
public class BitmapManager {

    /**
     * 上下文
     */
    protected Context context;

    /**
     * 结果回调
     */
    protected BitmapCallback imageLoader;

    /**
     * 是否缓存到内存
     */
    protected boolean memoryCacheEnabled = true;

    /**
     * 是否缓存到磁盘
     */
    protected boolean diskCacheEnabled = true;

    /**
     * 是否采用低质量文件
     */
    protected boolean lowQuality = false;

    /**
     * 是否启用加载图标
     */
    protected boolean placeholderEnabled = true;

    /**
     * 存放需要加载的View和相应的url，防止异步加载中滑动view，出现View重用问题
     */
    protected final ConcurrentHashMap<ImageView, String> pendingViewUrls =
            new ConcurrentHashMap<ImageView, String>();

    protected final ConcurrentHashMap requestKeyCache =
            new ConcurrentHashMap();

    /**
     * 默认图片bitmap
     */
    protected Bitmap bitmap;

    /**
     * 默认图片Resource Id
     */
    protected int defaultResId;

    /**
     * 是否已设置默认图片
     */
    protected boolean bitmapSet = false;

    /**
     * 为false时内存缓存的key带上宽高
     */
    boolean sizeIndependent = true;

    /**
     * 解码图片设置对象
     */
    protected final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    protected byte[] placeholderBytes = new byte[0];

    /**
     * 媒体文件类型
     */
    protected int mediaType = 1;

    /**
     *
     * 线程池
     */
    protected final ExecutorService executor;

    /**
     * Futures of submitted load tasks, kept so clearResources can cancel them.
     */
    private List pendingTasks = new ArrayList();

    /**
     * Receives both the load requests posted by loadBitmap (what 1) and the decoded results posted
     * by sendBitmapMessage (what 0); clearResources removes both kinds.
     */
    protected final Handler handler = new BitmapResultHandler(this);

    /**
     * Memory cache from request key (the url, with a WxH suffix when sizeIndependent is false) to
     * a SoftReference of Bitmap, so the garbage collector may clear entries under memory pressure
     * and lookups then see null.
     */
    final ConcurrentHashMap softCache = new ConcurrentHashMap();

    /**
     * @param context BitmapManager 上下文
     */
    public BitmapManager(Context context) {
        // Two decoding threads by default.
        this(context, 2);
    }

    /**
     * @param context BitmapManager 上下文
     * @param numThreads 线程池同时运行的线程数
     */
    public BitmapManager(Context context, int numThreads) {
        // The decode settings below are shared by loadEmbeddedArt, loadMediaThumbnail,
        // displayFallback and the default-image decodes; RGB_565 stores two bytes per pixel
        // instead of four, halving the memory for bitmaps without alpha.
        this.executor = Executors.newFixedThreadPool(numThreads);
        this.context = context;
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOptions.inDensity = context.getResources().getDisplayMetrics().densityDpi;
        decodeOptions.inPurgeable = true;
        decodeOptions.inInputShareable = true;
    }

    /**
     * Scales uniformly by the smaller of the width and height factors, so the result fits inside
     * width x height without distortion. Example: 200x100 into 400x400 gives factors 2 and 4, both
     * become 2, result 400x200. Factors within 0.01 of each other are kept as they are, and when
     * the factor is within 0.01 of 1 the input bitmap itself is returned with no copy;
     * resizeThumbnail relies on that identity when deciding whether to recycle.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int bitmapWidth, int bitmapHeight, int width, int height) {

        //按原图的比例进行缩小或者放大
        float scaleWidth = ((float)width / (float)bitmapWidth);
        float scaleHeight = ((float)height / (float)bitmapHeight);
        if (Math.abs(scaleWidth - scaleHeight) < 0.01f) {
            //No need to scale
        } else if (scaleWidth > scaleHeight) {
            scaleWidth = scaleHeight;
        } else {
            scaleHeight = scaleWidth;
        }
        if (Math.abs(scaleWidth - 1f) < 0.01f) {

            LogUtil.debug("IShare.Bitmap.BitmapManager", "Scaled-----" + 1);
        } else {
            Matrix matrix = new Matrix();
            matrix.preScale(scaleWidth, scaleHeight);
            LogUtil.debug("IShare.Bitmap.BitmapManager", "---------->" + "(" + scaleWidth + "," + scaleHeight + ")"
                    + "(0,0," + bitmapWidth + "," + bitmapHeight + ")");
            bitmap = Bitmap.createBitmap( bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);
        }
        return bitmap;
    }

    /**
     * Returns null both for a key that was never cached and for a soft reference the garbage
     * collector has cleared; the bitmap may still be recycled, since shutdown recycles cached
     * bitmaps, so loadBitmap checks isRecycled too.
     */
    private Bitmap getCachedBitmap(String url) {
        SoftReference reference = (SoftReference)softCache.get(url);
        if (reference != null) {
            return (Bitmap)reference.get();
        }
        return null;
    }

    /**
     * Rotates a bitmap by the EXIF orientation tag of the file at the given path. Only paths
     * ending in lowercase .jpg are read, orientation values other than the three rotations leave
     * the bitmap as it is, and an EXIF read error is printed and the bitmap returned unchanged.
     */
    Bitmap fixOrientation(String localCachePath, Bitmap bmp) {
        if (localCachePath.endsWith(".jpg")) {
            try {
                ExifInterface exif = new ExifInterface(localCachePath);
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                int rotationAngle = 0;
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    rotationAngle = 90;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    rotationAngle = 180;
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    rotationAngle = 270;
                }
                if (rotationAngle != 0 && bmp != null) {
                    Matrix matrix = new Matrix();
                    // Rotation is about the centre; createBitmap maps the rotated bounds into a
                    // new bitmap, so a 90 or 270 degree turn swaps width and height.
                    matrix.postRotate(rotationAngle, bmp.getWidth() / 2, bmp.getHeight() / 2);
                    Bitmap rotatedBitmap = Bitmap
                            .createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
                    // The source is recycled only when createBitmap returned a new object, so the
                    // bitmap handed back is never a recycled one.
                    if (rotatedBitmap != bmp && bmp != null && !bmp.isRecycled()) {
                        bmp.recycle();
                    }
                    bmp = rotatedBitmap;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bmp;
    }

    /**
     * Fades from transparent to the loaded bitmap over 200 ms, with the default bitmap set as the
     * view background so the placeholder shows behind it during the transition. Resources come
     * from AppContextHolder rather than the manager's own context.
     */
    void setBitmapWithFade(ImageView imageView, Bitmap bitmap) {
        Drawable[] drawables = new Drawable[2];
        drawables[0] = new ColorDrawable(Color.TRANSPARENT);
        drawables[1] = new BitmapDrawable(AppContextHolder.getContext().getResources(), bitmap);
        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
        imageView.setBackgroundDrawable(new BitmapDrawable(AppContextHolder.getContext().getResources(), this.bitmap));
        imageView.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(200);
    }

    /**
     * Chooses the placeholder in priority order: a set callback decides everything; otherwise the
     * default bitmap; otherwise a fresh decode of defaultResId. With none of these the view is
     * left untouched, and loadedFrom is passed only to the callback.
     */
    void displayFallback(ImageView imageView, String uri, int loadedFrom) {
        if (null != this.imageLoader) {
            this.imageLoader.onPlaceholder(imageView, uri, loadedFrom);
        } else if (this.bitmap != null) {
            imageView.setImageBitmap(this.bitmap);
        } else if (this.defaultResId != 0) {
            imageView.setImageBitmap(BitmapFactory
                    .decodeResource(context.getResources(), this.defaultResId, this.decodeOptions));
        }
    }

    /**
     * 此方法只适用于(>=SDK 10)平台
     *
     *  Android低于SDK 10的不用调用
     * @param localCachePath 本地地址
     * @param width 显示宽
     * @param height 显示高
     * @return 嵌入式资源
     */
    @TargetApi(10)
    private Bitmap loadEmbeddedArt(String localCachePath, int width, int height) {
        Bitmap bmp = null;
        // Reads the picture embedded in an audio file's metadata, only when mediaType is 1 on SDK
        // 10 or newer, otherwise returning null. Any failure, including an unreadable file or an
        // out-of-memory decode, is logged and yields null, and the retriever is released in every
        // case.
        if (Build.VERSION.SDK_INT >= 10 && mediaType == 1) {
            LogUtil.debug("IShare.Bitmap.BitmapManager", "Retriever musicUrl-----" + "$" + localCachePath);
            MediaMetadataRetriever retriever = null;
            try {
                retriever = new MediaMetadataRetriever();
                retriever.setDataSource(localCachePath);
                byte[] data = retriever.getEmbeddedPicture();
                if (data != null) {
                    bmp = BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
                    bmp = resizeThumbnail(bmp, width, height);
                }
            } catch (Throwable t) {
                LogUtil.warn("IShare.Bitmap.BitmapManager", t);
            } finally {
                if (retriever != null) {
                    try {
                        retriever.release();
                    } catch (java.io.IOException e) {
                        LogUtil.warn("IShare.Util", "", e);
                    }
                }
            }
        }
        return bmp;
    }

    /**
     * Returns the sampling factor for a bounds-only decode held in options: 1 when the image
     * already fits, otherwise the smaller of the rounded height and width ratios, so the sampled
     * image stays at least about as large as the request on one side. Example: 4000x3000 for
     * 400x400 gives round(7.5)=8 and 10, so 8; the decoder may round a non-power-of-two value
     * down.
     */
    protected final int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            // Calculate ratios of height and width to requested height and
            // width
            final int heightRatio = Math.round((float)height / (float)reqHeight);
            final int widthRatio = Math.round((float)width / (float)reqWidth);

            // Choose the smallest ratio as inSampleSize value
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * Returns the current default bitmap, which setBitmap may recycle and shutdown recycles and
     * clears.
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Looks up a system thumbnail by media id. For mediaType 1 it opens the album-art content URI,
     * but only on SDK 9 or older; on newer platforms it returns null, so loadMediaOrUrl falls
     * through to loadEmbeddedArt. For mediaType 0 and 2 it asks MediaStore for the kind 1 image or
     * video thumbnail, and each result goes through resizeThumbnail.
     */
    protected Bitmap loadMediaThumbnail(int resId, int width, int height) {
        Bitmap thumbnail = null;

        //API LEVEL <= 9 时，利用uri方式获取专辑封面，API LEVEL >= 10时，利用MediaMetadataRetriever方式获取专辑封面
        if (mediaType == 1 && Build.VERSION.SDK_INT <= 9) {
            //专辑封面图片的系统路径
            Uri uri = Uri.parse("content://media/external/audio/media/" + resId + "/albumart");

            LogUtil.debug("IShare.Bitmap.BitmapManager", "uri-----" + "$" + uri);

            ParcelFileDescriptor parcelFileD = null;
            // Any failure, such as a missing album-art entry, is logged and leaves thumbnail null;
            // the descriptor is closed in finally.
            try {
                parcelFileD = context.getContentResolver().openFileDescriptor(uri, "r");
                if (parcelFileD != null) {
                    FileDescriptor fileDescriptor = parcelFileD.getFileDescriptor();
                    thumbnail = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, this.decodeOptions);
                    thumbnail = resizeThumbnail(thumbnail, width, height);
                }
            } catch (Throwable t) {
                LogUtil.warn("IShare.Bitmap.BitmapManager", "" + t);
            } finally {
                if (null != parcelFileD) {
                    try {
                        parcelFileD.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (mediaType == 0) {
            thumbnail = MediaStore.Images.Thumbnails
                    .getThumbnail(context.getContentResolver(), resId, 1, this.decodeOptions);

            Log.i("IShare.Bitmap.BitmapManager", "getThumbnail-----" + thumbnail);

            thumbnail = resizeThumbnail(thumbnail, width, height);
        } else if (mediaType == 2) {
            thumbnail = MediaStore.Video.Thumbnails
                    .getThumbnail(context.getContentResolver(), resId, 1, this.decodeOptions);

            Log.i("IShare.Bitmap.BitmapManager", "getThumbnail-----" + thumbnail);

            thumbnail = resizeThumbnail(thumbnail, width, height);
        }

        return thumbnail;

    }

    /**
     * Tries the MediaStore thumbnail for resId first and decodes from url by mediaType only when
     * that yields null.
     */
    protected Bitmap loadMediaOrUrl(int resId, String url, int width, int height) {
        Bitmap bitmap = loadMediaThumbnail(resId, width, height);
        if (bitmap == null) {
            bitmap = loadBitmapByType(url, width, height);
        }
        return bitmap;
    }

    /**
     * Fits a bitmap to the request and recycles the input whenever a new bitmap is made, so
     * callers must only use the returned bitmap. If both sides exceed the request, ThumbnailUtils
     * centre-crops to exactly reqWidth x reqHeight, e.g. 1000x800 to 200x200; otherwise
     * scaleBitmap scales uniformly to fit, e.g. 300x100 into 200x200 becomes about 200x67. Null in
     * gives null out.
     */
    protected final Bitmap resizeThumbnail(Bitmap bitmap, int reqWidth, int reqHeight) {
        if (bitmap != null) {
            int originalWidth = bitmap.getWidth();
            int originalHeight = bitmap.getHeight();
            Bitmap rtnBitmap;
            if (originalWidth > reqWidth && originalHeight > reqHeight) {

                LogUtil
                        .info("IShare.Bitmap.BitmapManager", "extractThumbnail-----" + originalWidth + "," + originalHeight);

                rtnBitmap = ThumbnailUtils
                        .extractThumbnail(bitmap, reqWidth, reqHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                // extractThumbnail with OPTIONS_RECYCLE_INPUT may already have recycled the input,
                // hence the isRecycled check before recycling.
                if (bitmap != null && bitmap != rtnBitmap) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            } else {

                LogUtil
                        .info("IShare.Bitmap.BitmapManager", "createScaledBitmap-----" + originalWidth + "," + originalHeight);
                rtnBitmap = scaleBitmap(bitmap, originalWidth, originalHeight, reqWidth, reqHeight);
                if (bitmap != null && bitmap != rtnBitmap) {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
            return rtnBitmap;
        } else {
            return null;
        }
    }

    /**
     * Sample-decodes the file at path, then fits it with resizeThumbnail.
     */
    protected Bitmap loadLocalBitmap(String path, int width, int height) {
        return resizeThumbnail(decodeScaledFile(path, width, height), width, height);
    }

    /**
     * Downloads and sample-decodes remoteUrl, then fits the result; null when the download fails.
     */
    protected Bitmap loadRemoteThumbnail(String remoteUrl, String localCachePath, int width, int height) {
        return resizeThumbnail(downloadBitmap(remoteUrl, localCachePath, width, height), width, height);
    }

    /**
     * 设置默认图片资源id
     *
     * @param resId 默认图片资源id
     */
    public void setDefaultResId(int resId) {
        // Also decodes the resource now and makes it the default bitmap through setBitmap, which
        // recycles the previous one and enables the placeholder in loadBitmap.
        this.defaultResId = resId;
        setBitmap(BitmapFactory.decodeResource(context.getResources(), this.defaultResId, decodeOptions));
    }

    /**
     * 加载图片 1.查看内存中是否存有这样的一张位图 存有-- 加载显示<br>
     * 不存-- 发送消息继续加载<br>
     *
     * @param url Item真实url
     * @param resId Item的真实resId
     * @param imageView Item的ImageView
     * @param width 压缩位图目的宽
     * @param height 压缩位图目的高
     */
    public void loadBitmap(int resId, String url, ImageView imageView, int width, int height) {
        // A null url only gets the fallback image, with loadedFrom 1, and queues no work.
        if (null == url) {
            displayFallback(imageView, url, 1);
            return;
        }
        String finalUrl = url;
        String req = url;
        boolean cached = true;

        // Remote urls lose their query string unless it asks for album art or a thumbnail, so the
        // same image requested with different parameters shares one key, e.g. a.jpg?t=5 becomes
        // a.jpg. Remote requests are marked cached=false, local ones cached=true.
        if (DeviceIdUtil.isRemoteUrl(req)) {
            int index = req.indexOf('?');
            if (index >= 0) {
                if (req.contains("albumArt=true") || req.contains("thumbnail=true")) {
                    // 封面和缩略图请求保留参数
                } else {
                    finalUrl = url = req.substring(0, index);
                }
            }
            cached = false;
        } else {
            finalUrl = url;
        }

        // Size-dependent keys append WxH, e.g. a.jpg at 100x80 becomes a.jpg100x80;
        // pendingViewUrls and the request keep the url without that suffix.
        if (memoryCacheEnabled && !sizeIndependent) {
            finalUrl = finalUrl + width + "x" + height;
        }
        LogUtil.debug("IShare.Bitmap.BitmapManager", "loadBitmap-----" + "url:" + req);
        LogUtil.debug("IShare.Bitmap.BitmapManager", "loadBitmap-----" + "mediaId:" + resId + "," + "finally url:"
                + finalUrl);

        // Registered before the cache check so a later result for this view can be matched against
        // its latest url; a cache hit removes the entry again since nothing is pending.
        pendingViewUrls.put(imageView, url);
        if (memoryCacheEnabled) {
            Bitmap bitmap = getCachedBitmap(finalUrl);
            if (null != bitmap && !bitmap.isRecycled()) {
                LogUtil.debug("IShare.Bitmap.BitmapManager", "Item loaded from cache: " + finalUrl);
                imageView.setImageBitmap(bitmap);
                pendingViewUrls.remove(imageView);
                return;
            } else if (placeholderEnabled && bitmapSet) {
                if (null != this.bitmap) {
                    imageView.setImageBitmap(this.bitmap);
                } else if (this.defaultResId != 0) {
                    imageView.setImageBitmap(BitmapFactory
                            .decodeResource(context.getResources(), this.defaultResId, this.decodeOptions));
                } else {
                    imageView.setImageBitmap(null);
                }
            } else {
                imageView.setImageBitmap(null);
            }
            // Drops an entry whose soft reference was cleared or whose bitmap was recycled, so
            // dead references do not stay in the map.
            softCache.remove(finalUrl);
        } else {
            imageView.setImageBitmap(null);
        }

        BitmapRequest bitmapRequest = new BitmapRequest();
        bitmapRequest.view = imageView;
        bitmapRequest.path = url;
        bitmapRequest.bitmap = null;
        bitmapRequest.resId = resId;
        bitmapRequest.cached = cached;
        bitmapRequest.width = width;
        bitmapRequest.height = height;

        // The request goes through the handler as what 1 rather than straight to the pool, so
        // clearResources can drop it with removeMessages(1) before any work starts.
        Message msg = Message.obtain(handler, 1, bitmapRequest);
        handler.sendMessage(msg);
    }

    /**
     * Each call first prunes futures that are done or cancelled, then adds the new one, so
     * pendingTasks does not grow with completed work.
     */
    protected void submitLoadTask(int resId, String path, ImageView imageView, boolean saveToFile, int width, int height) {
        BitmapLoadTask task = new BitmapLoadTask(this, imageView, path, saveToFile, width, height, resId);

        Future future = executor.submit(task);
        Iterator iterator = this.pendingTasks.iterator();
        while (iterator.hasNext()) {
            Future pendingFuture = (Future)iterator.next();
            if ((!pendingFuture.isCancelled()) && (!pendingFuture.isDone())) {
                continue;
            }
            iterator.remove();
        }
        this.pendingTasks.add(future);
    }

    /**
     * Recycles the previous default bitmap before replacing it, so a bitmap passed here earlier
     * must not be in use elsewhere. Passing null still sets bitmapSet, after which loadBitmap
     * falls back to defaultResId.
     */
    public void setBitmap(Bitmap bitmap) {
        if (null != this.bitmap && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }
        this.bitmap = bitmap;
        this.bitmapSet = true;
    }

    /**
     * Posts a decoded bitmap as message what 0, carrying the view and url in a BitmapRequest and
     * the two int arguments unchanged in arg1 and arg2.
     */
    protected void sendBitmapMessage(ImageView imageView, String finalUrl, Bitmap bitmapLocal, int arg1, int arg2) {
        BitmapRequest bitmapRequest = new BitmapRequest();
        bitmapRequest.view = imageView;
        bitmapRequest.path = finalUrl;
        bitmapRequest.bitmap = bitmapLocal;
        Message message = Message.obtain();
        message.what = 0;
        message.obj = bitmapRequest;
        message.arg1 = arg1;
        message.arg2 = arg2;
        handler.sendMessage(message);
    }

    /**
     * 解码缩略图文件并通过Handler发送显示
     *
     * @param imageView ImageView
     * @param url 请求路径
     * @param localCachePath 缓存文件路径
     * @param width 宽
     * @param height 高
     */
    public void loadThumbnailFile(ImageView imageView, String url, String localCachePath, int width, int height) {
        // Only mediaType 0 is handled; other types do nothing. The file is decoded at a fixed 1/16
        // per side as a quick preview, e.g. a 4000x3000 file gives about 250x187, and any failure,
        // including out-of-memory, is logged with nothing sent.
        if (mediaType == 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inDensity = context.getResources().getDisplayMetrics().densityDpi;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inSampleSize = 16;
            try {
                Bitmap bitmap = BitmapFactory.decodeFile(localCachePath, options);
                if (mediaType == 0) {
                    bitmap = fixOrientation(url, bitmap);
                }
                LogUtil.debug("IShare.Bitmap.BitmapManager", "Item thumb: " + bitmap);
                // Only a non-null bitmap is posted, with arg1 and arg2 both 0.
                if (bitmap != null) {
                    sendBitmapMessage(imageView, url, bitmap, 0, 0);
                }
            } catch (Throwable t) {
                LogUtil.warn("IShare.Bitmap.BitmapManager", "" + t);
            }
        }
    }

    /**
     * When set, displayFallback hands all placeholder drawing to this callback.
     */
    public void setImageLoader(BitmapCallback imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * 设置是否采用低质量文件（默认：false）
     *
     * @param lowQuality 是否采用低质量文件
     */
    public void setLowQuality(boolean lowQuality) {
        this.lowQuality = lowQuality;
    }

    /**
     * Writes bmp as JPEG at quality 100, deleting an existing file or creating missing parent
     * directories first. Returns true whenever no IOException occurred, and the stream is closed
     * on every path.
     */
    protected final boolean saveBitmap(Bitmap bmp, String localCachePath) {
        boolean rtnFlag = false;
        FileOutputStream fos = null;
        final File f = new File(localCachePath);
        try {
            if (f.exists()) {
                f.delete();
            } else {
                f.getParentFile().mkdirs();
            }

            f.createNewFile();

            fos = new FileOutputStream(f);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            rtnFlag = true;

        } catch (IOException e) {
            LogUtil.warn("IShare.Bitmap.BitmapManager", e);
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e2) {
                    LogUtil.warn("IShare.Bitmap.BitmapManager", "" + e2);
                }
            }
        }
        return rtnFlag;
    }

    /**
     * Decodes from url by mediaType: 1 reads embedded art of an existing local audio file, 0
     * handles remote and local images, 2 extracts a MINI_KIND video frame from an existing local
     * file. Other types and missing files yield null.
     */
    protected Bitmap loadBitmapByType(String url, int width, int height) {
        Bitmap bitmap = null;

        if (mediaType == 1) {
            File file = new File(url);
            if (file.exists()) {
                bitmap = loadEmbeddedArt(url, width, height);
            }
        } else if (mediaType == 0) {
            String localCachePath = null;
            // For remote images the disk file at getCachePath is used only when the disk cache is
            // enabled and the file is non-empty. downloadBitmap writes only a temporary file that
            // it deletes, so a disk hit needs that path to have been written separately, for
            // instance with saveBitmap.
            if (DeviceIdUtil.isRemoteUrl(url)) {
                localCachePath = getCachePath(url, width, height);

                Log.i("IShare.Bitmap.BitmapManager", "localCachePath-----" + "$" + localCachePath);

                if (!diskCacheEnabled || !new File(localCachePath).exists()
                        || new File(localCachePath).length() <= 0) {
                    Bitmap bmp = downloadBitmap(url, localCachePath, width, height);
                    if (bmp != null) {
                        bitmap = resizeThumbnail(bmp, width, height);
                    }
                } else {

                    Log.i("IShare.Bitmap.BitmapManager", "bitmap Form cache-----" + localCachePath);

                    bitmap = resizeThumbnail(decodeScaledFile(localCachePath, width, height), width, height);
                }
            } else {
                File file = new File(url);
                if (file.exists()) {
                    bitmap = resizeThumbnail(decodeScaledFile(url, width, height), width, height);
                }
            }
        } else if (mediaType == 2) {
            File file = new File(url);
            if (file.exists()) {
                bitmap = resizeThumbnail(ThumbnailUtils
                        .createVideoThumbnail(url, MediaStore.Images.Thumbnails.MINI_KIND), width, height);

            }
        }
        return bitmap;
    }

    /**
     * Fetches remoteURL with a GET and 30 s connect and read timeouts, streams the body into
     * localCachePath plus _tmp, sample-decodes that file, then deletes it. A non-200 status or any
     * exception returns null. The method is synchronized on the manager, so downloads from the
     * pool threads run one at a time.
     */
    protected final synchronized Bitmap downloadBitmap(String remoteURL, String localCachePath, int width, int height) {

        LogUtil.info("IShare.Bitmap.BitmapManager", "bitmap Form downloadByHttp-----" + remoteURL);

        Bitmap bitmap;
        int bytesRead = 0;
        byte[] bs = new byte[8192];
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // The temp file is recreated empty each time, so the appending stream below starts
            // from zero bytes.
            final String tempFile = localCachePath + "_tmp";
            final File file = new File(tempFile);
            if (file.exists()) {
                file.delete();
            } else {
                file.getParentFile().mkdirs();
            }
            file.createNewFile();

            URL url = new URL(remoteURL);
            httpURLConnection = (HttpURLConnection)url.openConnection();
            httpURLConnection.setReadTimeout(30000);
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = httpURLConnection.getInputStream();
                fileOutputStream = new FileOutputStream(tempFile, true);
                while ((bytesRead = inputStream.read(bs)) != -1) {
                    fileOutputStream.write(bs, 0, bytesRead);
                }
                fileOutputStream.flush();
                SystemClock.sleep(50);
                // The stream is closed before decoding so the decoder reads the complete file;
                // closing it again in finally is harmless.
                fileOutputStream.close();

                bitmap = decodeScaledFile(tempFile, width, height);

                SystemClock.sleep(50);
                // The decoded bitmap no longer depends on the file, so it can be removed here.
                file.delete();
                return bitmap;
            } else {
                return null;
            }
        } catch (Exception e) {
            LogUtil.warn("IShare.Bitmap.BitmapManager", e);
            return null;
        } finally {
            // Input stream, connection and output stream are released on every exit path,
            // including the early returns.
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogUtil.warn("IShare.Bitmap.BitmapManager", e);
                }
            }
            if (null != httpURLConnection) {
                httpURLConnection.disconnect();
            }
            if (null != fileOutputStream) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    LogUtil.warn("IShare.Bitmap.BitmapManager", e);
                }
            }
        }
    }

    /**
     * Cancels queued and running work through clearResources, interrupts the pool threads with
     * shutdownNow, then recycles every bitmap still held by softCache and the default bitmap.
     * After this the executor rejects new tasks, so submitLoadTask can no longer run loads.
     */
    public void shutdown() {
        clearResources();

        LogUtil.debug("IShare.Bitmap.BitmapManager", "shutdown threads-----");

        executor.shutdownNow();

        Iterator<Map.Entry> iterator = softCache.entrySet().iterator();

        while (iterator.hasNext()) {
            // Entries whose soft reference was already cleared give null and are skipped.
            Bitmap bitmap = (Bitmap)((SoftReference)iterator.next().getValue()).get();

            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

        }
        softCache.clear();

        if (null != this.bitmap && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
            this.bitmap = null;
        }

    }

    /**
     * 设置媒体类型
     *
     * @param mediaType 要显示的媒体类型
     */
    public void setMediaType(int mediaType) {
        // Selects the branch taken in loadMediaThumbnail, loadBitmapByType, loadEmbeddedArt and
        // loadThumbnailFile: 0 for images, 1 for audio art, 2 for video.
        this.mediaType = mediaType;
    }

    /**
     * Two-pass decode: the first pass only reads the image bounds into options, the second decodes
     * with the sample size from calculateInSampleSize, so a large file is never decoded at full
     * size. Returns null when the file cannot be decoded.
     */
    protected final Bitmap decodeScaledFile(String path, int width, int height) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDensity = context.getResources().getDisplayMetrics().densityDpi;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 取消待加载的任务并清除消息
     */
    public void clearResources() {
        // Clears the view-url map, drops queued requests (what 1), cancels every pending task with
        // interruption, then drops queued results (what 0). Results are removed after cancelling
        // so a message posted by a task just before it was cancelled is discarded too. The
        // executor itself keeps running.
        LogUtil.debug("IShare.Bitmap.BitmapManager", "clearResource-----");
        pendingViewUrls.clear();
        handler.removeMessages(1);
        int taskSize = pendingTasks.size();
        for (int i = 0; i < taskSize; i++) {
            Future future = (Future)pendingTasks.get(i);
            if (!future.isCancelled() && !future.isDone()) {
                future.cancel(true);
            }
        }
        pendingTasks.clear();
        handler.removeMessages(0);

        LogUtil.debug("IShare.Bitmap.BitmapManager", "clearResource-----end");
    }

    /**
     * Builds the disk path from the url alone, joining its String hashCode and the
     * StringUtils.crc64Hex value under the app cache directory, so the same url at different sizes
     * maps to one file.
     */
    protected final String getCachePath(String url, int width, int height) {
        final String localPath = context.getCacheDir() + "/cache_" + url.hashCode() + "_"
                + StringUtils.crc64Hex(url);

        return localPath;
    }

}
