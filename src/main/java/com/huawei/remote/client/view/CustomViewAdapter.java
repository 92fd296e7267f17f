/*
 * Supplies CustomView's item count, one view per position, each item's rectangle in the parent,
 * and notice of size changes.
 */
package com.huawei.remote.client.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public interface CustomViewAdapter {
    int getCount();

    View createItemView(int position, ViewGroup parent);

    Rect getItemRect(int position, ViewGroup parent);

    void onSizeChanged(ViewGroup parent, int w, int h, int oldw, int oldh);
}
