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
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. A Context that isn't an Activity, such as a
        // service, needs it to start an activity.
        intent.addFlags(268435456);
        if (isInService) {
            context.startActivity(intent);
        }
        else {
            context.startActivity(intent);
        }
    }
}
