package com.huawei.android.ttshare.ui;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Determinate progress bar that ThumbSeekBar and VerticalSeekBar build on: it keeps the size
 * limits they measure with and tells subclasses of every progress change through
 * setProgressAndThumb (on the UI thread, through a VerticalProgressUpdater when set from another
 * thread).
 */
public class VerticalProgressBar extends ProgressBar {
    protected int minWidth;
    protected int maxWidth;
    protected int minHeight;
    protected int maxHeight;
    VerticalProgressUpdater progressUpdater;

    public VerticalProgressBar(Context context) {
        this(context, null);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setIndeterminate(false);
        float density = context.getResources().getDisplayMetrics().density;
        minWidth = (int) (24 * density);
        maxWidth = (int) (48 * density);
        minHeight = (int) (2 * density);
        maxHeight = (int) (48 * density);
    }

    /** Called with progress / max after each change; fromUser is true for touch and key changes. */
    void setProgressAndThumb(float scale, boolean fromUser) {
    }

    @Override
    public synchronized void setProgress(int progress) {
        updateProgress(progress, false);
    }

    synchronized void updateProgress(int progress, boolean fromUser) {
        int max = getMax();
        if (progress < 0) {
            progress = 0;
        }
        if (progress > max) {
            progress = max;
        }
        super.setProgress(progress);
        refreshProgress(progress, max, fromUser);
    }

    synchronized void refreshProgress(int progress, int max, boolean fromUser) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setProgressAndThumb(max > 0 ? progress / (float) max : 0f, fromUser);
            invalidate();
            return;
        }
        VerticalProgressUpdater updater = progressUpdater;
        if (updater != null) {
            progressUpdater = null;
            updater.setValues(progress, max, fromUser);
        } else {
            updater = new VerticalProgressUpdater(this, progress, max, fromUser);
        }
        post(updater);
    }
}
