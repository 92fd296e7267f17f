/*
 * Holds one song's title, artist, album and path, and runs LyricFetchRunnable on a separate
 * "search lyric" thread. If the fetch is still alive after the wait, it is interrupted and
 * LYRIC_ERROR is sent; otherwise LYRIC_NULL is sent after the fetch's own message.
 */
package com.huawei.android.ttshare.ui;

class LyricSearchRunnable implements Runnable {
    final MediaPlayerActivity activity;
    final String album;
    final String artist;
    final String path;
    final String title;

    LyricSearchRunnable(MediaPlayerActivity activity, String title, String artist, String album, String path) {
        this.activity = activity;
        this.title = title;
        this.artist = artist;
        this.album = album;
        this.path = path;
    }

    public void run() {
        Thread thread = new Thread(new LyricFetchRunnable(this), "search lyric");
        thread.start();
        // The search gets 20 seconds; a still running search is reported as an error
        try {
            // Because of join, run blocks its own thread for up to 20000 ms.
            thread.join(20000);
        } catch (InterruptedException e) {
            // An interrupted wait falls through to the same isAlive check.
            System.out.println("show lyric normally");
        }
        if (thread.isAlive()) {
            thread.interrupt();
            this.activity.handler.sendEmptyMessage(MediaPlayerActivity.LYRIC_ERROR);
        } else {
            this.activity.handler.sendEmptyMessage(MediaPlayerActivity.LYRIC_NULL);
        }
    }
}
