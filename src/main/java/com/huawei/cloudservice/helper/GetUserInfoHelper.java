package com.huawei.cloudservice.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.ErrorStatus;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.GetUserInfoRequest;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserInfo;

import java.util.ArrayList;

/**
 * The helper of GetUserInfo.
 */
public class GetUserInfoHelper extends BaseHelper
{

    /**
     * Replaced on every request, and the handler reads whichever request was stored last.
     */
    GetUserInfoRequest mGetUserInfoRequest;

    /**
     * key of the user's account info list in the result bundle
     */
    public static final String ACCOUNT_INFO_KEY = "accountInfo";

    /**
     * key of the user basic information in the result bundle
     */
    public static final String USER_INFO_KEY = "userInfo";

    /**
     * The no-argument Handler constructor binds this handler to the Looper of the thread that
     * created this helper.
     */
    private Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            // If no callback is held when the reply arrives, the result is dropped.
            if (mRequestHandler != null)
            {
                if (0 == mGetUserInfoRequest.getResultCode())
                {
                    // Both values are taken straight from the request. If either is null, the
                    // bundle stores null under its key.
                    UserInfo userInfo = mGetUserInfoRequest.getUserInfo();
                    ArrayList accountInfo = mGetUserInfoRequest.getUserAccountInfoList();
                    Bundle mBundleRet = new Bundle();
                    mBundleRet.putParcelable(USER_INFO_KEY, userInfo);
                    mBundleRet.putParcelableArrayList(ACCOUNT_INFO_KEY, accountInfo);
                    mRequestHandler.onFinish(mBundleRet);
                }
                else
                {
                    ErrorStatus errorStatus = new ErrorStatus(mGetUserInfoRequest.getErrorCode(),
                        mGetUserInfoRequest.getErrorDesc());
                    mRequestHandler.onError(errorStatus);
                }
            }
        }
    };

    /**
     * constructor
     * 
     * @param ctx APP context
     */
    public GetUserInfoHelper(Context ctx)
    {
        super(ctx);
    }

    /**
     * constructor
     * 
     * @param ctx APP context
     */
    public GetUserInfoHelper(Context ctx, int connectionTimeout, String soTimeout)
    {
        super(ctx, connectionTimeout, soTimeout);
    }

    /**
     * get user information
     * 
     * @param userID userID
     * @param queryRangeFlag flag of the query range
     * @param handler client callback: {@link com.huawei.cloudservice.CloudRequestHandler#onFinish} means the
     *            request is successful, {@link com.huawei.cloudservice.CloudRequestHandler#onError} means the
     *            request is failure and receives an {@link ErrorStatus} with the error code and description.
     */
    private void getUserInfo(String userID, String queryRangeFlag, CloudRequestHandler handler)
    {
        // This is only reachable through the public overload, so the query range sent is always
        // "1011".
        mGetUserInfoRequest = new GetUserInfoRequest();
        mGetUserInfoRequest.setUserID(userID);
        mGetUserInfoRequest.setQueryRangeFlag(queryRangeFlag);
        // Because of this flag, callers see failures through onError rather than onFinish.
        mGetUserInfoRequest.setExcludeAllErrorCode(true); // 所有错误码都放到错误回调
        mGetUserInfoRequest.addExcludeErrorCode(70001201);
        sendRequestAsyn(mContext, mGetUserInfoRequest, mHandler.obtainMessage(), handler);
    }

    /**
     * get user information
     * 
     * @param userID userID
     * @param handler client callback: {@link com.huawei.cloudservice.CloudRequestHandler#onFinish} means the
     *            request is successful, {@link com.huawei.cloudservice.CloudRequestHandler#onError} means the
     *            request is failure and receives an {@link ErrorStatus} with the error code and description.
     */
    public void getUserInfo(String userID, CloudRequestHandler handler)
    {
        // The flag is fixed here. Changing it changes what every public caller queries.
        getUserInfo(userID, "1011", handler);
    }
}
