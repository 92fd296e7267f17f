/*
 * Callback that receives a RegionButton together with its changed region number.
 */
package com.huawei.common.library.custom.widget;

public interface OnRegionChangeListener {

	public abstract void onRegionChanged(RegionButton button, int region);
}
