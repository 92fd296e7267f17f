/*
 * Handles the music player activity's messages: loading timeout, a 500 ms progress refresh loop,
 * off-thread volume setting, lyric panel states, renderer takeover and remote volume updates. The
 * lyric states share lyricPending: 201 sets it after showing the lyric, 204 and 206 clear it, and
 * 203 shows its tip only while it is false. Lyric messages other than 202 change views only while
 * remote is false. The 1995 and 1996 branches connect remote playback with the volume bar and
 * progress loop.
 */
package com.huawei.android.ttshare.ui;

import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.View;

import com.huawei.android.ttshare.AnimRes;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.List;

class MusicPlayerHandler extends Handler {
    final MusicPlayerActivity activity;

    MusicPlayerHandler(MusicPlayerActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        switch (message.what) {
            // After the timeout toast, an activity still preparing is finished; otherwise only the
            // preparing dialog is dismissed.
            case 0:
                this.activity.showToastRes(AppStringResourceIds.common_loading_timeout, 0);
                LogUtil.debug("IShare.Music.MusicPlayerActivity", "HANDLER_LOADINGTIMEOUT--finish");
                if (this.activity.preparing) {
                    this.activity.finish();
                    return;
                } else {
                    this.activity.dismissPreparingDialog();
                    return;
                }
            case MusicPlayerActivity.SHOW_PROGRESS:
                this.activity.refreshProgress();
                // Removing pending SHOW_PROGRESS messages before re-sending keeps a single loop,
                // even when another branch such as 1995 also sends SHOW_PROGRESS.
                this.activity.handler.removeMessages(MusicPlayerActivity.SHOW_PROGRESS);
                this.activity.handler.sendMessageDelayed(this.activity.handler.obtainMessage(MusicPlayerActivity.SHOW_PROGRESS), 500);
                return;
            case 2:
                // message.obj must be an Integer, or the cast throws; the value is applied on a
                // MusicSeekThread instead of the handler's thread.
                new MusicSeekThread(this, ((Integer) message.obj).intValue()).start();
                return;
            case 201:
                if (!this.activity.remote) {
                    this.activity.showLyric();
                    // With lyricPending true, a later 203 leaves the shown lyric in place.
                    this.activity.lyricPending = true;
                    return;
                }
                return;
            case 202:
                // The lyric task is always cancelled; a loaded lyric (lyricPending) stays loaded.
                this.activity.handler.removeCallbacks(this.activity.lyricTask);
                this.activity.lyricLayout.setVisibility(View.INVISIBLE);
                // INVISIBLE keeps the layout's space while slide_left_out plays on it.
                Animation anim = AnimationUtils.loadAnimation(this.activity.getApplicationContext(), AnimRes.slide_left_out);
                this.activity.lyricLayout.startAnimation(anim);
                return;
            case 203:
                if (!this.activity.remote && !this.activity.lyricPending) {
                    this.activity.lyricView.setVisibility(View.GONE);
                    this.activity.lyricTipsText.setVisibility(View.VISIBLE);
                    // isNetworkConnected picks the tip: connected gives music_lyric_none,
                    // otherwise music_lyric_network.
                    if (this.activity.isNetworkConnected()) {
                        this.activity.lyricTipsText.setText(this.activity.getResources().getString(AppStringResourceIds.music_lyric_none));
                        return;
                    } else {
                        this.activity.lyricTipsText.setText(this.activity.getResources().getString(AppStringResourceIds.music_lyric_network));
                        return;
                    }
                }
                return;
            case 204:
                // The pending lyricTask is removed before lyricPending is cleared, so it cannot
                // run after the "none" tip is shown.
                this.activity.handler.removeCallbacks(this.activity.lyricTask);
                this.activity.lyricPending = false;
                if (!this.activity.remote) {
                    this.activity.lyricView.setVisibility(View.GONE);
                    this.activity.lyricTipsText.setVisibility(View.VISIBLE);
                    this.activity.lyricTipsText.setText(this.activity.getResources().getString(AppStringResourceIds.music_lyric_none));
                    return;
                }
                return;
            case 205:
                if (!this.activity.remote) {
                    this.activity.lyricView.setVisibility(View.GONE);
                    this.activity.lyricTipsText.setVisibility(View.VISIBLE);
                    this.activity.lyricTipsText.setText(this.activity.getResources().getString(AppStringResourceIds.music_lyric_search_from_network));
                    return;
                }
                return;
            case 206:
                // Same steps as 204, but the tip is music_lyric_error.
                this.activity.handler.removeCallbacks(this.activity.lyricTask);
                this.activity.lyricPending = false;
                if (!this.activity.remote) {
                    this.activity.lyricView.setVisibility(View.GONE);
                    this.activity.lyricTipsText.setVisibility(View.VISIBLE);
                    this.activity.lyricTipsText.setText(this.activity.getResources().getString(AppStringResourceIds.music_lyric_error));
                    return;
                }
                return;
            case 1995:
                // The renderer was taken over: move the playlist back to local playback
                LogUtil.debug("IShare.Music.MusicPlayerActivity", "DMR\u62a2\u5360");
                // remote is cleared first, so lyric messages act on views again and 1996 volume
                // updates are ignored from here on.
                this.activity.remote = false;
                // The index and position are read for player 2 on the selected device first. Then its
                // list is copied to the local "-1" id at that index and the position applied there.
                // Message 1 restarts progress ticks.
                int index = MediaPlayerManager.getInstance().getCurrentIndex(2, this.activity.selectedDeviceId);
                int position = MediaPlayerManager.getInstance().getCurrentPosition(2, this.activity.selectedDeviceId);
                List list = MediaPlayerManager.getInstance().getPlayList(this.activity.selectedDeviceId, 2);
                MediaPlayerManager.getInstance().pushMediaList(1, "-1", index, list);
                MediaPlayerManager.getInstance().playCurrent(position, 2, "-1");
                // The item UI is refreshed for the same index under the local "-1" id before
                // progress ticks restart.
                this.activity.updateItemUi(true, index, null, "-1");
                this.activity.handler.sendEmptyMessage(MusicPlayerActivity.SHOW_PROGRESS);
                this.activity.showTopAlert(AppStringResourceIds.common_sync_dmr_steal);
                return;
            case 1996:
                // arg1 is the volume. It is ignored while the bar is dragged (draggingVolume) or when
                // not remote.
                if (!this.activity.draggingVolume && this.activity.remote) {
                    LogUtil.debug("IShare.Music.MusicPlayerActivity", "远端音量改变 == " + message.arg1);
                    // The stored volume and the bar progress get the same value, so the two stay
                    // equal.
                    this.activity.volume = message.arg1;
                    this.activity.volumeBar.setProgress(this.activity.volume);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
