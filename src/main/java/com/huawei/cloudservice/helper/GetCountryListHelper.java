package com.huawei.cloudservice.helper;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.cloudservice.ErrorStatus;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.GetSMSCountryRequest;

/**
 * The helper of GetCountryList, it gets the SMS country list.
 */
public class GetCountryListHelper extends BaseHelper
{
    /**
     * Callers must read the list through this constant. The stored key is the literal
     * "countyList", so any other spelling finds nothing.
     */
    public static final String COUNTRY_LIST_KEY = "countyList";

    /**
     * constructor
     * 
     * @param ctx APP context
     */
    public GetCountryListHelper(Context ctx)
    {
        super(ctx);
    }

    /**
     * constructor
     * 
     * @param ctx APP context
     */
    public GetCountryListHelper(Context ctx, int connectionTimeout, String soTimeout)
    {
        super(ctx, connectionTimeout, soTimeout);
    }

    /**
     * Replaced on every getSMSCountryList call, and the handler reads whichever request was stored
     * last.
     */
    GetSMSCountryRequest mGetSMSCountryRequest;

    /**
     * The no-argument Handler constructor delivers replies on the Looper of the thread that
     * created this helper.
     */
    private Handler mHandler = new Handler()
    {
        //handleMessage motthod is message loop.This method can show the information to
        //APP
        public void handleMessage(Message msg)
        {
            // If no callback is held when the reply arrives, the result is dropped.
            if (mRequestHandler != null)
            {
                //if resultCode ==0,indicate the request is successful. Otherwise,the request is failure.
                if (0 == mGetSMSCountryRequest.getResultCode())
                {
                    Bundle mBundelResult = new Bundle();
                    mBundelResult.putParcelableArrayList(COUNTRY_LIST_KEY, mGetSMSCountryRequest.getSMSCountryList());
                    mRequestHandler.onFinish(mBundelResult);
                }
                else
                {
                    ErrorStatus errorStatus = new ErrorStatus(mGetSMSCountryRequest.getErrorCode(),
                        mGetSMSCountryRequest.getErrorDesc());
                    mRequestHandler.onError(errorStatus);
                }
            }
        }
    };

    /**
     * get the SMS country list
     * 
     * @param handler client callback: {@link com.huawei.cloudservice.CloudRequestHandler#onFinish} means the
     *            request is successful, {@link com.huawei.cloudservice.CloudRequestHandler#onError} means the
     *            request is failure and receives an {@link ErrorStatus} with the error code and description.
     */
    public void getSMSCountryList(CloudRequestHandler handler)
    {
        mGetSMSCountryRequest = new GetSMSCountryRequest(mContext);
        sendRequestAsyn(mContext, mGetSMSCountryRequest, mHandler.obtainMessage(), handler);
    }
}
