/*
 * Signs a user out on the server and, on success, invalidates the locally stored account. logout
 * builds a LogoutRequest with the user ID and a DeviceInfo made from the device type, device ID
 * and terminal type, then sends it asynchronously with a message from mHandler. handleMessage
 * reads the result from mLogoutRequest. A zero result code invalidates the stored account and
 * calls onFinish with an empty Bundle. Any other code is passed to onError, and nothing happens
 * when mRequestHandler is null.
 */
package com.huawei.cloudservice.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.ErrorStatus;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.LogoutRequest;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.DeviceInfo;
import com.huawei.cloudservice.sdk.accountagent.util.TerminalInfo;
import com.huawei.cloudservice.sdk.accountagent.util.Util;

public class LogoutHelper extends BaseHelper {

    LogoutRequest mLogoutRequest;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mRequestHandler != null) {
                if (mLogoutRequest.getResultCode() == 0) {
                    // Local account data is invalidated only after the server confirms the logout;
                    // on an error it is left in place.
                    Util.invalidateAccountInfo(mContext);
                    Bundle bundle = new Bundle();
                    mRequestHandler.onFinish(bundle);
                } else {
                    ErrorStatus errorStatus = new ErrorStatus(
                            mLogoutRequest.getErrorCode(), mLogoutRequest.getErrorDesc());
                    mRequestHandler.onError(errorStatus);
                }
            }
        }
    };

    public LogoutHelper(Context context) {
        super(context);
    }

    public LogoutHelper(Context context, int reqClientType, String appId) {
        super(context, reqClientType, appId);
    }

    /**
     * 使账号退出当前登录状态，使其处于非登录状态
     *
     * @param userId userId
     */
    public void logout(String userId, CloudRequestHandler requestHandler) {
        mLogoutRequest = new LogoutRequest();
        mLogoutRequest.setUserID(userId);
        DeviceInfo deviceInfo = new DeviceInfo(
                TerminalInfo.getDeviceType(mContext), TerminalInfo.getDeviceId(mContext),
                TerminalInfo.getTerminalType());
        mLogoutRequest.setDeviceInfo(deviceInfo);
        mLogoutRequest.setExcludeTokenErrorCode(true);
        mLogoutRequest.setExcludeAllErrorCode(true);
        sendRequestAsyn(mContext, mLogoutRequest, mHandler.obtainMessage(), requestHandler);
    }

}
