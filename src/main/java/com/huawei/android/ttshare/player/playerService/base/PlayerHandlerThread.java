/*
 * Decodes each message code and calls the matching BasePlayer operation, acting as a
 * Handler.Callback on its own looper thread. Codes 0 to 5 carry request objects for play at index,
 * seek, pause, resume, stop and volume. Codes 10, 11 and 127 carry device-down, Wi-Fi-down and
 * storage-removal events and use no request.
 */
package com.huawei.android.ttshare.player.playerService.base;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.huawei.android.ttshare.device.DeviceInfo;

public class PlayerHandlerThread extends HandlerThread implements Handler.Callback {
    final BasePlayer player;

    public PlayerHandlerThread(BasePlayer player, String name) {
        super(name);
        this.player = player;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Set by each request case from the operation's return code; the event cases leave it
        // false.
        boolean success = false;
        switch (msg.what) {
            case 127:
                // msg.obj is the intent data Uri that MediaReceiver attached to code 127.
                BasePlayer.callHandleSdcardRemoved(this.player, (Uri) msg.obj);
                break;

            case 0:
                PlayIndexRequest playIndexRequest = (PlayIndexRequest) msg.obj;
                // Every request case follows the same pattern. It calls callChangeDevice, then the
                // call itself, then callFinishOperation. Success means the call returned 0.
                BasePlayer.callChangeDevice(this.player, playIndexRequest);
                // Passes the start position before the queue index, the reverse of the
                // PlayIndexRequest constructor's argument order.
                success = BasePlayer.callDoRealPlay(this.player, playIndexRequest.getStartPosition(), playIndexRequest.getQueueIndex()) == 0;
                BasePlayer.callFinishOperation(this.player, playIndexRequest, success);
                break;

            case 10:
                BasePlayer.callOnDmsDown(this.player, (DeviceInfo) msg.obj);
                break;

            case 11:
                this.player.handleWifiDown();
                break;

            case 1:
                ItemRequest itemRequest = (ItemRequest) msg.obj;
                BasePlayer.callChangeDevice(this.player, itemRequest);
                success = this.player.seekPlayer(itemRequest.getSeekPosition()) == 0;
                BasePlayer.callFinishOperation(this.player, itemRequest, success);
                break;

            case 2:
                BaseRequest pauseRequest = (BaseRequest) msg.obj;
                BasePlayer.callChangeDevice(this.player, pauseRequest);
                success = this.player.pausePlayer() == 0;
                BasePlayer.callFinishOperation(this.player, pauseRequest, success);
                break;

            case 3:
                BaseRequest resumeRequest = (BaseRequest) msg.obj;
                BasePlayer.callChangeDevice(this.player, resumeRequest);
                success = this.player.resumePlayer() == 0;
                BasePlayer.callFinishOperation(this.player, resumeRequest, success);
                break;

            case 4:
                FlagRequest flagRequest = (FlagRequest) msg.obj;
                BasePlayer.callChangeDevice(this.player, flagRequest);
                // The flag is boxed with Boolean.valueOf before it is handed to callStopPlayer.
                success = BasePlayer.callStopPlayer(this.player, Boolean.valueOf(flagRequest.isEnabled())) == 0;
                BasePlayer.callFinishOperation(this.player, flagRequest, success);
                break;

            case 5:
                VolumeRequest volumeRequest = (VolumeRequest) msg.obj;
                BasePlayer.callChangeDevice(this.player, volumeRequest);
                success = this.player.setPlayerVolume(volumeRequest.getVolume()) == 0;
                BasePlayer.callFinishOperation(this.player, volumeRequest, success);
                break;
        }
        // Returns true for every message, including codes that match no case, so each counts as
        // handled.
        return true;
    }

}
