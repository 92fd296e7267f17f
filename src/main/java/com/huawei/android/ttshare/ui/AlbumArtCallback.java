/*
 * Bitmap-loader callback that drives the music player's album art. A fresh bitmap is shown rounded
 * with the album animation and then handed to a new blur task for the background. A placeholder
 * shows the loader's default bitmap and resets the background with true and no drawable. onLoaded,
 * for non-fresh bitmaps, does nothing.
 */
package com.huawei.android.ttshare.ui;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.huawei.android.ttshare.util.ImageUtils;
import com.huawei.android.ttshare.util.bitmap.BitmapCallback;

class AlbumArtCallback implements BitmapCallback {
    final MusicPlayerActivity activity;

    AlbumArtCallback(final MusicPlayerActivity musicPlayerActivity) {
        activity = musicPlayerActivity;
    }

    @Override
    public void onLoaded(final ImageView imageView, final String url, final Bitmap bitmap) {
    }

    @Override
    public void onLoadedFresh(final ImageView imageView, final String url, final Bitmap bitmap) {
        // 插入bitmap到来的图片，使用圆角处理
        activity.albumImage.setImageBitmap(ImageUtils.toRoundBitmap(bitmap));
        activity.albumImage.startAnimation(activity.albumLoadAnimation);
        // The earlier task must be cancelled before albumTask is overwritten, because after the
        // assignment the field no longer refers to it.
        activity.cancelAlbumTask();
        // 执行高斯模糊算法
        activity.albumTask = new BlurBackgroundTask(activity);
        activity.albumTask.execute(bitmap);
    }

    @Override
    public void onPlaceholder(final ImageView imageView, final String url, final int resId) {
        // 加载默认专辑图
        activity.albumImage.setImageBitmap(activity.imageLoader.getBitmap());
        activity.setAlbumBackground(true, null);
        activity.cancelAlbumTask();
    }
}
