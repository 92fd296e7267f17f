/*
 * Runs on the UI thread after BackgroundImageLoader. It shows the loaded photo on addPhotoButton
 * and, unless the load was a refresh, turns off the default photo frame.
 */
package com.huawei.multiscreen.activity;

class ImageSetRunnable implements Runnable {

    final BackgroundImageLoader task;

    ImageSetRunnable(BackgroundImageLoader task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.tab.addPhotoButton.setImageBitmap(task.tab.photoBitmap);
        if (!task.refresh) {
            task.tab.setDefaultPhotoFrame(false);
        }
    }
}
