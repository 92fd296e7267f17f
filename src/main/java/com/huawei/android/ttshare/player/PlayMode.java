/*
 * Four play-mode values, used as the type of the deprecated static default.
 */
package com.huawei.android.ttshare.player;

@Deprecated
public enum PlayMode
{
    Orderly, RepeatPlaylist, Shuffle, RepeatSingleSong
}
