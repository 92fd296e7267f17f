// Stand-in for the DLNA stack's event callback (the native SDK is not available): the stack calls
// these from its own threads when devices come and go and when a renderer reports a change.
package com.huawei.android.multiscreen.dlna.sdk.jni;

public interface DlnaEventListener {
    /** type is "DMR" or "DMS". */
    void onDeviceUp(int deviceId, String udn, String name, String ip, String type);

    void onDeviceDown(int deviceId, String type);

    void onVolumeChanged(DlnaVolumeInfoEventValue value);

    void onMuteChanged(DlnaMuteInfoEventValue value);

    void onContentChanged(int deviceId);
}
