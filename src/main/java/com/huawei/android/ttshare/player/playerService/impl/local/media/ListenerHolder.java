/*
 * Holds the client callbacks for one AndroidMediaPlayer. The player's setters write these fields,
 * and the callback classes in this package read them directly; any field may be null.
 */
package com.huawei.android.ttshare.player.playerService.impl.local.media;

import com.huawei.android.ttshare.player.playerService.listener.OnBufferingListener;
import com.huawei.android.ttshare.player.playerService.listener.OnCompletionListener;
import com.huawei.android.ttshare.player.playerService.listener.OnErrorListener;
import com.huawei.android.ttshare.player.playerService.listener.OnPlayStateListener;
import com.huawei.android.ttshare.player.playerService.listener.OnPositionListener;
import com.huawei.android.ttshare.player.playerService.listener.OnReadyListener;
import com.huawei.android.ttshare.player.playerService.listener.OnSeekCompleteListener;

class ListenerHolder
{
    /**
     * Set by setOnPreemptedListener.
     */
    OnReadyListener readyListener;
    
    /**
     * Set by setOnVolumeChangeListener.
     */
    OnPositionListener positionListener;
    
    OnBufferingListener bufferingListener;
    
    OnCompletionListener completionListener;
    
    /**
     * Called from the failure path of play and from ErrorListener.
     */
    OnErrorListener errorListener;
    
    /**
     * Called by setPlayState whenever the state really changes.
     */
    OnPlayStateListener playStateListener;
    
    OnSeekCompleteListener seekCompleteListener;
}
