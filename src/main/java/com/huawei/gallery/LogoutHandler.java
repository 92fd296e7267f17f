/*
 * Answers any message by showing a logout notice on the activity FusionField currently tracks.
 * Confirming the notice marks the session offline through LogoutConfirmListener.
 */
package com.huawei.gallery;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.gallery.fusion.FusionField;

public class LogoutHandler extends Handler{

    public void handleMessage(Message msg) {
        Log.i("logout handle", "-------------------------" + msg.what);
        // Every message code takes the default branch, so the value of what only reaches the log.
        switch(msg.what){
            default:
            {
                super.handleMessage(msg);
                if (FusionField.currentActivity != null)
                {
                    showAccountLogout();
                }
            }
        }
    }

    public void showAccountLogout()
    {
        // Checked again here because this public method can be called without going through
        // handleMessage.
        if(FusionField.currentActivity == null)
        {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(FusionField.currentActivity);
        builder.setMessage(R.string.delect_logout).setPositiveButton(R.string.conform,
                new LogoutConfirmListener(this)).setOnKeyListener(FusionField.onKeyListener).create().show();
    }
}
