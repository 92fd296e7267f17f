package com.huawei.android.ttshare.ui.view;

/**
 * Told when a list's bounce-back scroll has come to rest.
 */
public interface SmoothScrollFinishedListener {

	void onSmoothScrollFinished();
}
