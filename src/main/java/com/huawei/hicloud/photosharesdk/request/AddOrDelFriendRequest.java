/*
 * Builds a JSON request to the ZPL server that adds and removes receivers of one share, and
 * reports the result through the handler under fusionCode. The setters fill in the path, name and
 * both lists before appendMainBody serializes them with Gson as code 2. parseJSONResponse then
 * sends arg1 0 with a map of the lists and path on success, or arg1 1 with the share path
 * otherwise.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.request.msg.ClientUpdateShareReq;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOrDelFriendRequest extends JSONRequest
{
  private static final String TAG = "AddOrDelFriendRequest";
  private ArrayList addReceiverList = null;
  private ArrayList delReceiverList = null;
  private String shareName = "";
  private String sharePath = null;
  
  public AddOrDelFriendRequest(Handler handler, Context context)
  {
    super(handler, CommonConstants.ZPLServer);
    this.context = context;
    this.toDbank = false;
  }
  
  protected void appendMainBody()
  {
    Gson gson = new Gson();
    ClientUpdateShareReq req = new ClientUpdateShareReq();
    req.setCode(2);
    req.setSharePath(this.sharePath);
    req.setShareName(this.shareName);
    req.setAddReceiverList(this.addReceiverList);
    req.setDelReceiverList(this.delReceiverList);
    this.jsonData = gson.toJson(req);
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
    // The code field is read as a string and then parsed; a missing field throws JSONException and
    // a non-numeric one throws NumberFormatException.
    if ((object != null) && (Integer.parseInt(object.getString("code")) == 0))
    {
      // A TreeMap keeps the keys sorted (add, del, sharepath); the path is wrapped in a
      // one-element list so that every value is a list.
      Map map = new TreeMap();
      map.put("add", this.addReceiverList);
      map.put("del", this.delReceiverList);
      ArrayList list = new ArrayList();
      list.add(this.sharePath);
      map.put("sharepath", list);
      this.handler.sendMessage(this.handler.obtainMessage(this.fusionCode, 0, 0, map));
    }
    else
    {
      this.handler.sendMessage(this.handler.obtainMessage(this.fusionCode, 1, 0, this.sharePath));
    }
    // Returns true for both outcomes, because each has already been reported through the handler.
    return true;
  }
  
  public void setAddReceiverList(ArrayList addReceiverList)
  {
    this.addReceiverList = addReceiverList;
  }
  
  public void setDelReceiverList(ArrayList delReceiverList)
  {
    this.delReceiverList = delReceiverList;
  }
  
  public void setShareName(String shareName)
  {
    this.shareName = shareName;
    if (LogHelper.IS_LOG_OPEN) {
      LogHelper.i("AddOrDelFriendRequest", this.shareName + " --" + shareName);
    }
  }
  
  public void setSharePath(String sharePath)
  {
    this.sharePath = sharePath;
  }
}
