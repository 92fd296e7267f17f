/*
 * Unsigned lookup sent to ZPLServer: appendMainBody serializes a ClientQueryFriendReq with code 8,
 * its class name as info, and the account from setAccount, which stays null if setAccount is never
 * called.
 */
package com.huawei.hicloud.photosharesdk3.request;

import android.content.Context;

import com.google.gson.Gson;
import com.huawei.hicloud.photosharesdk.configure.CommonConstants;
import com.huawei.hicloud.photosharesdk.request.msg.ClientQueryFriendReq;

public class QueryFriendRequest extends JSONRequest {

	private String account = null;

	public QueryFriendRequest(Context context) {
		super(CommonConstants.ZPLServer);
		this.context = context;
		this.toDbank = false;
	}

	@Override
	protected void appendMainBody() {

		ClientQueryFriendReq request = new ClientQueryFriendReq();
		request.setCode(8);
		request.setInfo(ClientQueryFriendReq.class.getSimpleName());
		request.setAccount(this.account);

		Gson gson = new Gson();

		this.jsonData = gson.toJson(request);
	}

	public void setAccount(String account) {
		this.account = account;
	}
	
}
