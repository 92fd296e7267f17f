/*
 * Maps PlayerService event-type constants to remote-audio name strings. Unlike the local maps, it
 * also names volume-update and preemption events, as the AUDIO_DMR_ strings. Keys that were never
 * put give null.
 */
package com.huawei.android.ttshare.player.playerService;

import java.util.HashMap;

class RemoteAudioNames extends HashMap<Integer, String> {
    final PlayerService service;
    
    /**
     * Has no bufferUpdateType entry, so get() returns null for that type.
     */
    RemoteAudioNames(PlayerService service) {
        this.service = service;
        put(PlayerService.errorType, "PLAY_ERROR_REMOTE_AUDIO");
        put(PlayerService.completeType, "PLAY_COMPLETE_REMOTE_AUDIO");
        put(PlayerService.volumeType, "AUDIO_DMR_VOLUME_UPDATE");
        put(PlayerService.preemptedType, "AUDIO_DMR_PREEMPTED");
        put(PlayerService.itemChangeType, "PLAY_ITEM_CHANGE_REMOTE_AUDIO");
        put(PlayerService.stateChangeType, "PLAY_STATE_CHANGE_REMOTE_AUDIO");
    }
}
