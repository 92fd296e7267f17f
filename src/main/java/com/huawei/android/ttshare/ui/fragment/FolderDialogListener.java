/*
 * Handles the buttons of a confirm dialog for MusicFragment: the left button and cancel only
 * dismiss it, while the right button starts a PlayCheckThread over the fragment's selected items.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.huawei.common.library.custom.popup.DialogActionListener;

class FolderDialogListener extends DialogActionListener
{
    final MusicFragment fragment;
    
    FolderDialogListener(MusicFragment fragment)
    {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onLeftClick(Dialog dialog, View v)
    {
        dialog.dismiss();
    }
    
    @Override
    public void onRightClick(Dialog dialog, View v)
    {
        // Set before the thread starts, so the flag is already raised by the time that thread
        // runs.
        fragment.ignoreNextRefresh = true;
        new PlayCheckThread(fragment, fragment.selectedItems, 1).start();
        dialog.dismiss();
    }
    
    @Override
    public void onCancel(DialogInterface dialog)
    {
        dialog.dismiss();
    }
}
