/*
 * Status callback, filtered by the flag byte from getFlags on each notification.
 */
package com.huawei.android.ttshare.event;

public interface StatusListener {

    public abstract byte getFlags();

    public abstract void onValueChanged(int status, boolean removable);

}
