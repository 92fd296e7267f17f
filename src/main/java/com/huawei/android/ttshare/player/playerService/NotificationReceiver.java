/*
 * Turns four notification control actions (next, previous, play, pause) into calls on either the
 * service's local or its remote audio player. The device id extra carried in each intent chooses
 * between the two players. The receiver keeps no state of its own and reaches both players through
 * the service it holds. An action that matches none of the four strings falls through every branch
 * and does nothing.
 */
package com.huawei.android.ttshare.player.playerService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.android.ttshare.util.LogUtil;

class NotificationReceiver extends BroadcastReceiver {
    final PlayerService service;
    
    NotificationReceiver(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A device id of "-1" marks the local device
        boolean local = intent.getStringExtra("BROADCAST_EXTRA_INFO_DEVICEID").equals("-1");
        // The local/remote choice is worked out before the action is matched, so the device id
        // extra is read for every intent, including actions that are then ignored.
        if ("com.huawei.notification.next.song".equals(action)) {
            if (local) {
                LogUtil.info("IShare.Player.PlayerService", "Play local next music");
                service.localAudioPlayer.playNext();
            } else {
                LogUtil.info("IShare.Player.PlayerService", "Play remote next music");
                service.remoteAudioPlayer.playNext();
            }
        } else if ("com.huawei.notification.pre.song".equals(action)) {
            if (local) {
                LogUtil.info("IShare.Player.PlayerService", "Play local next music");
                service.localAudioPlayer.playPrevious();
            } else {
                LogUtil.info("IShare.Player.PlayerService", "Play remote next music");
                service.remoteAudioPlayer.playPrevious();
            }
        } else if ("com.huawei.notification.play".equals(action)) {
            if (local) {
                LogUtil.info("IShare.Player.PlayerService", "Resume local music");
                service.localAudioPlayer.resume();
            } else {
                LogUtil.info("IShare.Player.PlayerService", "Resume remote music");
                service.remoteAudioPlayer.resume();
            }
        } else if ("com.huawei.notification.pause".equals(action)) {
            if (local) {
                LogUtil.info("IShare.Player.PlayerService", "Puase local music");
                service.localAudioPlayer.pause();
            } else {
                LogUtil.info("IShare.Player.PlayerService", "Puase remote music");
                service.remoteAudioPlayer.pause();
            }
        }

    }
}
