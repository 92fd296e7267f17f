/*
 * Holds the process-wide Context, which setContext may assign only once. That call also starts the
 * push service and, under stated conditions, the main service, each only if it is not already
 * running. setContext throws if a context is already stored, so a second call fails before any
 * service is started. isServiceRunning scans ActivityManager's running services for an exact
 * class-name match, and logs each comparison and the result.
 */
package com.huawei.hicloud.photosharesdk.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.huawei.android.pushagent.PushService;
import com.huawei.hicloud.photosharesdk.api.SwitcherSetting;
import com.huawei.hicloud.photosharesdk.service.MainService;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.util.List;

public class ApplicationContext extends SDKObject
{
  private static Context sContext;

  public static Context getContext()
  {
    return sContext;
  }

  public static boolean isServiceRunning(Context context, String className)
  {
    boolean running = false;
    // Integer.MAX_VALUE asks for every running service, with no practical cap; an empty list skips
    // the loop and the final log, and returns false.
    List runningServices = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(2147483647);
    if (runningServices.size() > 0)
    {
      for (int i = 0; i < runningServices.size(); i++)
      {
        log(getTagInfo(), "3", "service.getClassName():" + ((ActivityManager.RunningServiceInfo)runningServices.get(i)).service.getClassName() + ",className:" + className);
        if (((ActivityManager.RunningServiceInfo)runningServices.get(i)).service.getClassName().equals(className))
        {
          running = true;
          break;
        }
      }
      log(getTagInfo(), "3", "className:" + className + ",isRunning:" + running);
    }
    return running;
  }

  private static void registerService(Context context)
  {
    if (!isServiceRunning(context, new StringBuilder(String.valueOf(PushService.class.getName())).toString()))
    {
      Intent pushIntent = new Intent();
      pushIntent.setClass(context, PushService.class);
      context.startService(pushIntent);
    }
    // The main service starts only when the photo switch is on, the stored account info reads as
    // logged on, and the service is not already running; both checks read the stored context
    // through getContext.
    if ((SwitcherSetting.getSwitcher(getContext(), "isOpenPhoto")) && (SharedPreferenceUtil.AccountInfoUtil.readIsLogOnFromFile(getContext())) && (!isServiceRunning(context, new StringBuilder(String.valueOf(MainService.class.getName())).toString())))
    {
      Intent mainIntent = new Intent();
      mainIntent.setClass(context, MainService.class);
      context.startService(mainIntent);
    }
  }

  public static void setContext(Context context)
  {
    if (sContext != null)
      throw new RuntimeException("try to assign context");
    // The context is stored before registerService runs, because registerService reads it back
    // through getContext for its switch and login checks.
    sContext = context;
    registerService(context);
  }
}
