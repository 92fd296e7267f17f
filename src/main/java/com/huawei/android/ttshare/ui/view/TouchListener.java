/*
 * Touch callback whose boolean result tells the caller whether the event was handled.
 */
package com.huawei.android.ttshare.ui.view;

import android.view.MotionEvent;

public interface TouchListener
{
	boolean onTouch(MotionEvent ev);
}
