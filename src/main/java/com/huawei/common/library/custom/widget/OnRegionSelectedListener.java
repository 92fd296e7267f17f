/*
 * Callback that receives a RegionButton together with its selected region number.
 */
package com.huawei.common.library.custom.widget;

public interface OnRegionSelectedListener {
	public abstract void onRegionSelected(RegionButton button, int region);
}
