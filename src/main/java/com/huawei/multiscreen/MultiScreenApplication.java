/*
 * Keeps the application object in a static field during startup, so code that has no Context of
 * its own can reach it through getAppContext.
 */
package com.huawei.multiscreen;

import android.content.Context;
import android.view.WindowManager;

import com.huawei.android.ttshare.app.AppContextHolder;

public class MultiScreenApplication extends AppContextHolder
{

    private static Context context;

    private WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

    public static void setAppContext(Context context)
    {
        MultiScreenApplication.context = context;
    }

    public static Context getAppContext()
    {
        // Returns null if it is read before onCreate has run.
        return MultiScreenApplication.context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setAppContext(this);
    }
}
