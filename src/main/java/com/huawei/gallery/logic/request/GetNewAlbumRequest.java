/*
 * Creates a new album as a /Netdisk directory and reports the outcome to the CreateAblumActivity.
 * The constructor keeps the album name, the description and both contexts, and gets the service
 * instance. appendMainBody signs the request with the shared auth fields and sends one directory
 * record. parseJSONResponse turns each successList entry into a StateInfo in mystate. publish is
 * the error path: it closes the dialog on the Gallery context, broadcasts the error text and sends
 * the activity back with a cancel result.
 */
package com.huawei.gallery.logic.request;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;

import com.huawei.gallery.CreateAblumActivity;
import com.huawei.gallery.Gallery;
import com.huawei.gallery.datasource.parse.JSONKeys;
import com.huawei.gallery.datasource.service.Argument;
import com.huawei.gallery.datasource.service.Argument.IfBeans;
import com.huawei.gallery.datasource.service.DataSourceServiceImpl;
import com.huawei.gallery.datasource.utils.GalleryUtils;
import com.huawei.gallery.pojos.ListHolder;
import com.huawei.gallery.pojos.StateInfo;
import com.huawei.gallery.utils.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNewAlbumRequest extends JSONRequest
{
  private DataSourceServiceImpl mDataSourceService;
  private Resources mResources;
  private String mToken;
  private String mAccountType;
  private String mdesc;
  private String mname;
  private Context m_GridlayerContext;
  CreateAblumActivity context;

  /**
   * activity supplies the resources and receives results and broadcasts; gridlayerContext must be
   * a Gallery for publish to close its dialog.
   */
  public GetNewAlbumRequest(Handler handler, String name, String desc, Context gridlayerContext, String caller, CreateAblumActivity activity)
  {
    super(handler, caller, false);
    this.context = activity;
    this.mname = name;
    this.mdesc = desc;
    this.mResources = activity.getResources();
    this.mToken = DataSourceServiceImpl.mAuthToken;
    this.mAccountType = DataSourceServiceImpl.mAccountType;
    this.mToken = DataSourceServiceImpl.mAuthToken;
    this.mAccountType = DataSourceServiceImpl.mAccountType;
    Log.i("YZ", "mAccountType------->" + this.mAccountType);
    this.mDataSourceService = ((DataSourceServiceImpl)DataSourceServiceImpl.getInstance(activity, this.mToken, this.mAccountType, Util.getDeviceModel()));
    this.m_GridlayerContext = gridlayerContext;
    Log.i("YZ", "getDeviceModel--------------------->" + Util.getDeviceModel());
  }

  protected void appendMainBody()
  {
    // ts feeds the TS parameter and both signatures, so all three share one value.
    final String ts = String.valueOf(System.currentTimeMillis());
    if (this.map == null) {

      Log.i("map null: ", "null");
    }
    map.put(Argument.TOKEN, DataSourceServiceImpl.mAuthToken);
    map.put(Argument.DEVICEID, DataSourceServiceImpl.mDeviceId);
    map.put(Argument.TS, ts);
    map.put(Argument.KEY, GalleryUtils.getSignature(DataSourceServiceImpl.mAuthToken
                        + DataSourceServiceImpl.mDeviceId + ts));
    map.put(Argument.LANGUAGE, DataSourceServiceImpl.getLanguage());
    map.put(Argument.DEVICETYPE, DataSourceServiceImpl.mDeviceType);
    map.put(Argument.TERMINALTYPE, DataSourceServiceImpl.mTerminalType);

    map.put("sid", DataSourceServiceImpl.mAuthInfo.sid);
    // KEY is set again after sid, signed over the stored ts, sid and the session secret.
    map.put(Argument.KEY, getSignature((String) map.get(Argument.TS)
    		+ DataSourceServiceImpl.mAuthInfo.sid
            + DataSourceServiceImpl.mAuthInfo.secret));
    JSONObject jsonObject = new JSONObject();
    try
    {      
    	jsonObject.put("type", "Directory");
    	// The name carries the full path, e.g. album "Trip" becomes "/Netdisk/Trip".
    	jsonObject.put("name", "/Netdisk/" + this.mname);
        jsonObject.put("galleryDesc", this.mdesc);
    	// These times are the current time.
    	String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    	jsonObject.put("createTime", now);
        jsonObject.put("modifyTime", now);
        jsonObject.put("accessTime", now);
    }
    catch (JSONException e)
    {
      e.printStackTrace();
    }
    // The one record is sent as a single-element array under FILES.
    JSONArray array = new JSONArray();
    array.put(jsonObject);
    map.put(Argument.FILES, array.toString());
    this.JSONHeader =  IfBeans.addalbum;
  }

  /**
   * Adds one StateInfo per successList entry. A missing or empty successList gives an empty
   * list. Always returns true.
   */
  protected boolean parseJSONResponse(JSONObject json)
  {
	  mystate = new ListHolder();
	  ArrayList<StateInfo> list = new ArrayList<StateInfo>();
	  JSONArray newAppArray = new JSONArray();
	  // state is a superclass field; after the loop it refers to the last StateInfo added, or to
	  // this blank one when no entries came back.
	  state = new StateInfo();
    try
    {
    	newAppArray = new JSONArray();
    	if (json.has(JSONKeys.SuccessList)) {
    		newAppArray = json.getJSONArray(JSONKeys.SuccessList);
        }
    	
    	for (int i = 0; i < newAppArray.length(); i++) {
    		state = new StateInfo();
    		state.state = true;
    		state.ablumName = mname;
    		// Every entry carries the same album name and activity, e.g. a successList of one item
    		// yields one StateInfo for mname with state true.
    		state.myContext = context;
    		list.add(state);
        }
    	
    	// save the state list in the result holder
    	mystate.responseData = list;
    } 
    catch (JSONException e) {
      e.printStackTrace();
    }
    return true;
  }
  
  // closes the dialog, broadcasts the error and returns from the album activity
  public void publish(String errorString)
  { 
	  // The cast needs m_GridlayerContext to be a Gallery; any exception in this block is printed
	  // and the method still goes on to send the activity back.
	  try{
    if (context != null)
    {
      ((Gallery)m_GridlayerContext).CloseDialog();
      Intent intent = new Intent();
      intent.setAction("com.huawei.android.error.notify");
      // The broadcast is addressed to this class in the activity's own package, and the text
      // travels under "errorstring".
      intent.setClassName(context.getPackageName(), "com.huawei.gallery.AutoUpload");
      intent.putExtra("errorstring",errorString);
      context.sendBroadcast(intent);
    }
	  }catch(Exception e ) {e.printStackTrace();}
    Intent newIntent = new Intent();
    // Runs whether or not the broadcast succeeded; back gets an empty intent with "result" and
    // "cancel".
    if (context!=null)
        context.back(newIntent, "result", "cancel");   
  }
}
