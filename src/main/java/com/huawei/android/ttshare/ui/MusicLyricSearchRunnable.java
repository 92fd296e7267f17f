/*
 * Runnable that starts a LyricFetchTask on a thread named "search lyric" and waits up to 20
 * seconds for it. On timeout it interrupts the fetcher, posts 206 to the activity handler and
 * sleeps for a second. Otherwise it posts 203.
 */
package com.huawei.android.ttshare.ui;

import android.os.Message;

class MusicLyricSearchRunnable implements Runnable {

    final MusicPlayerActivity activity;

    MusicLyricSearchRunnable(final MusicPlayerActivity musicPlayerActivity) {
        activity = musicPlayerActivity;
    }

    @Override
    public void run() {
        // 歌词查询的线程
        final Thread lyricFetcher = new Thread(new LyricFetchTask(this), "search lyric");
        lyricFetcher.start();

        // 用工作线程WorkThread的join方法让工作线程先执行20s，之后让主线程运行,这样就实现了20s的超时
        try {
            lyricFetcher.join(20000);
        } catch (final InterruptedException e) {
            // If this waiting thread is interrupted, the join ends early and the isAlive check
            // below decides which message is posted.
            System.out.println("show lyric normally");
        }
        // 如果歌词线程还在工作，则中断并通知超时
        if (lyricFetcher.isAlive()) {
            lyricFetcher.interrupt();
            final Message message2 = new Message();
            message2.what = 206;
            activity.handler.sendMessage(message2);
            try {
                Thread.sleep(1000);
            } catch (final InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            // On a normal finish, 203 is posted here even when the fetch task already posted 201
            // or 203 itself.
            final Message message2 = new Message();
            message2.what = 203;
            activity.handler.sendMessage(message2);
            System.out.println("show lyric normally");
        }
    }
}
