/*
 * Reports a logout on the SDK's LoginBaseActivity base. It broadcasts a "HasLogoutResult" intent
 * with the account's NAME and ACCOUNTID, then finishes. onCreate reads both values from the
 * launching intent's extras and sends that broadcast immediately. processLogoutResult sends the
 * same broadcast after reading logoutRequest's result, and for some error codes it logs a resource
 * message first.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.huawei.cloudservice.sdk.accountagent.biz.http.request.LogoutRequest;
import com.huawei.cloudservice.sdk.accountagent.facade.LoginBaseActivity;
import com.huawei.cloudservice.sdk.accountagent.util.Util;
import com.huawei.resources.LayoutRes;
import com.huawei.resources.StringRes;

/**
 * @ClassName: HiCloudLogoutActivity
 * @Description: HiCloud do logout by facade
 */
public class HiCloudLogoutActivity extends LoginBaseActivity {

    /**
     * processLogoutResult
     */
    public void processLogoutResult() {
        // Both branches send identical intents, so the result shows only in the log and not in the
        // broadcast.
        if (logoutRequest.getResultCode() == 0) {
            /* 注销成功，发送注销结果 */
            Intent istRet = new Intent("HasLogoutResult");
            istRet.putExtra("NAME", accountName);
            istRet.putExtra("ACCOUNTID", accountId);
            sendBroadcast(istRet);
            finish();
        } else {
            /* 注销失败，发送注销结果 */
            if (70002001 == logoutRequest.getErrorCode()
                    || 70001201 == logoutRequest.getErrorCode()) {
                // 70002001 and 70001201 share one log message. 70002014 gets another, and any
                // other code logs nothing.
                Log.e("HiCloudLogoutActivity",
                        getResources().getString(StringRes.CS_username_not_exist));
            } else if (70002014 == logoutRequest.getErrorCode()) {
                Log.e("HiCloudLogoutActivity", getResources().getString(StringRes.CS_SSO_Error));
            }
            Intent istRet = new Intent("HasLogoutResult");
            istRet.putExtra("NAME", accountName);
            istRet.putExtra("ACCOUNTID", accountId);
            sendBroadcast(istRet);
            finish();
        }
    }

    /**
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.cloud_login);
        setVisible(false);
        Util.printVersion(this);
        logoutRequest = new LogoutRequest();
        appContext = this.getApplicationContext();
        Log.v("HiCloudLogoutActivity", "getAccountsByType:::mAppContext=" + appContext);

        // getExtras() must be non-null here. An intent without extras throws before any broadcast
        // is sent.
        accountId = this.getIntent().getExtras().getInt("ACCOUNTID");
        accountName = this.getIntent().getExtras().getString("NAME");

        /* 发送注销结果 */
        Intent istRet = new Intent("HasLogoutResult");
        istRet.putExtra("NAME", accountName);
        istRet.putExtra("ACCOUNTID", accountId);
        sendBroadcast(istRet);
        finish();
    }

    /**
     * Static, so all instances share it. It holds the application context.
     */
    private static Context appContext = null;

    String accountName;

    int accountId;

    /**
     * request user login relative info
     */
    LogoutRequest logoutRequest;

    /**
     * init handler
     */
    private Handler handler = new LogoutHandler(
            this);
}
