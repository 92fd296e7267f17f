/*
 * Callbacks for a SeekBar's progress changes and for the start and end of tracking.
 */
package com.huawei.android.ttshare.ui.view;

public interface SeekBarChangeListener
{

	void changeProgress(SeekBar seekBar, int progress, boolean fromUser);

	void startTracking(SeekBar seekBar);

	void stopTracking(SeekBar seekBar);
}
