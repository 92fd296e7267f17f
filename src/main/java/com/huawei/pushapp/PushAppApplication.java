/*
 * Stores the application Context in a static field during onCreate. getAppContext returns null
 * before then, and setAppContext can overwrite the field at any time.
 */
package com.huawei.pushapp;

import android.app.Application;
import android.content.Context;

public class PushAppApplication extends Application {

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        PushAppApplication.appContext = appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

}
