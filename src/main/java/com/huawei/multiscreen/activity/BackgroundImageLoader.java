/*
 * Loads the settings tab's photo off the UI thread and stores it in tab.photoBitmap. If
 * homeActivity.openPlayer() returns a bitmap, that bitmap is used; otherwise a thumbnail of
 * filePath is decoded.
 */
package com.huawei.multiscreen.activity;

import com.huawei.multiscreen.util.ThumbnailLoader;

class BackgroundImageLoader implements Runnable {
    final String filePath;
    final boolean refresh;
    final SettingTab tab;

    BackgroundImageLoader(SettingTab tab, String filePath, boolean refresh) {
        this.tab = tab;
        this.filePath = filePath;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if (tab.homeActivity.openPlayer() == null) {
            tab.photoBitmap = ThumbnailLoader.getInstance().decodeThumbnail(
                    filePath);
        } else {
            tab.photoBitmap = tab.homeActivity.openPlayer();
        }
        // The bitmap is placed on a view, so the step that shows it is posted to the UI thread;
        // the refresh flag travels along inside this object.
        tab.homeActivity.runOnUiThread(new ImageSetRunnable(this));
    }
}
