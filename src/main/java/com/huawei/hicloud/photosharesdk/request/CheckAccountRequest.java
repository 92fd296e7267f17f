/*
 * Asks the ZPL server (code 12) to check a list of accounts, set through setShareResult, and posts
 * the result under fusionCode. On a zero code the response is parsed with Gson and its
 * account-to-uid map is sent with arg1 0. A non-zero code or a null object sends arg1 1 with
 * "Error" instead.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.request.msg.ClientAccountCheckReq;
import com.huawei.hicloud.photosharesdk.request.msg.ClientAccountCheckRsp;
import com.huawei.hicloud.photosharesdk.request.msg.ClientQueryFriendReq;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAccountRequest
  extends JSONRequest
{
  private ArrayList accountList = null;
  
  public CheckAccountRequest(Handler handler, Context context)
  {
    super(handler, CommonConstants.ZPLServer);
    this.context = context;
    this.toDbank = false;
  }
  
  protected void appendMainBody()
  {
    ClientAccountCheckReq req = new ClientAccountCheckReq();
    req.setAccList(this.accountList);
    req.setCode(12);
    // The info field carries the name of ClientQueryFriendReq, not the name of this request's own
    // message class.
    req.setInfo(ClientQueryFriendReq.class.getSimpleName());
    this.jsonData = new Gson().toJson(req);
  }
  
  public boolean getIsMyPhoto()
  {
    return false;
  }
  
  public boolean getTopPriority()
  {
    return true;
  }
  
  protected boolean parseJSONResponse(JSONObject object)
    throws JSONException
  {
    if (LogHelper.IS_LOG_OPEN) {
      LogHelper.i("CheckAccountRequest", object.toString());
    }
    if (object != null)
    {
      if (Integer.parseInt(object.getString("code")) == 0)
      {
        // The whole response object is re-serialized and parsed a second time, this time into the
        // typed response.
        ClientAccountCheckRsp rsp = new Gson().fromJson(object.toString(), ClientAccountCheckRsp.class);
        this.handler.sendMessage(this.handler.obtainMessage(this.fusionCode, 0, 0, rsp.getAccUidMap()));
      }
      else
      {
        this.handler.sendMessage(this.handler.obtainMessage(this.fusionCode, 1, 0, "Error"));
      }
    }
    else
    {
      this.handler.sendMessage(this.handler.obtainMessage(this.fusionCode, 1, 0, "Error"));
    }
    // Always returns true, because both outcomes have already been reported through the handler.
    return true;
  }
  
  public void setShareResult(ArrayList accountList)
  {
    this.accountList = accountList;
  }
}
