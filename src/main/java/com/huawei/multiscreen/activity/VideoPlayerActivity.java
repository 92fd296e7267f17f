/*
 * Reuses NativePlayerActivity unchanged under this package's own activity name.
 */
package com.huawei.multiscreen.activity;

import com.huawei.android.ttshare.ui.NativePlayerActivity;

public class VideoPlayerActivity extends NativePlayerActivity
{

}
