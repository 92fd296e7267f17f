/*
 * Adapts the mirror screen to the client service's ActivityProvider interface, handing back the
 * STBMirror instance whenever an Activity is requested.
 */
package com.huawei.iptv.vihome.reversemirror;

import android.app.Activity;

class ActivityProvider implements com.huawei.iptv.asr.client.service.google.ActivityProvider {
    final STBMirror mirror;

    ActivityProvider(STBMirror mirror) {
        this.mirror = mirror;
    }

    @Override
    public Activity getActivity() {
        return mirror;
    }
}
