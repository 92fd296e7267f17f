/*
 * Raw AsyncTask that blurs an album bitmap off the UI thread and passes the resulting drawable to
 * setAlbumBackground on the UI thread. doInBackground delegates to blurBitmap and onPostExecute to
 * applyBackground. On cancellation it calls setAlbumBackground with true and no drawable instead,
 * the same call AlbumArtCallback makes for a placeholder.
 */
package com.huawei.android.ttshare.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.huawei.android.ttshare.util.ImageUtils;
import com.huawei.android.ttshare.util.LogUtil;

class BlurBackgroundTask extends AsyncTask {
    final MusicPlayerActivity activity;

    BlurBackgroundTask(final MusicPlayerActivity musicPlayerActivity) {
        activity = musicPlayerActivity;
    }

    // 非UI线程中进行处理，不可更新UI
    protected Drawable blurBitmap(final Bitmap... args) {
        // 高斯模糊
        Bitmap bmp = ImageUtils.toHdBitmap(args[0]);
        Drawable d = null;

        // 模糊失败时不生成背景
        if (bmp == null || bmp == args[0]) {
            args[0].recycle();
        } else {
            args[0].recycle(); // 回收原始图像
            d = ImageUtils.toDrawable(bmp);
        }

        return d;
    }

    // 设置专辑背景
    protected void applyBackground(final Drawable result) {
        // 加载高斯模糊专辑图背景
        if (result == null) {
            LogUtil.debug("IShare.Music.MusicPlayerActivity", "高斯模糊专辑背景图加载错误...显示默认专辑图");
        }
        activity.setAlbumBackground(false, result);
    }

    @Override
    protected Object doInBackground(final Object[] params) {
        return blurBitmap((Bitmap[]) params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        activity.setAlbumBackground(true, null);

    }

    @Override
    protected void onPostExecute(final Object result) {
        applyBackground((Drawable) result);
    }
}
