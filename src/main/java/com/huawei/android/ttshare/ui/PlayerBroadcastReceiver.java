/*
 * Receiver that turns player-service broadcasts into calls on the music activity or into messages
 * for its handler. Local and remote variants of the error, complete, item-change and state-change
 * actions call the same activity method. Local ones pass true and device id "-1"; remote ones pass
 * false and the id from deviceIdOf. Buffer, renderer volume and renderer preempted updates become
 * handler messages 1989, 1996 and 1995, with the int extra in arg1 and the device id in obj.
 * Unrecognised actions fall through and are ignored.
 */
package com.huawei.android.ttshare.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.huawei.android.ttshare.util.LogUtil;

class PlayerBroadcastReceiver extends BroadcastReceiver {

    final MusicPlayerActivity activity;

    PlayerBroadcastReceiver(final MusicPlayerActivity musicPlayerActivity) {
        activity = musicPlayerActivity;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null intent is dropped. Every handled action except PLAYER_SERVICE_START reads
        // getExtras, so those broadcasts are expected to carry extras.
        if (intent == null) {
            return;
        }

        // 取得广播事件的动作
        final String action = intent.getAction();
        LogUtil.error("IShare.Music.MusicPlayerActivity", "接收到广播事件action==" + action);
        if (action.equals("PLAYER_SERVICE_START")) {
            LogUtil.debug("IShare.Music.MusicPlayerActivity", "PlayerService 启动完成~");
            activity.dismissPreparingDialog();
            activity.onServiceReady();
        } else if (action.equals("PLAY_ERROR_LOCAL_AUDIO")) {
            // Errors carry two ints, BROADCAST_EXTRA_INFO and BROADCAST_EXTRA_INFO_EXTRA, which
            // are passed through unchanged.
            activity.handleError(true, intent.getExtras().getInt("BROADCAST_EXTRA_INFO"),
                    intent.getExtras().getInt("BROADCAST_EXTRA_INFO_EXTRA"), "-1");
        } else if (action.equals("PLAY_ERROR_REMOTE_AUDIO")) {
            activity.handleError(false, intent.getExtras().getInt("BROADCAST_EXTRA_INFO"),
                    intent.getExtras().getInt("BROADCAST_EXTRA_INFO_EXTRA"),
                    deviceIdOf(intent));
        } else if (action.equals("PLAY_COMPLETE_LOCAL_AUDIO")) {
            // Completion reads BROADCAST_EXTRA_INFO as a boolean, not as an int like the other
            // actions.
            activity.onPlayComplete(true, intent.getExtras().getBoolean("BROADCAST_EXTRA_INFO"),
                    "-1");
        } else if (action.equals("PLAY_COMPLETE_REMOTE_AUDIO")) {
            activity.onPlayComplete(false, intent.getExtras().getBoolean("BROADCAST_EXTRA_INFO"),
                    deviceIdOf(intent));
        } else if (action.equals("PLAY_ITEM_CHANGE_LOCAL_AUDIO")) {
            activity.onItemChange(true, intent.getExtras().getInt("BROADCAST_EXTRA_INFO"),
                    "-1");
        } else if (action.equals("PLAY_ITEM_CHANGE_REMOTE_AUDIO")) {
            activity.onItemChange(false, intent.getExtras().getInt("BROADCAST_EXTRA_INFO"),
                    deviceIdOf(intent));
        } else if (action.equals("PLAY_STATE_CHANGE_LOCAL_AUDIO")) {
            activity.handlePlayState(true, intent.getExtras().getInt("BROADCAST_EXTRA_INFO"),
                    "-1");
        } else if (action.equals("PLAY_STATE_CHANGE_REMOTE_AUDIO")) {
            activity.handlePlayState(false, intent.getExtras().getInt("BROADCAST_EXTRA_INFO"),
                    deviceIdOf(intent));
        } else if (action.equals("PLAY_BUFFER_UPDATE_LOCAL_AUDIO")) {
            // Only a local buffer action is handled. The handler reads the amount from arg1.
            final Message bufferUpdateMsg = new Message();
            bufferUpdateMsg.what = 1989;
            bufferUpdateMsg.arg1 = intent.getExtras().getInt("BROADCAST_EXTRA_INFO");
            activity.handler.sendMessage(bufferUpdateMsg);
        } else if (action.equals("AUDIO_DMR_VOLUME_UPDATE")) {
            final Message volumeUpdateMsg = new Message();
            volumeUpdateMsg.what = 1996;
            volumeUpdateMsg.arg1 = intent.getExtras().getInt("BROADCAST_EXTRA_INFO");
            volumeUpdateMsg.obj = deviceIdOf(intent);
            activity.handler.sendMessage(volumeUpdateMsg);
        } else if (action.equals("AUDIO_DMR_PREEMPTED")) {
            // Preemption carries no int, only the device id in obj.
            final Message preemptedMsg = new Message();
            preemptedMsg.what = 1995;
            preemptedMsg.obj = deviceIdOf(intent);
            activity.handler.sendMessage(preemptedMsg);
        }
    }

    /**
     * The renderer a remote broadcast is about. The player service names it only for some
     * broadcasts; otherwise it is the renderer this player plays on.
     */
    private String deviceIdOf(Intent intent) {
        // A missing device extra makes the broadcast count for the renderer this activity
        // currently plays on.
        String deviceId = intent.getExtras().getString("BROADCAST_EXTRA_INFO_DEVICEID");
        return deviceId != null ? deviceId : activity.currentDeviceId();
    }
}
