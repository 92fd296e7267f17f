/*
 * Builds a signed request that asks the service for thumbnail URLs of a set of paths under
 * /Netdisk/, and parses the reply into a list of BreviaryInfo entries. The constructor captures
 * static session values from DataSourceServiceImpl, appendMainBody later fills the inherited map
 * and JSONHeader, and parseJSONResponse turns the List array into mThumbnailUrlListHolder. The
 * inherited reply routing reads that holder and sends it in a handler message. Every returned
 * entry is tagged with the index given at construction, so the caller can match the reply to its
 * request.
 */
package com.huawei.gallery.logic.request;

import android.content.Context;
import android.os.Handler;

import com.huawei.gallery.datasource.parse.JSONKeys;
import com.huawei.gallery.datasource.service.Argument;
import com.huawei.gallery.datasource.service.DataSourceServiceImpl;
import com.huawei.gallery.datasource.utils.GalleryUtils;
import com.huawei.gallery.pojos.BreviaryInfo;
import com.huawei.gallery.pojos.ListHolder;
import com.huawei.gallery.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetThumbnailUrlRequest extends JSONRequest {
    private String mToken;
    private String mAccountType;
    private DataSourceServiceImpl mDataSourceService;
    private String[] mPaths;
    private int mindex;

	/**
	 * Token and account type are read from DataSourceServiceImpl statics at construction time, so
	 * a session must already exist; the index is stored only to be copied into each parsed entry.
	 */
	public GetThumbnailUrlRequest(Handler handler, String url,Context context, String[] paths,int index) {
		super(handler, url, false);
		
		mToken = DataSourceServiceImpl.mAuthToken;
		mAccountType = DataSourceServiceImpl.mAccountType;
		mDataSourceService = (DataSourceServiceImpl) DataSourceServiceImpl.getInstance(context,mToken,mAccountType,Util.getDeviceModel());
		mPaths = paths;
		mindex = index;
	}

	protected void appendMainBody() {
		// One timestamp string is written to TS and feeds both signature inputs; the session key
		// below reads it back from map, so the two signatures always use the same value.
		String ts = String.valueOf(System.currentTimeMillis());
		map.put(Argument.TOKEN, DataSourceServiceImpl.mAuthToken);
		map.put(Argument.DEVICEID, DataSourceServiceImpl.mDeviceId);
		map.put(Argument.TS, ts);
		String s = DataSourceServiceImpl.mAuthToken + DataSourceServiceImpl.mDeviceId + ts;
		String signature = GalleryUtils.getSignature(s);
		map.put(Argument.KEY, signature);

		map.put(Argument.LANGUAGE, DataSourceServiceImpl.getLanguage());
		map.put(Argument.DEVICETYPE, DataSourceServiceImpl.mDeviceType);
		map.put(Argument.TERMINALTYPE, DataSourceServiceImpl.mTerminalType);
		map.put("sid", DataSourceServiceImpl.mAuthInfo.sid);

		// the session signature replaces the token signature above
		String key = map.get(Argument.TS)
					+ DataSourceServiceImpl.mAuthInfo.sid
					+ DataSourceServiceImpl.mAuthInfo.secret;
		String keyValue = getSignature(key);
		map.put(Argument.KEY, keyValue);
		

		JSONArray array = new JSONArray();
		// A null or empty paths array still sends files as an empty JSON array; otherwise each
		// path gets the /Netdisk/ prefix, in the given order.
		if(mPaths != null &&mPaths.length>0){
			for(int i = 0 ;i<mPaths.length;i++){
				array.put("/Netdisk/"+mPaths[i]);
			}
		}


		map.put("width", "100");
		map.put("height", "120");
		map.put("files", array.toString());
		JSONHeader = Argument.IfBeans.getthumbnail;
	}
	@Override
	protected boolean parseJSONResponse(JSONObject json) {
		// The holder is created before the try block, so it is never null afterwards; if the reply
		// lacks List or parsing throws, responseData is simply left unset.
		mThumbnailUrlListHolder = new ListHolder();
		try {
			
			if (json.has(JSONKeys.List)) {
				String[]keys = new String[]{JSONKeys.PhotoShortcutKeys.BreviaryUrl,JSONKeys.PhotoShortcutKeys.Path};
				JSONArray jsonArray = json.getJSONArray(JSONKeys.List);
				BreviaryInfo breviaryInfo;
				List<BreviaryInfo> urls = new ArrayList<BreviaryInfo>();
				for (int i = 0; i <jsonArray.length(); i++) {
					breviaryInfo = new BreviaryInfo();
					// Entries missing either key keep that field at its BreviaryInfo default
					// instead of failing the whole list.
					if(jsonArray.getJSONObject(i).has(keys[0])){
						breviaryInfo.url = jsonArray.getJSONObject(i).getString(keys[0]);
					}
					if(jsonArray.getJSONObject(i).has(keys[1])){
						breviaryInfo.path = jsonArray.getJSONObject(i).getString(keys[1]);
					}
					
					// Every entry from one reply carries the same index, the one passed to the
					// constructor.
					breviaryInfo.indext = mindex;
					urls.add(breviaryInfo);
				}
				mThumbnailUrlListHolder.responseData = urls;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.gc();
		}
		// Always true, even after an exception, so callers never get the parse-failure message
		// from this class.
		return true;
	}

}
