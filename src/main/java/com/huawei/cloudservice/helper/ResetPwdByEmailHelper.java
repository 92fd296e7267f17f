/*
 * Asks the server to send a password-reset email for an account. getResetPwdEmail accepts only a
 * non-empty address that Util.checkAccountType classifies as "1". It builds a
 * ResetPwdByEMailRequest with account type "1" and sends it asynchronously with a message from
 * mHandler. handleMessage reads the result from mResetPwdByEMail and reports an empty Bundle to
 * onFinish on code 0, or the server's error code and description to onError. It does nothing when
 * mRequestHandler is null.
 */
package com.huawei.cloudservice.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.ErrorStatus;
import com.huawei.cloudservice.helper.exception.ParamsErrorException;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.ResetPwdByEMailRequest;
import com.huawei.cloudservice.sdk.accountagent.util.Util;

/**
 *         使用邮箱重置密码 ResetPwdByEmailHelper
 *         <p/>
 *         主要功能：<br>
 *         1.提供邮箱重置密码接口<br>
 */

public class ResetPwdByEmailHelper extends BaseHelper {

    ResetPwdByEMailRequest mResetPwdByEMail;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mRequestHandler != null) {
                if (mResetPwdByEMail.getResultCode() == 0) {

                    Bundle bundle = new Bundle();
                    mRequestHandler.onFinish(bundle);
                } else {
                    ErrorStatus errorStatus = new ErrorStatus(mResetPwdByEMail.getErrorCode(), mResetPwdByEMail.getErrorDesc());
                    mRequestHandler.onError(errorStatus);
                }
            }
        }
    };

    public ResetPwdByEmailHelper(Context context) {
        super(context);
    }

    public ResetPwdByEmailHelper(Context context, int reqClientType, String appId) {
        super(context, reqClientType, appId);
    }

    /**
     * 根据邮箱获取重置密码的确认邮件，发到用户邮箱中
     *
     * @param email 重置密码帐号
     * @param requestHandler 没有则传null即可
     * @throws ParamsErrorException
     */
    public void getResetPwdEmail(String email, CloudRequestHandler requestHandler)
            throws ParamsErrorException {

        // An empty address is rejected before classification, so checkAccountType never receives
        // an empty string here.
        if (TextUtils.isEmpty(email)) {
            throw new ParamsErrorException("email is invalid");
        }
        String accountType = Util.checkAccountType(email);
        if (! "1".equals(accountType)) {
            throw new ParamsErrorException("email is invalid");
        }

        // Only the account and its type are sent; no password is involved at this step.
        mResetPwdByEMail = new ResetPwdByEMailRequest();

        mResetPwdByEMail.setUserAccount(email);
        mResetPwdByEMail.setAccountType("1");
        sendRequestAsyn(mContext, mResetPwdByEMail, mHandler.obtainMessage(), requestHandler);
    }


}
