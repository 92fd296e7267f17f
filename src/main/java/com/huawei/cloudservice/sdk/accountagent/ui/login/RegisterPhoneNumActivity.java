/*
 * Drives the last step of phone-number registration. The user types an SMS verification code and a
 * password, submit sends a register request, a successful register is followed by a login request,
 * and a successful login saves the account and completes setup. Each request is sent
 * asynchronously and answered through mHandler by a message code; results are then read back from
 * the reused request fields. The same handler also runs a 60-step countdown on the retrieve
 * button. Network or server failures show a dialog whose dismissal leaves this screen for a login
 * screen.
 */
package com.huawei.cloudservice.sdk.accountagent.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.GetSMSAuthCodeRequest;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.LoginRequest;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.RegisterRequest;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserInfo;
import com.huawei.cloudservice.sdk.accountagent.facade.LoginBaseActivity;
import com.huawei.cloudservice.sdk.accountagent.util.GetAuthCodeTool;
import com.huawei.cloudservice.sdk.accountagent.util.GetAuthCodeTool.onGetAuthCodeListener;
import com.huawei.cloudservice.sdk.accountagent.util.LogX;
import com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader;
import com.huawei.cloudservice.sdk.accountagent.util.TerminalInfo;
import com.huawei.cloudservice.sdk.accountagent.util.Util;
import com.huawei.hicloud.photosharesdk.helper.StringUtil;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;

public class RegisterPhoneNumActivity extends LoginBaseActivity {

    /**
     * Message codes for mHandler: REGISTER_REQUEST, LOGIN_REQUEST and GETAUTCHCODE_REQUEST say
     * which async request finished, while SEND_TIME (0) is one countdown tick.
     */
    private static final int REGISTER_REQUEST = 1;
    private static final int LOGIN_REQUEST = 2;
    private static final int GETAUTCHCODE_REQUEST = 3;

    public static final String COUNTRY_CODE = "countryCalling_code";

    private RegisterRequest mRegisterRequest = null;
    private LoginRequest mLoginRequest = null;
    private Button mBackButton = null;
    Button mSubmitButton = null;
    Button mRetrieveButton = null;
    EditText mVerifyCodeEdit;
    GetAuthCodeTool mTool;

    EditText mPasswordEdit;
    private CheckBox mDisplayPassword = null;
    private final int SEND_TIME = 0;
    /**
     * Ticks left on the retrieve countdown; every path that stops the countdown also puts it back
     * to 60.
     */
    int millions = 60;
    /**
     * addAM_UserName is the phone number without its country code and is used for saving and for
     * the login screen; mUserName can be rewritten in place with "+" changed to "00".
     */
    String mAuthCode, mUserName, mPassword, addAM_UserName;
    private String mAuthToken;
    private GetSMSAuthCodeRequest mGetSMSAuthCodeRequest = null;
    private String mAppChannel = "";
    private String mTokenType ="";

    /**
     * Decides whether result code 70002002 clears the form or is handled like a success.
     */
    private boolean mIsHottalkAccount = false;
    private String mVerifyCode = null;
    private String mCountryCode = null;

    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case REGISTER_REQUEST:
                    registerProcess();
                    break;

                case LOGIN_REQUEST:
                    loginProcess(msg.getData());
                    break;

                // Starting from 60, each tick disables retrieve, decrements, shows the count and
                // posts the next tick 1050 ms later; after 60 ticks the count is 0, so the next
                // tick resets it to 60 and re-enables the button. Retrieve is enabled only when no
                // tick is pending, so only one chain runs at a time.
                case SEND_TIME:
                    if (millions > 0) {
                        mRetrieveButton.setEnabled(false);
                        millions--;
                        mHandler.sendEmptyMessageDelayed(SEND_TIME,
                                1050);
                        mRetrieveButton
                                .setText(getString(
                                        ResourceLoader.loadResourceId(
                                                RegisterPhoneNumActivity.this,
                                                "string", "CS_count_down"),
                                        millions + ""));
                    } else {
                        millions = 60;
                        mRetrieveButton.setEnabled(true);
                        mRetrieveButton.setText(getString(ResourceLoader
                                .loadResourceId(RegisterPhoneNumActivity.this,
                                        "string", "CS_retrieve")));
                    }

                    break;

                case GETAUTCHCODE_REQUEST:
                    getAuthCodeProcess(msg.getData());
                    break;
                default:
                    break;
            }
            // Each request case only dispatches; the request objects already hold the parsed
            // result when the message arrives.
            super.handleMessage(msg);
        }
    };

    /**
     * Empties both inputs, which makes the text watchers disable submit, and stops the countdown
     * so a new code can be asked for at once.
     */
    private void cleanAllValue() {
        mPasswordEdit.setText("");
        mVerifyCodeEdit.setText("");
        mRetrieveButton.setEnabled(true);
        mRetrieveButton.setText(getString(ResourceLoader.loadResourceId(RegisterPhoneNumActivity.this, "string", "CS_retrieve")));
        mHandler.removeMessages(SEND_TIME);
        millions = 60;
    }

    /**
     * Builds an alert whose OK button only closes it, so the follow-up work lives in the dismiss
     * listener. The dialog is handed to addManagedDialog, and the caller must still call show().
     */
    private AlertDialog createDialog(OnDismissListener listener, int contentStringResId, int titleStringResId) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(contentStringResId));
        builder.setTitle(getString(titleStringResId));
        builder.setIcon(android.R.drawable.ic_dialog_alert);

        builder.setPositiveButton(android.R.string.ok, null);

        AlertDialog ad = builder.create();
        ad.setOnDismissListener(listener);
        addManagedDialog(ad);
        return ad;
    }

    /**
     * After a wrong-code dialog, marks the code field with an error and selects its text for
     * retyping. Submit stays disabled until an edit re-runs validCheck.
     */
    private OnDismissListener authCodeErrorDismissListener = new OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            mVerifyCodeEdit.setError(getString(ResourceLoader.loadResourceId(
                    RegisterPhoneNumActivity.this, "string", "CS_incorrect_verificode")));
            mVerifyCodeEdit.requestFocus();
            mVerifyCodeEdit.selectAll();
            mSubmitButton.setEnabled(false);
        }
    };

    /**
     * Used for network and server failures. It opens LoginActivity or PhoneLoginActivity depending
     * on checkIsUseAccountAgent, prefills the number without country code, and finishes this
     * screen.
     */
    private OnDismissListener mDismissListener = new OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            Intent intent = new Intent();
            if(CloudAccount.checkIsUseAccountAgent(RegisterPhoneNumActivity.this)){
                intent.setClass(RegisterPhoneNumActivity.this, LoginActivity.class);
            } else {
                intent.setClass(RegisterPhoneNumActivity.this, PhoneLoginActivity.class);
            }
            intent.putExtra("loginWithUserName", true);
            intent.putExtra("loginWithUserType", "2");
            intent.putExtra("authAccount", addAM_UserName);
            // 设置此属性以清除其他activity
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        }

    };

    private OnClickListener mSubmitBtnListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The password is encrypted here, once; the same encrypted value later goes to the
            // register request, the login request and saveUserAccountInfo.
            mPassword = (PasswordEncrypter.encrypter(mPasswordEdit.getText().toString()));
            mAuthCode =  mVerifyCodeEdit.getText().toString();
             userRegister(mUserName, mPassword);
        }
    };

    private OnClickListener mRetrieveBtnListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Starts the countdown chain; the first tick is delayed by millions milliseconds,
            // which is 60 whenever the button can be clicked.
            mHandler.sendEmptyMessageDelayed(SEND_TIME, millions);
            // Registers the SMS listener again so an incoming code fills the field by itself.
            mTool.setListener(RegisterPhoneNumActivity.this, new onGetAuthCodeListener() {
                @Override
                public void onFinish(String authCode) {
                    mVerifyCodeEdit.setText(authCode);
                    LogX.v("AuthoCode:", "received");
                }
            });
            
            // Every "+" is replaced, so "+8613..." becomes "008613...". This rewrites mUserName
            // itself, so later register and login requests use the "00" form too.
            if (!TextUtils.isEmpty(mUserName) && mUserName.contains("+")) {
                mUserName = mUserName.replace("+", "00");
            }
            // The token is the MD5 of the account followed by ":Realm"; getAuthCode lowercases it
            // before sending.
            String realM = mUserName + ":Realm";
            String authToken = StringUtil.MD5(realM);
            getAuthCode(mUserName, authToken);
        }
    };

    private OnClickListener mPreviousBtnListener = new OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    private OnCheckedChangeListener mDisplayPasswordListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Switches the field between shown and masked password input without touching its
            // text.
            if (isChecked) {
                mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }

    };

    /**
     * Both watchers re-run validCheck after every edit, so the submit button follows the current
     * contents of both fields.
     */
    private final TextWatcher psdmTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            validCheck();
        }
    };

    private final TextWatcher verifyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            validCheck();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(ResourceLoader.loadResourceId(this, "string",
                "CS_register_via_phone_number"), ResourceLoader.loadResourceId(
                this, "drawable", "cloudservice_logo_01"));

        setContentView(ResourceLoader.loadResourceId(this, "layout",
                "cloudservice_register_phone_number"));

        initResourceRefs();
        // The countdown starts as soon as the screen opens, so retrieve is disabled for the first
        // 60 ticks.
        mHandler.sendEmptyMessageDelayed(SEND_TIME,0);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // Sets the checkbox label again after the saved state has been restored.
        mDisplayPassword.setText(ResourceLoader.loadResourceId(this, "string",
                "CS_display_password"));
    }

    /**
     * Reads the intent extras, creates the three request objects and binds the views and
     * listeners. It needs setContentView to have run first, because every findViewById depends on
     * that layout.
     */
    private void initResourceRefs() {
        Intent intent = getIntent();
        if (intent != null) {
            mUserName = intent.getStringExtra("user_phone");
            // The number is first converted to the "00" form and then stripped of its country
            // code.
            addAM_UserName = Util.getPhoneNoCountryCode(this, Util.fomatPhoneNumberTo00(this, mUserName));
            mVerifyCode = intent.getStringExtra("verify_code");
            mIsHottalkAccount = intent.getBooleanExtra("is_hottalk_account", false);
            mCountryCode = intent.getStringExtra("country_code");
            mAppChannel = intent.getStringExtra("loginChannel");
            mTokenType = intent.getStringExtra("ServiceTokenType");
        }
        mRegisterRequest = new RegisterRequest();
        mLoginRequest = new LoginRequest();
        mGetSMSAuthCodeRequest = new GetSMSAuthCodeRequest();

        mBackButton = (Button) findViewById(ResourceLoader.loadResourceId(this,
                "id", "CS_btn_back"));
        mBackButton.setOnClickListener(mPreviousBtnListener);

        mSubmitButton = (Button) findViewById(ResourceLoader.loadResourceId(
                this, "id", "CS_btn_submit"));
        mSubmitButton.setOnClickListener(mSubmitBtnListener);
        mSubmitButton.setEnabled(false);

        mRetrieveButton = (Button) findViewById(ResourceLoader.loadResourceId(
                this, "id", "CS_btn_retrieve"));
        mRetrieveButton.setOnClickListener(mRetrieveBtnListener);

        mVerifyCodeEdit = (EditText) findViewById(ResourceLoader
                .loadResourceId(this, "id", "CS_verifycode_edittext"));
        mVerifyCodeEdit.addTextChangedListener(verifyTextWatcher);
        mDisplayPassword = (CheckBox) findViewById(ResourceLoader
                .loadResourceId(this, "id", "CS_display_password"));
        mDisplayPassword.setOnCheckedChangeListener(mDisplayPasswordListener);
        mPasswordEdit = (EditText) findViewById(ResourceLoader.loadResourceId(
                this, "id", "CS_password"));
        mPasswordEdit.addTextChangedListener(psdmTextWatcher);
        Util.setOnPasswordFocusChangeListener(this, mPasswordEdit, null);

        mTool = new GetAuthCodeTool();
        // With no verify_code extra, the code is waited for by SMS. Otherwise the field is
        // prefilled, and because its watcher is already attached, validCheck runs.
        if(mVerifyCode == null){
            mTool.setListener(this, new onGetAuthCodeListener() {
                @Override
                public void onFinish(String authCode) {
                    mVerifyCodeEdit.setText(authCode);
                    LogX.v("AuthoCode:", "received");
                }
            });
            
        }else{
            mVerifyCodeEdit.setText(mVerifyCode);
        }
    }

    /**
     * Fills the shared SMS request; verifyCode receives the hash built in mRetrieveBtnListener.
     * Codes 70002011 and 70002002 are added as excluded codes, and the reply arrives as
     * GETAUTCHCODE_REQUEST carrying the response bundle.
     */
    final void getAuthCode(String userAccount, String verifyCode) {

        mGetSMSAuthCodeRequest.setUserAccount(userAccount);

        mGetSMSAuthCodeRequest.setLanguageCode(Util.getLanguage(this));

        mGetSMSAuthCodeRequest
                .setRequestType("4");

        mGetSMSAuthCodeRequest.setAccountType("2");

        mGetSMSAuthCodeRequest.setVerifyCode(verifyCode.toLowerCase());
        mGetSMSAuthCodeRequest.setMobilePhone(userAccount);
        mGetSMSAuthCodeRequest.setPlmn(TerminalInfo.getDevicePLMN(this));
        mGetSMSAuthCodeRequest.setWaitingPrompt(getString(
                ResourceLoader.loadResourceId(this, "string",
                        "CS_waiting_progress_message")));
        mGetSMSAuthCodeRequest
                .addExcludeErrorCode(70002011);
        mGetSMSAuthCodeRequest.addExcludeErrorCode(70002002);

        sendRequestAsyn(mGetSMSAuthCodeRequest,
                mHandler.obtainMessage(GETAUTCHCODE_REQUEST));

    }

    /**
     * HTTP 200 with result 0 shows a toast with the number in "+" form. Result 70002002 clears the
     * form for a hottalk account and otherwise shows the same toast. Any other result shows the
     * server dialog, and a non-200 response shows the no-network dialog; both dialogs leave the
     * screen when dismissed.
     */
    final void getAuthCodeProcess(Bundle extra) {
        if (200 == extra.getInt("responseCode")) {
            if (mGetSMSAuthCodeRequest.getResultCode() == 0) {
                Util.showToast(this, getString(ResourceLoader.loadResourceId(this, "string", "CS_verification_send"),
                        Util.fomatPhoneNumberToPlus(this, mUserName)));
            } else if (70002002 == mGetSMSAuthCodeRequest.getResultCode()) {
                if (mIsHottalkAccount) {
                    cleanAllValue();
                } else {
                    Util.showToast(this, getString(ResourceLoader.loadResourceId(this, "string", "CS_verification_send"),
                            Util.fomatPhoneNumberToPlus(this, mUserName)));
                }
            } else {

                createDialog(mDismissListener,
                        ResourceLoader.loadResourceId(this, "string",
                                "CS_server_unavailable_message"),
                        ResourceLoader.loadResourceId(this, "string",
                                "CS_server_unavailable_title")).show();
            }
        } else {
            createDialog(mDismissListener,
                    ResourceLoader.loadResourceId(this, "string",
                            "CS_no_network_content"),
                    ResourceLoader.loadResourceId(this, "string",
                            "CS_no_network_title")).show();
        }
    }

    /**
     * Submit is enabled only when the password has at least 6 characters that Util accepts and the
     * code field is not empty; for example, "abc12" (5 characters) keeps it disabled.
     */
    final void validCheck() {
       
        
        if (mPasswordEdit.getText().length() >= 6
                && Util.isAllPasswordInputAllowed(mPasswordEdit) && mVerifyCodeEdit.getText().length() > 0) {
            mSubmitButton.setEnabled(true);
        } else {
            mSubmitButton.setEnabled(false);
        }

    }

    /**
     * Builds and sends the register request. The progress dialog cannot be dismissed while it
     * runs, and the reply comes back as REGISTER_REQUEST.
     */
    final void userRegister(String user, String password) {

        setProgressDialogDismissable(false);

        // Only the local copy is rewritten here; mUserName is converted separately in userLogin.
        if (!TextUtils.isEmpty(user) && user.contains("+")) {
            user = user.replace("+", "00");
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setLanguageCode(Util.getLanguage(this));
        mRegisterRequest.setUserInfo(userInfo);

        mRegisterRequest.setUserAccount(user);
        mRegisterRequest.setAuthCode(mAuthCode);

        mRegisterRequest.setAccountType(Util.checkAccountType(user));

        mRegisterRequest.setPassword(password);

        // This later call replaces the account type that checkAccountType set above, so the
        // request carries "2".
        mRegisterRequest.setAccountType("2");
       
        mRegisterRequest.setWaitingPrompt(getString(
                ResourceLoader.loadResourceId(this, "string",
                        "CS_registering_message")));

        mRegisterRequest.setOsVersion(TerminalInfo.getAndroidOsVersion());

        mRegisterRequest.setPlmn(TerminalInfo.getDevicePLMN(this));

        mRegisterRequest.setRegisterChannel(Util.getAppChannel(this,
                getRequestTokenType()));

        mRegisterRequest.setReqClientType(Util.getReqClientType(this));

        // The four excluded codes are the ones registerProcess checks by itself after the reply,
        // apart from 70002011.
        mRegisterRequest.addExcludeErrorCode( 70002011);
        mRegisterRequest.addExcludeErrorCode( 70002002);
        mRegisterRequest.addExcludeErrorCode( 70002039 );
        mRegisterRequest.addExcludeErrorCode( 70001201 );

        sendRequestAsyn(mRegisterRequest,
                mHandler.obtainMessage(REGISTER_REQUEST));

    }


    /**
     * Checks the result in order. A result of 0 logs in. Result 70002002 clears the form for a
     * hottalk account and logs in otherwise. Error code 70002039 or 70001201 stops the countdown,
     * re-enables retrieve and shows the incorrect-code dialog. Anything else clears the form. The
     * HTTP response code is not read here.
     */
    final void registerProcess() {

        if (0 == mRegisterRequest.getResultCode()) {

            userLogin();
        } else if (70002002 == mRegisterRequest.getResultCode()) {
            if (mIsHottalkAccount) {
                cleanAllValue();
            } else {
                userLogin();
            }
        } else if (70002039 == mRegisterRequest.getErrorCode() || 70001201 == mRegisterRequest.getErrorCode()) {
            mRetrieveButton.setEnabled(true);
            mRetrieveButton.setText(getString(ResourceLoader.loadResourceId(RegisterPhoneNumActivity.this, "string", "CS_retrieve")));
            mHandler.removeMessages(SEND_TIME);
            millions = 60;
            createDialog(
                    authCodeErrorDismissListener,
                    ResourceLoader.loadResourceId(this, "string", "CS_incorrect_verificode"),
                    ResourceLoader.loadResourceId(this, "string", "CS_rigest_failed")).show();
        } else {
            cleanAllValue();
        }
        
    }

    /**
     * Sends the login with the encrypted mPassword from submit, and the progress dialog can be
     * dismissed. Device identifiers are read from properties after Util.checkProperties runs.
     */
    private void userLogin() {

        setProgressDialogDismissable(true);

        if (!TextUtils.isEmpty(mUserName) && mUserName.contains("+")) {
            mUserName = mUserName.replace("+", "00");
        }

        mLoginRequest.setUserAccount(mUserName);

        mLoginRequest.setAccountType(Util.checkAccountType(mUserName));

        mLoginRequest.setPassword(mPassword);

        mLoginRequest.setAccountType("2");

        mLoginRequest.setDeviceAliasName(TerminalInfo.getDeviceName(this));

        Util.checkProperties(this);

        mLoginRequest.setDeviceId(Util.getProperties(this, "DDID"));

        mLoginRequest.setMHID(Util.getProperties(this, "MHID"));

        mLoginRequest.setUUID(Util.getProperties(this, "UUID"));

        mLoginRequest.setDeviceType(TerminalInfo.getDeviceType(this));

        mLoginRequest.setWaitingPrompt(getString(ResourceLoader.loadResourceId(
                this, "string", "CS_logining_message")));

        mLoginRequest.setOsVersion(TerminalInfo.getAndroidOsVersion());

        mLoginRequest.setPlmn(TerminalInfo.getDevicePLMN(this));

        mLoginRequest
                .setLoginChannel(Util.getAppChannel(this, getRequestTokenType()));

        mLoginRequest.setReqClientType(Util.getReqClientType(this));

        // Every error code is excluded, so every outcome reaches loginProcess.
        mLoginRequest.setExcludeAllErrorCode(true);

        // If the ServiceTokenType extra was missing, mTokenType is null, TextUtils.isEmpty returns
        // true and the package name is sent.
        mLoginRequest.setAppId(TextUtils.isEmpty(mTokenType)
                ? getPackageName() : mTokenType);

        sendRequestAsyn(mLoginRequest, mHandler.obtainMessage(LOGIN_REQUEST));

    }

    /**
     * Handles the login reply that arrives as LOGIN_REQUEST; failures show the same server or
     * no-network dialogs used for the SMS request.
     */
    final void loginProcess(Bundle extra) {

        if (200 == extra.getInt("responseCode")) {

            if (mLoginRequest.getResultCode() == 0) {

                // The TGC is preferred, and the service token is used only when the TGC is empty.
                mAuthToken = mLoginRequest.getTgc();
                if (TextUtils.isEmpty(mAuthToken)) {
                    mAuthToken = mLoginRequest.getServiceToken();
                }

                // The user ID comes from the earlier register response. Only when the save returns
                // true are the login info and phone record stored and setup completed; when it
                // returns false nothing further happens.
                if (Util.saveUserAccountInfo(this, addAM_UserName, "2", mCountryCode, mPassword,
                        mAuthToken, mRegisterRequest.getUserID(),
                        mLoginRequest.getSiteId(),
                        TerminalInfo.getUnitedId(this),
                        TerminalInfo.getUnitedType(this, TerminalInfo.getUnitedId(this)))) {
                    setUserLoginInfo(mRegisterRequest.getUserID(), addAM_UserName,
                            mAuthToken);
                    Util.savePhoneToDb(this, addAM_UserName, addAM_UserName);
                    
                    onSetupComplete(true);
                }
            } else {
                createDialog(mDismissListener,
                        ResourceLoader.loadResourceId(this, "string",
                                "CS_server_unavailable_message"),
                        ResourceLoader.loadResourceId(this, "string",
                                "CS_server_unavailable_title")).show();
            }
        } else {
            createDialog(mDismissListener,
                    ResourceLoader.loadResourceId(this, "string",
                            "CS_no_network_content"),
                    ResourceLoader.loadResourceId(this, "string",
                            "CS_no_network_title")).show();
        }
    }

    /**
     * Stops waiting for the SMS code whenever the screen is no longer visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (mTool != null) {
            mTool.endGetAuth(RegisterPhoneNumActivity.this);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any pending countdown tick so the handler does not update the retrieve button
        // after the activity is destroyed.
        mHandler.removeMessages(SEND_TIME);
        super.onDestroy();
    }
}
