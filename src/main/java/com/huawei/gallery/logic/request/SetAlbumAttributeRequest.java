/*
 * Sends a set-attribute call that gives one album a new name and description, to a URI the caller
 * supplies. The constructor takes the token and account type from DataSourceServiceImpl's static
 * fields and fetches the shared service instance. appendMainBody builds the same signed parameter
 * set as the delete call, adds a files object keyed by the album path and names the setattr
 * wrapper. parseJSONResponse echoes the new name, description and path into one StateInfo per
 * success-list element.
 */
package com.huawei.gallery.logic.request;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;

import com.huawei.gallery.datasource.parse.JSONKeys;
import com.huawei.gallery.datasource.service.Argument;
import com.huawei.gallery.datasource.service.DataSourceServiceImpl;
import com.huawei.gallery.pojos.ListHolder;
import com.huawei.gallery.pojos.StateInfo;
import com.huawei.gallery.utils.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SetAlbumAttributeRequest extends JSONRequest {

	private Resources mResources;

	private Context mContext;

	private DataSourceServiceImpl mDataSourceService;

	private String mpath;

	private String mname;

	private String mdesc;

	private String mToken;

	private String mAccountType;

	public SetAlbumAttributeRequest(Handler handler, String path, String name, String desc, Context context, String uri) {

		super(handler, uri, false);
		this.mContext = context;
		this.mpath = path;
		this.mname = name;
		this.mdesc = desc;
		mResources = context.getResources();

		// Read from static fields rather than preferences, so they hold whatever the service last
		// stored, and getInstance receives them as they are.
		mToken = DataSourceServiceImpl.mAuthToken;
		mAccountType = DataSourceServiceImpl.mAccountType;
		mToken = DataSourceServiceImpl.mAuthToken;
		Log.i("SET", "mToken set-------->" + (mToken != null));
		mAccountType = DataSourceServiceImpl.mAccountType;
		Log.i("SET", "mAccountType------->" + mAccountType);
		mDataSourceService = (DataSourceServiceImpl) DataSourceServiceImpl.getInstance(context, mToken, mAccountType, Util.getDeviceModel());
		Log.i("SET", "getDeviceModel--------------------->" + Util.getDeviceModel());
	}
	
	@Override
	protected void appendMainBody() {
		long timestamp = System.currentTimeMillis();
		String tsStr = String.valueOf(timestamp);
		if (map == null) {
			Log.i("map null: ", "null");
		}
		map.put(Argument.TOKEN, DataSourceServiceImpl.mAuthToken);
		map.put(Argument.DEVICEID, DataSourceServiceImpl.mDeviceId);
		map.put(Argument.TS, tsStr);
		map.put(Argument.KEY, com.huawei.gallery.datasource.utils.GalleryUtils.getSignature(DataSourceServiceImpl.mAuthToken
				+ DataSourceServiceImpl.mDeviceId + tsStr));
		map.put(Argument.LANGUAGE, DataSourceServiceImpl.getLanguage());
		map.put(Argument.DEVICETYPE, DataSourceServiceImpl.mDeviceType);
		map.put(Argument.TERMINALTYPE, DataSourceServiceImpl.mTerminalType);

		map.put("sid", DataSourceServiceImpl.mAuthInfo.sid);
		// Replaces the token-based KEY put above with the MD5 of TS, sid and secret, so only this
		// signature reaches the body.
		map.put(Argument.KEY, getSignature((String) map.get(Argument.TS) + DataSourceServiceImpl.mAuthInfo.sid + DataSourceServiceImpl.mAuthInfo.secret));

		String path = mpath;
		String name = mname;

		// Builds {path: {"name": ..., "galleryDesc": ...}}, e.g. {"/Netdisk/Trip":{"name":"Trip
		// 2","galleryDesc":"Summer"}}; org.json removes a member whose value is null, so a null
		// description is simply omitted.
		JSONObject album = new JSONObject();
		try {
			album.put("name", name);

			Log.i("SET", "album.name==" + name);
			album.put("galleryDesc", mdesc);
			Log.i("SET", "album.desc==" + mdesc);
			JSONObject files = new JSONObject();
			files.put(mpath, album);
			Log.i("SET", "mpath==" + mpath);
			map.put(Argument.FILES, files.toString());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	    JSONHeader = Argument.IfBeans.setattr;
	}

	@Override
	protected boolean parseJSONResponse(JSONObject jsonBody) {
		Log.i("SET", "jiexi");
		mystate = new ListHolder();
		ArrayList<StateInfo> mystatelist = new ArrayList<StateInfo>();
		JSONArray mns = new JSONArray();
		// initialize the state
		state = new StateInfo();
		try {
			if (jsonBody.has(JSONKeys.SuccessList)) {
				mns = jsonBody.getJSONArray(JSONKeys.SuccessList);
			} else {
				mns = new JSONArray();
			}

			for (int i = 0; i < mns.length(); i++) {
				state = new StateInfo();
				state.state = true;
				state.mmName = mname;
				state.mmDesc = mdesc;
				state.mmPath = mpath;
				mystatelist.add(state);
			}
			mystate.responseData = mystatelist;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Returns the flag of the last StateInfo built, which is true whenever the success list
		// had elements; with none it is the flag of the fresh StateInfo made before the try.
		return state.state;
	}

}
