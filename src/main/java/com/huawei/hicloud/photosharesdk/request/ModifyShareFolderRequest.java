/*
 * Sends a share-folder update to ZPLServer as a Gson-serialised ClientUpdateShareReq with code 2,
 * carrying the share's name, path and receiver lists to add and remove. This is not an nsp signed
 * request: the body goes in jsonData. A reply code of 0 posts the ShareFolder to the handler with
 * arg1 0; anything else posts "Error" with arg1 1. setShareFolder must be called before sending,
 * because appendMainBody reads its name and path.
 */
package com.huawei.hicloud.photosharesdk.request;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;
import com.huawei.hicloud.photosharesdk.request.msg.ClientUpdateShareReq;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *         edit shareFolder info
 * 
 */
public class ModifyShareFolderRequest extends JSONRequest {

	private static final String TAG = "ModifyShareFolderRequest";

	private ShareFolder shareFolder = null;

	/**
	 * Raw lists left null unless set. Gson by default leaves null fields out of the JSON.
	 */
	private List addReceiverList = null;
	private List delReceiverList = null;

	public ModifyShareFolderRequest(Handler handler, Context context) {
		super(handler, CommonConstants.ZPLServer);
		this.context = context;
		toDbank = false;
		isMyPhoto = false;
	}

	protected void appendMainBody() {
		Gson gson = new Gson();
		ClientUpdateShareReq msgObj = new ClientUpdateShareReq();
		msgObj.setCode(2);
		msgObj.setShareName(shareFolder.getDisplayName());
		msgObj.setSharePath(shareFolder.getSharePath());
		msgObj.setAddReceiverList(addReceiverList);
		msgObj.setDelReceiverList(delReceiverList);
		jsonData = gson.toJson(msgObj);
	}

	public boolean getTopPriority() {
		return true;
	}

	protected boolean parseJSONResponse(JSONObject json) throws JSONException {
		// code is read as a string and then parsed. A missing code throws JSONException, which the
		// base class reports, and a non-numeric one throws NumberFormatException.
		if (json != null && Integer.parseInt(json.getString("code")) == 0) {
			handler.sendMessage(handler.obtainMessage(fusionCode, 0, 0,
					shareFolder));
		} else {
			handler.sendMessage(handler.obtainMessage(fusionCode, 1, 0,
					"Error"));
		}
		// Always true, so the base class never sends message 300 for this request.
		return true;
	}

	public void setAddReceiverList(ArrayList addReceiverList) {
		this.addReceiverList = addReceiverList;
	}

	public void setDelReceiverList(List delReceiverList) {
		this.delReceiverList = delReceiverList;
	}

	public void setShareFolder(ShareFolder shareFolder) {
		this.shareFolder = shareFolder;
	}
}
