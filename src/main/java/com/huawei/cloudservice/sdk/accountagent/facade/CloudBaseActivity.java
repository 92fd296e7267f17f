/*
 * Keeps cloud user credentials in one static map that every instance of this class and its
 * subclasses in the process shares, and serves them to the base class through the overridden
 * getters. setCloudUserInfo writes the three values, turning null or empty input into "". onStart
 * reads them back before the base start runs and flags a relogin when any of them is empty.
 * setCheckUserData can switch that check off, and it takes effect only if called before onStart.
 */
package com.huawei.cloudservice.sdk.accountagent.facade;

import android.text.TextUtils;

import com.huawei.cloudservice.sdk.accountagent.util.LogX;

import java.util.HashMap;

public class CloudBaseActivity extends BaseActivity {
    private static final String TAG = "CloudBaseActivity";
    private static final boolean LOGV = true;
    private boolean mCheckUserData = true;
    /**
     * Static, so credentials written by one activity are seen by every later one; the keys used
     * are "userId", "accountName", "authToken" and "reLogin".
     */
    private static HashMap mUserData = new HashMap();

    @Override
    protected String getAuthToken() {
        // Returns "" rather than null when the key was never stored.
        return mUserData.containsKey("authToken") ? (String) mUserData.get("authToken") : "";
    }

    @Override
    protected String getAccountName() {
        return mUserData.containsKey("accountName") ? (String) mUserData.get("accountName") : "";
    }

    @Override
    protected String getUserId_2() {
        return mUserData.containsKey("userId") ? (String) mUserData.get("userId") : "";
    }

    private boolean getReLogin() {
        return mUserData.containsKey("reLogin") ? ((Boolean) mUserData.get("reLogin")).booleanValue() : false;
    }

    @Override
    protected String getReLoginClassName() {
        return null;
    }

    @Override
    protected void onStart() {
        if (mCheckUserData) {
            // Runs before super.onStart so the base class already sees the reLogin flag; a stored
            // userId of "" triggers it even when the other two values are set.
            if (TextUtils.isEmpty(getUserId_2()) || TextUtils.isEmpty(getAccountName())
                    || TextUtils.isEmpty(getAuthToken())) {
                setReLogin(true);
                LogX.v(TAG, "user data is empty, we will relogin later");
            }
        }
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void setCheckUserData(boolean check) {
        mCheckUserData = check;
    }

    protected void setCloudUserInfo(String userId, String accountName, String authToken) {
        String ui = "";
        if (!TextUtils.isEmpty(userId)) {
            ui = userId;
        }
        mUserData.put("userId", ui);

        String an = "";
        if (!TextUtils.isEmpty(accountName)) {
            an = accountName;
        }
        mUserData.put("accountName", an);

        String at = "";
        if (!TextUtils.isEmpty(authToken)) {
            at = authToken;
        }
        mUserData.put("authToken", at);
    }

    protected void setReLogin(boolean reLogin) {
        mUserData.put("reLogin", reLogin);
        LogX.v(TAG, "setReLogin: new reLogin = " + reLogin);
    }

}
