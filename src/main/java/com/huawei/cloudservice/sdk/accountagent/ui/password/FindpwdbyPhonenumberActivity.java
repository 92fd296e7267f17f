/*
 * Resets a forgotten password with two requests that share one handler. getAuthCode checks the
 * number and sends a GetSMSAuthCodeRequest; resetPassword then checks the code and new password
 * and sends a ResetPwdBySMSRequest. Both requests take the account from getPhoneNumber, so it is
 * rebuilt from the country button and number field each time. mHandler routes each reply by
 * what-code, either marking the field at fault or showing the success dialog, whose dismissal
 * returns RESULT_OK.
 */
package com.huawei.cloudservice.sdk.accountagent.ui.password;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.huawei.cloudservice.sdk.accountagent.biz.http.request.GetSMSAuthCodeRequest;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.ResetPwdBySMSRequest;
import com.huawei.cloudservice.sdk.accountagent.facade.LoginBaseActivity;
import com.huawei.cloudservice.sdk.accountagent.ui.login.SelectCountryActivity;
import com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader;
import com.huawei.cloudservice.sdk.accountagent.util.TerminalInfo;
import com.huawei.cloudservice.sdk.accountagent.util.Util;
import com.huawei.hicloud.photosharesdk.helper.StringUtil;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;

/**
 * Password reset by phone number. The user asks for an SMS code (request type "1", reset), then
 * enters it with the new password; a success dialog closes the screen with RESULT_OK.
 */
public class FindpwdbyPhonenumberActivity extends LoginBaseActivity
{
    /**
     * What-codes for the two replies, plus the request code for the country picker.
     */
    private static final int GET_AUTH_CODE = 1;

    private static final int RESET_PWD_BY_SMS = 2;

    private static final int SELECT_COUNTRY = 3;

    Button mBtnSelectCountry;

    EditText mPhoneEdit;

    EditText mVerifyCodeEdit;

    EditText mPasswordEdit;

    /**
     * Replaced by a new object on each send; mHandler reads the result from whatever object this
     * field holds when the message arrives.
     */
    private GetSMSAuthCodeRequest mGetSMSAuthCodeRequest;

    private ResetPwdBySMSRequest mResetPwdBySMS;

    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == GET_AUTH_CODE)
            {
                // Success moves focus to the code field so the SMS code can be typed next.
                if (mGetSMSAuthCodeRequest.getResultCode() == 0)
                {
                    Toast.makeText(FindpwdbyPhonenumberActivity.this, ResourceLoader.loadResourceId(
                        FindpwdbyPhonenumberActivity.this, "string", "CS_verification_send"), Toast.LENGTH_SHORT).show();
                    mVerifyCodeEdit.requestFocus();
                }
                else
                {
                    // Every failure of the code request, whatever its error code, is shown as an
                    // unknown number on the phone field.
                    mPhoneEdit.setError(getString(ResourceLoader.loadResourceId(FindpwdbyPhonenumberActivity.this,
                        "string", "CS_username_not_exist")));
                    mPhoneEdit.requestFocus();
                }
            }
            else if (msg.what == RESET_PWD_BY_SMS)
            {
                if (mResetPwdBySMS.getResultCode() == 0)
                {
                    showResetSuccessDialog();
                }
                else if (mResetPwdBySMS.getErrorCode() == 70002039)
                {
                    mVerifyCodeEdit.setError(getString(ResourceLoader.loadResourceId(FindpwdbyPhonenumberActivity.this,
                        "string", "CS_incorrect_verificode")));
                    mVerifyCodeEdit.requestFocus();
                }
                else
                {
                    mPhoneEdit.setError(getString(ResourceLoader.loadResourceId(FindpwdbyPhonenumberActivity.this,
                        "string", "CS_username_not_exist")));
                    mPhoneEdit.requestFocus();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(ResourceLoader.loadResourceId(this, "string", "CS_findpwdbyphonenumbertitle"),
            ResourceLoader.loadResourceId(this, "drawable", "cloudservice_logo_02"));
        setContentView(ResourceLoader.loadResourceId(this, "layout", "cloudservice_findpwd_phone"));
        mBtnSelectCountry = (Button) findViewById(ResourceLoader.loadResourceId(this, "id", "CS_Btn_select_country"));
        // Shows the last used calling code, or "+86" when none is stored.
        mBtnSelectCountry.setText(TextUtils.isEmpty(Util.getLastCountryCode(this)) ? "+86" : Util.getLastCountryCode(this));
        mBtnSelectCountry.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivityForResult(new Intent(FindpwdbyPhonenumberActivity.this, SelectCountryActivity.class),
                    SELECT_COUNTRY);
            }
        });
        mPhoneEdit = (EditText) findViewById(ResourceLoader.loadResourceId(this, "id", "CS_phone_number"));
        mVerifyCodeEdit = (EditText) findViewById(ResourceLoader.loadResourceId(this, "id", "CS_verifycode_edittext"));
        mPasswordEdit = (EditText) findViewById(ResourceLoader.loadResourceId(this, "id", "CS_password"));
        findViewById(ResourceLoader.loadResourceId(this, "id", "CS_btn_retrieve")).setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    getAuthCode();
                }
            });
        findViewById(ResourceLoader.loadResourceId(this, "id", "CS_btn_submit")).setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    resetPassword();
                }
            });
        findViewById(ResourceLoader.loadResourceId(this, "id", "CS_btn_back")).setOnClickListener(
            new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    finish();
                }
            });
    }

    /** The full number: calling code (00 form) followed by the number typed. */
    final String getPhoneNumber()
    {
        // For example, button text "+86 xyz" and typed "13812345678": the split keeps "+86",
        // Util.replacePlus processes it, and the typed digits are appended.
        return Util.replacePlus(mBtnSelectCountry.getText().toString().split(" ")[0])
            .concat(mPhoneEdit.getText().toString());
    }

    final void getAuthCode()
    {
        // Stops before any request when the field fails Util.isValidAllNumber or has two
        // characters or fewer, such as "12".
        if (!Util.isValidAllNumber(mPhoneEdit.getText().toString()) || mPhoneEdit.length() <= 2)
        {
            mPhoneEdit.setError(getString(ResourceLoader.loadResourceId(this, "string", "CS_phonenumber_incorrect")));
            return;
        }
        String phoneNumber = getPhoneNumber();
        mGetSMSAuthCodeRequest = new GetSMSAuthCodeRequest();
        // The same full number is sent as both the account and the mobile phone.
        mGetSMSAuthCodeRequest.setUserAccount(phoneNumber);
        mGetSMSAuthCodeRequest.setMobilePhone(phoneNumber);
        // Account type "2" matches the phone login, and request type "1" asks for a reset code.
        mGetSMSAuthCodeRequest.setAccountType("2");
        mGetSMSAuthCodeRequest.setRequestType("1");
        mGetSMSAuthCodeRequest.setLanguageCode(Util.getLanguage(this));
        // The verify code is the lowercase MD5 of the full number followed by ":Realm".
        mGetSMSAuthCodeRequest.setVerifyCode(StringUtil.MD5(phoneNumber + ":Realm").toLowerCase());
        mGetSMSAuthCodeRequest.setPlmn(TerminalInfo.getDevicePLMN(this));
        // Both codes skip the common error handling; mHandler shows its own phone-field error for
        // them.
        mGetSMSAuthCodeRequest.addExcludeErrorCode(70002001);
        mGetSMSAuthCodeRequest.addExcludeErrorCode(70002028);
        sendRequestAsyn(mGetSMSAuthCodeRequest, mHandler.obtainMessage(GET_AUTH_CODE));
    }

    final void resetPassword()
    {
        // The code is checked first, so a bad code together with a short password shows only the
        // code error.
        if (!Util.isValidAuthCode(mVerifyCodeEdit))
        {
            mVerifyCodeEdit.setError(getString(ResourceLoader.loadResourceId(this, "string", "CS_incorrect_verificode")));
            return;
        }
        // Requires at least six characters, all of them allowed. Disallowed characters also get
        // the too-short message.
        if (mPasswordEdit.length() < 6 || !Util.isAllPasswordInputAllowed(mPasswordEdit))
        {
            mPasswordEdit.setError(getString(ResourceLoader.loadResourceId(this, "string", "CS_password_too_short")));
            return;
        }
        mResetPwdBySMS = new ResetPwdBySMSRequest();
        // The account is rebuilt at submit time, so changing the country or number after the SMS
        // was sent changes which account is reset.
        mResetPwdBySMS.setUserAccount(getPhoneNumber());
        mResetPwdBySMS.setAccountType("2");
        // Only the encrypted password is sent, in the same form the login screen uses.
        mResetPwdBySMS.setPassword(PasswordEncrypter.encrypter(mPasswordEdit.getText().toString()));
        mResetPwdBySMS.setSmsAuthCode(mVerifyCodeEdit.getText().toString());
        // mHandler handles 70002039 on the code field and the other excluded codes on the phone
        // field.
        mResetPwdBySMS.addExcludeErrorCode(70002028);
        mResetPwdBySMS.addExcludeErrorCode(70002039);
        mResetPwdBySMS.addExcludeErrorCode(70001201);
        mResetPwdBySMS.addExcludeErrorCode(70002001);
        sendRequestAsyn(mResetPwdBySMS, mHandler.obtainMessage(RESET_PWD_BY_SMS));
    }

    private void showResetSuccessDialog()
    {
        // The OK button has no listener of its own; it only dismisses the dialog, which runs the
        // dismiss listener below.
        AlertDialog dialog = new AlertDialog.Builder(this)
            .setMessage(ResourceLoader.loadResourceId(this, "string", "CS_reset_pwd_succ_message"))
            .setTitle(ResourceLoader.loadResourceId(this, "string", "CS_reset_pwd_succ_title"))
            .setPositiveButton(android.R.string.ok, null).create();
        // Any dismissal, by OK or otherwise, sets RESULT_OK and closes the screen.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.show();
        addManagedDialog(dialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply from the country picker changes the button text.
        if (requestCode == SELECT_COUNTRY && resultCode == RESULT_OK)
        {
            mBtnSelectCountry.setText(data.getStringExtra("countryCalling_code"));
        }
    }
}
