/*
 * Sends an upload-initialization call that adds no body of its own and takes its parameter list
 * from setHeader. It does not parse JSON; the raw reply is decoded as UTF-8 and posted to the
 * handler as message 300. The isMyPhoto constructor argument is not stored. A decoding failure is
 * logged and no message is sent.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Message;

import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONObject;

public class UploadInitRequest extends JSONRequest
{
  private static final String TAG = "UploadInitRequest";

  public UploadInitRequest(String url, Context context, boolean isMyPhoto)
  {
    super(url);
    this.context = context;
    this.toDbank = true;
  }

  @Override
  protected void appendMainBody()
  {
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
        LogHelper.i("UploadInitResponse", response);
      // The message carries what 300, fusionCode in arg1 and the response string as obj. The
      // handler must already be set, or this line throws NullPointerException.
      Message message = this.handler.obtainMessage(300, this.fusionCode, 0, response);
      this.handler.sendMessage(message);
      return;
    }
    catch (UnsupportedEncodingException e)
    {
      LogHelper.e("UploadInitRequest", null, e);
      SDKObject.log(SDKObject.getTagInfo(), "", e);
    }
  }

  @Override
  protected boolean parseJSONResponse(JSONObject object)
  {
    return false;
  }

  public void setHeader(List params)
  {
    // The caller's list object itself is stored, not a copy, so later changes the caller makes to
    // it show up in this request.
    this.paramsters = params;
  }
}
