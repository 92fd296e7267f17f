/*
 * Answers a two-button confirm dialog for OtherAlbumFragment. Cancelling or pressing the left
 * button only closes the dialog. The right button starts a PlayCheckThread over the fragment's
 * selectedItems, with the argument 3, on its own thread, then closes the dialog.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.huawei.common.library.custom.popup.DialogActionListener;

class ConfirmDialogListener extends DialogActionListener
{

    final OtherAlbumFragment owner;

    @Override
    public void onCancel(DialogInterface dialog)
    {
        dialog.dismiss();
    }

    @Override
    public void onLeftClick(Dialog dialog, View view)
    {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(Dialog dialog, View view)
    {
        (new PlayCheckThread(owner, owner.selectedItems, 3)).start();
        dialog.dismiss();
    }

    ConfirmDialogListener(OtherAlbumFragment otherAlbumFragment)
    {
        super();
        owner = otherAlbumFragment;
    }
}
