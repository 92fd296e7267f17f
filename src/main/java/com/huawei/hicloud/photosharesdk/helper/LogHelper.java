/*
 * Static logging front end that prefixes each message with the calling thread's id and sends it to
 * Android's Log at the matching level. It then passes tag and message to the inherited writeLog.
 * One volatile flag, on by default, gates every level at once.
 */
package com.huawei.hicloud.photosharesdk.helper;

import android.util.Log;

import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

public class LogHelper extends SDKObject
{
  /**
   * Volatile, so a toggle made on one thread is seen by logging calls on other threads without
   * locking.
   */
  public static volatile boolean IS_FILE_LOG_OPEN;
  public static volatile boolean IS_LOG_OPEN;

  static
  {
    IS_FILE_LOG_OPEN = false;
    IS_LOG_OPEN = true;
  }

  private LogHelper()
  {
  }

  public static void d(String tag, String msg)
  {
    if (IS_LOG_OPEN)
    {
      Log.d(tag, Thread.currentThread().getId() + ";" + msg);
      writeLog(tag + ":" + msg);
    }
  }

  public static void e(String tag, String msg)
  {
    if (IS_LOG_OPEN)
    {
      Log.e(tag, Thread.currentThread().getId() + ";" + msg);
      writeLog(tag + ":" + msg);
    }
  }

  public static void e(String tag, String msg, Throwable throwable)
  {
    if (IS_LOG_OPEN)
    {
      Log.e(tag, Thread.currentThread().getId() + ";" + msg, throwable);
      // The throwable reaches only the Android log; writeLog receives just the tag and the
      // message.
      writeLog(tag + ":" + msg);
    }
  }

  public static void i(String tag, String msg)
  {
    if (IS_LOG_OPEN)
    {
      Log.i(tag, Thread.currentThread().getId() + ";" + msg);
      writeLog(tag + ":" + msg);
    }
  }

  public static void setFileLogOper(boolean open)
  {
    IS_FILE_LOG_OPEN = open;
  }

  public static void setLogOper(boolean open)
  {
    IS_LOG_OPEN = open;
  }

  public static void v(String tag, String msg)
  {
    if (IS_LOG_OPEN)
    {
      Log.v(tag, Thread.currentThread().getId() + ";" + msg);
      writeLog(tag + ":" + msg);
    }
  }

  public static void w(String tag, String msg)
  {
    if (IS_LOG_OPEN)
    {
      Log.w(tag, Thread.currentThread().getId() + ";" + msg);
      writeLog(tag + ":" + msg);
    }
  }
}
