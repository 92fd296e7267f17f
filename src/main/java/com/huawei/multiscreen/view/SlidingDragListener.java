package com.huawei.multiscreen.view;

/**
 * SlidingView拖动监听
 */
public interface SlidingDragListener {

    /**
     * SlidingView是否能拖动
     * @return 是否可以拖动
     */
    boolean isSlidingEnabled();
}
