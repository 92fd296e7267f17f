/*
 * TimerTask that, when it runs, logs the request it watches and finishes that request as failed
 * through callFinishOperation. The task holds its request, and a request can hold the task through
 * setTimeout.
 */
package com.huawei.android.ttshare.player.playerService.base;

import com.huawei.android.ttshare.util.LogUtil;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
    final BasePlayer player;
    private BaseRequest request;

        public TimeoutTask(BasePlayer player, BaseRequest request) {
            this.player = player;
            this.request = request;
        }
    
        public void run() {
            LogUtil.error("IShare.Player.BasePlayer", "Time out exceute:" + this.request);
            BasePlayer.callFinishOperation(this.player, this.request, false);
        }
    }
