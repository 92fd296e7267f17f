/*
 * Runs the loading screen's startup work off the UI thread. It polls every 200 ms until the
 * activity's loaded and waited flags are both true, so another thread must set them for this
 * thread to proceed. If Wi-Fi is connected, it then initialises the DLNA stack, tries once more
 * after three seconds on a non-zero result, and stores the device identifier. Both branches post
 * message 1 to the activity's handler with a 500 ms delay.
 */
package com.huawei.android.ttshare.ui;

import android.os.SystemClock;
import android.text.TextUtils;

import com.huawei.android.ttshare.util.DlnaServiceManager;
import com.huawei.android.ttshare.util.LogUtil;

public class LoadingInitThread extends Thread {
    final LoadingActivity activity;

    public LoadingInitThread(LoadingActivity activity) {
		super();
		this.activity = activity;
	}

    private void initServices()  {
        while (!activity.loaded || !activity.waited) {
        	SystemClock.sleep(200L);
        }

        LogUtil.debug("IShare.Loading", "check isWifiConnected-----");

        // 检查WIFI网络
        if (activity.playerManager.isWifiConnected()) {
        	// Message 1 is queued before initDlnaStack runs, so the handler can receive it while
        	// the stack is still starting.
        	activity.handler.sendEmptyMessageDelayed(1, 500L);
            LogUtil.info("IShare.Loading", "DLNAServiceManager.startDLNAService for first time-----");
            int result = DlnaServiceManager.initDlnaStack(true);
            LogUtil.info("IShare.Loading", "DLNAServiceManager.startDLNAService first end-----" + "$" + result);
            if (result != 0) {
            	SystemClock.sleep(3000);
                LogUtil.info("IShare.Loading", "DLNAServiceManager.startDLNAService for second time-----");
                // 第一次启动失败时，等待后再启动一次
                DlnaServiceManager.initDlnaStack(true);
                LogUtil.info("IShare.Loading", "DLNAServiceManager.startDLNAService second end-----" + "$" + result);
            }
            String deviceIdentify = activity.playerManager.getDeviceIdentify();
            if (!TextUtils.isEmpty(deviceIdentify)) {
            	activity.playerManager.setDeviceIdentify(deviceIdentify);
            } else {
            	activity.playerManager.setDeviceIdentify("");
            }
        } else {
            activity.handler.sendEmptyMessageDelayed(1, 500L);
        }
    }
	@Override
	public void run() {
		LogUtil.debug("IShare.Loading", "LoadingInitThread begin-----");
		this.initServices();

	}
}
