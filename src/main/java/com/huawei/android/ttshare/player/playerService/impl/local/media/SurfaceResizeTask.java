/*
 * Runnable posted by applyVideoSize to a plain SurfaceView's handler. When it runs, it fixes the
 * surface buffer to the video width and height.
 */
package com.huawei.android.ttshare.player.playerService.impl.local.media;

class SurfaceResizeTask
    implements Runnable
{
    final AndroidMediaPlayer player;
    
    final int width;
    
    final int height;
    
    SurfaceResizeTask(AndroidMediaPlayer player, int w, int h)
    {
        this.player = player;
        width = w;
        height = h;
    }
    
    @Override
    public void run()
    {
        // Reads surfaceView when it runs, not when it was posted.
        player.surfaceView.getHolder().setFixedSize(width, height);
    }
}
