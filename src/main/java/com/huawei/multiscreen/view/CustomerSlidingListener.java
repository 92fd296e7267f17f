package com.huawei.multiscreen.view;

/**
 * <功能简述> 自定义幻灯片项目层级监听接口
 */
public interface CustomerSlidingListener
{
    /**
     * [The slide start]
     * 
     * @param isLeftShown
     *            whether the left view is shown
     */
    void onSlideStart(boolean isLeftShown);
    
    /**
     * [Slide]
     * 
     * @param isLeftShown
     *            whether the left view is shown
     * @param downX
     *            Down point x value
     * @param downY
     *            Down point y value
     */
    void onSliding(boolean isLeftShown, int downX, int downY);
    
    /**
     * [The slide end]
     * 
     * @param isLeftShown
     *            whether the left view is shown
     */
    void onSlideEnd(boolean isLeftShown);
    
    /**
     * [whether it should process slide events]
     * 
     * @return boolean [false: ignore the event]
     */
    boolean isSlideEnabled();
}
