/*
 * Maps PlayerService event-type constants to remote-image name strings, with a preemption entry
 * (IMAGE_DMR_PREEMPTED) but no volume entry. Keys that were never put give null.
 */
package com.huawei.android.ttshare.player.playerService;

import java.util.HashMap;

class RemoteImageNames extends HashMap<Integer, String> {
    final PlayerService service;
    
    /**
     * Neither volumeType nor bufferUpdateType resolves here; both give null.
     */
    RemoteImageNames(PlayerService service) {
        this.service = service;
        put(PlayerService.errorType, "PLAY_ERROR_REMOTE_IMAGE");
        put(PlayerService.completeType, "PLAY_COMPLETE_REMOTE_IMAGE");
        put(PlayerService.preemptedType, "IMAGE_DMR_PREEMPTED");
        put(PlayerService.itemChangeType, "PLAY_ITEM_CHANGE_REMOTE_IMAGE");
        put(PlayerService.stateChangeType, "PLAY_STATE_CHANGE_REMOTE_IMAGE");
    }
}
