package com.huawei.stb.cloud.util;

import android.content.Context;
import android.content.Intent;

public class ActivityStarter
{
    /**
     * Adds the new-task flag to the intent before starting it. A null context is only logged. The
     * intent must not be null.
     */
    public static void startActivity(final Context context, final Intent intent, final boolean isInService) {
        if (context == null) {
            CloudLog.debugTag("ActivityUtil", "startActivityFromService context is null");
            return;
        }
        // A Context that isn't an Activity, such as a service, needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isInService) {
            context.startActivity(intent);
        }
        else {
            context.startActivity(intent);
        }
    }
}
