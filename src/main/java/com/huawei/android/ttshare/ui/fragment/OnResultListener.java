package com.huawei.android.ttshare.ui.fragment;

/**
 * Called with the list a BaseListFragment's loader finished with.
 */
public interface OnResultListener {

	public abstract void onResult(Object obj);

}
