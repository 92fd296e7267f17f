/*
 * Loads bitmaps for ImageViews from local files, the app cache directory or HTTP, and keeps
 * decoded results in memory caches. display looks the key up in memory; on a miss, startLoad binds
 * a ThumbnailTask to the view through a ThumbnailDrawable and executes it. downloadBitmap fetches
 * a URL into an image_-prefixed cache file and then decodes that file, rotating .jpg images
 * according to their EXIF orientation. On API 12 and later the byte-bounded BitmapLruCache is the
 * first-level cache, otherwise a LinkedLruMap limited to 15 entries; softCache, whose values are
 * read as SoftReference, is checked second. Errors, progress and status reach the UI as uiHandler
 * messages.
 */
package com.huawei.android.ttshare.util.cache;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.ShareUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

/**
 * Both Handlers use the no-argument constructor, so they bind to the Looper of the thread that
 * constructs the loader. Constructing on a thread without a Looper throws.
 */
@SuppressLint({
    "HandlerLeak"
})
public class ImageLoader {
	
    /**
     * 等待加载列表
     */
    List taskQueue = new ArrayList();
    /**
     * 已经在加载的列表
     */
    Map pendingTasks = new HashMap();
    /**
     * 相册刚进来的时候要缓存的图片数目
     */
    private static final int CACHE_IMAGE_SIZE = 15;
    /**
     * 内存主动清理
     */
    private Handler idleHandler = new Handler();
    /**
     * 内存清理任务
     */
    private final Runnable clearCacheRunnable = new CacheClearTask(this);
    /**
     * 一级缓存
     */
    private LinkedHashMap linkedCache;
    /**
     * 二级缓存
     */
    private LinkedHashMap softCache;
    // Cleared with linkedCache on pre-API-12 devices. clearMemory tolerates it being null.
    private LinkedHashMap legacyCache;
    /**
     * 一级缓存
     */
    private LruCache lruCache;
    /**
     * UI线程
     */
    Handler uiHandler = new Handler();
    /**
     * 请求的回调接口
     */
    BitmapCallback callback;
    /**
     * 配置
     */
    private final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    /**
     * 缓存文件路径图
     */
    private File cacheDirectory;
    // Lazily created shared loader returned by getInstance.
    private static ImageLoader instance;

    @SuppressLint("NewApi")
    public ImageLoader() {
        // Purgeable, input-shareable options let the system reclaim the pixel memory of bitmaps
        // decoded with them.
        decodeOptions.inPurgeable = true;
        decodeOptions.inInputShareable = true;

        cacheDirectory = AppContextHolder.getAppContext().getCacheDir();
        // The byte-bounded LruCache needs API 12; 2097152 bytes is 2 MB of pixel data as measured
        // by BitmapLruCache. Older devices fall back to an access-ordered map holding at most 15
        // entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            lruCache = new BitmapLruCache(this, 2097152);
        } else {
            linkedCache = new LinkedLruMap(this, CACHE_IMAGE_SIZE, 0.75f, true);
        }
        // The second-level cache exists on every API level. getCachedBitmap casts its values to
        // SoftReference<Bitmap>.
        softCache = new LruMap(this, CACHE_IMAGE_SIZE, 0.75f, true);
    }

    /**
     * 解析
     * 
     * @param fileName 文件名
     * @return 解析出bitmap
     */
    Bitmap decodeBitmap(String fileName) {
        Bitmap bmp = ShareUtils.decodeFileForDisplay(fileName);
        return applyExifRotation(fileName, bmp);
    }

    /**
     * 适应照片方向
     */
    Bitmap applyExifRotation(String fileName, Bitmap bmp) {
        return applyExifRotation(fileName, fileName, bmp);
    }

    /**
     * name decides whether EXIF is read; fileName is the file it is read from.
     */
    Bitmap applyExifRotation(String name, String fileName, Bitmap bmp) {
        // Only names ending in lowercase .jpg are inspected, so other images, including .JPG, come
        // back unrotated. EXIF is read from fileName, which for downloads is the cache file while
        // name is the URL.
        if (name.endsWith(".jpg")) {
            try {
                ExifInterface exif = new ExifInterface(fileName);
                int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                int rotate = 0;
                // Only the three pure rotations are handled. Mirrored, normal and undefined
                // orientations leave rotate at 0 and return the bitmap unchanged.
                switch (exifOrientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        rotate = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        rotate = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        rotate = 270;
                        break;
                    default:
                        break;
                }

                if (rotate != 0 && bmp != null) {
                    Matrix matrix = new Matrix(); // 图片角度的矩阵对象
                    // Rotating about the centre and copying the full source yields a new bitmap
                    // with width and height swapped for 90 and 270. For example, a 400x300 source
                    // rotated by 90 becomes 300x400.
                    matrix.postRotate(rotate, bmp.getWidth() / 2, bmp.getHeight() / 2);
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
                }

            } catch (IOException e) {
                // An unreadable EXIF block is logged, and the bitmap is returned unrotated.
                e.printStackTrace();
            }
        }
        return bmp;
    }

    @SuppressLint("NewApi")
    Bitmap loadLocalBitmap(String path, String key) {
        // Prefers the original file at path; if it is gone, falls back to the image_ cache file
        // for key. Returns null when neither exists.
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        Bitmap bmp = null;
        if (new File(path).exists()) {
            bmp = ShareUtils.decodeFileForThumbnail(path);
        } else {
            String filename = getCacheFilePath(key);
            File cacheFile = new File(filename);
            if (cacheFile.exists()) {
                bmp = ShareUtils.decodeFileForThumbnail(cacheFile.getAbsolutePath());
            }
        }

        // Rotation is decided from path and its EXIF, even when the cache file was the one
        // decoded.
        bmp = applyExifRotation(path, bmp);
        return bmp;
    }

    
    // If the cache file exists, it is decoded for the task type: ImageDownloadTask gets a rotated
    // thumbnail and message 1996 on decode failure, and ThumbnailTask gets a 170x170 scaled
    // decode. Otherwise the URL is downloaded to the cache file and this method is called again to
    // decode it.
    final Bitmap downloadBitmap(String urlString, final String key, final AsyncTask task) {
        // The key names the cache file, so later calls with the same key are answered from disk
        // without network access.
        final String filename = getCacheFilePath(key);
        final File cacheFile = new File(filename);
        if (cacheFile.exists()) {
            if (task instanceof ImageDownloadTask) {
                LogUtil.info("IShare.Download", "本地缓存存在，返回。" + " Index: " + ((ImageDownloadTask) task).getIndex()
                        + " Size: " + (cacheFile.length() / 1024) + "KB");
                Bitmap bmp = null;
                if ((bmp = applyExifRotation(urlString, filename, ShareUtils.decodeFileForThumbnail(filename))) == null) {
                    LogUtil.warn("IShare.Download", "解析本地缓存错误。 Index: " + ((ImageDownloadTask) task).getIndex());
                    ((ImageDownloadTask) task).getHandler().sendEmptyMessage(1996);
                }
                return bmp;
            } else if (task instanceof ThumbnailTask) {
                return ShareUtils.decodeFileScaled(filename, 170, 170);
            }
        }

        // A finished or cancelled task stops before any network work.
        if (task.getStatus() == AsyncTask.Status.FINISHED || task.isCancelled()) {
            return null;
        }
        final File parentFile = cacheFile.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            // Creating missing parent directories lets FileOutputStream open the cache file.
            parentFile.mkdirs();
        }

        boolean isError = false;
        CloseableHttpClient client = null;
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {
            client = HttpClients.custom().setUserAgent("Android").build();
            final HttpGet getRequest = new HttpGet(urlString);

            final BasicHttpParams httpParameters = new BasicHttpParams();
            // Only the socket read timeout is set, to 30000 ms. A longer stall raises
            // SocketTimeoutException, which marks an ImageDownloadTask as timed out.
            HttpConnectionParams.setSoTimeout(httpParameters, 30000);
            getRequest.setParams(httpParameters);

            HttpResponse response = client.execute(getRequest);
            final int statusCode = response.getStatusLine().getStatusCode();

            // A non-200 status returns null before any file is opened. The finally block still
            // closes the client.
            if (statusCode != 200) {
                return null;
            }

            // 写入前确保空间足够，不足时先清理缓存
            final HttpEntity entity = response.getEntity();
            long contentLength = entity.getContentLength();
            // The download continues whatever this returns. An unknown length of -1 is treated by
            // ensureFreeSpace as 0 KB.
            CacheFiles.ensureFreeSpace(contentLength);

            if (task.isCancelled()) {
                return null;
            }

            final InputStream inputStream = entity.getContent();
            in = new BufferedInputStream(inputStream);
            out = new BufferedOutputStream(new FileOutputStream(cacheFile));

            byte[] buf = new byte[8192];
            int len;
            // Cancellation at this point comes after the output file was created, so isError makes
            // the finally block delete it.
            if (task.isCancelled()) {
                isError = true;
                return null;
            }

            // Copies the response in 8192-byte chunks straight to disk. The bitmap is decoded
            // later from the file, not from this stream.
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();

        } catch (final SocketTimeoutException e) {
            LogUtil.warn("IShare.Download", "Socket Timeout, url is " + urlString);
            isError = true;
            if (task instanceof ImageDownloadTask) {
                ((ImageDownloadTask) task).setTimeout(true);
            }
        } catch (final IOException e) {
            LogUtil.warn("IShare.Download", "IOException occurs, url is " + urlString);
            LogUtil.warn("IShare.Download", "", e);
            isError = true;
        } catch (final OutOfMemoryError e) {
            LogUtil.warn("IShare.Download", "", e);
            LogUtil.warn("IShare.Download", "BitmapFactory.decodeFile OutOfMemoryError!!!");
            isError = true;
        } catch (final Throwable e) {
            LogUtil.warn("IShare.Download", "BitmapFactory.decodeFile Throwable!!!");
            isError = true;
        } finally {
            // out is closed before in so buffered bytes reach the file. Any caught failure deletes
            // the file so a later call cannot decode a truncated image.
            try {
                if (null != out) {
                    out.close();
                }
                if (null != in) {
                    in.close();
                }
                if (client != null) {
                    client.close();
                }
                if (isError && cacheFile.exists()) {
                    LogUtil.info("IShare.Download", "删除非法的缓存文件。 URL: " + urlString);
                    cacheFile.delete();
                }
            } catch (final Exception e) {
                LogUtil.error("IShare.Download", e.toString());
                LogUtil.warn("IShare.Download", "", e);
            }
        }

        if (isError) {
            return null;
        }

        // A task cancelled during the transfer keeps the completed file for later calls but
        // returns null now.
        if (task.isCancelled()) {
            return null;
        }

        // 下载完成，从本地缓存文件解析
        return downloadBitmap(urlString, key, task);
    }

    // Synchronized so concurrent first calls create a single instance. The first caller's thread
    // also supplies the Looper for the Handlers.
    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * 发送下载错误消息
     * 
     * @param errorCode 错误码
     */
    void sendErrorMessage(int errorCode) {
        // The error code travels in arg1 under what 1996, the same what value downloadBitmap sends
        // to the task's own handler when a cache file fails to decode.
        Message msg = new Message();
        msg.what = 1996;
        msg.arg1 = errorCode;
        uiHandler.sendMessage(msg);
    }

    /**
     * 发送下载进度消息
     * 
     * @param index 任务索引
     * @param progress 下载的百分比
     */
    void sendProgressMessage(int index, int progress) {
        // arg1 carries the task index and arg2 the percentage, under what 1997.
        Message msg = new Message();
        msg.what = 1997;
        msg.arg1 = index;
        msg.arg2 = progress;
        uiHandler.sendMessage(msg);
    }

    private String getCacheFilePath(String key) {
        // Adds the separator only when missing. For example, cache dir /data/x/cache and key abc
        // give /data/x/cache/image_abc, a name that CacheFiles deletes by its image_ prefix.
        String path = cacheDirectory.getAbsolutePath();
        if (!path.endsWith(System.getProperty("file.separator"))) {
            path += System.getProperty("file.separator");
        }
        return path + "image_" + key;
    }

    /**
     * 开始下载
     * 
     * @param index 详情索引值
     */
    void sendStatusMessage(int index) {
        // The task index travels in arg1 under what 2000.
        Message msg = new Message();
        msg.what = 2000;
        msg.arg1 = index;
        uiHandler.sendMessage(msg);
    }

    /**
     * 放到内存缓存中
     * 
     * @param key 唯一键值
     * @param value 待插入图片
     */
    void putInCache(String key, Bitmap value) {
        // Null bitmaps are dropped. Only the first-level cache for the running API level is
        // written; softCache is not touched here.
        if (value != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                lruCache.put(key, value);
            } else {
                linkedCache.put(key, value);
            }
        }
    }

    /**
     * 加载图片
     * 
     * @param type 文件类型 ：音乐、视频、图片
     * @param path 文件路径
     * @param key 唯一键值
     * @param thumbView 缩略图
     * @param defaultICon 默认图标
     */
    private void startLoad(String id, int type, String path, String key, ImageView thumbView, Resources resources,
            Bitmap defaultICon) {
        try {
            // A new task starts only when no unfinished task for this same key is already bound to
            // the view.
            if (cancelStaleTask(key, thumbView)) {
                ThumbnailTask task = new ThumbnailTask(this, thumbView, defaultICon, key);
                ThumbnailDrawable mDrawable = new ThumbnailDrawable(this, task, resources, defaultICon);
                // Setting the drawable before execute binds the task to the view, so a later call
                // on the same view finds it through getLoadTask.
                thumbView.setImageDrawable(mDrawable);

                // The task receives type, id and path as strings, in that order.
                String[] params = new String[] {
                        String.valueOf(type), id, path
                };
                task.execute(params);
                // Recorded by key so cancelStaleTask can drop the entry when it cancels this task.
                pendingTasks.put(key, task);
            }
        } catch (RejectedExecutionException e) {
            // When the executor refuses the task, the view keeps the placeholder drawable and
            // nothing is recorded in pendingTasks, because execute throws before the put.
            LogUtil.error("IShare.Download", "Ignore RejectedExecutionException");
        }
    }

    // Returns true when a load should start. An unfinished task on the view whose path differs
    // from key is cancelled and removed from pendingTasks under that path. One whose path equals
    // key means the load is already running, so it returns false. No task, a finished task, an
    // empty path or an empty key all give true.
    private boolean cancelStaleTask(String key, ImageView thumbView) {
        if (!TextUtils.isEmpty(key)) {
            ThumbnailTask oldTask = getLoadTask(thumbView);

            if (oldTask != null && oldTask.getStatus() != AsyncTask.Status.FINISHED) {
                String url = oldTask.path;
                if (!TextUtils.isEmpty(url)) {
                    if (!TextUtils.isEmpty(url) && !url.equals(key)) {
                        oldTask.cancel(true);
                        pendingTasks.remove(url);
                    } else {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /*
     * 获取视图关联的下载任务
     */
    static ImageDownloadTask getDownloadTask(ImageView weights) {
        // Only a DownloadDrawable carries an ImageDownloadTask. Any other drawable, or a null
        // view, gives null.
        if (null != weights) {
            Drawable mDrawable = weights.getDrawable();
            if (mDrawable instanceof DownloadDrawable) {
                return ((DownloadDrawable) mDrawable).getTask();
            }
        }
        return null;
    }

    // Returns false when the view's task already loads remoteUrl. Otherwise it cancels any task
    // for a different URL and returns true.
    static boolean isSameUrl(String remoteUrl, ImageView weights) {
        ImageDownloadTask oldTask = getDownloadTask(weights);

        if (null != oldTask) {
            String url = oldTask.url;
            if (null != url && url.equals(remoteUrl)) {
                return false;
            }

            oldTask.cancel(true);
        }
        return true;
    }

    @SuppressLint("NewApi")
    private Bitmap getCachedBitmap(String url, ImageView imageView) {
        // A first-level hit is returned directly. On a miss the soft cache is tried, and a
        // reference whose bitmap has been cleared counts as a miss.
        Bitmap bitmap = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            bitmap = (Bitmap) lruCache.get(url);
        } else {
            bitmap = (Bitmap) linkedCache.get(url);
        }
        if (bitmap != null) {
            LogUtil.debug("IShare.Download", "一级缓存命中");
        } else {
            SoftReference<Bitmap> drawableRef = ((SoftReference<Bitmap>) softCache.get(url));
            if (drawableRef != null) {
                bitmap = drawableRef.get();
                if (bitmap != null) {
                    LogUtil.debug("IShare.Download", "二级缓存命中");
                    return bitmap;
                }
            }
            return null;
        } 
        return bitmap;
    }

    /**
     * 获取DownLoadTask
     * 
     * @param imageView 任务缩略图
     * @return 任务
     */
    static ThumbnailTask getLoadTask(ImageView imageView) {
        // Both the placeholder ThumbnailDrawable and ThumbnailTransitionDrawable expose the task,
        // so either one links the view to its load.
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof ThumbnailDrawable) {
                ThumbnailDrawable downloadedDrawable = (ThumbnailDrawable) drawable;
                return downloadedDrawable.getTask();
            } else if (drawable instanceof ThumbnailTransitionDrawable) {
                ThumbnailTransitionDrawable downloadedDrawable = (ThumbnailTransitionDrawable) drawable;
                return downloadedDrawable.getTask();
            }
        }
        return null;
    }
    

    public void loadAsync(final int type, final String fileName, int index, ImageView imageView, final Handler handler,
            final Bitmap defaultIcon) {
        // Each call starts a new plain Thread running BitmapLoadRunnable, with no pooling or
        // queueing in this method.
        if (TextUtils.isEmpty(fileName)) {
            LogUtil.warn("IShare.Download", "输入URL为空,返回");
            return;
        }
        new Thread(new BitmapLoadRunnable(this, fileName, index, type, imageView, handler, defaultIcon)).start();
    }

    /**
     * @param listener 请求的回调接口
     */
    public void setListener(BitmapCallback listener) {
        callback = listener;
    }

    /**
     * 显示图片
     * 
     * @param type 文件类型：音乐、视频、图片
     * @param path 文件路径
     * @param key 唯一键值
     * @param imageView 缩略图
     * @param res 加载资源
     * @param defaultIcon 默认文件图标
     */
    public void display(String id, int type, String path, String key, ImageView imageView, Resources res,
            Bitmap defaultIcon) {
        if (imageView == null) {
            return;
        }
        // An empty key skips the cache and always starts a load. A recycled cached bitmap is
        // treated as a miss because it can no longer be drawn.
        final Bitmap bitmap;
        if (TextUtils.isEmpty(key)) {
            bitmap = null;
        } else {
            bitmap = getCachedBitmap(key, imageView);
        }
        if (bitmap == null || bitmap.isRecycled()) {
            startLoad(id, type, path, key, imageView, res, defaultIcon);
        } else {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 清空远程缓存加载队列和管理内存加载
     */
    public void cancelAllTasks() {
        LogUtil.warn("IShare.Download", "远程全图加载线程队列大小： " + taskQueue.size());
        // Locks taskQueue while iterating so other code synchronizing on the list cannot change it
        // meanwhile. Every entry is removed, whether or not it was already cancelled.
        synchronized (taskQueue) {
            for (Iterator<ImageDownloadTask> iterator = taskQueue.iterator(); iterator.hasNext();) {
                while (iterator.hasNext()) {
                    ImageDownloadTask task = iterator.next();
                    if (null != task && !task.isCancelled()) {
                        LogUtil.debug("IShare.Download", "取消正在进行的远程任务 " + task.url);
                        task.cancel(true);
                    }
                    iterator.remove();
                }
            }
        }
    }

    /**
     * 主动清理内存
     */
    @SuppressLint("NewApi")
    public void clearMemory() {
        LogUtil.warn("IShare.Memory","内存清理");
        // evictAll calls BitmapLruCache.entryRemoved for each entry. The soft cache is cleared by
        // this method only on API 12 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            lruCache.evictAll();
            softCache.clear();
        } else {
            linkedCache.clear();
            if (legacyCache != null) {
                legacyCache.clear();
            }
        }
    }

    public void trimCache() {
        // Deletes cache files through CacheFiles and leaves the memory caches untouched.
        CacheFiles.clearCacheFiles();
    }
}
