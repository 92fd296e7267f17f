/*
 * Receives touch events forwarded by DragToDmrListener.onTouch before it handles them.
 */
package com.huawei.android.ttshare.player;

import android.view.MotionEvent;
import android.view.View;

public interface TouchEventListener {
    void handleTouch(View view, MotionEvent event);
}
