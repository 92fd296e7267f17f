/*
 * Builds a drag shadow the size of the dragged view, whose touch point is the position given at
 * construction instead of the default centre.
 */
package com.huawei.iptv.vihome.reversemirror.view;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.util.Log;
import android.view.View;

@SuppressLint("NewApi")
public class TouchDragShadowBuilder extends View.DragShadowBuilder {

    private int touchX;
    private int touchY;

    public TouchDragShadowBuilder(View v, int x, int y) {
        super(v);
        touchX = x;
        touchY = y;
    }

    @Override
    public void onProvideShadowMetrics(Point size, Point touch) {
        // The superclass values are computed first and then overwritten while the view is still
        // available, and without a view only an error is logged.
        super.onProvideShadowMetrics(size, touch);
        // 首先我们需要拿到从构造函数中传进来的view
        View v = getView();
        // if returns non-null
        if (v != null) {
            // 设置阴影view大小 传进来的参数size
            size.set(v.getWidth(), v.getHeight());
            // sets the touch point's position 传进来的参数 touch
            touch.set(touchX, touchY);
        } else {
            Log.e("ReverseMirror_new.MyDragShadowBuilder",
             "Asked for drag thumb metrics but no view");
        }
    }
}
