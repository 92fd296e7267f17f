/*
 * Carries a login session from screen to screen through intent extras. onCreate reads the top
 * activity, token type, repeat-login flag and a serialized login map, and startActivityForResult
 * re-attaches them to each outgoing intent through wrapIntent. The credential getters look in that
 * map first and fall back to stored preferences through Util.getInfoFromPrefs. setUserLoginInfo
 * fills the map, passing the auth token through Util.getCloudServiceToken with the requested token
 * type. onSetupComplete returns to the relogin screen chosen by getReLoginClassName, and
 * showAttentionDialog shows a warning whose dismissal can drive that return.
 */
package com.huawei.cloudservice.sdk.accountagent.facade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.sdk.accountagent.ui.login.LoginActivity;
import com.huawei.cloudservice.sdk.accountagent.ui.login.PhoneLoginActivity;
import com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader;
import com.huawei.cloudservice.sdk.accountagent.util.Util;

import java.io.Serializable;
import java.util.HashMap;

public class LoginBaseActivity extends BaseActivity {
    /**
     * Replaced in onCreate by the "loginData" extra when that extra is a HashMap, so the map
     * survives across screens.
     */
    private HashMap mLoginData = new HashMap();
    private String mTopActivity = "";
    private AlertDialog mAlreadyLoginDialog;
    private Bundle mSavedInstanceState;
    private String mReqeustTokenType;
    private boolean mCheckRepeatLogin;

    /**
     * Dismissing the dialog for any reason, including the dismiss in onPause, sends the user back
     * with completed set to true.
     */
    protected DialogInterface.OnDismissListener mAlreadyLoginListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            onSetupComplete(true);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        mTopActivity = getIntent().getStringExtra("topActivity");

        mReqeustTokenType = getIntent().getStringExtra("ServiceTokenType");
        // Defaults to true when the caller sent no flag.
        mCheckRepeatLogin = getIntent().getBooleanExtra("checkRepeatLogin", true);

        // Any extra that is not a HashMap, including a missing one, leaves the empty map from the
        // field initializer in place.
        Serializable data = getIntent().getSerializableExtra("loginData");
        if (data instanceof HashMap) {
            mLoginData = (HashMap) data;
        }

        if (mLoginData == null) {
            mLoginData = new HashMap();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Android's dismiss also fires the dismiss listener, so with mAlreadyLoginListener
        // attached, pausing launches onSetupComplete(true).
        if (mAlreadyLoginDialog != null && mAlreadyLoginDialog.isShowing()) {
            mAlreadyLoginDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The saved state is kept only between onCreate and the first onResume.
        if (mSavedInstanceState != null) {
            mSavedInstanceState = null;
        }
    }

    protected boolean getCheckRepeatLogin() {
        return mCheckRepeatLogin;
    }

    protected String getRequestTokenType() {
        // Falls back to "cloud" when the token type arrived as null or "".
        return !TextUtils.isEmpty(mReqeustTokenType) ? mReqeustTokenType : "cloud";
    }

    @Override
    protected String getAuthToken() {
        String at = "";
        // The map value wins, and preferences are consulted only when it is missing or empty; ""
        // is returned when both give nothing.
        if (mLoginData.containsKey("authToken")) {
            at = (String) mLoginData.get("authToken");
        }
        if (TextUtils.isEmpty(at)) {
            at = Util.getInfoFromPrefs(this, "ServiceToken");
        }
        if (at == null) {
            at = "";
        }
        return at;
    }

    @Override
    protected String getAccountName() {
        String an = "";
        if (mLoginData.containsKey("accountName")) {
            an = (String) mLoginData.get("accountName");
        }
        if (TextUtils.isEmpty(an)) {
            an = Util.getInfoFromPrefs(this, "AccountName");
        }
        return an;
    }

    @Override
    protected String getUserId_2() {
        String ui = "";
        if (mLoginData.containsKey("userId")) {
            ui = (String) mLoginData.get("userId");
        }
        if (TextUtils.isEmpty(ui)) {
            ui = Util.getInfoFromPrefs(this, "userId");
        }
        if (ui == null) {
            ui = "";
        }
        return ui;
    }

    @Override
    protected String getReLoginClassName() {
        // Chooses LoginActivity when CloudAccount.checkIsUseAccountAgent reports true for this
        // context, else PhoneLoginActivity.
        return CloudAccount.checkIsUseAccountAgent(this) ? LoginActivity.class.getName() : PhoneLoginActivity.class.getName();
    }

    protected void setUserLoginInfo(String userId, String accountName, String authToken) {
        String ui = "";
        if (!TextUtils.isEmpty(userId)) {
            ui = userId;
        }
        mLoginData.put("userId", ui);

        String an = "";
        if (!TextUtils.isEmpty(accountName)) {
            an = accountName;
        }
        mLoginData.put("accountName", an);

        String at = "";
        if (!TextUtils.isEmpty(authToken)) {
            at = authToken;
        }
        // The token is converted for the requested type before storage, so getAuthToken later
        // returns the converted value.
        at = Util.getCloudServiceToken(at, getRequestTokenType());
        mLoginData.put("authToken", at);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Every result-expecting launch from this activity or its subclasses carries the session
        // extras.
        wrapIntent(intent);
        super.startActivityForResult(intent, requestCode);
    }

    private void wrapIntent(Intent intent) {
        // A "topActivity" the caller already set is kept; this activity's value fills it only when
        // absent.
        if (!intent.hasExtra("topActivity") && !TextUtils.isEmpty(mTopActivity)) {
            intent.putExtra("topActivity", mTopActivity);
        }

        // Removed first so this activity's map always replaces any map the caller attached.
        if (intent.hasExtra("loginData")) {
            intent.removeExtra("loginData");
        }
        // Written even when null, so the next screen's getRequestTokenType still falls back to
        // "cloud".
        intent.putExtra("ServiceTokenType", mReqeustTokenType);
        intent.putExtra("checkRepeatLogin", mCheckRepeatLogin);
        intent.putExtra("loginData", mLoginData);
    }

    protected void onSetupComplete(boolean completed) {
        Intent intent = new Intent();
        intent.setClassName(this, getReLoginClassName());
        if (completed) {
            intent.putExtra("completed", true);
        } else {
            intent.putExtra("completed", false);
        }
        // CLEAR_TOP finishes the activities above an existing instance of the relogin screen in
        // the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Calls the superclass directly to skip wrapIntent, so the session extras are not
        // forwarded; a request code of -1 asks for no result.
        super.startActivityForResult(intent, -1);
    }

    protected void showAttentionDialog(DialogInterface.OnDismissListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(android.R.string.dialog_alert_title);
        builder.setMessage(ResourceLoader.loadResourceId(this, "string", "CS_attention_message"));
        builder.setPositiveButton(android.R.string.ok, null);
        // Kept in a field so onPause can dismiss it if it is still showing.
        mAlreadyLoginDialog = builder.create();
        mAlreadyLoginDialog.setOnDismissListener(listener);
        addManagedDialog(mAlreadyLoginDialog);
        mAlreadyLoginDialog.show();
    }
}
