/*
 * Callbacks for mute and volume change events carrying DLNA SDK event values, called by
 * EventDispatcher on the notifying thread.
 */
package com.huawei.android.ttshare.event;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaMuteInfoEventValue;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaVolumeInfoEventValue;

/**
 * 静音和音量
 * 
 */
public abstract interface AudioListener {
    void onMuteChanged(DlnaMuteInfoEventValue e);

    void onVolumeChanged(DlnaVolumeInfoEventValue e);
}
