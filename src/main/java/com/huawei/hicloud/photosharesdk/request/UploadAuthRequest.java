/*
 * Builds a JSON request that asks the "nsp.vfs.upauth" service for upload authorization and signs
 * it with the session id and secret from the stored account info. The parameter list is rebuilt on
 * each appendMainBody call, with the signature key added last over the entries before it.
 * Responses are not parsed here; msg_body is only a holder that callers set and read.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.settings.AuthInfo;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UploadAuthRequest extends JSONRequest
{
  private static final String TAG = "UploadAuthRequest";
  public String msg_body = null;

  public UploadAuthRequest(String url, Context context)
  {
    super(url);
    this.context = context;
    this.toDbank = true;
  }

  @Override
  protected void appendMainBody()
  {
    AuthInfo authInfo = AccountHelper.getAuthInfo(this.context);
    this.paramsters = new ArrayList();
    this.paramsters.add(new BasicNameValuePair("nsp_sid", authInfo.getSid()));
    this.paramsters.add(new BasicNameValuePair("nsp_svc", "nsp.vfs.upauth"));
    // The timestamp is in whole seconds, because integer division drops the milliseconds: 12345 ms
    // gives 12.
    this.paramsters.add(new BasicNameValuePair("nsp_ts", String.valueOf(System.currentTimeMillis() / 1000L)));
    // getKeyData receives the list as it stands at this point, which holds only the sid, svc and
    // ts entries. Any parameter added after this line is not part of that input.
    this.paramsters.add(new BasicNameValuePair("nsp_key", getKeyData(authInfo.getSecret(), this.paramsters)));
  }

  public String getMsg_body()
  {
    return this.msg_body;
  }

  @Override
  public boolean getTopPriority()
  {
    return true;
  }

  @Override
  protected boolean parseJSONResponse(JSONObject object)
  {
    return false;
  }

  public void setMsg_body(String msgBody)
  {
    this.msg_body = msgBody;
  }
}
