/*
 * Builds and drives the cloud login form shown inside CloudHomeActivity. The constructor inflates
 * the layout, looks up its widgets and attaches listener objects; each listener holds this tab and
 * reads or writes its package-private fields directly. Pressing login runs doLogin, which checks
 * the inputs, calls CloudServiceSdk.login and registers CloudLoginHandler as CloudUtil's upload
 * listener; that handler later saves the credentials and account name. restoreLastLogin fills the
 * form again from the saved account, the remembered password and the stored auto-login type.
 */
package com.huawei.multiscreen.activity;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.huawei.android.ttshare.cloud.CloudLoginState;
import com.huawei.android.ttshare.cloud.CloudUtil;
import com.huawei.android.ttshare.cloud.dao.UserInfoDao;
import com.huawei.android.ttshare.ui.message.ToastHandler;
import com.huawei.android.ttshare.util.ConnectivityUtil;
import com.huawei.android.ttshare.util.FileSizeUtil;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.ShareUtils;
import com.huawei.multiscreen.R;
import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.Account.LoginType;
import com.huawei.stb.cloud.CloudServiceSdk;

public class CloudLoginTab
{
    private final String logTag = "CloudLoginTab";
    
    CloudHomeActivity activity;
    
    private View rootView;
    
    Button backBtn;
    
    Button registerBtn;
    
    Button loginBtn;
    
    CheckBox autoLoginCheckBox;
    
    CheckBox rememberPassCheckBox;
    
    EditText userNameEdit;
    
    EditText passwordEdit;
    
    UserInfoDao loginInfoStore;
    
    String userName;
    
    String password;
    
    Button nameDelBtn;
    
    Button pswDelBtn;
    
    /**
     * rememberFlag uses 1 for remember and 0 for don't remember. These same numbers are passed to
     * saveUserInfo and compared with isRememberPassword.
     */
    private final int checkedValue = 1;
    
    private final int uncheckedValue = 0;
    
    /**
     * Starts as 1. doLogin and restoreLastLogin overwrite it before CloudLoginHandler reads it.
     */
    int rememberFlag = checkedValue;
    
    private LoginType loginType = LoginType.LOGINTYPE_AUTO;
    
    /**
     * Created once in the constructor and handed to CloudUtil again on each login attempt, so
     * repeated attempts share one handler.
     */
    private ToastHandler loginHandler;
    
    public CloudLoginTab(CloudHomeActivity activity)
    {
        this.activity = activity;
        loginHandler = new CloudLoginHandler(this, this.activity);
        
        // inflateView must run before initViews, because findViews looks up every widget in
        // rootView.
        inflateView();
        initViews();
    }
    
    private void initViews()
    {
        findViews();
        setListeners();
    }
    
    private void findViews()
    {
        backBtn = (Button)rootView.findViewById(R.id.icon_back);
        registerBtn = (Button)rootView.findViewById(R.id.registerBtn);
        loginBtn = (Button)rootView.findViewById(R.id.okBtn);
        autoLoginCheckBox = (CheckBox)rootView.findViewById(R.id.autoLoginCb);
        rememberPassCheckBox = (CheckBox)rootView.findViewById(R.id.rememberPassCb);
        userNameEdit = (EditText)rootView.findViewById(R.id.user_name);
        passwordEdit = (EditText)rootView.findViewById(R.id.password);
        nameDelBtn = (Button)rootView.findViewById(R.id.name_input_del_btn);
        pswDelBtn = (Button)rootView.findViewById(R.id.psw_input_del_btn);
    }
    
    private void setListeners()
    {
        backBtn.setOnClickListener(clickListener);
        registerBtn.setOnClickListener(clickListener);
        loginBtn.setOnClickListener(clickListener);
        
        nameDelBtn.setOnClickListener(clickListener);
        pswDelBtn.setOnClickListener(clickListener);
        
        userNameEdit.setOnFocusChangeListener(focusListener);
        userNameEdit.setOnKeyListener(keyListener);
        passwordEdit.setOnKeyListener(keyListener);
        
        userNameEdit.addTextChangedListener(new UserNameWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordWatcher(this));
        
        autoLoginCheckBox.setOnCheckedChangeListener(new AutoLoginCheckListener(this));
        rememberPassCheckBox.setOnCheckedChangeListener(new RememberCheckListener(this));
    }
    
    /**
     * These listener fields are set by instance initialisers, which run before the constructor
     * body, so setListeners already finds them non-null.
     */
    View.OnKeyListener keyListener = new LoginKeyListener(this);
    
    View.OnFocusChangeListener focusListener = new UserNameFocusListener(this);
    
    View.OnClickListener clickListener = new LoginClickListener(this);
    
    final void doLogin()
    {
        // Either a mobile connection or a generally available network lets the attempt go ahead;
        // otherwise only the no-network toast appears.
        if (ShareUtils.isMobileNetworkConnected() || ConnectivityUtil.isNetworkAvailable(activity))
        {
            // The entered values are kept in fields because CloudLoginHandler reads them when the
            // success message arrives. An empty name is checked before an empty password, so only
            // one toast shows per click.
            userName = userNameEdit.getText().toString();
            password = passwordEdit.getText().toString();
            
            if ("".equals(userName))
            {
                Toast.makeText(activity,
                    activity.getResources().getString(R.string.name_alert),
                    Toast.LENGTH_LONG).show();
            }
            else if ("".equals(password))
            {
                if (activity != null)
                {
                    Toast.makeText(activity,
                        activity.getResources().getString(R.string.password_alert),
                        Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                // Example: with remember-password ticked, rememberFlag becomes 1, and
                // CloudLoginHandler later passes that 1 to saveUserInfo.
                if (rememberPassCheckBox.isChecked())
                {
                    rememberFlag = checkedValue;
                }
                else
                {
                    rememberFlag = uncheckedValue;
                }
                
                LogUtil.info(logTag, "begin to login, is Remember:" + rememberFlag);
                
                CloudAccountInfo accountInfo = new CloudAccountInfo();
                accountInfo.setAccountName(userName);
                accountInfo.setUserId(password);
                
                // The auto-login box chooses LOGINTYPE_AUTO or LOGINTYPE_MANUAL. restoreLastLogin
                // compares the type returned by getAccountInfo with LOGINTYPE_AUTO to set the box
                // again.
                if (autoLoginCheckBox.isChecked())
                {
                    loginType = LoginType.LOGINTYPE_AUTO;
                }
                else
                {
                    loginType = LoginType.LOGINTYPE_MANUAL;
                }
                accountInfo.setLoginType(loginType);
                
                LogUtil.info(logTag, "isAutoLogin is " + loginType);
                
                CloudServiceSdk.setDir(activity, "");
                
                CloudServiceSdk.login(activity, 1001, accountInfo);
                
                // CloudLoginHandler gets its messages through CloudUtil's upload listener, which
                // is set here on every attempt that reaches the SDK call.
                CloudUtil.setAppContext(activity);
                CloudUtil.setUploadListener(loginHandler);
            }
        }
        else
        {
            Toast.makeText(activity,
                activity.getResources().getString(R.string.no_network),
                Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Shared by restoreLastLogin and CloudLoginHandler. Later calls keep the first DAO.
     */
    final void initLoginHelper()
    {
        if (null == loginInfoStore)
        {
            loginInfoStore = new UserInfoDao(activity);
        }
    }
    
    /**
     * Replaces rootView with a new, unattached inflation of the login layout; no widgets are
     * looked up here.
     */
    public void inflateView()
    {
        rootView = View.inflate(activity, R.layout.activity_hicloud_login, null);
    }
    
    public void hideDeleteButtons()
    {
        nameDelBtn.setVisibility(View.GONE);
        pswDelBtn.setVisibility(View.GONE);
    }
    
    /**
     * Connects the SDK, then fills the form from the account name saved at the last login; nothing
     * changes when no name is saved. The remember flag decides whether the stored password is
     * decrypted into the password box. The SDK's stored login type decides the auto-login box.
     */
    public void restoreLastLogin()
    {
        CloudServiceSdk.getInstance().connect(activity);
        
        String lastLoginName = CloudLoginState.getAccountName(activity);
        LogUtil.info(logTag, "last login name is:" + lastLoginName);
        
        if (lastLoginName != null)
        {
            // Stays empty unless the password was remembered, so the password box is cleared in
            // that case.
            String savedPassword = "";
            
            initLoginHelper();
            rememberFlag = loginInfoStore.isRememberPassword(lastLoginName);
            
            // Setting this box fires RememberCheckListener, and unticking it also unticks
            // auto-login. The auto-login box set next can then tick remember-password again
            // through AutoLoginCheckListener.
            if (rememberFlag == checkedValue)
            {
                rememberPassCheckBox.setChecked(true);
                
                String storedPassword = loginInfoStore.getUserPassword(lastLoginName);
                savedPassword = FileSizeUtil.decrypt(activity, storedPassword);
            }
            else
            {
                rememberPassCheckBox.setChecked(false);
            }
            
            CloudAccountInfo accountInfo = CloudServiceSdk.getAccountInfo(activity,
                1001,
                lastLoginName);
            // A missing account info, or any type other than LOGINTYPE_AUTO, leaves auto-login
            // unticked.
            if (accountInfo == null || !LoginType.LOGINTYPE_AUTO
                .equals(accountInfo.getLoginType()))
            {
                autoLoginCheckBox.setChecked(false);
            }
            else
            {
                autoLoginCheckBox.setChecked(true);
            }
            
            userNameEdit.setText(lastLoginName);
            userNameEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            // Puts the cursor after the last character of the restored name.
            userNameEdit.setSelection(lastLoginName.toString().length());
            
            passwordEdit.setText(savedPassword);
            passwordEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
            
            nameDelBtn.setVisibility(View.GONE);
            pswDelBtn.setVisibility(View.GONE);
        }
    }
    
    /**
     * Inflates only when rootView is null; the constructor normally sets it already.
     */
    public View getView()
    {
        if (rootView == null)
        {
            inflateView();
        }
        return rootView;
    }
    
    public Button getNameDelBtn()
    {
        return nameDelBtn;
    }
    
    public Button getPswDelBtn()
    {
        return pswDelBtn;
    }
}
