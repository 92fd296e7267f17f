/*
 * Touch listener for the player screen. While the volume bar is visible, each touch event only
 * hides it. Otherwise the event goes to the activity's gesture detector, if one exists.
 */
package com.huawei.android.ttshare.ui;

import android.view.MotionEvent;
import android.view.View;

import com.huawei.android.ttshare.util.LogUtil;

/**
 * 控制手势监听事件
 *
 */
class GestureTouchListener implements View.OnTouchListener {
    final MusicPlayerActivity activity;

    GestureTouchListener(final MusicPlayerActivity musicPlayerActivity) {
        activity = musicPlayerActivity;
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        if (activity.volumeBarLayout.getVisibility() == View.VISIBLE) {
            activity.hideVolumeBar();
        } else {
            // 交给手势识别器处理
            if (activity.gestureDetector != null) {
                // NullPointerException and IllegalArgumentException from the detector are only
                // logged, so one bad event does not break touch handling.
                try {
                    activity.gestureDetector.onTouchEvent(event);
                } catch (NullPointerException e) {
                    LogUtil.error("IShare.Music.MusicPlayerActivity", e.toString());
                } catch (IllegalArgumentException e) {
                    LogUtil.error("IShare.Music.MusicPlayerActivity", e.toString());
                }
            }
        }

        // Every event is reported as consumed, so the touched view never processes it itself.
        return true;
    }
}
