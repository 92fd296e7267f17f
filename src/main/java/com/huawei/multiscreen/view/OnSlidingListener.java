/*
 * Callbacks that a sliding drawer view sends when it is touched, dragged and settled.
 */
package com.huawei.multiscreen.view;

public interface OnSlidingListener {

    void onSlidingStateChanged(boolean showLeft, int currentTab);

    void onSlidingTouchDown(boolean isLeftShown);

    void onSliding();

}
