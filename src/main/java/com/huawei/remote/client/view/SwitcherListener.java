/*
 * Callback given the Switcher that changed, its new on/off state and the isByUser flag.
 */
package com.huawei.remote.client.view;

public interface SwitcherListener {
    void onSwitchChanged(Switcher switcher, boolean isSwitchOn, boolean isByUser);
}
