/*
 * Sends changed user details for the stored user ID to the server in an asynchronous
 * UpdateUserInfoRequest. updateUserInfo fills the request, including the given service token and
 * the client type, and passes it to sendRequestAsyn together with a message from mHandler. When
 * that message is handled, mHandler reads the result code from the same request and reports
 * success with an empty bundle, or the server's error code and description.
 */
package com.huawei.cloudservice.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.ErrorStatus;
import com.huawei.cloudservice.helper.exception.ParamsErrorException;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.UpdateUserInfoRequest;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserInfo;
import com.huawei.cloudservice.sdk.accountagent.util.Util;

/**
 * 更新用户详细信息
 * 通过调用更新用户详细信息的http的post接口来更新用户详细信息。
 */
public class UpdateUserInfoHelper extends BaseHelper{
	final String TAG="UpdateUserInfoHelper";
	UpdateUserInfoRequest mUpdateUserInfoRequest;
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg){
			
			// Results are reported through the callback BaseHelper stored. When it is null, the
			// result is dropped.
			if(mRequestHandler!=null){
				int resultCode=mUpdateUserInfoRequest.getResultCode();
				if (resultCode == 0) {
					// Success carries no data back; the bundle is empty.
					Bundle bundle = new Bundle();
					
					mRequestHandler.onFinish(bundle);
				} else {
					ErrorStatus errorStatus = new ErrorStatus(mUpdateUserInfoRequest.getErrorCode(), mUpdateUserInfoRequest.getErrorDesc());
					mRequestHandler.onError(errorStatus);
				}

			}
		}
	};
	
	public UpdateUserInfoHelper(Context context,int reqClientType,String appID){
		super(context,reqClientType,appID);
	}
	
	/**
	 * A null userInfo throws before a request is built. The service token is stored through
	 * setTgc, and the numeric client type is sent as text, so 7 becomes "7".
	 */
	public void updateUserInfo(UserInfo userInfo,String serviceToken,CloudRequestHandler handler)throws ParamsErrorException{
		if(userInfo==null){
			throw new ParamsErrorException("user info is null");
		}
		mUpdateUserInfoRequest=new UpdateUserInfoRequest();
		mUpdateUserInfoRequest.setUserID(Util.getInfoFromPrefs(mContext, "userId"));
		mUpdateUserInfoRequest.setTgc(serviceToken);
		mUpdateUserInfoRequest.setUserInfo(userInfo);
		mUpdateUserInfoRequest.setReqClientType(String.valueOf(mReqClientType));
		//添加需要单独处理的错误码
		mUpdateUserInfoRequest.addExcludeErrorCode(70001201);
		
		this.sendRequestAsyn(mContext, mUpdateUserInfoRequest, mHandler.obtainMessage(), handler);
	}

}
