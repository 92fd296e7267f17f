/*
 * Tells the ZPLServer endpoint that the content of one shared album has changed and reports the
 * answer to the Handler. setSharePath must be called before sending, because it creates the
 * ClientShareContentChangeNtf. appendMainBody fills that object with code 5, the path and the
 * class name, then serializes it with Gson. On code 0 the handler gets the list passed to
 * setPhotoList as obj; otherwise it gets the string Error.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.request.msg.ClientShareContentChangeNtf;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * set album content has changed
 */
public class ShareContentChangeNtfRequest extends JSONRequest {

	private ClientShareContentChangeNtf cscc = null;
	private String sharePath = null;
	private ArrayList photoList = null;
	/**
	 * Create new request instance with handler,context
	 * 
	 * @param handler
	 *            to handle user's request
	 * @param context
	 *            set album content change for account
	 */
	public ShareContentChangeNtfRequest(Handler handler, Context context) {
		super(handler, CommonConstants.ZPLServer);
		this.context = context;
		toDbank = false;
	}

	@Override
	protected void appendMainBody() {
		// Relies on setSharePath having created cscc; each setSharePath call starts a fresh
		// object.
		cscc.setCode(5);
		cscc.setSharePath(sharePath);
		cscc.setInfo(ClientShareContentChangeNtf.class.getSimpleName());

		Gson gson = new Gson();
		jsonData = gson.toJson(cscc);
	}

	@Override
	public boolean getIsMyPhoto() {
		return false;
	}

	@Override
	public boolean getTopPriority() {
		return true;
	}

	@Override
	protected boolean parseJSONResponse(JSONObject json) throws JSONException {

		if (json != null){
			// A missing or non-numeric code field throws out of this method instead of sending a
			// message.
			int code = Integer.parseInt(json.getString("code"));
			if(code==0){				
				handler.sendMessage(handler
						.obtainMessage(fusionCode, 0, 0, photoList));	
			}else{
				handler.sendMessage(handler
						.obtainMessage(fusionCode, 1, 0, "Error"));
			}
		}else{
			handler.sendMessage(handler
			.obtainMessage(fusionCode, 1, 0, "Error"));
		}

		return true;
	}

	public void setPhotoList(ArrayList photoList) {
		this.photoList = photoList;
	}
	/**
	 * set the share path of the changed album
	 * 
	 * @param cqsr
	 */
	public void setSharePath(String cqsr) {
		cscc = new ClientShareContentChangeNtf();
		sharePath = cqsr;
	}

}
