/*
 * Shared click handler for both AlertDialogHelper buttons. It compares the clicked view with each
 * button and calls onLeftClick or onRightClick with the dialog and its content view. It relies on
 * a listener having been set.
 */
package com.huawei.common.library.custom.popup;

import android.view.View;

import com.huawei.common.library.log.Logger;

class DialogClickListener implements View.OnClickListener {
    final AlertDialogHelper owner;

    DialogClickListener(final AlertDialogHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View v) {
        if (v == owner.leftButton) {
            Logger.debug("TAG", "click left btn");
            owner.listener.onLeftClick(owner.dialog, owner.contentView);
        }
        if (v == owner.rightButton) {
            Logger.debug("TAG", "click right btn");
            owner.listener.onRightClick(owner.dialog, owner.contentView);
        }
    }
}
