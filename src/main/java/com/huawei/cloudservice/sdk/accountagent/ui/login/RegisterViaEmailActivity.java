/*
 * Runs the register-by-email screen. It checks the email and password as they are typed and
 * enables the submit button only when they pass. On submit it encrypts the password and sends a
 * register request, and on success it sends a login request with the same credentials, saves the
 * account and finishes setup. Both requests carry a message from mHandler, whose what code picks
 * the result handler. mUserName and mPassword are set on submit and reused by the register, login,
 * save and redirect steps, and initResourceRefs must create both requests before any listener can
 * fire.
 */
package com.huawei.cloudservice.sdk.accountagent.ui.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.huawei.cloudservice.sdk.accountagent.biz.http.request.LoginRequest;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.RegisterRequest;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserInfo;
import com.huawei.cloudservice.sdk.accountagent.facade.LoginBaseActivity;
import com.huawei.cloudservice.sdk.accountagent.util.AutoCompleteEmailEdit;
import com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader;
import com.huawei.cloudservice.sdk.accountagent.util.TerminalInfo;
import com.huawei.cloudservice.sdk.accountagent.util.Util;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;

public class RegisterViaEmailActivity extends LoginBaseActivity
{
    /**
     * These are the what codes for mHandler messages: REGISTER_REQUEST routes a result to
     * eMailRegisterProcess and LOGIN_REQUEST routes one to loginProcess.
     */
    private static final int REGISTER_REQUEST = 1;

    private static final int LOGIN_REQUEST = 2;

    private CheckBox mDisplayPassword = null;

    EditText mPasswordEdit = null;

    AutoCompleteEmailEdit mUserNameEdit = null;

    private Button mBackButton = null;

    Button mSubmitButton = null;

    /**
     * Set only in the submit listener and reused afterwards by the login request, account saving
     * and the login-screen redirect.
     */
    String mUserName = null;

    /**
     * Holds the PasswordEncrypter output, not the typed text, so the register request, the login
     * request and saveUserAccountInfo all receive the encrypted form.
     */
    String mPassword = null;

    private RegisterRequest mRegisterRequest = null;

    private LoginRequest mLoginRequest = null;

    /**
     * Filled in loginProcess from the TGC, or from the service token when the TGC is empty.
     */
    private String mAuthToken = null;

    private String mAppChannel = "";

    /**
     * Read from the "ServiceTokenType" extra, which can replace the "" default with null;
     * eMailUserLogin uses TextUtils.isEmpty, so null and "" both fall back to the package name as
     * app id.
     */
    private String mTokenType = "";

    private View.OnFocusChangeListener mUserNameFocusListener = new View.OnFocusChangeListener()
    {
        @Override
        public void onFocusChange(View view, boolean hasFocus)
        {
            // Validation runs only when the field loses focus, so errors do not flash while the
            // user is typing.
            if (!hasFocus)
            {
                if (mUserNameEdit.getText().length() == 0)
                {
                    mUserNameEdit.setError(getString(ResourceLoader.loadResourceId(RegisterViaEmailActivity.this,
                            "string", "CS_email_address_error")));
                }
                else
                {
                    // The username check comes first, so a value failing both checks shows the
                    // username error, not the email error.
                    if (!Util.isValidUsername(mUserNameEdit.getText().toString()))
                    {
                        String strUserNameError = getString(ResourceLoader.loadResourceId(RegisterViaEmailActivity.this,
                                "string", "CS_username_error"));
                        mUserNameEdit.setError(strUserNameError);
                    }
                    else if (!Util.isValidEmail(mUserNameEdit.getText().toString()))
                    {
                        mUserNameEdit.setError(getString(ResourceLoader.loadResourceId(RegisterViaEmailActivity.this,
                                "string", "CS_email_address_error")));
                    }
                }
            }
        }
    };

    private final TextWatcher psdTextWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            // All five conditions must hold: for example, a 5-character password or any error
            // still shown on the email field keeps submit disabled, so the error set by the focus
            // listener also blocks submission.
            if ((editable.length() >= 6) && Util.isValidEmail(mUserNameEdit.getText().toString())
                    && Util.isAllPasswordInputAllowed(mPasswordEdit)
                    && Util.isValidUsername(mUserNameEdit.getText().toString())
                    && TextUtils.isEmpty(mUserNameEdit.getError()))
            {
                mSubmitButton.setEnabled(true);
            }
            else
            {
                mSubmitButton.setEnabled(false);
            }

        }
    };

    private final TextWatcher mTextWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            // Suggestions are built only for non-blank input, using the trimmed text.
            if (!TextUtils.isEmpty(s) && s.toString().trim().length() > 0)
            {
                mUserNameEdit.createCandidateEmail(s.toString().trim());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            if (editable.toString().startsWith(" ") && editable.toString().trim().length() > 0)
            {
                mUserNameEdit.setText(editable.toString().trim());
                mUserNameEdit.setSelection(editable.toString().trim().length());
            }
            // Unlike psdTextWatcher, this check covers only password length and the two username
            // checks, so the button state is decided by whichever watcher ran last.
            if ((mPasswordEdit.getText().length() >= 6) && Util.isValidEmail(editable.toString())
                    && Util.isValidUsername(mUserNameEdit.getText().toString()))
            {
                mSubmitButton.setEnabled(true);
            }
            else
            {
                mSubmitButton.setEnabled(false);
            }
        }
    };

    private View.OnClickListener mSubmitBtnListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            mUserName = mUserNameEdit.getText().toString();
            // The password is encrypted once, and that single value is sent to the server and
            // later stored.
            mPassword = PasswordEncrypter.encrypter(mPasswordEdit.getText().toString());
            userRegister(mUserName, mPassword);
        }
    };

    private View.OnClickListener mPreviousBtnListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            finish();
        }
    };

    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case REGISTER_REQUEST:
                    eMailRegisterProcess();
                    break;

                case LOGIN_REQUEST:
                    loginProcess(msg.getData());
                    break;

                default:
                    break;
            }

            // Dispatching on what first and then calling the base handler keeps default Handler
            // behaviour for every message.
            super.handleMessage(msg);
        }
    };

    private DialogInterface.OnDismissListener mDismissListener = new DialogInterface.OnDismissListener()
    {
        @Override
        public void onDismiss(DialogInterface dialog)
        {
            // Used for the login-failure dialogs, so dismissing them, by OK or otherwise, moves
            // the user to the login screen.
            jumpToLoginActivity();
        }
    };

    private DialogInterface.OnClickListener mOkClickListener = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            // Used by the "already registered" dialog so that confirming it leads to the login
            // screen with the name filled in.
            jumpToLoginActivity();
        }
    };

    private AlertDialog createDialog(DialogInterface.OnDismissListener dismissListener, int messageResId,
            int titleResId)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(messageResId));
        builder.setTitle(getString(titleResId));
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        // The OK button has no listener of its own; pressing it dismisses the dialog, which fires
        // dismissListener. With a null dismissListener the dialog simply closes and the user stays
        // on this form.
        builder.setPositiveButton(android.R.string.ok, null);

        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(dismissListener);

        // Registered with the base activity along with every dialog this class shows, including
        // the one from Util.createDialog.
        addManagedDialog(dialog);

        return dialog;
    }

    final void eMailRegisterProcess()
    {
        // Code 0 means the account was created: a toast reports that a verification mail was sent
        // and login starts straight away. Code 70002002 reaches this method because userRegister
        // excludes it from the request's own error handling. Any other code shows a
        // server-unavailable dialog with no dismiss action, leaving the form for a retry.
        if (mRegisterRequest.getResultCode() == 0)
        {
            int toastResID = ResourceLoader.loadResourceId(this, "string", "CS_email_verifysend_toast");
            Util.showToast(this, toastResID);
            eMailUserLogin();
            // The name is saved with an empty second argument after the login request has been
            // sent.
            Util.savePhoneToDb(this, mUserName, "");

        }
        else if (70002002 == mRegisterRequest.getResultCode())
        {
            // the account is already registered
            String mContent;
            mContent = getString(ResourceLoader.loadResourceId(this, "string", "CS_username_already_register"),
                    mUserName);

            AlertDialog dialog = Util.createDialog(this, mContent, mOkClickListener).show();
            addManagedDialog(dialog);
        }
        else
        {
            AlertDialog dialog = createDialog(null, ResourceLoader.loadResourceId(this, "string",
                    "CS_server_unavailable_message"), ResourceLoader.loadResourceId(this, "string",
                    "CS_server_unavailable_title"));
            dialog.show();
        }
    }

    private void eMailUserLogin()
    {
        // Login may be cancelled from the progress dialog, unlike registration, which userRegister
        // makes non-dismissable.
        setProgressDialogDismissable(true);
        // begin login.
        mLoginRequest.setUserAccount(mUserName);
        mLoginRequest.setPassword(mPassword);
        // Account type "1" matches the value sent with registration and the type passed in
        // jumpToLoginActivity.
        mLoginRequest.setAccountType("1");
        mLoginRequest.setDeviceAliasName(TerminalInfo.getDeviceName(this));
        // Must run before the DDID, MHID and UUID reads that follow.
        Util.checkProperties(this);
        mLoginRequest.setDeviceId(Util.getProperties(this, "DDID"));
        mLoginRequest.setMHID(Util.getProperties(this, "MHID"));
        mLoginRequest.setUUID(Util.getProperties(this, "UUID"));
        mLoginRequest.setDeviceType(TerminalInfo.getDeviceType(this));
        int waitingPromptResId = ResourceLoader.loadResourceId(this, "string", "CS_logining_message");
        mLoginRequest.setWaitingPrompt(getString(waitingPromptResId));
        mLoginRequest.setOsVersion(TerminalInfo.getAndroidOsVersion());
        mLoginRequest.setPlmn(TerminalInfo.getDevicePLMN(this));
        mLoginRequest.setLoginChannel(Util.getAppChannel(this, getRequestTokenType()));
        mLoginRequest.setReqClientType(Util.getReqClientType(this));
        // loginProcess handles every nonzero result code itself by showing the server-unavailable
        // dialog.
        mLoginRequest.setExcludeAllErrorCode(true);
        mLoginRequest.setAppId(TextUtils.isEmpty(mTokenType) ? getPackageName() : mTokenType);

        // The reply comes back through mHandler as LOGIN_REQUEST, and loginProcess reads its data
        // bundle.
        sendRequestAsyn(mLoginRequest, mHandler.obtainMessage(LOGIN_REQUEST));
    }

    private CompoundButton.OnCheckedChangeListener mDisplayPasswordListener = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            if (isChecked)
            {
                // Changing the input type with the check box shows or masks the password without
                // clearing it.
                mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            }
            else
            {
                mPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }
        }
    };

    /**
     * Must run after setContentView, because every findViewById here depends on the inflated
     * layout. Creating both requests first ensures they exist before any listener can submit.
     */
    private void initResourceRefs()
    {
        mRegisterRequest = new RegisterRequest();
        mLoginRequest = new LoginRequest();
        mAppChannel = getIntent().getStringExtra("loginChannel");
        mTokenType = getIntent().getStringExtra("ServiceTokenType");
        mUserNameEdit = (AutoCompleteEmailEdit) findViewById(ResourceLoader.loadResourceId(this, "id", "CS_eMail_name"));
        mUserNameEdit.init();
        mUserNameEdit.addTextChangedListener(mTextWatcher);
        mUserNameEdit.setOnFocusChangeListener(mUserNameFocusListener);
        mPasswordEdit = (EditText) findViewById(ResourceLoader.loadResourceId(this, "id", "CS_eMail_password"));
        mPasswordEdit.addTextChangedListener(psdTextWatcher);
        // Passing null leaves the extra argument unset; Util supplies the password focus
        // behaviour.
        Util.setOnPasswordFocusChangeListener(this, mPasswordEdit, null);
        mDisplayPassword = (CheckBox) findViewById(ResourceLoader.loadResourceId(this, "id", "CS_display_password"));

        mDisplayPassword.setOnCheckedChangeListener(mDisplayPasswordListener);

        mBackButton = (Button) findViewById(ResourceLoader.loadResourceId(this, "id", "CS_btn_back"));
        mBackButton.setOnClickListener(mPreviousBtnListener);

        mSubmitButton = (Button) findViewById(ResourceLoader.loadResourceId(this, "id", "CS_btn_submit"));

        // Submit starts disabled, and only the two text watchers enable it.
        mSubmitButton.setEnabled(false);

        mSubmitButton.setOnClickListener(mSubmitBtnListener);
    }

    final void jumpToLoginActivity()
    {
        // Sends the user to LoginActivity with the registered name and type "1" so the login form
        // can be filled in. FLAG_ACTIVITY_CLEAR_TOP and finish() remove this screen from the back
        // stack.
        Intent intent = new Intent(RegisterViaEmailActivity.this, LoginActivity.class);

        // for auto fill-in the user name
        intent.putExtra("loginWithUserName", true);
        intent.putExtra("loginWithUserType", "1");

        intent.putExtra("authAccount", mUserName);
        // make login page as first page in the stack
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    final void loginProcess(Bundle data)
    {
        // There are two levels of check: a response code other than 200 shows the no-network
        // dialog, and a 200 with a nonzero result code shows the server-unavailable dialog. Both
        // dialogs redirect to the login screen when dismissed.
        if (200 == data.getInt("responseCode"))
        {
            if (mLoginRequest.getResultCode() == 0)
            {

                // login success
                mAuthToken = mLoginRequest.getTgc();
                // An empty TGC, for example "", falls back to the service token.
                if (TextUtils.isEmpty(mAuthToken))
                {
                    mAuthToken = mLoginRequest.getServiceToken();
                }
                // Stores the encrypted password, the user id from the register reply and the site
                // id from the login reply. If saving fails, no login info is set, setup is not
                // completed and no dialog appears.
                boolean isOK = Util.saveUserAccountInfo(RegisterViaEmailActivity.this, mUserName,
                        "1", null, mPassword, mAuthToken, mRegisterRequest.getUserID(),
                        mLoginRequest.getSiteId(), TerminalInfo.getUnitedId(RegisterViaEmailActivity.this),
                        TerminalInfo.getUnitedType(RegisterViaEmailActivity.this,
                                TerminalInfo.getUnitedId(RegisterViaEmailActivity.this)));
                if (isOK)
                {
                    // setUserLoginInfo, the "unbind" phone status and onSetupComplete(true) run
                    // only after a successful save.
                    setUserLoginInfo(mRegisterRequest.getUserID(), mUserName, mAuthToken);
                    Util.savePhoneBindStatus(this, "unbind");
                    onSetupComplete(true);
                }
            }
            else
            {
                AlertDialog dialog = createDialog(mDismissListener, ResourceLoader.loadResourceId(this, "string",
                        "CS_server_unavailable_message"), ResourceLoader.loadResourceId(this, "string",
                        "CS_server_unavailable_title"));

                dialog.show();
            }
        }
        else
        {
            AlertDialog dialog = createDialog(mDismissListener, ResourceLoader.loadResourceId(this, "string",
                    "CS_no_network_content"), ResourceLoader.loadResourceId(this, "string", "CS_no_network_title"));

            dialog.show();
        }
    }

    /**
     * Begins the registration.
     *
     * @param userName
     *            the user name
     * @param password
     *            the user password
     */
    final void userRegister(String userName, String password)
    {
        // begin register.
        setProgressDialogDismissable(false);

        // The only profile data sent with registration is the device language code.
        UserInfo userInfo = new UserInfo();
        userInfo.setLanguageCode(Util.getLanguage(this));
        mRegisterRequest.setUserInfo(userInfo);
        mRegisterRequest.setUserAccount(userName);
        mRegisterRequest.setPassword(password);
        mRegisterRequest.setAccountType("1");
        mRegisterRequest.setOsVersion(TerminalInfo.getAndroidOsVersion());
        mRegisterRequest.setPlmn(TerminalInfo.getDevicePLMN(this));
        mRegisterRequest.setRegisterChannel(Util.getAppChannel(this, getRequestTokenType()));
        mRegisterRequest.setReqClientType(Util.getReqClientType(this));

        int waitingPromptResId = ResourceLoader.loadResourceId(this, "string", "CS_registering_message");
        mRegisterRequest.setWaitingPrompt(getString(waitingPromptResId));

        // add the return error code that need to handle yourself.
        mRegisterRequest.addExcludeErrorCode(70002002);

        // The reply comes back as REGISTER_REQUEST and is handled by eMailRegisterProcess.
        sendRequestAsyn(mRegisterRequest, mHandler.obtainMessage(REGISTER_REQUEST));
    }

    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);

        setTitle(ResourceLoader.loadResourceId(this, "string", "CS_register_email"),
                ResourceLoader.loadResourceId(this, "drawable", "cloudservice_logo_01"));

        // The layout must be set before initResourceRefs looks up its views.
        setContentView(ResourceLoader.loadResourceId(this, "layout", "cloudservice_register_email"));

        initResourceRefs();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        // The check box label is reset from resources after the framework restores the saved view
        // state.
        mDisplayPassword.setText(ResourceLoader.loadResourceId(this, "string", "CS_display_password"));
    }
}
