/*
 * Carries the arguments of showDeleteConfirmDialog until a button is clicked. The left button
 * hides the progress bar, dismisses the dialog and calls deleteFromCloud with the stored values;
 * the right button only dismisses.
 */
package com.huawei.android.ttshare.cloud;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.ui.view.CloudShareBar;
import com.huawei.common.library.custom.popup.DialogActionListener;

import java.util.ArrayList;

final class DeleteDialogListener extends DialogActionListener {
    final CloudShareBar progressDialog;
    final Context ctx;
    final ArrayList items;
    final ToastHandler handler;

    DeleteDialogListener(CloudShareBar progressDialog, Context context, ArrayList list, ToastHandler toastHandler) {
        this.progressDialog = progressDialog;
        ctx = context;
        items = list;
        handler = toastHandler;
    }

    @Override
    public void onLeftClick(Dialog dialog, View view) {
        // For an empty list this is the only hide, since deleteFromCloud returns without acting.
        progressDialog.hide();
        dialog.dismiss();

        CloudFileUtil.deleteFromCloud(ctx, items, progressDialog, handler);
    }

    @Override
    public void onRightClick(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
