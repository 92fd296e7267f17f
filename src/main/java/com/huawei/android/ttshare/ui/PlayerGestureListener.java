/*
 * Fling handler for the music player that maps four swipe directions to lyric and device actions,
 * but only while progressDialog3 is absent or hidden. A horizontal fling needs more than 120 px of
 * travel and 120 px/s horizontal speed. A vertical fling needs more than maxWidth of travel, 120
 * px/s vertical speed, and more vertical than horizontal travel. The checks are independent, so
 * one fling can trigger, for example, both left and up. Every fling is reported as consumed.
 */
package com.huawei.android.ttshare.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.huawei.android.ttshare.AnimRes;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.util.LogUtil;

class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

    final MusicPlayerActivity activity;

    PlayerGestureListener(final MusicPlayerActivity musicPlayerActivity) {
        activity = musicPlayerActivity;
    }

    @Override
    public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {
        if (null == activity.progressDialog3 || !activity.progressDialog3.isShowing()) {
            // A fling starting strictly inside the visible volume bar is consumed with no action,
            // leaving the bar alone.
            if (activity.volumeBarLayout.getVisibility() == View.VISIBLE) {
                final int[] captureLocation = { 0, 0 };
                activity.volumeBarLayout.getLocationOnScreen(captureLocation);// 视图在屏幕内的位置
                // Raw coordinates are used because getLocationOnScreen gives screen positions,
                // while getX is relative to the view.
                if (e1.getRawX() > captureLocation[0] && e1.getRawX() < captureLocation[0] + activity.volumeBarLayout.getWidth()
                        && e1.getRawY() > captureLocation[1] && e1.getRawY() < captureLocation[1] + activity.volumeBarLayout.getHeight()) {
                    return true;
                }
            }

            // 向左滑动
            if (e1.getX() - e2.getX() > 120.0f && Math.abs(velocityX) > 120.0f) {
                // The lyrics open only during local playback and only from INVISIBLE; a GONE
                // layout stays hidden.
                if (!activity.remote && activity.lyricLayout.getVisibility() == View.INVISIBLE) {
                    LogUtil.info("IShare.Music.MusicPlayerActivity", "显示歌词---");
                    activity.lyricLayout.setVisibility(View.VISIBLE);
                    final Animation lyricAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(),
                            AnimRes.slide_right_in);
                    activity.lyricLayout.startAnimation(lyricAnimation);

                    // lyricPending decides between showing lyrics already prepared and posting a
                    // new lyric task.
                    if (activity.lyricPending) {
                        activity.showLyric();
                    } else {
                        activity.postLyricTask();
                    }
                }
            }

            // 向右滑动
            if (e2.getX() - e1.getX() > 120.0f && Math.abs(velocityX) > 120.0f) {
                if (activity.lyricLayout.getVisibility() == View.VISIBLE) {
                    LogUtil.info("IShare.Music.MusicPlayerActivity", "隐藏歌词---");
                    // Hiding goes through handler message 202 instead of changing visibility here.
                    activity.handler.sendEmptyMessage(202);
                }
            }

            // 向上滑动
            if (e1.getY() - e2.getY() > activity.maxWidth && Math.abs(velocityY) > 120.0f
                    && Math.abs(e1.getX() - e2.getX()) < Math.abs(e1.getY() - e2.getY())) {
                if (activity.remote) {
                    activity.showTopAlert(AppStringResourceIds.common_alreadyplaytootherdevice);
                } else {
                    activity.playToOtherDevice(true);
                }
            }

            // 向下滑动
            if (e2.getY() - e1.getY() > activity.maxWidth && Math.abs(velocityY) > 120.0f
                    && Math.abs(e1.getX() - e2.getX()) < Math.abs(e1.getY() - e2.getY())) {
                // A down swipe reopens the device selector during remote playback; locally it only
                // shows an alert.
                if (activity.remote) {
                    activity.showDeviceSelector();
                } else {
                    activity.showTopAlert(AppStringResourceIds.common_notinbeam);
                }
            }
        }
        return true;
    }
}
