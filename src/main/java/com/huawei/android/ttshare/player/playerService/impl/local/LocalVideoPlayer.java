/*
 * Plays local video and keeps the display view for it. setDisplay stores the view and passes it to
 * any current player. beforePlay hands the view to each new player that LocalPlayer creates, so a
 * view set before or after playback starts still reaches it.
 */
package com.huawei.android.ttshare.player.playerService.impl.local;

import android.content.Context;
import android.view.SurfaceView;

import com.huawei.android.ttshare.player.playerService.impl.local.factory.LocalVideoPlayerFactory;

public class LocalVideoPlayer extends LocalPlayer
{
    
    protected SurfaceView surfaceView = null;
    
    public LocalVideoPlayer(Context context)
    {
        super(context);
        factory = new LocalVideoPlayerFactory(this.context);
        
    }
    
    @Override
    public void setDisplay(SurfaceView surfaceView)
    {
        this.surfaceView = surfaceView;
        if (null != this.playerService)
        {
            this.playerService.setDisplay(this.surfaceView);
        }
    }
    
    @Override
    protected void beforePlay()
    {
        // The parent creates the new player first, so the view can be attached only after that
        // call.
        super.beforePlay();
        if (null != this.playerService)
        {
            this.playerService.setDisplay(this.surfaceView);
        }
    }
}
