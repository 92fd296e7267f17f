/*
 * After the push animation begins, hides the drag popups and then picks the renderer for the
 * pushed item.
 */
package com.huawei.android.ttshare.player;

class HideAndRefreshTask implements Runnable {
    
    /** 滑动动画监听器 */
    private final SlideAnimationListener owner;
    
    HideAndRefreshTask(SlideAnimationListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.owner.hidePopups();
        owner.owner.pickDefaultRenderer();
    }
    
}
