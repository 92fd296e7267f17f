/*
 * Timer task that, on each tick, posts refresh message code 1 to the registry's handler.
 */
package com.huawei.stb.cloud.Account;

import android.os.Message;

import com.huawei.stb.cloud.util.CloudLog;

import java.util.TimerTask;

class RefreshTask extends TimerTask {

    final CloudAccountRegistry manager;
    
    RefreshTask(CloudAccountRegistry m) {
        manager = m;
    }

    @Override
    public void run() {
        if (manager.refreshHandler != null) {
            Message msg = new Message();
            msg.what = 1;

            manager.refreshHandler.sendMessage(msg);
            // One step per tick; RefreshHandler reacts once the value drops below zero.
            manager.refreshCountdown--;
        }

        CloudLog.debugTag("AccountMgr", "Send Timer refresh message ! ");
    }
}
