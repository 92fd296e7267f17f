/*
 * Starts the frame-cap AnimationDrawable; showDragPopup runs it on the UI thread after placing the
 * popups.
 */
package com.huawei.android.ttshare.player;

/** 开始动画任务
 *
 */
class StartAnimationTask implements Runnable {

    /** 拖动到设备响应器 */
    private final DragToDmrListener owner;
    
    /**
     * 构建开始动画任务
     * @param owner 拖动到设备响应器
     */
    StartAnimationTask(DragToDmrListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.pushAnimationDrawable.start();
    }
}
