/*
 * Maps PlayerService event-type constants to remote-video name strings. Like the remote-audio map,
 * it names volume-update and preemption events with VIDEO_DMR_ strings. Keys that were never put
 * give null.
 */
package com.huawei.android.ttshare.player.playerService;

import java.util.HashMap;

class RemoteVideoNames extends HashMap<Integer, String> {
    final PlayerService service;
    
    /**
     * Has no bufferUpdateType entry, so get() returns null for that type.
     */
    RemoteVideoNames(PlayerService service) {
        this.service = service;
        put(PlayerService.errorType, "PLAY_ERROR_REMOTE_VIDEO");
        put(PlayerService.completeType, "PLAY_COMPLETE_REMOTE_VIDEO");
        put(PlayerService.volumeType, "VIDEO_DMR_VOLUME_UPDATE");
        put(PlayerService.preemptedType, "VIDEO_DMR_PREEMPTED");
        put(PlayerService.itemChangeType, "PLAY_ITEM_CHANGE_REMOTE_VIDEO");
        put(PlayerService.stateChangeType, "PLAY_STATE_CHANGE_REMOTE_VIDEO");
    }
}
