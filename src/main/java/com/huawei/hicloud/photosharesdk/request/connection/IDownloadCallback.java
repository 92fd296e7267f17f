/*
 * DownloadTask relies on this callback to create and delete the target file, give the base
 * directory, and choose queue and priority. It also receives progress and start, success, pause
 * and cancel notifications. createFile must return a map with "savePath", "File", "fileLength" and
 * "RandomAccessFile", or throw NoEnoughSpaceException.
 */
package com.huawei.hicloud.photosharesdk.request.connection;

import com.huawei.hicloud.photosharesdk.exception.NoEnoughSpaceException;

import java.util.Map;

public abstract interface IDownloadCallback
{
  public abstract void canceledCallback();

  public abstract Map createFile(long length)
    throws NoEnoughSpaceException;

  public abstract void deleteFailedFile();

  public abstract String getBaseDir();

  public abstract boolean getIsDownMyphoto();

  public abstract boolean getPriority();

  public abstract void onProgressChanged(long current, long total);

  public abstract void pausedCallback();

  public abstract void startDownloadCallback();

  public abstract void successDownloadCallback();
}
