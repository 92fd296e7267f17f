package com.huawei.android.ttshare.ui.fragment;

/**
 * Callback that receives a single position index.
 */
public interface OnIndexListener {

	public abstract void onIndex(int position);

}
