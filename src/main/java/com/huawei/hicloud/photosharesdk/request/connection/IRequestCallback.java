/*
 * Request-task callback that gives queue and priority flags and receives the raw response bytes.
 */
package com.huawei.hicloud.photosharesdk.request.connection;

public abstract interface IRequestCallback
{
  public abstract boolean getIsMyPhoto();

  public abstract boolean getTopPriority();

  public abstract void onReceiveData(byte[] data);
}
