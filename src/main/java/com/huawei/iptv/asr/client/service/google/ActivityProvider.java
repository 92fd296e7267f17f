/*
 * Supplies the activity that GoogleVoiceEngine launches the speech recognizer from.
 */
package com.huawei.iptv.asr.client.service.google;

import android.app.Activity;

public interface ActivityProvider {
  Activity getActivity();
}
