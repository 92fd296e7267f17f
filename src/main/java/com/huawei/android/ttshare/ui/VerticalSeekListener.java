package com.huawei.android.ttshare.ui;

/**
 * Callbacks for VerticalSeekBar: progress changes with a flag for user input, plus the start and
 * end of a touch drag.
 */
public interface VerticalSeekListener {

    void onProgressChanged(VerticalSeekBar seekbar, int progress,
                            boolean fromuser);

    void onStartTracking(VerticalSeekBar seekbar);

    void onStopTracking(VerticalSeekBar seekbar);

}
