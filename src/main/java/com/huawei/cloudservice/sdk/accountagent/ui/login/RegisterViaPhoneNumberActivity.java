/*
 * Runs the first step of registering with a phone number: the user picks a country calling code
 * and types a number, and Next combines the two into an account name. The server is first asked
 * whether a password account already exists for that name. Depending on the answer, the screen
 * either shows an "already registered" dialog that leads back to login, or requests an SMS
 * verification code and then opens RegisterPhoneNumActivity. Both requests go out through
 * sendRequestAsyn with a Handler message tagged by a request constant. The matching process method
 * reads the HTTP status from the message data and the server result from the shared request
 * object, which initResourceRefs creates once and every later press of Next reuses.
 */
package com.huawei.cloudservice.sdk.accountagent.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.CheckHasPwdAccount;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.GetSMSAuthCodeRequest;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.SMSCountryInfo;
import com.huawei.cloudservice.sdk.accountagent.facade.LoginBaseActivity;
import com.huawei.cloudservice.sdk.accountagent.util.GetAuthCodeTool;
import com.huawei.cloudservice.sdk.accountagent.util.LogX;
import com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader;
import com.huawei.cloudservice.sdk.accountagent.util.TerminalInfo;
import com.huawei.cloudservice.sdk.accountagent.util.Util;
import com.huawei.hicloud.photosharesdk.helper.StringUtil;

import java.net.HttpURLConnection;
import java.util.ArrayList;

/**
 * mUserName and isHottalkAccount are written while the account check is handled and read later by
 * the SMS-code handling and by GoToRegisterPhoneActivity, so they describe the most recent press
 * of Next.
 */
public class RegisterViaPhoneNumberActivity extends LoginBaseActivity {
    /**
     * Values 3 and 4 tag Handler messages for the two network requests, while 100 and 101 tell
     * apart the two child activities in onActivityResult.
     */
    private static final int GETAUTCHCODE_REQUEST = 3;
    private static final int CHECKHASCLOUDACCOUNT_REQUEST = 4;
    private static final int SELECT_COUNTRY_RESPONSE_CODE = 100;
    private static final int REGISTER_RESPONSE_CODE = 101;

    /**
     * Extra keys under which GoToRegisterPhoneActivity passes the number, code, country code and
     * account flag to RegisterPhoneNumActivity.
     */
    public static final String USER_VERFIY_CODE = "verify_code";
    public static final String USER_NAME_PHONE = "user_phone";
    public static final String IS_HOTTALK_ACCOUNT = "is_hottalk_account";
    public static final String COUNTRY_CODE = "country_code";
    private Button mBackButton = null;
    Button mNextButton = null;
    EditText mPhoneNumberEdit = null;
    TextView mCountryCode = null;
    Button mCountryRegionButton = null;

    /**
     * Filled by the GetAuthCodeTool listener; while still null, GoToRegisterPhoneActivity leaves
     * the verify-code extra out.
     */
    String mVerifyCode = null;
    GetAuthCodeTool mTool;
    private CheckHasPwdAccount mCheckHaspwdAccount = null;
    private boolean isHottalkAccount = false;
    /**
     * Country code plus typed number with "+" turned into "00", e.g. "+44" and "1234567" give
     * "00441234567"; this form is what both requests send.
     */
    String mUserName = null;
    private GetSMSAuthCodeRequest mGetSMSAuthCodeRequest = null;
    /**
     * Typed number without the country code; jumpToLoginActivity hands it to the login screen as
     * authAccount.
     */
    String addAM_UserName = null;
    private String mAppChannel = "";
    private String mTokenType = "";

    private View.OnClickListener mPreviousBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener mNextBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both values are read from the widgets at click time, so a country changed after an
            // earlier attempt is picked up.
            addAM_UserName = mPhoneNumberEdit.getText().toString();
            mUserName = mCountryCode.getText().toString()
                    + mPhoneNumberEdit.getText().toString();

            // The callback only stores the received code in mVerifyCode; onStop calls endGetAuth
            // on the same tool.
            mTool.setListener(RegisterViaPhoneNumberActivity.this,
                    new GetAuthCodeTool.onGetAuthCodeListener() {
                        @Override
                        public void onFinish(String Verifycode) {
                            mVerifyCode = Verifycode;
                            LogX.v("AuthoCode:", "verify code received");
                        }
                    });
            // the server expects the international prefix as "00" instead of "+"
            if (!TextUtils.isEmpty(mUserName) && mUserName.contains("+")) {
                mUserName = mUserName.replace("+", "00");
            }
            // Starts the request chain; checkAccountProcess continues it when the
            // CHECKHASCLOUDACCOUNT_REQUEST message arrives.
            checkHaspwdCloudAccount(mUserName);
        }
    };

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Next is enabled only with at least two characters in the number and a non-empty
            // country label, e.g. "5" keeps it disabled and "55" enables it. Clearing the error
            // here removes the text that onActivityResult sets after registration returns.
            if (mPhoneNumberEdit.getText().length() >= 2
                    && mCountryRegionButton.getText().toString().length() > 0) {
                mPhoneNumberEdit.setError(null);
                mNextButton.setEnabled(true);
            } else {
                mNextButton.setEnabled(false);
            }
        }
    };

    private final TextWatcher countrySelectTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            // Applies the same enabling rule when the country label changes, e.g. from
            // setDefaultCountryCode or a country selection, but leaves any error on the number
            // field in place.
            if (mPhoneNumberEdit.getText().length() >= 2
                    && mCountryRegionButton.getText().toString().length() > 0) {
                mNextButton.setEnabled(true);
            } else {
                mNextButton.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private Handler mHandler = new Handler() {
        @SuppressWarnings("synthetic-access")
        @Override
        public void handleMessage(Message msg) {
            // Routes each async response to its process method by the request constant in what;
            // any other value is ignored.
            switch (msg.what) {
            case CHECKHASCLOUDACCOUNT_REQUEST:
                checkAccountProcess(msg.getData());
                break;
            case GETAUTCHCODE_REQUEST:
                getAuthCodeProcess(msg.getData());
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Used only for the "already registered" dialog, so confirming it sends the user to login with
     * the typed number.
     */
    private DialogInterface.OnClickListener mOkClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            jumpToLoginActivity();
        }

    };

    /**
     * Attached to every error dialog built by createDialog, so closing one in any way leaves this
     * screen for login.
     */
    private DialogInterface.OnDismissListener mDismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            jumpToLoginActivity();
        }
    };

    /**
     * Status other than 200 gives the no-network dialog, and 200 with a non-zero result code gives
     * the server-unavailable dialog. With result 0, account type "1" marks the number as already
     * registered; any other type continues to the SMS-code request.
     */
    final void checkAccountProcess(Bundle body){
        int responseCode = body.getInt("responseCode");
        if (HttpURLConnection.HTTP_OK == responseCode) {
            if (mCheckHaspwdAccount.getResultCode() == 0) {
                if ("1".equals(mCheckHaspwdAccount.getCloudAccountType())) {
                    // The progress dialog is dismissed only on this branch; the other branch keeps
                    // it up for the following SMS-code request.
                    dismissProgressDialog(true);
                    isHottalkAccount = true;
                    addManagedDialog(Util.createDialog(this, getString(
                            ResourceLoader.loadResourceId(this, "string",
                                    "CS_username_already_register"),
                            mUserName), mOkClickListener)
                            .show());
                } else {
                    isHottalkAccount = false;
                    // The realm is the MD5 of the user name joined with the literal ":Realm", e.g.
                    // "00441234567:Realm"; getAuthCode lowercases it before sending it as the
                    // verify code.
                    String Realm = StringUtil.MD5(this.mUserName + ":"
                            + "Realm");
                    getAuthCode(this.mUserName, Realm);
                }
            } else {
                createDialog(
                        mDismissListener,
                        ResourceLoader.loadResourceId(this, "string",
                                "CS_server_unavailable_message"),
                        ResourceLoader.loadResourceId(this, "string",
                                "CS_server_unavailable_title")).show();
            }
        } else {
            createDialog(
                    mDismissListener,
                    ResourceLoader.loadResourceId(this, "string",
                            "CS_no_network_content"),
                    ResourceLoader.loadResourceId(this, "string",
                            "CS_no_network_title")).show();
        }
    }
    final void checkHaspwdCloudAccount(String userName) {
        // Not dismissable, so the user cannot cancel the account check while it runs.
        setProgressDialogDismissable(false);
        mCheckHaspwdAccount.setAccountType(Util.checkAccountType(userName));
        mCheckHaspwdAccount.setUserAccount(userName);
        mCheckHaspwdAccount.setWaitingPrompt(getString(ResourceLoader
                .loadResourceId(this, "string", "CS_waiting_progress_message")));
        // Adds result codes 70001201 and 70002002 to the request's exclude list; 70002002 also
        // gets its own branch in getAuthCodeProcess.
        mCheckHaspwdAccount
                .addExcludeErrorCode(70001201);
        mCheckHaspwdAccount
                .addExcludeErrorCode(70002002);
        sendRequestAsyn(mCheckHaspwdAccount, mHandler.obtainMessage(CHECKHASCLOUDACCOUNT_REQUEST));
    }

    /**
     * The OK button has no listener of its own, so pressing it just closes the dialog and the
     * dismiss listener then does the work. Callers must call show on the returned dialog.
     */
    private AlertDialog createDialog(DialogInterface.OnDismissListener dismisslistener,
            int msgRes, int titlePrompt) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(getString(msgRes));
        alert.setTitle(getString(titlePrompt));
        alert.setIcon(android.R.drawable.ic_dialog_alert);
        alert.setPositiveButton(android.R.string.ok, null);
        AlertDialog dlg = alert.create();
        dlg.setOnDismissListener(dismisslistener);
        addManagedDialog(dlg);
        return dlg;
    }

    private void getAuthCode(String userName, String realm) {
        // Unlike the account check, this wait may be dismissed by the user.
        setProgressDialogDismissable(true);

        mGetSMSAuthCodeRequest.setUserAccount(userName);
        mGetSMSAuthCodeRequest.setLanguageCode(Util.getLanguage(this));
        // Request type "4" and account type "2" are fixed; the account and the mobile phone fields
        // both get the same "00"-prefixed name.
        mGetSMSAuthCodeRequest
                .setRequestType("4");
        mGetSMSAuthCodeRequest
                .setAccountType("2");
        mGetSMSAuthCodeRequest.setVerifyCode(realm.toLowerCase());
        mGetSMSAuthCodeRequest.setMobilePhone(userName);
        mGetSMSAuthCodeRequest.setPlmn(TerminalInfo.getDevicePLMN(this));
        mGetSMSAuthCodeRequest.setWaitingPrompt(getString(ResourceLoader
                .loadResourceId(this, "string", "CS_waiting_progress_message")));
        mGetSMSAuthCodeRequest
                .addExcludeErrorCode(70002011);
        mGetSMSAuthCodeRequest
                .addExcludeErrorCode(70002002);
        sendRequestAsyn(mGetSMSAuthCodeRequest,
                mHandler.obtainMessage(GETAUTCHCODE_REQUEST));
    }

    /**
     * A null bundle or non-200 status gives the no-network dialog. Result 0 shows a toast with the
     * number formatted back to "+" form and moves on to registration. Result 70002002 shows at
     * most the toast and stays on this screen. Any other result gives the server-unavailable
     * dialog.
     */
    final void getAuthCodeProcess(Bundle body){
        if (body != null && HttpURLConnection.HTTP_OK == body.getInt("responseCode")) {
            if (mGetSMSAuthCodeRequest.getResultCode() == 0) {
                Util.showToast(
                        this,
                        getString(
                                ResourceLoader.loadResourceId(this,
                                        "string", "CS_verification_send"),
                                Util.fomatPhoneNumberToPlus(this,
                                        mUserName)));
                GoToRegisterPhoneActivity();
            } else if (70002002 == mGetSMSAuthCodeRequest
                    .getResultCode()) {
                // getAuthCode runs only after isHottalkAccount has been set to false.
                if (!isHottalkAccount) {
                    Util.showToast(
                            this,
                            getString(
                                    ResourceLoader.loadResourceId(this,
                                            "string",
                                            "CS_verification_send"),
                                    Util.fomatPhoneNumberToPlus(this,
                                            mUserName)));
                }
            } else {
                createDialog(
                        mDismissListener,
                        ResourceLoader.loadResourceId(this, "string",
                                "CS_server_unavailable_message"),
                        ResourceLoader.loadResourceId(this, "string",
                                "CS_server_unavailable_title")).show();
            }
        } else {
            createDialog(
                    mDismissListener,
                    ResourceLoader.loadResourceId(this, "string",
                            "CS_no_network_content"),
                    ResourceLoader.loadResourceId(this, "string",
                            "CS_no_network_title")).show();
        }
    }

    /**
     * Must run after setContentView, since every findViewById depends on the inflated layout.
     */
    private void initResourceRefs() {
        mAppChannel = getIntent().getStringExtra("loginChannel");
        mTokenType = getIntent().getStringExtra("ServiceTokenType");
        // The tool and the two request objects are created once here and reused for every press of
        // Next.
        mTool = new GetAuthCodeTool();
        mCheckHaspwdAccount = new CheckHasPwdAccount();
        mGetSMSAuthCodeRequest = new GetSMSAuthCodeRequest();
        mPhoneNumberEdit = (EditText) findViewById(ResourceLoader
                .loadResourceId(this, "id", "CS_phone_number"));
        mPhoneNumberEdit.addTextChangedListener(mTextWatcher);
        mCountryCode = (TextView) findViewById(ResourceLoader.loadResourceId(
                this, "id", "CS_country_code"));
        mBackButton = (Button) findViewById(ResourceLoader.loadResourceId(this,
                "id", "CS_btn_back"));
        mBackButton.setOnClickListener(mPreviousBtnListener);
        mNextButton = (Button) findViewById(ResourceLoader.loadResourceId(this,
                "id", "CS_btn_next"));
        mNextButton.setOnClickListener(mNextBtnListener);
        mCountryRegionButton = (Button) findViewById(ResourceLoader
                .loadResourceId(this, "id", "CS_countryregion_spinner"));
        // The watcher is attached before setDefaultCountryCode sets the label, so the initial
        // label already runs the enabling rule on the Next button.
        mCountryRegionButton.addTextChangedListener(countrySelectTextWatcher);
        mCountryRegionButton
                .setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(
                                RegisterViaPhoneNumberActivity.this,
                                SelectCountryActivity.class);
                        startActivityForResult(intent,
                                SELECT_COUNTRY_RESPONSE_CODE);
                    }
                });

        // Runs last because setting the country label fires countrySelectTextWatcher, which needs
        // the phone field and Next button already bound.
        setDefaultCountryCode();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(ResourceLoader
                .loadResourceId(this, "string", "CS_register_via_phone_number"),
                ResourceLoader.loadResourceId(this, "drawable",
                        "cloudservice_logo_01"));
        setContentView(ResourceLoader.loadResourceId(this, "layout",
                "cloudservice_register_via_phone_number"));
        // Runs after setContentView so the views it looks up exist.
        initResourceRefs();
    }

    @Override
    protected void onStop() {
       super.onStop();
       // Stops the verification-code wait whenever the screen is no longer visible.
       if (mTool != null) {
            mTool.endGetAuth(this);
       }
       }

    final void jumpToLoginActivity() {
        Intent intent = new Intent();
        // Opens LoginActivity when CloudAccount.checkIsUseAccountAgent returns true and
        // PhoneLoginActivity otherwise. The target gets the number without country code and user
        // type "2".
        if(CloudAccount.checkIsUseAccountAgent(this)){
            intent.setClass(this, LoginActivity.class);
        } else {
            intent.setClass(this, PhoneLoginActivity.class);
        }
        intent.putExtra("loginWithUserName", true);
        intent.putExtra("loginChannel", mAppChannel);
        intent.putExtra("loginWithUserType", "2");
        intent.putExtra("authAccount", addAM_UserName);
        // FLAG_ACTIVITY_CLEAR_TOP together with finish drops this screen and any activities above
        // an existing login instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void setDefaultCountryCode() {
        // Tries the last used code first and then the one from the IP. The result is kept only if
        // it appears among the SMS-capable countries, e.g. an IP code missing from that list ends
        // up as "+86".
        String countryCode = Util.getLastCountryCode(this);
        if (TextUtils.isEmpty(countryCode)) {
            countryCode = Util.getIpCountryCallingCode(this);
        }
        boolean isSmsSevice = false;
        if (!TextUtils.isEmpty(countryCode)) {
            ArrayList<SMSCountryInfo> countryList = Util
                    .getSMSAvailableCountryInfo(this);
            // The loop does not stop at the first match; it only sets the flag, so duplicates in
            // the list do not change the result.
            for (SMSCountryInfo country : countryList) {
                if (countryCode.equals(country.getCallingCode())) {
                    isSmsSevice = true;
                }
            }
        }
        // fall back to China when the country code has no SMS support
        if (!isSmsSevice) {
            countryCode = "+86";
        }
        mCountryRegionButton.setText(Util.getCountryNameByCountryCallingCode(
                this, countryCode));
        mCountryCode.setText(countryCode);
    }

    void GoToRegisterPhoneActivity() {
        Intent intent = new Intent(this, RegisterPhoneNumActivity.class);
        intent.putExtra("loginChannel", mAppChannel);
        intent.putExtra("ServiceTokenType", mTokenType);
        // Rebuilt from the widgets, so this keeps the "+" form, e.g. "+44" and "1234567" give
        // "+441234567", unlike the "00" form in mUserName.
        String phoneNumber = mCountryCode.getText().toString()
                + mPhoneNumberEdit.getText().toString();
        String countryCode = mCountryCode.getText().toString();
        intent.putExtra(USER_NAME_PHONE, phoneNumber);
        intent.putExtra(COUNTRY_CODE, countryCode);
        if (mVerifyCode != null) {
            intent.putExtra(USER_VERFIY_CODE, mVerifyCode);
        }

        intent.putExtra(IS_HOTTALK_ACCOUNT, isHottalkAccount);
        // Started for result so that onActivityResult can set an error on the number field when
        // registration returns RESULT_OK.
        startActivityForResult(intent, REGISTER_RESPONSE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A country selection updates the code and the label together; the label change re-runs
        // the Next enabling rule.
        if (SELECT_COUNTRY_RESPONSE_CODE == requestCode
                && resultCode == RESULT_OK) {
            String countryCode = data.getStringExtra("countryCalling_code");
            String countryRegin = data.getStringExtra("country_name");
            mCountryCode.setText(countryCode);
            mCountryRegionButton.setText(countryRegin);
        } else if (REGISTER_RESPONSE_CODE == requestCode
                && resultCode == RESULT_OK) {
            // The returned countryCalling_code value becomes the field's error text, and the
            // number is focused and fully selected for re-entry.
            String countryCode = data.getStringExtra("countryCalling_code");
            mPhoneNumberEdit.setError(countryCode);
            mPhoneNumberEdit.requestFocus();
            mPhoneNumberEdit.selectAll();
        }
    }
}
