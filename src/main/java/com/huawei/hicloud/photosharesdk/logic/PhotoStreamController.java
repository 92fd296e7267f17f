/*
 * Static controller that turns the photo stream on and off. Opening and closing both write the
 * current UTC time to the timeline preference. Starting scans the camera and starts MainService
 * only when the switch is on and at least 60 seconds have passed since the last start. Closing
 * resets that timer and stops the service if it is running.
 */
package com.huawei.hicloud.photosharesdk.logic;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.DateManager;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil;
import com.huawei.hicloud.photosharesdk.service.MainService;
import com.huawei.hicloud.photosharesdk.settings.SwitchHelper;

public class PhotoStreamController {

    /**
     * Private so that the class is used only through its static methods.
     */
    private PhotoStreamController() {
    }

    /**
     * Shared across calls in the process. Its initial value of 0 means the first start is never
     * throttled.
     */
    private static long lastActiveTime;
    private static final long refreshPeriod = 60 * 1000;

    // close photostream
    public static void closePhotoStream(Context context) {
        // Resetting to 0 lets the next start run at once.
        lastActiveTime = 0;
        SharedPreferenceUtil.TimeLineUtil.writeTimeLineToFile(context, DateManager.getInstance().LT2UTC_2());
        if (ApplicationContext.isServiceRunning(ApplicationContext.getContext(), MainService.class.getName())) {
            MainService.stopService(context);
        }
    }

    public static void openPhotoStream(Context context) {
        SharedPreferenceUtil.TimeLineUtil.writeTimeLineToFile(context, DateManager.getInstance().LT2UTC_2());
        startPhotoStream(context);
    }

    public static void startPhotoStream(Context context) {
        // start scanning when the photostream switch is on
        if (SwitchHelper.getSwitchInfo(context).getPhotoStreamSwitch()) {
            long currTime = System.currentTimeMillis();
            long period = currTime - lastActiveTime;
            // Example: with a last start at 10:00:00, a call at 10:00:30 gives a period of 30000
            // ms, which is under 60000, so nothing happens.
            if (period >= refreshPeriod) {
                CameraScanner cameraScanner = new CameraScanner();
                cameraScanner.prepareScan();
                cameraScanner.beginScan(context);
                // start service
                MainService.startService(context);
                // Taken after the scan and service start, so the 60 s window counts from their
                // end.
                lastActiveTime = System.currentTimeMillis();
            }
        }
        return;
    }

}
