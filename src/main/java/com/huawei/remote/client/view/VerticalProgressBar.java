package com.huawei.remote.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Progress bar whose updates may arrive from other threads through ProgressUpdater runnables;
 * the last used runnable is kept for reuse.
 */
public class VerticalProgressBar extends ProgressBar {
    ProgressUpdater progressUpdater;

    public VerticalProgressBar(Context context) {
        super(context);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void refreshProgress(int progress, int maxProgress, boolean isFromUser) {
        setMax(maxProgress);
        setProgress(progress);
    }
}
