package com.huawei.cloudservice.sdk.accountagent.util;

import android.app.Activity;
import android.content.Intent;

import com.huawei.cloudservice.sdk.accountagent.ui.login.PrivacyPolicyActivity;
import com.huawei.cloudservice.sdk.accountagent.ui.login.RegisterTypeActivity;

/**
 * Version of this account SDK and the screens the login screen opens from its links.
 */
public class AppVersionUtil {

    /** Version of the account screens. */
    private static final int CUR_VERSION = 2;

    /**
     * First version that checks the password length only after the text has changed, so the
     * minimum length rule sees the filtered password.
     */
    private static final int MIN_LOGIN_PASSWORD_LEN_VERSION = 2;

    public static int getCurVersion() {
        return CUR_VERSION;
    }

    public static int getMIN_LOGIN_PASSWORD_LEN() {
        return MIN_LOGIN_PASSWORD_LEN_VERSION;
    }

    /** Opens the service and privacy agreement. */
    public static void goServiceSite(Activity activity) {
        Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
        activity.startActivity(intent);
    }

    /** Opens the choice between registering by email and by phone. */
    public static void goRegisterPage(Activity activity) {
        Intent intent = new Intent(activity, RegisterTypeActivity.class);
        intent.putExtra("ServiceTokenType", activity.getIntent().getStringExtra("ServiceTokenType"));
        intent.putExtra("BindPhoneNumber", activity.getIntent().getBooleanExtra("BindPhoneNumber", false));
        intent.putExtra("SkipBind", activity.getIntent().getBooleanExtra("SkipBind", false));
        activity.startActivity(intent);
    }
}
