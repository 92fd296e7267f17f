/*
 * Signs a user in by phone number and password. onCreate wires the country button, the two fields
 * and the two links. A click on login builds the full number and the encrypted password, userLogin
 * fills a LoginRequest and sends it in the background, and mHandler hands the reply to
 * loginProcess. On success the account is saved and onSetupComplete is called, which comes back
 * through onNewIntent to broadcast the result and close the screen. The values captured on click
 * are shared by the request and the later save, so they must be set before userLogin runs.
 */
package com.huawei.cloudservice.sdk.accountagent.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.cloudservice.sdk.accountagent.biz.http.request.LoginRequest;
import com.huawei.cloudservice.sdk.accountagent.facade.LoginBaseActivity;
import com.huawei.cloudservice.sdk.accountagent.util.AppVersionUtil;
import com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader;
import com.huawei.cloudservice.sdk.accountagent.util.TerminalInfo;
import com.huawei.cloudservice.sdk.accountagent.util.Util;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;

/**
 * Sign-in screen for apps that use the SDK without the account agent: phone number (with the
 * calling code picked by SelectCountryActivity) and password only. It follows the phone tab of
 * LoginActivity, with account type "2".
 */
public class PhoneLoginActivity extends LoginBaseActivity {

    /**
     * What-code of the message that sendRequestAsyn delivers to mHandler when the login reply
     * arrives.
     */
    private static final int LOGIN_REQUEST = 1;

    /**
     * Request code for SelectCountryActivity. onActivityResult takes a calling code back only for
     * this code with RESULT_OK.
     */
    private static final int SELECT_COUNTRY_RESPONSE_CODE = 2;

    /**
     * Request code passed to Util.goFindPwdPage together with the current SDK version.
     */
    private static final int FIND_PWD = 100;

    /**
     * Broadcast actions sent from onNewIntent; the boolean "completed" extra chooses between this
     * one and the cancel one below.
     */
    private final static String ACTION_LOGIN_SUCCESS = "com.huawei.cloudserive.loginSuccess";

    private final static String ACTION_LOGIN_CANCEL = "com.huawei.cloudserive.loginCancel";

    /**
     * Its text holds the calling code, and the first space-separated token of that text goes in
     * front of the typed number.
     */
    Button mBtnSelectCountry;

    EditText mPhoneNameEdit;

    EditText mPhonePasswordEdit;

    private Button mPhoneLoginBtn;

    /**
     * Raw button text at click time; it is saved with the account on success.
     */
    String mCountryCode;

    /**
     * Full account sent to the server: the processed calling code followed by the typed number.
     */
    String mUserName;

    /**
     * The number as typed, without the calling code; this is the value saved and passed to
     * setUserLoginInfo.
     */
    String addAM_UserName;

    /**
     * Already encrypted by PasswordEncrypter; the same value is sent in the request and saved on
     * success.
     */
    String mPassword;

    /**
     * Created once in onCreate and reused for every attempt, so loginProcess reads the reply from
     * this same object.
     */
    private LoginRequest mLoginRequest;

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only LOGIN_REQUEST messages reach loginProcess; any other what-code is ignored.
            if (msg.what == LOGIN_REQUEST) {
                loginProcess();
            }
        }
    };

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-checks the button after every edit of either field, so it turns on and off as the
            // user types.
            validLoginButton();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginRequest = new LoginRequest();
        // Layout and views are looked up by name through ResourceLoader, so these names must exist
        // in the app's resources.
        setContentView(ResourceLoader.loadResourceId(this, "layout", "cloudservice_phone_login_activity"));
        mBtnSelectCountry = (Button) findViewById(ResourceLoader.loadResourceId(this, "id", "CS_Btn_select_country"));
        mBtnSelectCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PhoneLoginActivity.this, SelectCountryActivity.class),
                        SELECT_COUNTRY_RESPONSE_CODE);
            }
        });
        // Shows the last used calling code, or "+86" when none is stored.
        String countryCode = Util.getLastCountryCode(this);
        mBtnSelectCountry.setText(TextUtils.isEmpty(countryCode) ? "+86" : countryCode);
        mPhoneNameEdit = (EditText) findViewById(ResourceLoader.loadResourceId(this, "id", "CS_phone_name"));
        mPhoneNameEdit.addTextChangedListener(mTextWatcher);
        // Validates the number when focus leaves the field, against the calling code currently on
        // the button.
        mPhoneNameEdit.setOnFocusChangeListener(new UserNameFocusListener(this));
        mPhonePasswordEdit = (EditText) findViewById(ResourceLoader.loadResourceId(this, "id", "CS_phone_password"));
        mPhonePasswordEdit.addTextChangedListener(mTextWatcher);
        mPhoneLoginBtn = (Button) findViewById(ResourceLoader.loadResourceId(this, "id", "CS_btn_phone_login"));
        // Stays disabled until validLoginButton sees a long enough number and password.
        mPhoneLoginBtn.setEnabled(false);
        mPhoneLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All inputs are captured at click time. For example, button text "+86 xyz" and
                // typed "13812345678" give mCountryCode "+86 xyz". The split token "+86" goes
                // through Util.replacePlus, and the typed digits are appended to form mUserName.
                addAM_UserName = mPhoneNameEdit.getText().toString();
                mCountryCode = mBtnSelectCountry.getText().toString();
                mUserName = Util.replacePlus(mCountryCode.split(" ")[0]).concat(addAM_UserName);
                // Encrypted here, before userLogin, so the plain password is never stored in a
                // field.
                mPassword = PasswordEncrypter.encrypter(mPhonePasswordEdit.getText().toString());
                userLogin();
            }
        });
        initClickText((TextView) findViewById(ResourceLoader.loadResourceId(this, "id", "CS_btn_forget_password")),
                new ClickableSpan() {
                    public void onClick(View view) {
                        Util.goFindPwdPage(PhoneLoginActivity.this, AppVersionUtil.getCurVersion(), FIND_PWD);
                    }
                });
        initClickText((TextView) findViewById(ResourceLoader.loadResourceId(this, "id", "CS_btn_register")),
                new ClickableSpan() {
                    public void onClick(View view) {
                        AppVersionUtil.goRegisterPage(PhoneLoginActivity.this);
                    }
                });
        // Prefills only the number part, and only when the last login used account type "2", the
        // phone type this screen sends.
        String lastLoginAccount = Util.getLastLoginAccount(this);
        if (!TextUtils.isEmpty(lastLoginAccount) && "2".equals(Util.getLastLoginAccountType(this))) {
            mPhoneNameEdit.setText(Util.getPhoneNoCountryCode(this, lastLoginAccount));
        }
    }

    private void initClickText(TextView textView, ClickableSpan clickSpan) {
        SpannableString spannableString = new SpannableString(textView.getText());
        // The span covers the whole current text, so a tap anywhere on the label fires it.
        spannableString.setSpan(clickSpan, 0, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    final void validLoginButton() {
        // Enables login only for a number longer than two characters and a password of at least
        // six allowed characters. For example, "123" with "abc123" enables it, while "12" does
        // not.
        mPhoneLoginBtn.setEnabled(mPhoneNameEdit.getText().length() > 2
                && mPhonePasswordEdit.getText().length() >= 6
                && Util.isAllPasswordInputAllowed(mPhonePasswordEdit));
    }

    final void userLogin() {
        mLoginRequest.setAccountType("2");
        mLoginRequest.setUserAccount(mUserName);
        mLoginRequest.setPassword(mPassword);
        mLoginRequest.setDeviceAliasName(TerminalInfo.getDeviceName(this));
        // Runs before the three Util.getProperties reads below.
        Util.checkProperties(this);
        mLoginRequest.setDeviceId(Util.getProperties(this, "DDID"));
        mLoginRequest.setMHID(Util.getProperties(this, "MHID"));
        mLoginRequest.setUUID(Util.getProperties(this, "UUID"));
        mLoginRequest.setDeviceType(TerminalInfo.getDeviceType(this));
        mLoginRequest.setPlmn(TerminalInfo.getDevicePLMN(this));
        mLoginRequest.setOsVersion(TerminalInfo.getAndroidOsVersion());
        mLoginRequest.setWaitingPrompt(getString(ResourceLoader.loadResourceId(this, "string", "CS_logining_message")));
        mLoginRequest.setAppId(getPackageName());
        // The channel depends on the token type returned by getRequestTokenType.
        mLoginRequest.setLoginChannel(Util.getAppChannel(this, getRequestTokenType()));
        mLoginRequest.setReqClientType(Util.getReqClientType(this));
        // These three codes are excluded because loginProcess marks the number or password field
        // itself for them.
        mLoginRequest.addExcludeErrorCode(70002003);
        mLoginRequest.addExcludeErrorCode(70001201);
        mLoginRequest.addExcludeErrorCode(70002001);
        // The reply comes back as a LOGIN_REQUEST message to mHandler, which then calls
        // loginProcess.
        sendRequestAsyn(mLoginRequest, mHandler.obtainMessage(LOGIN_REQUEST));
    }

    /**
     * Saves the account and completes the setup on success; marks the number or the password
     * on the errors the request excludes from the common dialogs.
     */
    final void loginProcess() {
        if (mLoginRequest.getResultCode() == 0) {
            // The Tgc is preferred; the service token is used only when the Tgc is empty.
            String serviceToken = mLoginRequest.getTgc();
            if (TextUtils.isEmpty(serviceToken)) {
                serviceToken = mLoginRequest.getServiceToken();
            }
            // Setup completes only if saving succeeds. When saveUserAccountInfo returns false,
            // nothing else happens here.
            if (Util.saveUserAccountInfo(this, addAM_UserName, "2", mCountryCode, mPassword, serviceToken,
                    mLoginRequest.getUserID(), mLoginRequest.getSiteId(), TerminalInfo.getUnitedId(this),
                    TerminalInfo.getUnitedType(this, TerminalInfo.getUnitedId(this)))) {
                setUserLoginInfo(mLoginRequest.getUserID(), addAM_UserName, serviceToken);
                onSetupComplete(true);
            }
        } else if (mLoginRequest.getErrorCode() == 70002001 || mLoginRequest.getErrorCode() == 70001201) {
            // Both codes show the unknown-number message. Clearing the password makes the text
            // watcher disable the login button until a new password is typed.
            mPhoneNameEdit.setError(getString(ResourceLoader.loadResourceId(this, "string", "CS_username_not_exist")));
            mPhoneNameEdit.requestFocus();
            mPhonePasswordEdit.setText("");
        } else if (mLoginRequest.getErrorCode() == 70002003) {
            // A wrong password focuses and clears the password field, which also disables the
            // login button through the text watcher.
            mPhonePasswordEdit.setError(getString(ResourceLoader.loadResourceId(this, "string", "CS_password_incorrect")));
            mPhonePasswordEdit.requestFocus();
            mPhonePasswordEdit.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_COUNTRY_RESPONSE_CODE && resultCode == RESULT_OK) {
            // The picked calling code replaces the button text, so the next click uses it.
            mBtnSelectCountry.setText(data.getStringExtra("countryCalling_code"));
        }
    }

    @Override
    public void onBackPressed() {
        // Back is not passed to super. It reports a cancelled setup instead, and that result
        // returns through onNewIntent, which closes the screen.
        onSetupComplete(false);
    }

    /**
     * onSetupComplete comes back here with "completed": the result is broadcast to
     * CloudAccount and the screen closes. A register screen comes back with the new number.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("completed")) {
            Intent resultIntent = new Intent(intent.getBooleanExtra("completed", false) ? ACTION_LOGIN_SUCCESS
                    : ACTION_LOGIN_CANCEL);
            resultIntent.putExtra("isUseSDK", true);
            // Limiting the broadcast to this package means only receivers in the same app get it.
            resultIntent.setPackage(getPackageName());
            sendBroadcast(resultIntent);
            finish();
        } else if (intent.hasExtra("loginWithUserName")) {
            // Only a non-empty "authAccount" replaces the number, and the screen stays open.
            String userName = intent.getStringExtra("authAccount");
            if (!TextUtils.isEmpty(userName)) {
                mPhoneNameEdit.setText(userName);
            }
        } else {
            // Any other new intent closes the screen.
            finish();
        }
    }

    /**
     * Username input box listener
     */
    static class UserNameFocusListener

             implements android.view.View.OnFocusChangeListener
    {

        @Override
        public void onFocusChange(View view, boolean hasFocus)
        {
            // Validates only when focus leaves the field; gaining focus or a non-EditText view does
            // nothing.
            if(!hasFocus && view != null && (view instanceof EditText))
            {
                EditText editText = (EditText)view;
                // Empty input gets its own message; two characters or fewer, or a number invalid for
                // the country on the select button, is marked incorrect.
                if(editText.length() == 0)
                {
                    // An empty field gets its own message and skips the number check below.
                    editText.setError(activity.getString(ResourceLoader.loadResourceId(activity, "string", "CS_phonenumber_not_allowed_empty")));
                } else
                if(editText.length() <= 2 || !Util.isValidAllPhoneNumber(activity.mBtnSelectCountry.getText().toString(), editText.getText().toString()))
                {
                    // For example, "12" is flagged without calling the validator, while "123" is
                    // checked against the button's calling code.
                    editText.setError(activity.getString(ResourceLoader.loadResourceId(activity, "string", "CS_phonenumber_incorrect")));
                }
            }
        }

        /**
         * Used to read strings and the country button of the activity that owns the field.
         */
        final PhoneLoginActivity activity;

        UserNameFocusListener(PhoneLoginActivity activity)
        {
            this.activity = activity;
        }
    }
}
