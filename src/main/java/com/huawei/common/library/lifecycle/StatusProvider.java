/*
 * Three boolean queries that report whether something is connected, busy or ready.
 */
package com.huawei.common.library.lifecycle;

public interface StatusProvider {
    boolean isConnected();

    boolean isBusy();

    boolean isReady();
}
