/*
 * Turns clicks on the action bar's back, mode and device views into calls on the owning
 * RemoteControllerActivity. Back asks handleBack for a confirmed exit. The mode button toggles
 * between MOUSE and KEYBOARD. The device area opens the device list once the controller is ready,
 * or starts a connection otherwise.
 */
package com.huawei.remote.client.activity;

import android.view.View;

class ActionBarClickListener
        implements View.OnClickListener
{
    final RemoteControllerActivity owner;

    ActionBarClickListener(RemoteControllerActivity owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        //返回
        if (id == ViewIds.gameTopActionBarBackBtn || id == ViewIds.actionbar_btnBack)
        {
            this.owner.handleBack(true);
        }
        //模式切换
        else if (id == ViewIds.actionbar_btnMode)
        {
            ControlMode nextMode;
            // Any mode other than MOUSE, including GAME or null, goes to MOUSE; only MOUSE goes
            // back to KEYBOARD.
            if (this.owner.currentMode == ControlMode.MOUSE) {
                nextMode = ControlMode.KEYBOARD;
            } else {
                nextMode = ControlMode.MOUSE;
            }
            this.owner.updateModeIcon(nextMode);
            this.owner.switchMode(nextMode);
        }
        else if (id == ViewIds.actionbar_layDevice || id == ViewIds.actionbar_txvTitle)
        {
            if (this.owner.deviceController.isReady()) {
                this.owner.showDeviceList();
            } else {
                this.owner.deviceController.connect();
            }
        }
    }
}
