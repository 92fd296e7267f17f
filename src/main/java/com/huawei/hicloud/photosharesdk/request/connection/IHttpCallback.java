/*
 * Error notifications for connection tasks, each giving a numeric code and a message text.
 */
package com.huawei.hicloud.photosharesdk.request.connection;

public abstract interface IHttpCallback
{
  public abstract void onConnError(int code, String message);

  public abstract void onError(int code, String message);

  public abstract void onTimeOut(int code, String message);
}
