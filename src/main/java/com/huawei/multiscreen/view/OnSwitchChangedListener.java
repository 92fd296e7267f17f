package com.huawei.multiscreen.view;

import android.view.View;

/**
 * Fired only from a touch release that changes the state, never from setIsOn.
 */
public interface OnSwitchChangedListener
{
    /**
     * is called when the user completes changing the switch
     * 
     * @param view
     *            OnChanged view
     * @param isOn
     *            The slideswitch is on or not
     */
    void onChanged(View view, boolean isOn);
}
