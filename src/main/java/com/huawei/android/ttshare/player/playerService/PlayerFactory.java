/*
 * Builds one player for a locality flag and a media type code (1 image, 2 audio, 3 video). Local
 * requests yield LocalAudioPlayer or LocalVideoPlayer, and remote requests yield
 * RemoteMusicPlayer, RemoteDlnaPlayer or RemoteImagePlayer. Any other combination returns null,
 * including a local image.
 */
package com.huawei.android.ttshare.player.playerService;

import android.content.Context;

import com.huawei.android.ttshare.player.playerService.base.BasePlayer;
import com.huawei.android.ttshare.player.playerService.impl.local.LocalAudioPlayer;
import com.huawei.android.ttshare.player.playerService.impl.local.LocalVideoPlayer;
import com.huawei.android.ttshare.player.playerService.remote.RemoteDlnaPlayer;
import com.huawei.android.ttshare.player.playerService.remote.RemoteImagePlayer;
import com.huawei.android.ttshare.player.playerService.remote.RemoteMusicPlayer;

public class PlayerFactory
{
    /**
     * The context given to the constructor is passed to every player this factory builds.
     */
    private Context context = null;

    public PlayerFactory(Context con)
    {
        context = con;
    }

    public BasePlayer createPlayer(Boolean isLocal, int type)
    {
        // isLocal is unboxed here, so a null Boolean throws NullPointerException.
        if (isLocal)
        {
           if (type == 2)
           {
               return new LocalAudioPlayer(context);
           }
           else if (type == 3)
           {
               return new LocalVideoPlayer(context);
           }
        }
        else
        {
            if (type == 2)
            {
                return new RemoteMusicPlayer(context);
            }
            else if (type == 3)
            {
                return new RemoteDlnaPlayer(context);
            }
            else if (type == 1)
            {
                return new RemoteImagePlayer(context);
            }
        }
        // Reached for a local type 1 or any code other than 1, 2 or 3. For example,
        // createPlayer(true, 1) gives null.
        return null;
    }
}
