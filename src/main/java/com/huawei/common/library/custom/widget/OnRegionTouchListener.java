/*
 * Callback for touch events on a RegionButton region; it returns a boolean result.
 */
package com.huawei.common.library.custom.widget;

import android.view.MotionEvent;

public interface OnRegionTouchListener
{

    public abstract boolean onRegionTouch(RegionButton button, int region, MotionEvent event);
}
