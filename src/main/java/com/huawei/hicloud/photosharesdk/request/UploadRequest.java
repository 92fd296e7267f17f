/*
 * Uploads raw bytes through a RequestTask. The content, the boundary string and the photo-owner
 * flag are kept on the request and handed to a new task when createConnectionTask runs, so
 * setContent, setRandom and setHeader must be called before that. The reply is not parsed: it is
 * posted to the handler as message 300 with the fusion code and the UTF-8 text, and a decoding
 * failure is only logged.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Message;

import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.request.connection.ConnectionTask;
import com.huawei.hicloud.photosharesdk.request.connection.IRequestCallback;
import com.huawei.hicloud.photosharesdk.request.connection.RequestTask;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class UploadRequest extends Request
  implements IRequestCallback
{
  /**
   * Set only by setRandom and passed to the task as its random string; it stays null if setRandom
   * is never called.
   */
  protected String BOUNDARY;
  private final String TAG = UploadRequest.class.getName();
  private byte[] data;
  private boolean isMyPhoto = true;

  public UploadRequest(String url, Context context, boolean isMyPhoto)
  {
    super(url);
    this.context = context;
    this.toDbank = true;
    this.isMyPhoto = isMyPhoto;
  }

  @Override
  protected void appendMainBody()
  {
  }

  @Override
  protected ConnectionTask createConnectionTask()
  {
    // A new task is built on each call from the data and BOUNDARY values held at that moment.
    RequestTask requestTask = new RequestTask(this, this.httpRequestUrl, 10000, this.isMyPhoto);
    requestTask.setDataBuf(this.data);
    requestTask.setRandomStr(this.BOUNDARY);
    return requestTask;
  }

  @Override
  public boolean getIsMyPhoto()
  {
    return this.isMyPhoto;
  }

  @Override
  public boolean getTopPriority()
  {
    return true;
  }

  @Override
  public void onReceiveData(byte[] data)
  {
    try
    {
      String response = new String(data, "UTF-8");
      if (LogHelper.IS_LOG_OPEN)
        LogHelper.i("Response", response);
      Message message = this.handler.obtainMessage(300, this.fusionCode, 0, response);
      this.handler.sendMessage(message);
      return;
    }
    catch (UnsupportedEncodingException e)
    {
      LogHelper.e(this.TAG, null, e);
      SDKObject.log(SDKObject.getTagInfo(), "", e);
    }
  }

  /**
   * The array is cloned, so later changes to the caller's array do not alter the upload; null
   * clears the content.
   */
  public void setContent(byte[] content)
  {
    if (content != null)
      this.data = content.clone();
    else
      this.data = null;
  }

  @Override
  public void setFusionCode(int fusionCode)
  {
    this.fusionCode = fusionCode;
  }

  public void setHeader(List params)
  {
    this.paramsters = params;
  }

  public void setRandom(String random)
  {
    this.BOUNDARY = random;
  }
}
