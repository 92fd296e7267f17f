/*
 * Closes the drag listener's frame-cap animation popup; the slide animation listener posts it to
 * the handler when the push animation starts.
 */
package com.huawei.android.ttshare.player;

class DismissPopupTask implements Runnable {
    /** 滑动动画监听器 */
    private final SlideAnimationListener owner;
    
    DismissPopupTask(SlideAnimationListener owner) {
        this.owner = owner;
    }
    
    @Override
    public void run() {
        owner.owner.animationPopup.dismiss();
    }
}
