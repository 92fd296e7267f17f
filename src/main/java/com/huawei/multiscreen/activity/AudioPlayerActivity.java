/*
 * Offers the inherited music player screen in this package and adds nothing to it.
 */
package com.huawei.multiscreen.activity;

import com.huawei.android.ttshare.ui.MusicPlayerActivity;

public class AudioPlayerActivity extends MusicPlayerActivity
{

}
