/*
 * Keeps the trimmed list, handler and media type from showConfirmDialog. The left button dismisses
 * and passes them back into uploadSelected, where postfix is read as mediaType; the right button
 * only dismisses, so nothing is uploaded.
 */
package com.huawei.android.ttshare.cloud;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.common.library.custom.popup.DialogActionListener;

import java.util.List;

final class UploadDialogListener extends DialogActionListener {
    final Context ctx;
    final List itemsToUpload;
    final ToastHandler uploadHandler;
    final String postfix;

    UploadDialogListener(Context context, List list, ToastHandler toastHandler, String s) {
        ctx = context;
        itemsToUpload = list;
        uploadHandler = toastHandler;
        postfix = s;
    }

    @Override
    public void onLeftClick(Dialog dialog, View view) {
        dialog.dismiss();

        CloudFileUtil.uploadSelected(ctx, itemsToUpload, uploadHandler, postfix);
    }

    @Override
    public void onRightClick(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
