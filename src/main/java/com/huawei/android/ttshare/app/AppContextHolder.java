/*
 * Application subclass that sets up the app when a process starts. onCreate captures the current
 * locale and installs CrashHandler in every process. It then compares the process name from
 * ApplicationInfo with the name of the running pid, and only when they match does it publish the
 * application context to the static appContext and start the player manager, DLNA file refresh,
 * locale receiver, back-end service, Categories, PreferenceStore and a CacheClearThread. The
 * static getters, showToast and isAppForeground all read that shared appContext, so they rely on
 * that branch having run or on setContext.
 */
package com.huawei.android.ttshare.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.Toast;

import com.huawei.android.ttshare.base.AppBackEndService;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.wifi.WifiState;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.util.DlnaServiceManager;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.common.library.category.Categories;
import com.huawei.common.library.preference.PreferenceStore;

import dalvik.system.VMRuntime;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 应用上下文持有类
 */
@SuppressWarnings("PMD")
public class AppContextHolder extends Application
{
    /**
     * Registered activities in insertion order; addActivity keeps each instance at most once.
     */
    private List<Activity> activities = new ArrayList<Activity>();
    
    /**
     * Process-wide context; stays null until the main-process branch of onCreate or setContext
     * assigns it.
     */
    private static Context appContext;
    
    /**
     * Locale baseline: read in onCreate and replaced in onConfigurationChanged each time the
     * language differs.
     */
    private Locale locale;
    
    public static Context getContext()
    {
        return appContext;
    }
    
    /**
     * Silently drops the toast unless isAppForeground reports a foreground process; toastId is
     * passed to Toast.makeText as a string resource id.
     */
    public static void showToast(int toastId, int duration)
    {
        
        if (!isAppForeground())
        {
            return;
        }
        Toast.makeText(AppContextHolder.appContext, toastId, duration).show();
    }
    
    /**
     * @param context
     */
    public static void setContext(Context context)
    {
        appContext = context;
        
    }
    
    public static Context getAppContext()
    {
        return appContext;
    }
    
    /**
     * Walks the running process list and returns the name of the entry whose pid equals this
     * process's pid, or null when none matches.
     */
    private String getProcessName(Context context)
    {
        
        String processName = null;
        
        ActivityManager am = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processRunningApps = am.getRunningAppProcesses();
        int mypid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo procInfo : processRunningApps)
        {
            if (procInfo.pid == mypid)
            {
                processName = procInfo.processName;
                break;
            }
        }
        return processName;
    }
    
    /**
     * Returns the process name declared for the application, or null when no ApplicationInfo is
     * available.
     */
    private String getAppProcessName(Context context)
    {
        String pname = null;
        ApplicationInfo ai = context.getApplicationInfo();
        if (ai != null)
        {
            pname = ai.processName;
        }
        return pname;
    }
    
    /**
     * Returns true only if a running process whose name equals the package name exactly has
     * IMPORTANCE_FOREGROUND; a null process list or no match gives false. appContext must already
     * be set, because the first statement dereferences it.
     */
    public static boolean isAppForeground()
    {
        String packageName = appContext.getPackageName();
        ActivityManager activityManager = (ActivityManager)appContext.getSystemService(Activity.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
        {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses)
        {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
            {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Adds the activity once, using equals via contains; if the list has become null it is rebuilt
     * holding just this activity.
     */
    public void addActivity(Activity activity)
    {
        if (null != activities)
        {
            if (!activities.contains(activity))
            {
                activities.add(activity);
            }
        }
        else
        {
            activities = new ArrayList<Activity>();
            activities.add(activity);
        }
    }
    
    /**
     * Removes the first equal entry; a null list is ignored, and any exception is logged at warn
     * level and not rethrown.
     */
    public void removeActivity(Activity activity)
    {
        if (null != activities)
        {
            try
            {
                activities.remove(activity);
            }
            catch (Exception e)
            {
                LogUtil.warn("IShare.App", e.getMessage());
            }
        }
    }
    
    // 切换系统语言使用
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Compares against the locale captured in onCreate. A language change is recorded through
        // AppState.setLanguageChanged, and the new locale becomes the baseline for the next change.
        if (locale.equals(newConfig.locale) == false)
        {
            AppState.setLanguageChanged(true);
            locale = newConfig.locale;
        }
        LogUtil.info("IShare.App", "onConfigurationChanged-----$newConfig:" + newConfig + ",IS_CHANGE_LANGUAGE:"
                + AppState.isLanguageChanged());
    }
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        LogUtil.setLevel(0);
        LogUtil.info("IShare.App", "onCreate-----");
        
        // 获取欲切换地区的Locale对象
        locale = this.getResources().getConfiguration().locale;
        // 注册全局捕获未捕获异常处理类
        CrashHandler.getInstance().init(this);
        
        // These two names decide the main-process branch below; the locale capture and crash
        // handler above run in every process.
        String appProcessName = getAppProcessName(this.getApplicationContext());
        String curProcessName = getProcessName(this.getApplicationContext());
        
        LogUtil.info("IShare.App", "appProcessName-----$" + appProcessName + ", curProcessName-----$" + curProcessName);
        
        // A null or empty declared name, or a name differing other than in case, skips all
        // initialization below.
        if (!TextUtils.isEmpty(appProcessName) && appProcessName.equalsIgnoreCase(curProcessName))
        {
            LogUtil.info("IShare.App", "this is the main process-----");
            
            // 建议设置一个小于 1.0 的值，如 0.75，这样可以提高堆利用率
            VMRuntime.getRuntime().setTargetHeapUtilization(0.95f);
            // Published before the subsystems start, so getContext returns non-null from here on
            // in this process.
            setContext(this.getApplicationContext());
            
            /**
             * NOTE 播放SDK初始化
             */
            MediaPlayerManager.getInstance().init(this.getApplicationContext());
            
            /**
             * NOTE 如果在启动时DLNAService已经运行，则更新一次共享文件
             */
            if (AppState.isDlnaReady())
            {
                DlnaServiceManager.refreshSharedFiles();
            }
            
            WifiState.getInstance().setLastWifiName("");
            
            AppState.setDmrIndex(-1);
            
            // Paired with the unregister call in onTerminate.
            DlnaServiceManager.registerLocaleReceiver(this.getApplicationContext());
            this.startService(new Intent(this.getApplicationContext(), AppBackEndService.class));
            
            Categories.start(getApplicationContext());
            
            PreferenceStore.getInstance().initialize(this.getApplicationContext());
            
            // Cache clearing runs on its own thread so onCreate returns without waiting for it.
            CacheClearThread mThread = new CacheClearThread(this);
            mThread.start();
        }
        
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see android.app.Application#onLowMemory()
     */
    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        LogUtil.info("IShare.App", "onLowMemory-----");
    }
    
    /**
     * {@inheritDoc}
     * 
     * @see android.app.Application#onTerminate()
     */
    @Override
    public void onTerminate()
    {
        super.onTerminate();
        LogUtil.info("IShare.App", "onTerminate-----");
        DlnaServiceManager.unregisterLocaleReceiver(this.getApplicationContext());
    }
    
}
