/*
 * Body of the lyric search thread started by MusicLyricSearchRunnable. It looks up lyrics for the
 * activity's current item and reports to the activity handler with message codes: 205 when a
 * network search starts, 203 when no network or no lyric was found, and 201 when lyrics were
 * loaded into the LyricManager singleton for a song that is still current. Each notify method, and
 * the end of run, sleeps for one second after posting. The owning runnable joins this thread with
 * a timeout and interrupts it if it runs too long.
 */
package com.huawei.android.ttshare.ui;

import android.os.Message;
import android.text.TextUtils;

import com.huawei.android.ttshare.info.DLNAAudioInfo;
import com.huawei.android.ttshare.ui.lyric.LyricManager;
import com.huawei.android.ttshare.ui.lyric.LyricSearcher;
import com.huawei.android.ttshare.util.LogUtil;

class LyricFetchTask implements Runnable {

    final MusicLyricSearchRunnable owner;

    LyricFetchTask(final MusicLyricSearchRunnable runnable) {
        owner = runnable;
    }

    public void notifySearchFinished() {
        final Message message = new Message();
        message.what = 203;
        owner.activity.handler.sendMessage(message);
        try {
            // An interrupt from the owner's timeout lands in this sleep; it is caught and only
            // printed.
            Thread.sleep(1000);
        } catch (final InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void notifySearchStarted() {
        final Message message2 = new Message();
        message2.what = 205;
        owner.activity.handler.sendMessage(message2);
        try {
            Thread.sleep(1000);
        } catch (final InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        String title = "";
        String artist = "";
        String lrcUrl = "";
        // The node title is used when present; otherwise the item name serves as the search title.
        if (TextUtils.isEmpty(owner.activity.currentItem.getItemNode().getTitle())) {
            title = owner.activity.currentItem.getItemName();
        } else {
            title = owner.activity.currentItem.getItemNode().getTitle();
        }
        String fileName = ((DLNAAudioInfo) owner.activity.currentItem.getItemNode()).getData();
        // songUrl and fileName come from the same getData value. fileName is compared against the
        // current item again after loading, to detect a track change during the search.
        final String songUrl = ((DLNAAudioInfo) owner.activity.currentItem.getItemNode()).getData();
        artist = ((DLNAAudioInfo) owner.activity.currentItem.getItemNode()).getArtist();
        final LyricManager lyricManager = LyricManager.getInstance();
        // Without a title, an artist or permission from canSearchLyric, nothing is posted and only
        // the final one-second sleep runs.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(artist) && owner.activity.canSearchLyric()) {
            // 没有网络，不允许搜索歌词
            if (!owner.activity.isNetworkConnected()) {
                notifySearchFinished();
                LogUtil.info("IShare.Music.MusicPlayerActivity",
                        "The network is no good-------------------------");
            } else {
                notifySearchStarted();
                // 替换mp3文件的后缀名
                int indexLastDot = fileName.lastIndexOf(".");
                String lrcFileName = "";
                // The extension is replaced only when a dot lies after the first character and
                // before the last one. For example, "/a/song.mp3" becomes "/a/song.lrc", while
                // ".mp3" or "song." leave lrcFileName empty.
                if (indexLastDot > 0 && indexLastDot < fileName.length() - 1) {
                    lrcFileName = fileName.substring(0, indexLastDot + 1) + "lrc";
                }
                final LyricSearcher lyricSearcher = new LyricSearcher(title, artist, lrcFileName);
                lrcUrl = lyricSearcher.fetchLyric();
                if (TextUtils.isEmpty(lrcUrl)) {
                    notifySearchFinished();
                    return;
                } else {
                    if (Boolean.valueOf(lyricManager.loadLyric(lrcUrl))) {
                        // 记录歌词对应的歌曲路径
                        lyricManager.setSongPath(songUrl);
                        // The offset and line index restart at zero together with the new song
                        // path.
                        lyricManager.setOffset(0);
                        lyricManager.setLineIndex(0);
                        // If the track changed while searching, the lyrics stay loaded but 201 is
                        // not sent, and the thread ends after the sleep below.
                        if (fileName.equals(((DLNAAudioInfo) owner.activity.currentItem.getItemNode())
                                .getData())) {
                            final Message message = new Message();
                            message.what = 201;
                            owner.activity.handler.sendMessage(message);
                            return;
                        }
                    } else {
                        notifySearchFinished();
                    }
                }
            }
        }
        try {
            Thread.sleep(1000);
        } catch (final InterruptedException e) {
            e.printStackTrace();
        }
    }

}
