/*
 * Forwards a login request to the account agent's login screen, passing through the token type and
 * an optional bundle. It then turns the outcome into one of three package-local broadcasts and
 * finishes itself.
 */
package com.huawei.cloudservice;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * See-through trampoline used when the account agent APK is installed: it opens the agent's
 * login screen and turns the answer into the broadcast CloudAccount listens for
 * (com.huawei.cloudserive.loginSuccess / loginFailed / loginCancel).
 */
public class DummyActivity extends Activity {

    private static final int LOGIN_REQUEST = 1;

    private static final String AGENT_PACKAGE = "com.huawei.accountagent";

    private static final String AGENT_LOGIN_ACTIVITY = "com.huawei.accountagent.login.LoginActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity has already launched the login screen, so it only waits for the
        // result instead of launching a second one.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AGENT_PACKAGE, AGENT_LOGIN_ACTIVITY));
        intent.putExtra("ServiceTokenType", getIntent().getStringExtra("ServiceTokenType"));
        if (getIntent().hasExtra("bundle")) {
            intent.putExtra("bundle", getIntent().getBundleExtra("bundle"));
        }
        try {
            startActivityForResult(intent, LOGIN_REQUEST);
        } catch (RuntimeException e) {
            sendResult("com.huawei.cloudserive.loginFailed", null,
                    new ErrorStatus(ErrorStatus.ERROR_AUTH_EXCEPTION, "account agent cannot be started"));
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result is a failure only when the agent returned an ErrorStatus under
        // "parce"; otherwise, including a null data intent, it is a cancel.
        if (resultCode == RESULT_OK) {
            sendResult("com.huawei.cloudserive.loginSuccess", data == null ? null : data.getExtras(), null);
        } else if (data != null && data.hasExtra("parce")) {
            sendResult("com.huawei.cloudserive.loginFailed", null, (ErrorStatus) data.getParcelableExtra("parce"));
        } else {
            sendResult("com.huawei.cloudserive.loginCancel", null, null);
        }
        finish();
    }

    private void sendResult(String action, Bundle bundle, ErrorStatus error) {
        Intent result = new Intent(action);
        // Limiting the broadcast to this app's package keeps other apps from receiving the login
        // result.
        result.setPackage(getPackageName());
        result.putExtra("isUseSDK", false);
        if (bundle != null) {
            result.putExtra("bundle", bundle);
        }
        if (error != null) {
            result.putExtra("parce", error);
        }
        sendBroadcast(result);
    }
}
