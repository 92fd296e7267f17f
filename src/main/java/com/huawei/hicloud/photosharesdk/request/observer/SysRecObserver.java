/*
 * Callback for SysRecObservable; update receives the argument given to notifyObservers, unchanged.
 */
package com.huawei.hicloud.photosharesdk.request.observer;

public interface SysRecObserver {
    void update(Object obj);
}
