package com.huawei.cloudservice.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.ErrorStatus;
import com.huawei.cloudservice.helper.exception.ParamsErrorException;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.GetSMSAuthCodeRequest;
import com.huawei.cloudservice.sdk.accountagent.util.TerminalInfo;
import com.huawei.cloudservice.sdk.accountagent.util.Util;
import com.huawei.hicloud.photosharesdk.helper.StringUtil;

/**
 * The helper of Getting SMS AuthCode.
 */
public class GetSMSAuthCodeHelper extends BaseHelper
{
    /**
     * 0 : activate user
     */
    public static final String ACTIVATE_TYPE = "0";

    /**
     * 1 : reset password
     */
    public static final String RESETPWD_TYPE = "1";

    /**
     * 3 : bind phone number
     */
    public static final String BIND_TYPE = "3";

    /**
     * 4 : register account
     */
    public static final String REGIST_TYPE = "4";

    /**
     * constructor
     * 
     * @param ctx APP context
     */
    public GetSMSAuthCodeHelper(Context ctx)
    {
        super(ctx);
    }

    /**
     * constructor
     * 
     * @param ctx APP context
     */
    public GetSMSAuthCodeHelper(Context ctx, int connectionTimeout, String soTimeout)
    {
        super(ctx, connectionTimeout, soTimeout);
    }

    /**
     * Replaced on every getSMSAuthCode call, and the handler reads whichever request was stored
     * last.
     */
    GetSMSAuthCodeRequest mGetSMSAuthCodeRequest;

    /**
     * Replies are delivered on the Looper of the thread that created this helper.
     */
    private Handler mHandler = new Handler()
    {
        //handleMessage motthod is message loop.This method can show the information to
        //APP
        public void handleMessage(Message msg)
        {
            if (mRequestHandler != null)
            {
                //if resultCode ==0,indicate the request is successful. Otherwise,the request is failure.
                if (0 == mGetSMSAuthCodeRequest.getResultCode())
                {
                    // Success passes an empty Bundle, not null, so callers learn only that the
                    // code was sent.
                    Bundle mBundelResult = new Bundle();
                    mRequestHandler.onFinish(mBundelResult);
                }
                else
                {
                    ErrorStatus errorStatus = new ErrorStatus(mGetSMSAuthCodeRequest.getErrorCode(),
                        mGetSMSAuthCodeRequest.getErrorDesc());
                    mRequestHandler.onError(errorStatus);
                }
            }
        }
    };

    /**
     * Rejects an empty number, a number that Util.checkAccountType does not classify as "2", and
     * an empty or unknown type. Every rejection throws ParamsErrorException before any request is built.
     */
    private void verifyParms(String accountName, String type) throws ParamsErrorException
    {
        String accountType;
        if (TextUtils.isEmpty(accountName))
        {
            throw new ParamsErrorException("phone number is invalid");
        }
        // 手机号码校验
        accountType = Util.checkAccountType(accountName);
        if (!"2".equals(accountType))
        {
            throw new ParamsErrorException("phone number is invalid");
        }

        if (TextUtils.isEmpty(type))
        {
            throw new ParamsErrorException("request type is invalid");
        }

        if (!(GetSMSAuthCodeHelper.ACTIVATE_TYPE.equals(type)) && !(GetSMSAuthCodeHelper.RESETPWD_TYPE.equals(type))
            && !(GetSMSAuthCodeHelper.BIND_TYPE.equals(type)) && !(GetSMSAuthCodeHelper.REGIST_TYPE.equals(type)))
        {
            throw new ParamsErrorException("request type is invalid");
        }
    }

    /**
     * get SMS authcode
     * 
     * @param ctx APP context
     * @param accountName telephone number
     * @param type the Type of autidcode
     * @param handler client callback: {@link com.huawei.cloudservice.CloudRequestHandler#onFinish} means the
     *            request is successful, {@link com.huawei.cloudservice.CloudRequestHandler#onError} means the
     *            request is failure and receives an {@link ErrorStatus} with the error code and description.
     * @throws ParamsErrorException 验证参数异常
     */
    public void getSMSAuthCode(Context ctx, String accountName, String type, CloudRequestHandler handler)
        throws ParamsErrorException
    {
        // Validation runs first, so bad input throws to the caller synchronously and no callback
        // ever fires.
        verifyParms(accountName, type);
        // The verify code is the MD5 of the number with ":Realm" appended. For an account "123",
        // the hashed text is "123:Realm", and its hex digest is lowercased below.
        String userName = StringUtil.MD5(accountName + ":Realm");
        mGetSMSAuthCodeRequest = new GetSMSAuthCodeRequest();
        mGetSMSAuthCodeRequest.setUserAccount(accountName);
        mGetSMSAuthCodeRequest.setLanguageCode(Util.getLanguage(mContext));
        mGetSMSAuthCodeRequest.setRequestType(type);
        // This matches the only account type that verifyParms accepts.
        mGetSMSAuthCodeRequest.setAccountType("2");
        mGetSMSAuthCodeRequest.setVerifyCode(userName.toLowerCase());
        mGetSMSAuthCodeRequest.setMobilePhone(accountName);
        // ctx is used only for the PLMN. The language and the send still use mContext.
        mGetSMSAuthCodeRequest.setPlmn(TerminalInfo.getDevicePLMN(ctx));
        mGetSMSAuthCodeRequest.addExcludeErrorCode(70002011);
        mGetSMSAuthCodeRequest.addExcludeErrorCode(70002002);
        sendRequestAsyn(mContext, mGetSMSAuthCodeRequest, mHandler.obtainMessage(), handler);
    }
}
