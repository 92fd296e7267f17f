/*
 * Routes clicks from a DeletePopup's views: cancel or the panel background only dismiss it, while
 * delete first runs deleteListener and then dismisses.
 */
package com.huawei.android.ttshare.ui.view;

import android.view.View;

class DeletePopupClickListener implements View.OnClickListener {

    final DeletePopup owner;

    DeletePopupClickListener(DeletePopup deletePopup) {
        this.owner = deletePopup;
    }

    @Override
    public void onClick(View v)
    {
        if(v == owner.cancelButton) //如果点击了取消操作,那么关闭面板
        {
            owner.dismiss();
        }

        if(v == owner.deleteButton)
        {
            // deleteListener has to be set before a delete click, and it runs before the panel
            // closes.
            owner.deleteListener.onClick(v);
            owner.dismiss();
        }

        if(v == owner.view)
        {
            owner.dismiss();
        }
    }

}
