/*
 * Lazily creates and starts a single shared background HandlerThread; because getInstance is
 * synchronized, concurrent first callers get the same started thread.
 */
package com.huawei.hicloud.photosharesdk.helper;

import android.os.HandlerThread;

public final class CloudHandlerThread
{
  private static HandlerThread handlerThread = null;

  public static synchronized HandlerThread getInstance()
  {
    if (handlerThread == null)
    {
      handlerThread = new HandlerThread("CloudhandlerThread");
      handlerThread.start();
      LogHelper.e("CloudHandlerThread", "CloudhandlerThread is created");
    }
    return handlerThread;
  }
}
