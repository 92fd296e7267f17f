/*
 * Button handling for a MusicListFragment dialog: left and cancel dismiss it, while right starts a
 * PlayCheckThread over the selected items unless the list is the play history, in which case the
 * list is only refreshed. The dialog is dismissed in every case.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.huawei.common.library.custom.popup.DialogActionListener;

class MusicListDialogListener extends DialogActionListener
{
    MusicListDialogListener(MusicListFragment fragment)
    {
        this.fragment = fragment;
    }
    
    final MusicListFragment fragment;
    
    @Override
    public void onLeftClick(Dialog dialog, View v)
    {
        dialog.dismiss();
    }
    
    @Override
    public void onRightClick(Dialog dialog, View v)
    {
        if (!fragment.isHistoryList())
        {
            new PlayCheckThread(fragment, fragment.selectedItems, 1).start();
        }
        else
        {
            fragment.refreshList();
        }
        dialog.dismiss();
    }
    
    @Override
    public void onCancel(DialogInterface dialog)
    {
        dialog.dismiss();
    }
}
