/*
 * Fetches session parameters from the ZPL server (code 10, four named parameters), stores them as
 * AuthInfo, and then signals which sync kinds to start. On success it posts message 276 when the
 * photo stream switch is on and 277 when the share photo switch is on; a non-zero code posts 250
 * with arg1 1. Every outcome, including connection errors, errors and time-outs, ends by calling
 * LocalCloudSync.start(), so the sync timer is set up whether or not authentication worked.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.logic.sync.LocalCloudSync;
import com.huawei.hicloud.photosharesdk.request.msg.ClientGetParameterReq;
import com.huawei.hicloud.photosharesdk.request.msg.ClientGetParameterRsp;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;
import com.huawei.hicloud.photosharesdk.settings.SwitchHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class AuthToGetParamsRequest
  extends JSONRequest
{
  public AuthToGetParamsRequest(Handler handler, Context context)
  {
    super(handler, CommonConstants.ZPLServer);
    this.context = context;
    this.toDbank = false;
  }
  
  protected void appendMainBody()
  {
    ClientGetParameterReq req = new ClientGetParameterReq();
    req.setCode(10);
    req.setInfo("ClientGetParameterReq");
    // These names are the keys read back from getParasValue in parseJSONResponse.
    ArrayList list = new ArrayList();
    list.add("dbank_sid");
    list.add("dbank_secret");
    list.add("photo_num");
    list.add("photo_exp");
    req.setParasName(list);
    this.jsonData = new Gson().toJson(req);
  }
  
  public boolean getIsMyPhoto()
  {
    return true;
  }
  
  public boolean getTopPriority()
  {
    return true;
  }
  
  public void onConnError(int code, String message)
  {
    super.onConnError(code, message);
    LocalCloudSync.getInstance().start();
  }
  
  public void onError(int code, String message)
  {
    super.onError(code, message);
    LocalCloudSync.getInstance().start();
  }
  
  public void onTimeOut(int code, String message)
  {
    super.onTimeOut(code, message);
    LocalCloudSync.getInstance().start();
  }
  
  protected boolean parseJSONResponse(JSONObject object)
  {
    Gson gson = new Gson();
    ClientGetParameterRsp rsp = gson.fromJson(object.toString(), ClientGetParameterRsp.class);
    if (rsp.getCode() == 0)
    {
      if (LogHelper.IS_LOG_OPEN)
      {
        LogHelper.d("AuthToGetParamsRequest", "photo_num:" + (String)rsp.getParasValue().get("photo_num"));
        LogHelper.d("AuthToGetParamsRequest", "photo_exp:" + (String)rsp.getParasValue().get("photo_exp"));
      }
      AuthInfo info = new AuthInfo();
      info.setSid((String)rsp.getParasValue().get("dbank_sid"));
      info.setSecret((String)rsp.getParasValue().get("dbank_secret"));
      info.setPhoto_num((String)rsp.getParasValue().get("photo_num"));
      info.setPhoto_exp((String)rsp.getParasValue().get("photo_exp"));
      // The parameters are saved before the start messages go out, so the handlers of 276 and 277
      // find the new values.
      AccountHelper.updateAuthInfo(info, this.context);
      // The two switches are checked separately, so both messages may be sent, or neither.
      if (SwitchHelper.getSwitchInfo(this.context).getPhotoStreamSwitch())
      {
        if (LogHelper.IS_LOG_OPEN) {
          LogHelper.i("AuthToGetParamsRequest", "AuthToGetParamsRequest start myphoto");
        }
        this.handler.sendMessage(this.handler.obtainMessage(276));
      }
      if (SwitchHelper.getSwitchInfo(this.context).getSharePhotoSwitch())
      {
        if (LogHelper.IS_LOG_OPEN) {
          LogHelper.i("AuthToGetParamsRequest", "AuthToGetParamsRequest start sharephoto");
        }
        this.handler.sendMessage(this.handler.obtainMessage(277));
      }
      if (LogHelper.IS_LOG_OPEN) {
        LogHelper.d("AuthToGetParamsRequest", "auth success!");
      }
    }
    else
    {
      this.handler.sendMessage(this.handler.obtainMessage(250, 1, 0, "Error"));
    }
    // Runs on both branches; repeated calls add no timers, because start() only schedules one when
    // none exists.
    LocalCloudSync.getInstance().start();
    return true;
  }
}
