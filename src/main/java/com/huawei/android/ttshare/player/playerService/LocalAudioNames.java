/*
 * Maps each of five PlayerService event-type constants to a local-audio name string, filled once
 * in the constructor; get() on a key that was never put returns null, as HashMap does.
 */
package com.huawei.android.ttshare.player.playerService;

import java.util.HashMap;

class LocalAudioNames extends HashMap<Integer, String> {
    final PlayerService service;
    
    LocalAudioNames(PlayerService service) {
        this.service = service;
        put(PlayerService.errorType, "PLAY_ERROR_LOCAL_AUDIO");
        put(PlayerService.completeType, "PLAY_COMPLETE_LOCAL_AUDIO");
        put(PlayerService.itemChangeType, "PLAY_ITEM_CHANGE_LOCAL_AUDIO");
        put(PlayerService.bufferUpdateType, "PLAY_BUFFER_UPDATE_LOCAL_AUDIO");
        put(PlayerService.stateChangeType, "PLAY_STATE_CHANGE_LOCAL_AUDIO");
    }
}
