/*
 * Handles the photo grid's delete confirmation dialog. The left button and cancelling only close
 * it, while the right button starts a PlayCheckThread over the fragment's selected items with the
 * value 3 and then closes it.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.huawei.common.library.custom.popup.DialogActionListener;

class PhotoGridDeleteConfirmListener extends DialogActionListener {
    final PhotoGridFragment fragment;

    PhotoGridDeleteConfirmListener(PhotoGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeftClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(Dialog dialog, View view) {
        new PlayCheckThread(this.fragment, this.fragment.selectedItems, 3).start();
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
