/*
 * Downloads one thumbnail in two steps: it resolves a download URL, then fetches the image to the
 * item's save path. initDownBitmap takes the URL from mBitmapUrlCache when it is cached; otherwise
 * it issues a ResizeImageRequest, sized from the directory's abbreviation size, and passes this
 * request to it. startDownload then stores the URL and starts the connection, whose task
 * createConnectionTask builds as a BitmapTask. Results go to the handler as message 270 with the
 * download item: arg1 0 on success, or arg1 1 with arg2 505 on an error or 520 on a time-out.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.hicloud.photosharesdk.api.DirSetting;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.request.connection.BitmapTask;
import com.huawei.hicloud.photosharesdk.request.connection.ConnectionTask;
import com.huawei.hicloud.photosharesdk.request.connection.IBitmapCallback;
import com.huawei.hicloud.photosharesdk.request.msg.DownloadItem;
import com.huawei.hicloud.photosharesdk.request.threadpool.TaskHandle;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class BitmapRequest
  extends Request
  implements IBitmapCallback
{
  BitmapTask bitmapTask;
  /**
   * Set by cancelDownBitmap and checked in startDownload, so a URL that arrives after cancelling
   * starts no download.
   */
  public boolean cancel;
  ResizeImageRequest getImgDownUrlReq;
  TaskHandle getUrlTaskHandle = null;
  private DownloadItem originalDownItem = null;
  private boolean topPriotity = false;
  
  public BitmapRequest(Handler handler, boolean topPriotity, boolean isMyPhoto, Context context)
  {
    super(handler, CommonConstants.NSP_URL);
    this.topPriotity = topPriotity;
    this.isMyPhoto = isMyPhoto;
    this.context = context;
    this.toDbank = true;
    setHttpType(1);
  }
  
  protected void appendMainBody()
  {
    this.paramsters = new ArrayList();
    this.paramsters.add(new BasicNameValuePair("token", AccountHelper.getAccountInfo(this.context).getServiceToken()));
    this.paramsters.add(new BasicNameValuePair("cname", ""));
  }
  
  public void cancelDownBitmap()
  {
    // The flag is set first, so a URL resolved while cancelling is ignored.
    this.cancel = true;
    if (this.getUrlTaskHandle != null) {
      this.getUrlTaskHandle.cancel(null);
    }
    this.getImgDownUrlReq = null;
    if (this.bitmapTask != null)
    {
      this.bitmapTask.cancelTask();
      this.bitmapTask = null;
    }
  }
  
  protected ConnectionTask createConnectionTask()
  {
    // Needs originalDownItem from initDownBitmap, because the file is saved to its savePath.
    this.bitmapTask = new BitmapTask(this, this.httpRequestUrl, this.context, this.originalDownItem.savePath, this.isMyPhoto);
    return this.bitmapTask;
  }
  
  public boolean getIsMyPhoto()
  {
    return this.isMyPhoto;
  }
  
  public boolean getPriority()
  {
    return this.topPriotity;
  }
  
  public void initDownBitmap(DownloadItem originalDownItem)
  {
    this.originalDownItem = originalDownItem;
    if (CommonConstants.mBitmapUrlCache.isCached(originalDownItem.dbankPath))
    {
      // A cached URL skips the resize request and starts the download right away.
      startDownload(CommonConstants.mBitmapUrlCache.get(originalDownItem.dbankPath));
      return;
    }
    this.getImgDownUrlReq = new ResizeImageRequest(this, this.topPriotity, this.isMyPhoto, this.context);
    this.getImgDownUrlReq.setFileInfo(originalDownItem);
    this.getImgDownUrlReq.setWidth(DirSetting.getDir(this.context).getAbbr_size().getWidth());
    this.getImgDownUrlReq.setHeight(DirSetting.getDir(this.context).getAbbr_size().getHeight());
    this.getUrlTaskHandle = this.getImgDownUrlReq.getJSONResponse();
  }
  
  public void onConnError(int code, String message)
  {
    if (this.handler != null) {
      this.handler.sendMessage(this.handler.obtainMessage(270, 1, 505, this.originalDownItem));
    }
  }
  
  public void onError(int code, String message)
  {
    if (this.handler != null) {
      this.handler.sendMessage(this.handler.obtainMessage(270, 1, 505, this.originalDownItem));
    }
  }
  
  public void onReceiveData(String data)
  {
    // Guarded on the item rather than on the handler, unlike the failure callbacks.
    if (this.originalDownItem != null) {
      this.handler.sendMessage(this.handler.obtainMessage(270, 0, 0, this.originalDownItem));
    }
  }
  
  public void onTimeOut(int code, String message)
  {
    if (this.handler != null) {
      this.handler.sendMessage(this.handler.obtainMessage(270, 1, 520, this.originalDownItem));
    }
  }
  
  public void startDownload(String httpRequestUrl)
  {
    if (!this.cancel)
    {
      this.httpRequestUrl = httpRequestUrl;
      getJSONResponse();
      // The resize request is dropped once the download has been started.
      this.getImgDownUrlReq = null;
    }
  }
}
