/*
 * Receives messages from the connected device, and only onStatus acts on them. While the
 * controller is connected and the activity is resumed, a status text closes the device list. It
 * then either updates the visible input dialog or creates a new InputFragment carrying the text
 * and shows it under the tag input.
 */
package com.huawei.remote.client.activity;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

/**
 * 接收Device上 TV端发过来的消息
 */
class InputCallback
        implements com.huawei.common.library.remote.MessageListener
{
    final RemoteControllerActivity owner;

    InputCallback(RemoteControllerActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public void onAppControl(String pkgName, String installStatus, String msg)
    {
        if ("huawei.vihome.media".equals(pkgName))
        {

        }
    }

    @Override
    public void onMessage(Message msg) {}

    @Override
    public void onStatus(String text)
    {
        if ((this.owner.deviceController.isConnected()) && (this.owner.resumed))
        {
            if (this.owner.isDeviceListShowing()) {
                this.owner.deviceListPopup.dismiss();
            }
            if ((this.owner.inputFragment != null) && (this.owner.inputFragment.isVisible()))
            {
                Log.i("RemoteClient.RemoteClientActivityEvent", "mInputFragment.isVisible()");
                // An empty text leaves whatever the visible dialog already holds.
                if (!TextUtils.isEmpty(text)) {
                    this.owner.inputFragment.setInputText(text);
                }
            } else {
                Log.i("RemoteClient.RemoteClientActivityEvent", "input : " + this.owner.inputFragment);
                // A new fragment is built whenever the current one is null or hidden; the text
                // reaches it through the "text" argument, even when empty.
                this.owner.inputFragment = new InputFragment();
                this.owner.inputFragment.setController(this.owner);
                Bundle args = new Bundle();
                args.putString("text", text);
                this.owner.inputFragment.setArguments(args);
                this.owner.showDialogFragment(this.owner.inputFragment, "input");
            }
        }
    }
}
