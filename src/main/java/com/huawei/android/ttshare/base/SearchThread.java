package com.huawei.android.ttshare.base;

import android.os.SystemClock;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.util.LogUtil;

/**
 * <ul>
 *  <li>This class provides a method of sending M-SEARCH message.</li>
 *  <li>It searches devices every ten seconds while searching is enabled in the service. </li>
 * </ul>
 * 
 */
class SearchThread extends Thread {

    final AppBackEndService service;

    SearchThread(AppBackEndService lan) {
        service = lan;
    }

    @Override
    public void run() {
        // Runs until onDestroy clears running. Each pass sends at most one M-SEARCH, so a change
        // of searching takes effect within 10000 ms.
        while (service.running) {
            if (service.searching) {
                LogUtil.info(AppBackEndService.TAG, "M-Search-----");
                DlnaUniswitch.getInstance().dlnaApiDmcSearchDevice();
            }
            SystemClock.sleep(10000);
        }
    }
}
