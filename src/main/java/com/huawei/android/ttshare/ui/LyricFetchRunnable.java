/*
 * Runs the lyric search in the background. When Wi-Fi is connected or the activity reports a
 * Chinese locale, it fetches lyric text for the task's title, artist and album. It then loads the
 * text into the LyricManager singleton and signals UPDATE_LYRIC. Empty text, or neither condition
 * holding, signals LYRIC_NULL.
 */
package com.huawei.android.ttshare.ui;

import android.text.TextUtils;

import com.huawei.android.ttshare.wifi.WifiState;
import com.huawei.android.ttshare.ui.lyric.LyricManager;
import com.huawei.android.ttshare.ui.lyric.LyricSearcher;
import com.huawei.android.ttshare.util.LogUtil;

class LyricFetchRunnable implements Runnable {
    final LyricSearchRunnable task;

    LyricFetchRunnable(LyricSearchRunnable lyricSearchRunnable) {
        this.task = lyricSearchRunnable;
    }

    public void run() {
        if (WifiState.getInstance().isWifiConnected() || this.task.activity.isChineseLocale()) {
            String result = new LyricSearcher(this.task.title, this.task.artist, this.task.album).fetchLyric();
            if (TextUtils.isEmpty(result)) {
                this.task.activity.handler.sendEmptyMessage(MediaPlayerActivity.LYRIC_NULL);
                return;
            }
            LyricManager lyric = LyricManager.getInstance();
            // hasLyricFile records whether loadLyric accepted the text; when it is false, the
            // method returns without sending any message.
            this.task.activity.hasLyricFile = lyric.loadLyric(result);
            if (this.task.activity.hasLyricFile) {
                // Path, offset and line index are reset so display starts from the first line of
                // this song, and lyricReady is set before UPDATE_LYRIC is sent.
                lyric.setSongPath(this.task.path);
                lyric.setOffset(0);
                lyric.setLineIndex(0);
                this.task.activity.lyricReady = true;
                this.task.activity.handler.sendEmptyMessage(MediaPlayerActivity.UPDATE_LYRIC);
                return;
            }
            return;
        }
        this.task.activity.handler.sendEmptyMessage(MediaPlayerActivity.LYRIC_NULL);
        LogUtil.info("IShare.MediaPlayerActivity", "The network is no good-------------------------");
    }
}
