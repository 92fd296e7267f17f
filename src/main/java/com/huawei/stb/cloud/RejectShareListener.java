/*
 * Dialog button handler for InfoCShareReceiveActivity that broadcasts the share's folder, friend
 * account and media names under the reject action, then closes the dialog and the screen.
 */
package com.huawei.stb.cloud;

import android.content.DialogInterface;
import android.content.Intent;

import com.huawei.stb.cloud.util.CloudLog;

class RejectShareListener implements DialogInterface.OnClickListener {
    final InfoCShareReceiveActivity activity;
    
    RejectShareListener(InfoCShareReceiveActivity receiveActivity) {
        activity = receiveActivity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        CloudLog.debugTag("InfoCShareReceiveActivity", "new Intent(Constant.BroadcastMsg.ACTION_ON_CLOUD_REJECT_SHARE : "
                + activity.folderName + activity.friendAccountName);
        Intent intent = new Intent("com.huawei.stb.cloud.reject");
        intent.putExtra("FOLDERNAME", activity.folderName);
        intent.putExtra("FRIENDACCOUNTNAME", activity.friendAccountName);
        intent.putExtra("MEDIANAME", activity.mediaName);
        // Sent ordered through the application context with no receiver permission, so every
        // matching receiver gets it in turn.
        activity.getApplicationContext().sendOrderedBroadcast(intent, null);
        dialog.dismiss();
        activity.finish();
    }
}
