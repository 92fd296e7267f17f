/*
 * Asks the service for the md5, url, size and create time of one /Netdisk file and, when linked to
 * a DownloadFileRequest, starts or fails that download from the reply. setFileInfo supplies the
 * file name and must be called before appendMainBody builds the body. In parseJSONResponse,
 * selected return codes go to the handler as message 1002, the first successList entry starts the
 * download, and a non-empty fail list reports error 9005 to the download request.
 */
package com.huawei.gallery.logic.request;

import android.os.Handler;
import android.util.Log;

import com.archermind.android.tools.log.LogX;
import com.huawei.gallery.fusion.FusionField;
import com.huawei.hidisk.util.Argument;
import com.huawei.hidisk.util.Argument.IfBeans;
import com.huawei.hidisk.util.GetHttpParams;
import com.huawei.hidisk.util.JSONKeys;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFileInfoRequest
  extends JSONRequest
{
  private String fileInfo ="";
  DownloadFileRequest downReq;
  
  public GetFileInfoRequest(Handler handler, String caller, boolean unused)
  {
    super(handler, caller, false);
  }
  
  public GetFileInfoRequest(DownloadFileRequest downloadRequest, String caller)
  {
	  // This constructor passes no handler, so replies reach the caller through downReq.
	  super(caller, false);
	  this.downReq = downloadRequest;
  }
  
  protected void appendMainBody()
  {
    JSONArray params=new JSONArray();
    params.put("md5");
    params.put("url");
    params.put("size");
    params.put("createTime");
    JSONArray files=new JSONArray();
    files.put("/Netdisk/"+fileInfo);
    // The map is replaced by the common parameters from the current activity, which discards
    // anything put into it earlier; the file and field lists are added on top.
    this.map = GetHttpParams.getCommParams(FusionField.currentActivity);
    this.map.put(Argument.FILES, files.toString());
	this.map.put("fields",params.toString());
    this.JSONHeader = IfBeans.Getattribute;
  }
  
  public String getFileInfo()
  {
    return this.fileInfo;
  }
  
  public void onConnError(int code, String message)
  {
    LogX.trace("GetFileInfoRequest","onConnError "+this.httpRequestUrl+message);
    if(downReq!=null)
    downReq.onConnError(code, message);
  }
  
  protected boolean parseJSONResponse(JSONObject json)
  {
    try
    {
      // Defaults to "1", so a reply without a return code is handled like code "1" and forwarded
      // to the handler.
      String Message = "1";
      if (json.has(JSONKeys.ReturnCode))
      {
        Message = json.getString(JSONKeys.ReturnCode);
      }
      Log.i("GetFileInfoRequest:", "parseJSONResponse-->" + json.toString());
     
      // Matching codes are sent to the handler with the reply text, and parsing goes on, so the
      // success and fail lists are still checked.
      if (("1".equalsIgnoreCase(Message))
    		  ||("3".equalsIgnoreCase(Message))
    		  ||("4".equalsIgnoreCase(Message))
    		  ||("9003".equalsIgnoreCase(Message))
    		  ||("6".equalsIgnoreCase(Message))
    		  ||("9009".equalsIgnoreCase(Message))
    		  ||("9005".equalsIgnoreCase(Message))
    		  ||("9006".equalsIgnoreCase(Message)))
      {
          if (handler != null)
          {
              handler.sendMessage(handler.obtainMessage(1002, this.fusionCode, 0,json.toString()));  
          }      
      }
      if (json.has("successList"))
      {
          Log.i("GetFileInfo", "hasSuccesslist");
          JSONArray successList = json.getJSONArray("successList");
          Log.e("GetFileInfoRequest", "newAppArray.length() = " + successList.length());
          if (successList.length()>0)
          {
              // Only the first success entry is used; its size string is parsed as a long, e.g.
              // "2048" passes 2048L to startDownload with the entry's url.
              JSONObject infoObj=successList.getJSONObject(0);
              if (infoObj!=null) {
            	  if(downReq!=null){
            	  String url=infoObj.getString("url");
            	  String size=infoObj.getString("size");
            	  Log.i("GetFileInfoRequest","startDownload!");
            	  downReq.startDownload(url,Long.parseLong(size));
      
            	  }
              }
          }
      }
      if (json.has(FusionField.FAILLIST)&&json.getJSONArray(FusionField.FAILLIST).length()!=0)
      {
          // report the failure to the waiting download request
    	  if(downReq!=null){
    		  downReq.onError(9005, "");
    	  }
      }
    }
    catch (JSONException e)
    {
      e.printStackTrace();
      System.gc();
    }
    // Returns true for every reply, including one that threw JSONException.
    return true;
  }
  
  public void setFileInfo(String fileInfo)
  {
    this.fileInfo = fileInfo;
  }
}
