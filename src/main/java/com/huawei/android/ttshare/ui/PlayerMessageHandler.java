/*
 * Handles the media player activity's messages. -1 dismisses the progress dialog,
 * INIT_DATA_COMPLETE runs a repeating progress refresh, 2 sets the volume on a SeekThread, and the
 * lyric codes show the lyric or a tip text. Lyric views change only while isRemotePlaying is
 * false, except under LYRIC_ERROR, which hides lyricView in either mode. Codes without a case are
 * ignored.
 */
package com.huawei.android.ttshare.ui;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;
import android.view.View;

import com.huawei.android.ttshare.AnimRes;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.wifi.WifiState;

class PlayerMessageHandler extends Handler {
    final MediaPlayerActivity activity;

    PlayerMessageHandler(MediaPlayerActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // ExitTimerTask sends this; only an activity still connecting is finished, otherwise
            // just the dialog closes.
            case -1:
                this.activity.dismissProgressDialog();
                if (this.activity.isConnecting) {
                    this.activity.finish();
                    break;
                }
                break;
            case MediaPlayerActivity.INIT_DATA_COMPLETE:
                // Refreshes the playback progress every 500 ms
                this.activity.refreshPlaybackProgress();
                // Removing any queued copy before re-sending keeps one loop even if
                // INIT_DATA_COMPLETE is sent more than once.
                this.activity.handler.removeMessages(MediaPlayerActivity.INIT_DATA_COMPLETE);
                this.activity.handler.sendEmptyMessageDelayed(MediaPlayerActivity.INIT_DATA_COMPLETE, 500);
                break;
            case 2:
                // obj must be an Integer, such as the boxed volume bar progress from
                // ProgressSeekListener, or the cast throws.
                new SeekThread(this, ((Integer) msg.obj).intValue()).start();
                break;
            case MediaPlayerActivity.UPDATE_LYRIC:
                if (!this.activity.isRemotePlaying) {
                    this.activity.showLyricView();
                    break;
                }
                break;
            case MediaPlayerActivity.HIDE_LYRIC:
                // GONE drops the layout's space before slide_left_out plays, unlike the INVISIBLE
                // used elsewhere.
                this.activity.lyricLayout.setVisibility(View.GONE);
                this.activity.lyricLayout.startAnimation(AnimationUtils.loadAnimation(this.activity.getContext(), AnimRes.slide_left_out));
                break;
            case MediaPlayerActivity.LYRIC_NULL:
                if (!this.activity.isRemotePlaying) {
                    this.activity.lyricView.setVisibility(View.GONE);
                    this.activity.lyricTipsText.setVisibility(View.VISIBLE);
                    // Only Wi-Fi is checked here, so a Chinese-locale search without Wi-Fi that
                    // ends in LYRIC_NULL shows the network tip.
                    if (!WifiState.getInstance().isWifiConnected()) {
                        this.activity.lyricTipsText.setText(this.activity.getResources().getString(AppStringResourceIds.music_lyric_network));
                        break;
                    } else {
                        this.activity.lyricTipsText.setText(this.activity.getResources().getString(AppStringResourceIds.music_lyric_none));
                        break;
                    }
                }
                break;
            case MediaPlayerActivity.INIT_LYRIC:
                if (!this.activity.isRemotePlaying) {
                    this.activity.lyricView.setVisibility(View.GONE);
                    this.activity.lyricTipsText.setVisibility(View.VISIBLE);
                    this.activity.lyricTipsText.setText(this.activity.getResources().getString(AppStringResourceIds.music_lyric_search_from_network));
                    break;
                }
                break;
            case MediaPlayerActivity.LYRIC_ERROR:
                // lyricView is hidden even during remote play; the tip shows only locally.
                this.activity.lyricView.setVisibility(View.GONE);
                if (!this.activity.isRemotePlaying) {
                    this.activity.lyricTipsText.setVisibility(View.VISIBLE);
                    this.activity.lyricTipsText.setText(this.activity.getResources().getString(AppStringResourceIds.music_lyric_error));
                    break;
                }
                break;
        }
    }
}
