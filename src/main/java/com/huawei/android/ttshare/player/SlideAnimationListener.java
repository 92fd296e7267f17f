/*
 * Reacts to the push animation set, and only its start does any work. On start it clears the
 * touched image's background, stops the frame-cap animation, posts that popup's dismissal and
 * makes the dim background transparent, then schedules hiding all popups and picking the default
 * renderer 500 ms later.
 */
package com.huawei.android.ttshare.player;

import android.graphics.Color;
import android.view.animation.Animation;

/** 滑动动画监听器
 *
 */
class SlideAnimationListener implements Animation.AnimationListener {

    /** 拖动到设备响应器 */
    final DragToDmrListener owner;

    /**
     * 构建滑动动画监听器
     * @param owner 拖动到设备响应器
     */
    SlideAnimationListener(DragToDmrListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        owner.clearBackground(owner.touchedImage);
        if (owner.animationPopup != null
                && owner.animationPopup.isShowing()) {
            // 隐藏帧帽动画窗体.
            owner.pushAnimationDrawable.stop();
            // The dismissal is posted to the handler rather than done inside this callback.
            owner.handler.post(new DismissPopupTask(this));
            // 隐藏背景
            owner.gridPopup.getContentView().setBackgroundColor(Color.TRANSPARENT);
        }
        // 延迟500毫秒后隐藏弹窗并选择渲染器
        owner.handler.postDelayed(new HideAndRefreshTask(this), 500);
    }
}
