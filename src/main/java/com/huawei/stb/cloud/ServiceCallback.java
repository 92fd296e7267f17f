/*
 * Declares seven callbacks through which results, errors, completion, progress, status changes,
 * updates and notices are delivered as int codes and strings.
 */
package com.huawei.stb.cloud;

public abstract interface ServiceCallback
{
  public abstract void onResult(int result);

  public abstract void onError(int code, int extra, String info);

  public abstract void onFinished(int code, String info, int extra);

  public abstract void onProgress(String info, int value);

  public abstract void onStatus(int status);

  public abstract void onUpdate(String info, int value);

  public abstract void onNotify(String info, int value);
}
