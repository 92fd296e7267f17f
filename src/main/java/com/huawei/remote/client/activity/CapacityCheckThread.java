/*
 * Runs BuildIdChecker.isSupported on the activity's deviceCache on its own thread and stores the
 * answer in the activity's capacityReady flag.
 */
package com.huawei.remote.client.activity;

import com.huawei.remote.client.command.BuildIdChecker;

class CapacityCheckThread extends Thread {
    final ConnectCallback owner;

    CapacityCheckThread(ConnectCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.capacityReady = BuildIdChecker.isSupported(this.owner.owner.deviceCache);
    }
}
