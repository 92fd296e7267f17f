/*
 * Makes reduced-size copies of local images in a hidden .tmp folder beside the original, and
 * schedules their deletion through a CleanupHandler on the main looper. The process-wide instance
 * comes from getInstance. createTempThumbnail writes the copy, getExistingTempPath only looks it
 * up, and scheduleTempDelete queues removal of a path after ten seconds.
 */
package com.huawei.android.ttshare.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.File;

public class TempThumbnailCache
{
    private final Handler handler = new CleanupHandler(Looper.getMainLooper());

    private static TempThumbnailCache instance = null;

    public static synchronized TempThumbnailCache getInstance()
    {
        if (null == instance)
        {
            instance = new TempThumbnailCache();
        }
        return instance;
    }

    /**
     * Maps /a/b/c.jpg to /a/b/.tmp/c.jpg and returns it, writing the copy first if it is absent.
     * Empty input, or a last slash that is missing or at index 0, gives an empty string. A failed
     * folder creation or any Throwable while writing returns the original path.
     */
    public synchronized String createTempThumbnail(String uriPath)
    {
        String tempUriStr;

        if (TextUtils.isEmpty(uriPath))
        {
            return "";
        }

        int slashIndex = uriPath.lastIndexOf("/");
        if (slashIndex <= 0)
        {
            return "";
        }

        // create a temporary uri and file
        tempUriStr = uriPath.substring(0, slashIndex) + "/.tmp" + uriPath.substring(slashIndex);
        LogUtil.debug("IShare.DLNA.DLNACallBack", "tempUri-----$" + tempUriStr);

        if (new File(tempUriStr).exists())
        {
            return tempUriStr;
        }

        try
        {
            File tempFile = new File(tempUriStr);
            tempFile.getParentFile().mkdirs();
            if (tempFile.getParentFile().exists())
            {
                Bitmap bt = BitmapUtils.decodeScaledBitmap(uriPath, 1280, 720);
                BitmapUtils.saveBitmapAsJpeg(bt, tempUriStr);
                SystemClock.sleep(50);
                // The bitmap is recycled after saving, since only the file is kept.
                if (null != bt && !bt.isRecycled())
                {
                    bt.recycle();
                }
            }
            else
            {
                tempUriStr = uriPath;
            }
        }
        catch (Throwable e)
        {
            tempUriStr = uriPath;
            LogUtil.warn("IShare.DLNA.DLNACallBack", "Throwable-----" + e);
        }

        return tempUriStr;
    }

    /**
     * Unlike createTempThumbnail, this never writes; it returns the original path when no copy
     * exists.
     */
    public String getExistingTempPath(String uriPath)
    {
        String tempUriStr;

        if (TextUtils.isEmpty(uriPath))
        {
            return "";
        }

        int slashIndex = uriPath.lastIndexOf("/");
        if (slashIndex <= 0)
        {
            return "";
        }

        // build the temporary uri
        tempUriStr = uriPath.substring(0, slashIndex) + "/.tmp" + uriPath.substring(slashIndex);
        if (new File(tempUriStr).exists())
        {
            LogUtil.debug("IShare.DLNA.DLNACallBack", "tempUri-----$" + tempUriStr);
            return tempUriStr;
        }

        return uriPath;
    }

    /**
     * Any pending deletion carrying the same path object is removed first, so repeated calls
     * restart the 10-second delay. Always returns 0.
     */
    public int scheduleTempDelete(String tempFilePath)
    {

        if (!TextUtils.isEmpty(tempFilePath) && new File(tempFilePath).exists())
        {
            Message msg = this.handler.obtainMessage(1, tempFilePath);
            this.handler.removeMessages(1, tempFilePath);
            this.handler.sendMessageDelayed(msg, 10000L);
        }

        return 0;
    }
}
