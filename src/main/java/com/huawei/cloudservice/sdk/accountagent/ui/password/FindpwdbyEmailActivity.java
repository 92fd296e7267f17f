/*
 * Collects an email address and keeps Next enabled only while the text passes Util.isValidEmail,
 * then sends a reset request asynchronously. The reply comes back as a RESET_PWD_BY_EMAIL message
 * on mHandler, which calls sendEmailProcess to read the result from the request object in
 * mResetPwdByEMail. On success a dialog is shown, and dismissing it sets RESULT_OK and finishes,
 * which also closes the choosing screen that started this one. Three specific error codes put an
 * inline error on the field and disable Next until the text is edited.
 */
package com.huawei.cloudservice.sdk.accountagent.ui.password;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.huawei.cloudservice.sdk.accountagent.biz.http.request.ResetPwdByEMailRequest;
import com.huawei.cloudservice.sdk.accountagent.facade.LoginBaseActivity;
import com.huawei.cloudservice.sdk.accountagent.util.AutoCompleteEmailEdit;
import com.huawei.cloudservice.sdk.accountagent.util.LogX;
import com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader;
import com.huawei.cloudservice.sdk.accountagent.util.Util;

public class FindpwdbyEmailActivity extends LoginBaseActivity
{
    private static final String TAG = "FindpwdbyEmailActivity";
    
    private Button mBackButton = null;
    
    Button mNextButton = null;
    
    AutoCompleteEmailEdit mEmailEditText = null;
    
    /**
     * Replaced on every send; sendEmailProcess reads whichever instance was assigned last.
     */
    private ResetPwdByEMailRequest mResetPwdByEMail = null;
    
    /**
     * 重置密码请求返回的消息码
     */
    public static final int RESET_PWD_BY_EMAIL = 1;
    
    TextWatcher wathcer = new TextWatcher()
    {
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count)
        {
            
        }
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            
            // Checked on every edit, so a Next button disabled by an error in sendEmailProcess is
            // enabled again as soon as the user edits the text into a valid address.
            if (Util.isValidEmail(s.toString()))
            {
                mNextButton.setEnabled(true);
            }
            else
            {
                mNextButton.setEnabled(false);
            }
            
            // Empty or whitespace-only text builds no suggestions; suggestions are built from the
            // trimmed text.
            if (!TextUtils.isEmpty(s) && s.toString().trim().length() > 0)
            {
                /** 调用AutoCompleteEmailEdit中创建邮箱后戳方法 */
                mEmailEditText.createCandidateEmail(s.toString().trim());
            }
            
        }
        
        @Override
        public void afterTextChanged(Editable s)
        {
            
        }
        
    };
    
    /**
     * Must follow setContentView, since every view here is found by id in the loaded layout.
     */
    private void initResourceRefs()
    {
        mResetPwdByEMail = new ResetPwdByEMailRequest();
        mEmailEditText = (AutoCompleteEmailEdit) findViewById(ResourceLoader.loadResourceId(
                this, "id", "CS_email_findpwd"));
        mEmailEditText.init();
        mEmailEditText.addTextChangedListener(wathcer);
        
        mBackButton = (Button) findViewById(ResourceLoader.loadResourceId(this, "id",
                "CS_btn_back"));
        mBackButton.setOnClickListener(mPreviousBtnListener);
        
        mNextButton = (Button) findViewById(ResourceLoader.loadResourceId(this, "id",
                "CS_btn_next"));
        mNextButton.setOnClickListener(mNextBtnListener);
        // Next stays disabled until the watcher sees an edit that yields a valid address.
        mNextButton.setEnabled(false);
    }
    
    /**
     * 发送邮箱
     */
    final void sendEmail()
    {
        mResetPwdByEMail = new ResetPwdByEMailRequest();
        // The account is sent untrimmed, unlike the trimmed text used for suggestions.
        mResetPwdByEMail.setUserAccount(mEmailEditText.getText().toString());
        mResetPwdByEMail.setAccountType(Util.checkAccountType(mEmailEditText.getText()
                .toString()));
        mResetPwdByEMail.setWaitingPrompt(getString(ResourceLoader.loadResourceId(this, "string",
                "CS_email_reset_pwd_submit")));
        // These three codes are the same ones that sendEmailProcess turns into errors on the
        // field.
        mResetPwdByEMail.addExcludeErrorCode(70002001);
        mResetPwdByEMail.addExcludeErrorCode(70002009);
        mResetPwdByEMail.addExcludeErrorCode(70002008);
        // The reply message is built from mHandler with what set to RESET_PWD_BY_EMAIL, so the
        // handler sends it on to sendEmailProcess.
        sendRequestAsyn(mResetPwdByEMail, mHandler.obtainMessage(RESET_PWD_BY_EMAIL));
    }
    
    final void sendEmailProcess()
    {
        // A result code of 0 takes the success path; an error code other than the three listed
        // below changes nothing on this screen.
        if (mResetPwdByEMail.getResultCode() == 0)
        {
            showResetSuccesscDialog();
        }
        else if (mResetPwdByEMail.getErrorCode() == 70002009
                || mResetPwdByEMail.getErrorCode() == 70002008)
        {
            LogX.v(TAG, "sendEmailProcess ==> HttpStatusCode ="
                    + mResetPwdByEMail.getErrorCode());
            mEmailEditText.setError(getString(ResourceLoader.loadResourceId(this, "string",
                    "CS_notverified")));
            mEmailEditText.requestFocus();
            mEmailEditText.selectAll();
            mNextButton.setEnabled(false);
        }
        else if (mResetPwdByEMail.getErrorCode() == 70002001) // 该邮箱不存在
        {
            LogX.v(TAG, "sendEmailProcess ==> HttpStatusCode ="
                    + mResetPwdByEMail.getErrorCode());
            mEmailEditText.setError(getString(ResourceLoader.loadResourceId(this, "string",
                    "CS_username_not_exist")));
            mEmailEditText.requestFocus();
            mEmailEditText.selectAll();
            mNextButton.setEnabled(false);
        }        
    }
    
    /**
     * 当重置密码类型为邮箱，收到服务器返回的“重置邮箱已经发送到用户指定邮箱”的通知时，弹出提示框，点击OK进行界面跳转
     */
    private void showResetSuccesscDialog()
    {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(
                        ResourceLoader.loadResourceId(this, "string", "CS_email_reset_pwd_message"))
                .setTitle(ResourceLoader.loadResourceId(this, "string", "CS_notification"))
                .setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton(android.R.string.ok,
                        null).create();
        // The result is set on dismiss rather than in a click listener, so tapping OK, pressing
        // back or any other dismissal reports RESULT_OK and finishes.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                setResult(RESULT_OK);
                FindpwdbyEmailActivity.this.finish();
            }
        });
        dialog.show();
        addManagedDialog(dialog);
    }
    
    /**
     * Created with no Looper argument, so it binds to the thread that builds the activity, the
     * main thread; sendEmailProcess therefore touches views on the UI thread.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            
            // Messages with any other what value are only passed to the base class.
            switch (msg.what)
            {
                case RESET_PWD_BY_EMAIL:
                    sendEmailProcess();
                    break;
                
            }
            super.handleMessage(msg);
        }
        
    };
    
    private View.OnClickListener mNextBtnListener = new View.OnClickListener()
    {
        
        public void onClick(View v)
        {
            sendEmail();
        }
    };
    
    /**
     * Finishes without setting a result, so the choosing screen stays open.
     */
    private View.OnClickListener mPreviousBtnListener = new View.OnClickListener()
    {
        public void onClick(View v)
        {
            FindpwdbyEmailActivity.this.finish();
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(ResourceLoader.loadResourceId(this, "string", "CS_reset_pwd_label"), ResourceLoader.loadResourceId(this, "drawable", "cloudservice_logo_02"));
        setContentView(ResourceLoader.loadResourceId(this, "layout", "cloudservice_findpwd_email"));
        
        initResourceRefs();
    }
}
