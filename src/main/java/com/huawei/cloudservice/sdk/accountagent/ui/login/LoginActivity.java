/*
 * Drives a two-tab sign-in screen: one tab takes an email-style user name, the other a phone
 * number with a selectable calling code. initResourceRefs builds the tabs and wires text watchers
 * that enable each tab's login button only for plausible input. It also prefills the last account,
 * the country code, the channel and the client type. A button tap encrypts the password and calls
 * userLogin, which fills the shared LoginRequest and sends it asynchronously; the reply comes back
 * to mHandler as a LOGIN_REQUEST message and is handled by loginProcess. mTabName, kept current by
 * the tab listener, decides which tab's fields each step reads, and onNewIntent lets callers
 * finish the screen, clear passwords or prefill a user name.
 */
package com.huawei.cloudservice.sdk.accountagent.ui.login;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TextView;

import com.huawei.cloudservice.sdk.accountagent.biz.http.request.LoginRequest;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.SMSCountryInfo;
import com.huawei.cloudservice.sdk.accountagent.facade.LoginBaseActivity;
import com.huawei.cloudservice.sdk.accountagent.util.AppInfoUtil;
import com.huawei.cloudservice.sdk.accountagent.util.AppVersionUtil;
import com.huawei.cloudservice.sdk.accountagent.util.LogX;
import com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader;
import com.huawei.cloudservice.sdk.accountagent.util.TerminalInfo;
import com.huawei.cloudservice.sdk.accountagent.util.Util;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;

import java.util.ArrayList;

/**
 * Relies on LoginBaseActivity for sendRequestAsyn, onSetupComplete, setUserLoginInfo and
 * getRequestTokenType. mLoginRequest must exist before any of the login methods run, which
 * onCreate ensures.
 */
public class LoginActivity extends LoginBaseActivity {
    private static final String TAG = "LoginActivity";
    public static final String COUNTRY_CODE = "country_code";
    /**
     * LOGIN_REQUEST is the message "what" that routes the asynchronous reply to loginProcess.
     * PHONE_LOGIN_TAB is index 1 because the phone tab is added second.
     */
    private static final int LOGIN_REQUEST = 1;
    private static final int PHONE_LOGIN_TAB = 1;
    private static final int SELECT_COUNTRY_RESPONSE_CODE = 2;
    private static final int FIND_PWD = 100;

    EditText mEmailNameEdit;
    EditText mPhoneNameEdit;
    EditText mPhonePasswordEdit;
    EditText mEmailPasswordEdit;

    Button mBtnSelectCountry = null;

    private Button mEmailLoginBtn;
    private Button mPhoneLoginBtn;
    private TextView mForgetPasswordBtn;
    private TextView mRegisterBtn;

    /**
     * Holds the country button text during a phone login and null during an email login; it is
     * saved with the account in loginProcess.
     */
    String mCountryCode = null;
    /**
     * The localized tab titles double as the tab tags, so mTabName is compared against these two
     * strings to tell the tabs apart.
     */
    String mEmail = null;
    String mPhoneNum = null;
    String mUserName;
    /**
     * The user name exactly as typed, without the calling-code prefix; this is what gets saved and
     * passed to setUserLoginInfo.
     */
    String addAM_UserName;

    /**
     * Holds the already encrypted password, not the typed text.
     */
    String mPassword;
    String mTabName = null;
    /**
     * "0" for the email tab and "2" for the phone tab; it is sent as the account type and saved,
     * and "2" is also what the prefill code checks to pick the phone tab.
     */
    String mLoginType = "0";
    boolean mNeedBind = false;
    boolean mCanSkip = false;
    private String mServiceToken;
    private TextView mCloudIntro;
    private TabHost mLoginTabHost;

    /**
     * Stays "-1" if a launch bundle is present but carries no loginChannel.
     */
    String mAppChannel = "-1";
    private String mClientType = "0";

    /**
     * Broadcast actions sent from onNewIntent, limited to this app's own package.
     */
    private final static String ACTION_LOGIN_SUCCESS = "com.huawei.cloudserive.loginSuccess";
    private final static String ACTION_LOGIN_CANCEL = "com.huawei.cloudserive.loginCancel";

    private LoginRequest mLoginRequest;
    /**
     * Service token type from the launch intent; when it is empty or absent, userLogin uses the
     * package name as the app id instead.
     */
    String mTokenType = "";

    /**
     * Checks the email user name only when the field loses focus, and only if it is non-empty, so
     * an untouched field is not flagged.
     */
    private View.OnFocusChangeListener mUserNameFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                if (mEmailNameEdit.getText().length() != 0
                        && !Util.isValidUsername(mEmailNameEdit.getText().toString())) {
                    mEmailNameEdit.setError(getString(ResourceLoader.loadResourceId(LoginActivity.this,
                            "string", "CS_username_error")));
                }
            }
        }
    };

    /**
     * Opens country selection; the chosen code comes back through onActivityResult under
     * SELECT_COUNTRY_RESPONSE_CODE.
     */
    View.OnClickListener selectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(LoginActivity.this, SelectCountryActivity.class);
            startActivityForResult(intent, SELECT_COUNTRY_RESPONSE_CODE);
        }

    };

    /**
     * Keeps mTabName and mLoginType in step with the visible tab and re-evaluates that tab's login
     * button, because each tab has its own button.
     */
    private TabHost.OnTabChangeListener onTabChangeListener = new TabHost.OnTabChangeListener() {

        @Override
        public void onTabChanged(String tabName) {
            mTabName = tabName;
            if (mTabName.equals(mPhoneNum)) {
                mLoginType = "2";
            } else {
                mLoginType = "0";
            }
            validLoginButton();
        }
    };

    /**
     * Both login buttons share this listener, which reads the fields of the tab named by mTabName.
     */
    private View.OnClickListener mLoginBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mTabName.equals(mEmail)) {
                addAM_UserName = mEmailNameEdit.getText().toString();
                mUserName = mEmailNameEdit.getText().toString();

                mPassword = PasswordEncrypter.encrypter(mEmailPasswordEdit.getText().toString());
                // Cleared so that a phone login attempted earlier does not leave a calling code
                // saved with an email account.
                mCountryCode = null;
            } else if (mTabName.equals(mPhoneNum)) {
                addAM_UserName = mPhoneNameEdit.getText().toString();
                mCountryCode = mBtnSelectCountry.getText().toString();
                // The first space-separated token of the button text, passed through
                // Util.replacePlus, is prefixed to the number. For example, button "+44" and
                // number "7700900" give Util.replacePlus("+44") followed by "7700900".
                mUserName = Util.replacePlus(mCountryCode.split(" ")[0]).concat(mPhoneNameEdit.getText().toString());

                mPassword = PasswordEncrypter.encrypter(mPhonePasswordEdit.getText().toString());
            }
            userLogin(mUserName, mPassword);

        }

    };

    /**
     * Re-validates on every character of the email user name.
     */
    private final TextWatcher mEmailTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            validLoginButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * For each edit, exactly one of the two callbacks re-validates, depending on how
     * AppVersionUtil.getCurVersion compares with getMIN_LOGIN_PASSWORD_LEN.
     */
    private final TextWatcher mEmailPwdTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (AppVersionUtil.getCurVersion() < AppVersionUtil.getMIN_LOGIN_PASSWORD_LEN()) {
                validLoginButton();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The Editable is passed to Util.preventPasswordBiqType before the button check, so
            // validation sees the text after that call.
            Util.preventPasswordBiqType(s);
            if (AppVersionUtil.getCurVersion() >= AppVersionUtil.getMIN_LOGIN_PASSWORD_LEN()) {
                validLoginButton();
            }
        }

    };

    /**
     * Same per-character re-validation as the email name watcher, applied to the phone number
     * field.
     */
    private final TextWatcher mPhoneTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            validLoginButton();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Same version-based choice of callback as the email password watcher, but without the
     * preventPasswordBiqType call.
     */
    private final TextWatcher mPhonePwdTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (AppVersionUtil.getCurVersion() < AppVersionUtil.getMIN_LOGIN_PASSWORD_LEN()) {
                validLoginButton();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (AppVersionUtil.getCurVersion() >= AppVersionUtil.getMIN_LOGIN_PASSWORD_LEN()) {
                validLoginButton();
            }
        }
    };

    /**
     * Decides whether the welcome title shows the account/SIM-change message. It returns true for
     * a non-empty account name when a stored auth token exists, or when the last and current
     * subscriber IDs are both known and differ. An empty name always gives false.
     */
    private boolean AccountOrSimCardChange(String accountName) {
        if (!TextUtils.isEmpty(accountName)) {
            if (!TextUtils.isEmpty(Util.getAuthToken(this))) {
                return true;
            }
            String lastImsi = Util.getLastImsi(LoginActivity.this);
            TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            String currentImsi = tel.getSubscriberId();
            // If either subscriber ID is empty, the SIM is not treated as changed.
            if (!TextUtils.isEmpty(lastImsi) && !TextUtils.isEmpty(currentImsi)) {
                if (!lastImsi.equals(currentImsi)) {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Created during construction, so it is bound to that thread's looper; sendRequestAsyn
     * receives a message obtained from it and that message triggers loginProcess.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
            case LOGIN_REQUEST:
                loginProcess();
                break;
            default:
                break;
            }
        }
    };

    /**
     * Makes only the policy-name part of the text clickable. It finds that substring with indexOf
     * and spans exactly its length, so the text must already contain the policy string.
     */
    private void initClickPrivacyText(TextView textView, ClickableSpan clickSpan) {
        SpannableString spannableString = new SpannableString(textView.getText());
        int startSpan = textView.getText().toString().indexOf(getString(ResourceLoader.loadResourceId(this,
                "string", "CS_huawei_policy")));
        spannableString.setSpan(clickSpan, startSpan, startSpan
                + getString(ResourceLoader.loadResourceId(this, "string", "CS_huawei_policy")).toString()
                        .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Makes the whole text of the view a single clickable link; LinkMovementMethod is needed for
     * the span to receive taps.
     */
    private void initClickText(TextView textView, ClickableSpan clickSpan) {
        SpannableString spannableString = new SpannableString(textView.getText());
        spannableString.setSpan(clickSpan, 0, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Must run after setContentView. Listeners are attached before the fields are prefilled, so
     * the setText calls below fire the watchers and the tab listener and leave the buttons and
     * login type consistent.
     */
    private void initResourceRefs() {
        mLoginTabHost = (TabHost) findViewById(ResourceLoader.loadResourceId(this, "id",
                "CS_logintabhost"));
        // Required before addTab when the TabHost comes from findViewById rather than a
        // TabActivity.
        mLoginTabHost.setup();
        mLoginTabHost.setFocusableInTouchMode(true);

        View emailIndicatorView = View.inflate(LoginActivity.this,
                ResourceLoader.loadResourceId(LoginActivity.this, "layout", "cloudservice_tab_indicator"),
                null);
        TextView emailTitle = (TextView) emailIndicatorView.findViewById(ResourceLoader.loadResourceId(this,
                "id", "CS_title"));
        mEmail = getString(ResourceLoader.loadResourceId(this, "string", "CS_input_email"));
        emailTitle.setText(mEmail);

        View phoneIndicatorView = View.inflate(LoginActivity.this,
                ResourceLoader.loadResourceId(LoginActivity.this, "layout", "cloudservice_tab_indicator"),
                null);
        TextView phoneTitle = (TextView) phoneIndicatorView.findViewById(ResourceLoader.loadResourceId(this,
                "id", "CS_title"));
        mPhoneNum = getString(ResourceLoader.loadResourceId(this, "string", "CS_phone_number"));
        phoneTitle.setText(mPhoneNum);

        // The tab tag is the title string, which is why mTabName can be compared with mEmail and
        // mPhoneNum.
        mLoginTabHost.addTab(mLoginTabHost.newTabSpec(mEmail).setIndicator(emailIndicatorView)
                .setContent(ResourceLoader.loadResourceId(this, "id", "CS_email_tab")));

        mLoginTabHost.addTab(mLoginTabHost.newTabSpec(mPhoneNum).setIndicator(phoneIndicatorView)
                .setContent(ResourceLoader.loadResourceId(this, "id", "CS_phone_tab")));

        // The listener is set before the prefill may switch to the phone tab, so that switch also
        // updates mLoginType to "2".
        mLoginTabHost.setOnTabChangedListener(onTabChangeListener);
        // Initial value, because the listener does not fire for the tab that is current at start.
        mTabName = mEmail;

        mEmailLoginBtn = (Button) findViewById(ResourceLoader.loadResourceId(this, "id",
                "CS_btn_email_login"));
        // Buttons start disabled; only validLoginButton enables them.
        mEmailLoginBtn.setEnabled(false);
        mEmailLoginBtn.setOnClickListener(mLoginBtnListener);

        mPhoneLoginBtn = (Button) findViewById(ResourceLoader.loadResourceId(this, "id",
                "CS_btn_phone_login"));
        mPhoneLoginBtn.setEnabled(false);
        mPhoneLoginBtn.setOnClickListener(mLoginBtnListener);

        mForgetPasswordBtn = (TextView) findViewById(ResourceLoader.loadResourceId(this, "id",
                "CS_btn_forget_password"));
        initClickText(mForgetPasswordBtn, new PsdClickableSpan());

        mRegisterBtn = (TextView) findViewById(ResourceLoader.loadResourceId(this, "id",
                "CS_btn_register"));
        initClickText(mRegisterBtn, new RegisterClickableSpan());

        mCloudIntro = (TextView) findViewById(ResourceLoader.loadResourceId(this, "id",
                "CS_intro_agent"));
        // The format resource receives the policy name as its argument, which lets
        // initClickPrivacyText locate that name inside the result.
        mCloudIntro.setText(getString(
                ResourceLoader.loadResourceId(this, "string", "CS_privacy_policies"),
                getString(ResourceLoader.loadResourceId(this, "string", "CS_huawei_policy"))));
        // The view as a whole stays non-clickable, so only the span reacts to taps.
        mCloudIntro.setClickable(false);

        initClickPrivacyText(mCloudIntro, new ClickSpan());

        mEmailNameEdit = (EditText) findViewById(ResourceLoader.loadResourceId(this, "id",
                "CS_email_name"));
        mEmailNameEdit.addTextChangedListener(mEmailTextWatcher);
        mEmailNameEdit.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mEmailNameEdit.setOnFocusChangeListener(mUserNameFocusListener);

        mEmailPasswordEdit = (EditText) findViewById(ResourceLoader.loadResourceId(this, "id",
                "CS_email_password"));
        mEmailPasswordEdit.addTextChangedListener(mEmailPwdTextWatcher);
        Util.setOnPasswordFocusChangeListener(this, mEmailPasswordEdit, null);

        mBtnSelectCountry = (Button) findViewById(ResourceLoader.loadResourceId(this, "id",
                "CS_Btn_select_country"));
        mBtnSelectCountry.setOnClickListener(selectListener);
        setDefaultCountryCode();

        mPhoneNameEdit = (EditText) findViewById(ResourceLoader.loadResourceId(this, "id",
                "CS_phone_name"));
        mPhoneNameEdit.addTextChangedListener(mPhoneTextWatcher);
        mPhonePasswordEdit = (EditText) findViewById(ResourceLoader.loadResourceId(this, "id",
                "CS_phone_password"));
        mPhonePasswordEdit.addTextChangedListener(mPhonePwdTextWatcher);
        Util.setOnPasswordFocusChangeListener(this, mPhonePasswordEdit, null);

        // An all-digit saved account is taken to be a phone number, and its calling code is
        // stripped before it is shown in the phone field.
        String lastLoginAccount = Util.getLastLoginAccount(this);
        if (Util.isValidAllNumber(lastLoginAccount)) {
            lastLoginAccount = Util.getPhoneNoCountryCode(this, lastLoginAccount);
        }
        if (!TextUtils.isEmpty(lastLoginAccount)) {
            // Saved type "2" selects the phone tab; any other saved type fills the email field.
            if ("2".equals(Util.getLastLoginAccountType(this))) {
                mLoginTabHost.setCurrentTab(PHONE_LOGIN_TAB);
                mPhoneNameEdit.setText(lastLoginAccount);
            } else {
                mEmailNameEdit.setText(lastLoginAccount);
            }
            TextView textView = (TextView) findViewById(ResourceLoader.loadResourceId(this, "id",
                    "CS_welcome_title"));
            if (AccountOrSimCardChange(lastLoginAccount)) {
                textView.setText(getString(ResourceLoader.loadResourceId(this, "string",
                        "CS_account_simcard_change")));
            }
        }

        // Read here but not used in this class's own flow.
        mNeedBind = getIntent().getBooleanExtra("BindPhoneNumber", false);
        mCanSkip = getIntent().getBooleanExtra("SkipBind", false);
        // A launch bundle overrides the channel and client type only with non-empty values;
        // without a bundle, both are derived through AppInfoUtil.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (null != bundle) {
            String loginChannel = bundle.getString("loginChannel");
            if (!TextUtils.isEmpty(loginChannel)) {
                mAppChannel = loginChannel;
            }
            String clientType = bundle.getString("reqClientType");
            if (!TextUtils.isEmpty(clientType)) {
                mClientType = clientType;
            }
        } else {
            mAppChannel = AppInfoUtil.getAppChannel(this, getRequestTokenType());
            mClientType = AppInfoUtil.getClientType(this);
        }
        // Stores the resolved values under the keys "loginChannel" and "reqClientType".
        Util.setProperties(this, "loginChannel", mAppChannel);
        Util.setProperties(this, "reqClientType", mClientType);
        mTokenType = getIntent().getStringExtra("ServiceTokenType");
        Log.v(TAG, "mAppChannel=" + mAppChannel + " mClientType=" + mClientType
                + " mTokenType=" + mTokenType);
    }

    /**
     * Link on the policy name in the intro text.
     */
    class ClickSpan extends ClickableSpan {
        public void onClick(View view) {
            AppVersionUtil.goServiceSite(LoginActivity.this);
        }
    }

    /**
     * Link for the forgotten-password page, opened with request code FIND_PWD.
     */
    class PsdClickableSpan extends ClickableSpan {
        public void onClick(View view) {
            Util.goFindPwdPage(LoginActivity.this, AppVersionUtil.getCurVersion(), FIND_PWD);
        }
    }

    /**
     * Link for the registration page.
     */
    class RegisterClickableSpan extends ClickableSpan {
        public void onClick(View view) {
            AppVersionUtil.goRegisterPage(LoginActivity.this);
        }
    }

    /**
     * Runs on mHandler after the asynchronous request returns. Result code 0 is success; otherwise
     * only the three error codes excluded in userLogin are handled here, and any other code
     * changes nothing on screen.
     */
    final void loginProcess() {
        if (this.mLoginRequest.getResultCode() == 0) {
            // Prefers the TGC as the stored token and falls back to the service token when the TGC
            // is empty.
            mServiceToken = mLoginRequest.getTgc();
            if (TextUtils.isEmpty(mServiceToken)) {
                mServiceToken = mLoginRequest.getServiceToken();
            }
            // Saves the typed name, login type, calling code, encrypted password, token, user and
            // site ids, and the united terminal id and type.
            boolean result = Util
                    .saveUserAccountInfo(this, addAM_UserName, mLoginType, mCountryCode, mPassword,
                            mServiceToken, mLoginRequest.getUserID(), mLoginRequest.getSiteId(),
                            TerminalInfo.getUnitedId(LoginActivity.this), TerminalInfo.getUnitedType(
                                    this, TerminalInfo.getUnitedId(this)));

            // Only a successful save leads to setUserLoginInfo and onSetupComplete(true).
            if (result) {
                LogX.v("jsmith", "loginProcess:Util.saveUserAccountInfo===>");

                setUserLoginInfo(mLoginRequest.getUserID(), addAM_UserName, mServiceToken);
                onSetupComplete(true);
            }
        } else if (mLoginRequest.getErrorCode() == 70002001
                || mLoginRequest.getErrorCode() == 70001201) {
            // For these two codes, the name field of the current tab gets the "user name does not
            // exist" error; the name is selected for retyping and the password is cleared.
            if (mTabName.equals(mEmail)) {
                mEmailNameEdit.setError(getString(ResourceLoader.loadResourceId(this, "string",
                        "CS_username_not_exist")));
                mEmailNameEdit.requestFocus();
                mEmailNameEdit.selectAll();
                mEmailPasswordEdit.setText("");
            } else if (mTabName.equals(mPhoneNum)) {
                mPhoneNameEdit.setError(getString(ResourceLoader.loadResourceId(this, "string",
                        "CS_username_not_exist")));
                mPhoneNameEdit.requestFocus();
                mPhoneNameEdit.selectAll();
                mPhonePasswordEdit.setText("");
            }
        } else if (mLoginRequest.getErrorCode() == 70002003) {
            // For this code, the current tab's password field gets the "incorrect password" error,
            // takes focus and is cleared, while the name is selected.
            if (mTabName.equals(mEmail)) {
                mEmailPasswordEdit.setError(getString(ResourceLoader.loadResourceId(this, "string",
                        "CS_password_incorrect")));
                mEmailPasswordEdit.requestFocus();
                mEmailPasswordEdit.setText("");
                mEmailNameEdit.selectAll();
            } else if (mTabName.equals(mPhoneNum)) {
                mPhonePasswordEdit.setError(getString(ResourceLoader.loadResourceId(this, "string",
                        "CS_password_incorrect")));
                mPhonePasswordEdit.requestFocus();
                mPhonePasswordEdit.setText("");
                mPhoneNameEdit.selectAll();
            }
        }
    }

    /**
     * Tries the last used calling code, then one derived from the IP address, and keeps it only if
     * the SMS country list contains it. For example, no saved code and an IP code of "+44" keeps
     * "+44" when listed; an unlisted or empty code falls back to "+86".
     */
    private void setDefaultCountryCode() {
        String countryCallingCode = Util.getLastCountryCode(this);
        if (TextUtils.isEmpty(countryCallingCode)) {
            countryCallingCode = Util.getIpCountryCallingCode(this);
        }
        boolean supported = false;
        if (!TextUtils.isEmpty(countryCallingCode)) {
            ArrayList<SMSCountryInfo> list = Util.getSMSAvailableCountryInfo(this);

            // The loop does not stop at the first match; the result is the same, just with extra
            // comparisons.
            for (SMSCountryInfo info : list) {
                if (countryCallingCode.equals(info.getCallingCode())) {
                    supported = true;
                }
            }
        }

        if (!supported) {
            countryCallingCode = "+86";
        }
        mBtnSelectCountry.setText(countryCallingCode);

    }

    /**
     * Fills the shared request with the account, the encrypted password, device identifiers, OS
     * version and the waiting prompt, then sends it without blocking. The reply arrives as a
     * LOGIN_REQUEST message.
     */
    final void userLogin(String userName, String password) {
        mLoginRequest.setAccountType(mLoginType);
        mLoginRequest.setUserAccount(userName);
        mLoginRequest.setPassword(password);
        mLoginRequest.setDeviceAliasName(TerminalInfo.getDeviceName(this));
        // Util.checkProperties runs before the DDID, MHID and UUID properties are read.
        Util.checkProperties(this);
        mLoginRequest.setDeviceId(Util.getProperties(this, "DDID"));
        mLoginRequest.setMHID(Util.getProperties(this, "MHID"));
        mLoginRequest.setUUID(Util.getProperties(this, "UUID"));
        mLoginRequest.setDeviceType(TerminalInfo.getDeviceType(this));
        mLoginRequest.setPlmn(TerminalInfo.getDevicePLMN(this));
        mLoginRequest.setOsVersion(TerminalInfo.getAndroidOsVersion());
        mLoginRequest.setWaitingPrompt(getString(ResourceLoader.loadResourceId(this, "string",
                "CS_logining_message")));
        if (TextUtils.isEmpty(mTokenType)) {
            mLoginRequest.setAppId(getPackageName());
        } else {
            mLoginRequest.setAppId(mTokenType);
        }
        mLoginRequest.setLoginChannel(Util.getAppChannel(this, getRequestTokenType()));
        mLoginRequest.setReqClientType(Util.getReqClientType(this));

        // These are exactly the three codes that loginProcess answers with field errors.
        mLoginRequest.addExcludeErrorCode(70002003);
        mLoginRequest.addExcludeErrorCode(70001201);
        mLoginRequest.addExcludeErrorCode(70002001);
        sendRequestAsyn(mLoginRequest, mHandler.obtainMessage(LOGIN_REQUEST));
    }

    /**
     * Enables the current tab's button only when the name has at least 2 characters, the password
     * has at least 6, and both Util checks pass. For example, name "ab" with password "12345"
     * stays disabled, and a sixth password character enables it if those checks pass. The phone
     * number is checked with the same user-name rule.
     */
    final void validLoginButton() {
        if (mTabName.equals(mEmail)) {
            if (mEmailNameEdit.getText().length() >= 2
                    && mEmailPasswordEdit.getText().length() >= 6
                    && Util.isValidUsername(mEmailNameEdit.getText().toString())
                    && Util.isAllPasswordInputAllowed(mEmailPasswordEdit)) {
                mEmailLoginBtn.setEnabled(true);
            } else {
                mEmailLoginBtn.setEnabled(false);
            }
        } else if (mTabName.equals(mPhoneNum)) {
            if (mPhoneNameEdit.getText().length() >= 2
                    && mPhonePasswordEdit.getText().length() >= 6
                    && Util.isValidUsername(mPhoneNameEdit.getText().toString())
                    && Util.isAllPasswordInputAllowed(mPhonePasswordEdit)) {
                mPhoneLoginBtn.setEnabled(true);
            } else {
                mPhoneLoginBtn.setEnabled(false);
            }
        }
    }

    /**
     * Only the country picker result is handled; for any other request code nothing changes here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case SELECT_COUNTRY_RESPONSE_CODE:
            // The extra is read only on RESULT_OK, so a cancelled selection keeps the current
            // code.
            if (RESULT_OK == resultCode) {
                String countryCodeCallingCode = data.getStringExtra("countryCalling_code");
                mBtnSelectCountry.setText(countryCodeCallingCode);
            }
            break;
        default:
            break;
        }
    }

    /**
     * Reports setup as not completed instead of calling the default back handling.
     */
    @Override
    public void onBackPressed() {
        onSetupComplete(false);
    }

    /**
     * mLoginRequest is created before initResourceRefs, so it exists before any listener can
     * trigger a login.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.printVersion(this);

        mLoginRequest = new LoginRequest();
        setContentView(ResourceLoader.loadResourceId(this, "layout", "cloudservice_login_activity"));
        initResourceRefs();
    }

    /**
     * Adds one item that opens network settings; the target is chosen by platform level: the
     * settings action from 14, a phone settings component from 10 to 13, and wireless settings
     * below 10.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intent intent = new Intent();

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        if (Build.VERSION.SDK_INT >= 14) {
            intent.setAction(Settings.ACTION_SETTINGS);
        } else if (Build.VERSION.SDK_INT >= 10) {
            intent.setComponent(new ComponentName("com.android.phone", "com.android.phone.Settings"));
        } else {
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.WirelessSettings"));
        }

        menu.add(0, 1, 0, ResourceLoader.loadResourceId(this, "string", "CS_menu_network_setting"))
                .setIcon(ResourceLoader.loadResourceId(this, "drawable",
                        "cloudservice_ic_menu_network_setting")).setIntent(intent);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Checks the extras in a fixed order, so "completed" wins over the others. An intent with none
     * of the known extras closes the screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Broadcasts success or cancel to this app's own package with isUseSDK set, then finishes.
        if(intent.hasExtra("completed")) {
            boolean isLoginSuccess = intent.getBooleanExtra("completed", false);
            if (isLoginSuccess) {
                Intent successIntent = new Intent(ACTION_LOGIN_SUCCESS);
                successIntent.putExtra("isUseSDK", true);
                successIntent.setPackage(getPackageName());
                sendBroadcast(successIntent);
            } else {
                Intent cancelIntent = new Intent(ACTION_LOGIN_CANCEL);
                cancelIntent.putExtra("isUseSDK", true);
                cancelIntent.setPackage(getPackageName());
                sendBroadcast(cancelIntent);
            }
            finish();
        } else if (intent.hasExtra("tokenInvalidate")) {
            // Clears both password fields but keeps the user names.
            mEmailPasswordEdit.setText("");
            mPhonePasswordEdit.setText("");
        } else if (intent.hasExtra("loginWithUserName")) {
            // A missing or empty name is ignored; type "2" selects the phone tab, any other type
            // selects the email tab.
            String userName = intent.getExtras().getString("authAccount");
            String accountType = intent.getExtras().getString("loginWithUserType");
            if (!TextUtils.isEmpty(userName)) {
                if ("2".equals(accountType)) {
                    mPhoneNameEdit.setText(userName);
                    mLoginTabHost.setCurrentTab(PHONE_LOGIN_TAB);
                } else {
                    mLoginTabHost.setCurrentTab(0);
                    mEmailNameEdit.setText(userName);
                }
            }
        } else {
            finish();
        }
    }

    /**
     * Rebuilds the three link texts from resources and re-applies their spans, the same steps
     * initResourceRefs uses, after state restoration.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        mCloudIntro.setText(getString(
                ResourceLoader.loadResourceId(this, "string", "CS_privacy_policies"),
                getString(ResourceLoader.loadResourceId(this, "string", "CS_huawei_policy"))));
        mCloudIntro.setClickable(false);

        mForgetPasswordBtn.setText(ResourceLoader.loadResourceId(this, "string", "CS_forget_password"));
        mRegisterBtn.setText(ResourceLoader.loadResourceId(this, "string", "CS_register_now"));

        initClickPrivacyText(mCloudIntro, new ClickSpan());
        initClickText(mForgetPasswordBtn, new PsdClickableSpan());
        initClickText(mRegisterBtn, new RegisterClickableSpan());
    }

}
