/*
 * Thumbnail-task callback that picks the queue and priority and receives the file path when
 * reading finishes.
 */
package com.huawei.hicloud.photosharesdk.request.connection;

public abstract interface IBitmapCallback
{
  public abstract boolean getIsMyPhoto();

  public abstract boolean getPriority();

  public abstract void onReceiveData(String filePath);
}
