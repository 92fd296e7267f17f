package com.huawei.android.ttshare.base;

import android.os.Binder;

/**
 * <ul>
 *  <li>Binder returned to clients bound to AppBackEndService.</li>
 * </ul>
 * 
 */
public class ServiceBinder extends Binder {
    final AppBackEndService service;

    /**
     * Keeps the service so bound clients can reach it.
     */
    public ServiceBinder(AppBackEndService lan) {
        service = lan;
    }
}
