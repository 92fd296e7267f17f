/*
 * Turns playback broadcasts into calls on one fragment. Deleted item paths go to its listener2,
 * and item-change, state-change and preemption actions go to its player. Other actions are
 * ignored, and so are broadcasts whose target is null.
 */
package com.huawei.android.ttshare.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlaybackEventReceiver extends BroadcastReceiver{

    final LocalBaseFragment fragment;


     PlaybackEventReceiver(LocalBaseFragment f) {
        super();
        fragment = f;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String datas[] = intent.getStringArrayExtra("delete_datas_key");

        // -1 marks a missing extra. Item and state changes are forwarded only when a real value
        // came with the intent, boxed as an Integer.
        int BROADCAST_EXTRA_INFO = intent.getIntExtra("BROADCAST_EXTRA_INFO",
                -1);
        if ("delete_item_action".equals(action)) {
            // A delete broadcast without the path array is dropped.
            if (fragment.listener2 != null && datas != null) {
                fragment.listener2.accept(datas);
            }
        }
        // forward play item and play state changes to the player
        else if ("PLAY_ITEM_CHANGE_LOCAL_AUDIO".equals(action)
                || "PLAY_ITEM_CHANGE_REMOTE_AUDIO".equals(action)
                || "PLAY_ITEM_CHANGE_REMOTE_VIDEO".equals(action)
                || "PLAY_ITEM_CHANGE_LOCAL_VIDEO".equals(action)
                || "PLAY_ITEM_CHANGE_REMOTE_IMAGE".equals(action)) {
            if (fragment.player != null) {
                if (BROADCAST_EXTRA_INFO != -1) {
                    fragment.player.onItemChanged(action, BROADCAST_EXTRA_INFO);
                }
            }
        } else if ("PLAY_STATE_CHANGE_LOCAL_AUDIO".equals(action)
                || "PLAY_STATE_CHANGE_REMOTE_AUDIO".equals(action)
                || "PLAY_STATE_CHANGE_LOCAL_VIDEO".equals(action)
                || "PLAY_STATE_CHANGE_REMOTE_VIDEO".equals(action)
                || "PLAY_STATE_CHANGE_REMOTE_IMAGE".equals(action)) {
            if (fragment.player != null) {
                if (BROADCAST_EXTRA_INFO != -1) {
                    fragment.player.onStateChanged(action, BROADCAST_EXTRA_INFO);
                }
            }
        } else if ("AUDIO_DMR_PREEMPTED".equals(action)
                || "VIDEO_DMR_PREEMPTED".equals(action)
                || "IMAGE_DMR_PREEMPTED".equals(action)) {
            // Preemption carries no value, so it is forwarded whatever the extra holds.
            if (fragment.player != null) {
                fragment.player.onPreempted(action);
            }
        }

    }

}
