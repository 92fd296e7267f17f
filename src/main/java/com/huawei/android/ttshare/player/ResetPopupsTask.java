/*
 * Delayed cleanup posted by hidePopups: dismisses the top prompt popup if it is showing, and the
 * full-screen image popup.
 */
package com.huawei.android.ttshare.player;

/** 复位离屏弹窗任务
 *
 */
class ResetPopupsTask implements Runnable {

    /** 拖动到设备响应器 */
    private final DragToDmrListener owner;

    /**
     * 构建复位离屏弹窗任务
     * @param owner 拖动到设备响应器
     */
    ResetPopupsTask(DragToDmrListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Building the popups first keeps gridPopup non-null even when no drag has created them
        // yet.
        owner.initPopups();
        if (owner.baseListPopup != null && owner.baseListPopup.isShowing()) {
            owner.baseListPopup.dismiss();
        }
        owner.gridPopup.dismiss();
    }
}
