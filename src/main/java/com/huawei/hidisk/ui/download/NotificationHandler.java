package com.huawei.hidisk.ui.download;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of the transfer handlers: they run on the main thread, whichever thread creates them.
 */
public class NotificationHandler extends Handler {
    public NotificationHandler() {
        super(Looper.getMainLooper());
    }
}
