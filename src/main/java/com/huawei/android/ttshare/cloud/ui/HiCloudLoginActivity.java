/*
 * Lets the user sign in to the cloud account. onCreate loads the layout, finds the views, fills
 * the name, password and both checkboxes from the last login, and then attaches the click, key,
 * focus, text and checkbox listeners. doLogin checks for a network and for a non-empty name and
 * password, copies the checkbox choices into a CloudAccountInfo and passes it to
 * CloudServiceSdk.login. It then registers loginListener with CloudUtil so that the result reaches
 * that handler. accountStore is created lazily through ensureAccountStore and supplies the
 * remember flag and the stored password for each account.
 */
package com.huawei.android.ttshare.cloud.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.base.BaseActivity;
import com.huawei.android.ttshare.cloud.CloudLoginState;
import com.huawei.android.ttshare.cloud.CloudUtil;
import com.huawei.android.ttshare.cloud.dao.UserInfoDao;
import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.util.ConnectivityUtil;
import com.huawei.android.ttshare.util.FileSizeUtil;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.ShareUtils;
import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.Account.LoginType;
import com.huawei.stb.cloud.CloudServiceSdk;

/**
 * UI activity for account login.
 * 
 * 
 */
public class HiCloudLoginActivity extends BaseActivity {
    /**
     * the log TAG.
     */
    private final String TAG = "HiCloudLoginActivity";

    /**
     * the button to back.
     */
    Button backButton;

    /**
     * the button to register.
     */
    Button registerButton;

    /**
     * the button to confirm login.
     */
    Button okButton;

    /**
     * the button to clear password.
     */
    Button passwordClearButton;

    /**
     * the button to clear user name.
     */
    Button nameClearButton;

    /**
     * the checkbox for auto login.
     */
    CheckBox autoLoginCheckBox;

    /**
     * the checkbox for remember password.
     */
    CheckBox rememberPasswordCheckBox;

    /**
     * the store to save the user info.
     */
    UserInfoDao accountStore;

    /**
     * the text of the password edit.
     */
    String password;

    /**
     * the text of the user name edit.
     */
    String userName;

    /**
     * Compared against the value from UserInfoDao.isRememberPassword, so any stored value other
     * than 1 counts as not remembered.
     */
    private final int FLAG_TRUE = 1;

    private final int FLAG_FALSE = 0;

    /**
     * flag to say the password is remembered: true or false.
     */
    int rememberFlag = FLAG_TRUE;

    /**
     * the password edit.
     */
    EditText passwordEdit;

    /**
     * the user name edit.
     */
    EditText userNameEdit;

    /**
     * flag to say if it is auto login.
     */
    private LoginType loginType = LoginType.LOGINTYPE_AUTO;

    /**
     * All three helpers are built with this activity when the field is initialised. doLogin
     * registers loginListener with CloudUtil, and bindListeners attaches keyListener and
     * clickListener to several views each.
     */
    ToastHandler loginListener = new LoginMessageHandler(this, this);

    View.OnKeyListener keyListener = new PswKeyListener(this);

    View.OnClickListener clickListener = new LoginClickListener(this);

    /**
     * 
     * find views.
     * 
     */
    private void findViews() {
        backButton = (Button) findViewById(ViewIds.icon_back);
        registerButton = (Button) findViewById(ViewIds.registerBtn);
        okButton = (Button) findViewById(ViewIds.okBtn);
        autoLoginCheckBox = (CheckBox) findViewById(ViewIds.autoLoginCb);
        rememberPasswordCheckBox = (CheckBox) findViewById(ViewIds.rememberPassCb);
        userNameEdit = (EditText) findViewById(ViewIds.user_name);
        passwordEdit = (EditText) findViewById(ViewIds.password);
        nameClearButton = (Button) findViewById(ViewIds.name_input_del_btn);
        passwordClearButton = (Button) findViewById(ViewIds.psw_input_del_btn);
    }

    /**
     * restore user name and password from last login, if possible.
     */
    private void restoreLastLogin() {
        // The SDK is connected here, before getAccountInfo is called on it further down this
        // method.
        CloudServiceSdk.getInstance().connect(getApplicationContext());
        String accountName = CloudLoginState.getAccountName(this);
        LogUtil.info(TAG, "last login name is:" + accountName);
        // With no last account name, the edits keep their layout content and both checkboxes keep
        // their layout state.
        if (accountName != null) {
            String password = "";
            ensureAccountStore();
            // Overwrites the field default with the flag stored for this account.
            rememberFlag = accountStore.isRememberPassword(accountName);
            if (rememberFlag == FLAG_TRUE) {
                rememberPasswordCheckBox.setChecked(true);
                String passwordIn = accountStore.getUserPassword(accountName);
                // The stored value goes through restorePassword before it fills the edit. When the
                // flag is not FLAG_TRUE, the local password stays empty, so the password edit is
                // cleared.
                password = FileSizeUtil.restorePassword(getContext(), passwordIn);
            } else {
                rememberPasswordCheckBox.setChecked(false);
            }
            CloudAccountInfo accountInfo = CloudServiceSdk.getAccountInfo(this, 1001, accountName);
            // The auto-login box is checked only when the SDK returns info for this account and
            // its type is LOGINTYPE_AUTO; null info or a manual type leaves it unchecked.
            if (accountInfo != null && LoginType.LOGINTYPE_AUTO.equals(accountInfo.getLoginType())) {
                autoLoginCheckBox.setChecked(true);
            } else {
                autoLoginCheckBox.setChecked(false);
            }

            userNameEdit.setText(accountName);
            userNameEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);

            // Puts the cursor after the last character, so a seven-character name places it at 7.
            userNameEdit.setSelection(accountName.toString().length());

            passwordEdit.setText(password);
            passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    /**
     * 
     * bind the listeners for the CheckBoxes, EditText and Buttons.
     * 
     */
    private void bindListeners() {
        // click action
        backButton.setOnClickListener(clickListener);
        registerButton.setOnClickListener(clickListener);
        okButton.setOnClickListener(clickListener);
        nameClearButton.setOnClickListener(clickListener);
        passwordClearButton.setOnClickListener(clickListener);

        // text view or check box change
        userNameEdit.setOnKeyListener(keyListener);
        passwordEdit.setOnKeyListener(keyListener);
        userNameEdit.setOnFocusChangeListener(new UserNameFocusListener(this));
        userNameEdit.addTextChangedListener(new UserNameWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordWatcher(this));
        autoLoginCheckBox.setOnCheckedChangeListener(new AutoLoginCheckListener(this));
        rememberPasswordCheckBox.setOnCheckedChangeListener(new RememberPswCheckListener(this));
    }

    /**
     * do the real login.
     */
    final void doLogin() {
        // Login stops with a toast only when both checks report no connection; if either reports
        // one, it goes on.
        if (!ShareUtils.isMobileNetworkConnected() && !ConnectivityUtil.isNetworkAvailable(getApplicationContext())) {
            showToast(getResources().getString(AppStringResourceIds.no_network), Toast.LENGTH_LONG);

        } else {
            userName = userNameEdit.getText().toString();
            password = passwordEdit.getText().toString();

            // The name is checked first, so when both fields are empty only the name alert is
            // shown.
            if ("".equals(userName)) {
                Toast.makeText(getContext(), getResources().getString(AppStringResourceIds.name_alert), Toast.LENGTH_LONG).show();
            } else if ("".equals(password)) {
                Toast.makeText(getContext(), getResources().getString(AppStringResourceIds.password_alert), Toast.LENGTH_LONG).show();
            } else {
                // rememberFlag is re-read from the checkbox, so it matches the box as it stands at
                // login time.
                if (rememberPasswordCheckBox.isChecked()) {
                    rememberFlag = FLAG_TRUE;
                } else {
                    rememberFlag = FLAG_FALSE;
                }
                LogUtil.info(TAG, "begin to login, is Remember:" + rememberFlag);
                CloudAccountInfo accountInfo = new CloudAccountInfo();
                accountInfo.setAccountName(userName);
                accountInfo.setUserId(password);
                // Replaces the field default on every call, so the login type always follows the
                // checkbox.
                if (autoLoginCheckBox.isChecked()) {
                    loginType = LoginType.LOGINTYPE_AUTO;
                } else {
                    loginType = LoginType.LOGINTYPE_MANUAL;
                }
                accountInfo.setLoginType(loginType);
                LogUtil.info(TAG, "isAutoLogin is " + loginType);
                CloudServiceSdk.setDir(getApplicationContext(), "");
                // The login request is sent first; the listener registration below then routes the
                // result to loginListener.
                CloudServiceSdk.login(this, 1001, accountInfo);
                CloudUtil.setAppContext(getApplicationContext());
                CloudUtil.setUploadListener(loginListener);
            }
        }
    }

    /**
     * ensure the account store has been initial.
     */

    final void ensureAccountStore() {
        // Lazy creation, so repeated calls reuse one UserInfoDao.
        if (accountStore == null) {
            accountStore = new UserInfoDao(getContext());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_hicloud_login);
        // findViews needs the layout set above, and restoreLastLogin needs the views found here.
        // bindListeners runs last, so the text restored into the edits does not reach the text
        // watchers.
        findViews();
        restoreLastLogin();
        bindListeners();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Back first hides a visible name clear button, then a visible password clear button, only
        // one per press, and consumes the key. When neither is visible, the key goes to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (nameClearButton.getVisibility() == View.VISIBLE) {
                nameClearButton.setVisibility(View.GONE);
                return true;
            } else if (passwordClearButton.getVisibility() == View.VISIBLE) {
                passwordClearButton.setVisibility(View.GONE);
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both clear buttons start hidden each time the screen comes back to the foreground.
        nameClearButton.setVisibility(View.GONE);
        passwordClearButton.setVisibility(View.GONE);
    }

}
