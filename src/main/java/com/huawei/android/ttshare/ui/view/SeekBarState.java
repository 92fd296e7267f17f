/*
 * Holds a progress value and a target value for one SeekBar, both starting at zero.
 */
package com.huawei.android.ttshare.ui.view;

class SeekBarState
{

	final SeekBar bar;

	public int progress;

	public int target;

	public SeekBarState(SeekBar bar)
	{
		this.bar = bar;
		this.progress = 0;
		this.target = 0;
	}

}
