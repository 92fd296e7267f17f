/*
 * Button handler for a confirmation dialog on the video list. The left button and cancel only
 * close the dialog. The right button first starts a PlayCheckThread over the fragment's selected
 * items with argument 2, then closes it.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.huawei.common.library.custom.popup.DialogActionListener;

class DialogClickHandler extends DialogActionListener
{

    DialogClickHandler(VideoListFragment fragment)
    {
        super();
        owner = fragment;
    }

    @Override
    public void onLeftClick(Dialog dialog, View view)
    {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(Dialog dialog, View view)
    {
        (new PlayCheckThread(owner, owner.selectedItems, 2)).start();
        dialog.dismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog)
    {
        dialog.dismiss();
    }

    final VideoListFragment owner;
}
