package com.huawei.iptv.vihome.reversemirror;

import android.app.Activity;

import com.huawei.iptv.asr.client.ui.base.ActivityHolder;

/**
 * Hands out the mirror itself as the Activity, so STBMirror must be an Activity.
 */
class ActivityProvider implements ActivityHolder {
    final STBMirror mirror;

    ActivityProvider(STBMirror mirror) {
        this.mirror = mirror;
    }

    @Override
    public Activity getActivity() {
        return mirror;
    }
}
