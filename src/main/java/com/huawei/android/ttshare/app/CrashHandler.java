/*
 * Singleton default handler for uncaught exceptions in the process. init stores the application
 * and installs this instance as the default handler. uncaughtException then logs the stack trace
 * through LogUtil and LogWriter, sleeps one second, removes AppState.playerView from the window
 * manager when the floating_view_status preference is true and the view is non-null, and kills its
 * own process. init must run before any crash, since uncaughtException reads the stored
 * application.
 */
package com.huawei.android.ttshare.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.WindowManager;

import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.LogWriter;

/**
 * 应用错误处理类
 */
@SuppressWarnings("PMD")
public final class CrashHandler implements Thread.UncaughtExceptionHandler
{
    private static CrashHandler instance = new CrashHandler();
    
    private AppContextHolder appContext;
    
    private CrashHandler()
    {
        
    }
    
    public static CrashHandler getInstance()
    {
        return instance;
    }
    
    public void init(AppContextHolder appContext)
    {
        this.appContext = appContext;
        
        // The previous default handler is replaced, not chained, so it never sees these
        // exceptions.
        Thread.setDefaultUncaughtExceptionHandler(this);
        
    }
    
    @Override
    public void uncaughtException(Thread thread, Throwable throwable)
    {
        if (throwable != null)
        {
            LogUtil.error("IShare.CrashHandler", "", throwable);
            LogWriter.writeLog(Log.getStackTraceString(throwable));
        }
        
        SystemClock.sleep(1000);
        
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(appContext);
        boolean floatingViewShown = sp.getBoolean("floating_view_status", false);
        
        if (floatingViewShown && AppState.playerView != null)
        {
            WindowManager windowManager = (WindowManager)appContext.getApplicationContext().getSystemService(
                    Context.WINDOW_SERVICE);
            windowManager.removeView(AppState.playerView);
        }
        
        // 退出程序
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    
}
