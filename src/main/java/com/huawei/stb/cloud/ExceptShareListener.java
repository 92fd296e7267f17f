/*
 * Dialog button handler for InfoCShareReceiveActivity that broadcasts the share's folder, friend
 * account and media names under the except action, then closes the dialog and the screen.
 */
package com.huawei.stb.cloud;

import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.stb.cloud.util.CloudLog;

class ExceptShareListener implements DialogInterface.OnClickListener {
    final InfoCShareReceiveActivity activity;
    
    ExceptShareListener(InfoCShareReceiveActivity receiveActivity) {
        activity = receiveActivity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        CloudLog.debugTag("InfoCShareReceiveActivity", "new Intent(Constant.BroadcastMsg.ACTION_ON_CLOUD_REJECT_SHARE : "
                + activity.folderName + activity.friendAccountName);
        Intent intent = new Intent("com.huawei.stb.cloud.except");
        intent.putExtra("FOLDERNAME", activity.folderName);
        intent.putExtra("FRIENDACCOUNTNAME", activity.friendAccountName);
        intent.putExtra("MEDIANAME", activity.mediaName);
        // Sent ordered through the application context with no receiver permission, so every
        // matching receiver gets it, one at a time.
        activity.getApplicationContext().sendOrderedBroadcast(intent, null);
        dialog.dismiss();
        activity.finish();
    }
}
