package com.huawei.remote.client.activity;

import org.robolectric.util.ReflectionHelpers;

/** Reads the controller a RemoteClientActivity created for itself. */
final class ReflectionAccess {
    private ReflectionAccess() {
    }

    static RemoteControllerActivity controller(RemoteClientActivity activity) {
        return ReflectionHelpers.getField(activity, "controller");
    }
}
