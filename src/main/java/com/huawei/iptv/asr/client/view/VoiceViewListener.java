/*
 * Callback that VoiceViewBase.dismiss invokes, when registered, on each dismiss.
 */
package com.huawei.iptv.asr.client.view;

public interface VoiceViewListener {
    void onAction();
}
