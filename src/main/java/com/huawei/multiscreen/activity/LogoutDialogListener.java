/*
 * Answers a two-button dialog by writing two Categories settings on the application context. Every
 * path sets the flag to false and dismisses the dialog. Only the right button sets enabled to
 * true; the left button and cancelling set it to false.
 */
package com.huawei.multiscreen.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.huawei.common.library.category.Categories;
import com.huawei.common.library.custom.popup.DialogActionListener;

class LogoutDialogListener extends DialogActionListener
{
    final HomeActivity activity;
    
    LogoutDialogListener(HomeActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onLeftClick(Dialog dialog, View v)
    {
        Categories.setFlag(activity.getApplicationContext(), false);
        Categories.setEnabled(activity.getApplicationContext(), false);
        dialog.dismiss();
    }
    
    @Override
    public void onRightClick(Dialog dialog, View v)
    {
        Categories.setFlag(activity.getApplicationContext(), false);
        Categories.setEnabled(activity.getApplicationContext(), true);
        dialog.dismiss();
    }
    
    /**
     * Cancelling, for example with back, gives the same settings as the left button.
     */
    @Override
    public void onCancel(DialogInterface dialog)
    {
        Categories.setFlag(activity.getApplicationContext(), false);
        Categories.setEnabled(activity.getApplicationContext(), false);
        dialog.dismiss();
    }
}
