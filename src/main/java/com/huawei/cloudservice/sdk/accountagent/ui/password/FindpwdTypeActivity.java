/*
 * Lets the user pick how to recover a password: by email or by phone number. The chosen screen is
 * started for a result with one shared request code. This screen closes itself only when that
 * screen comes back with RESULT_OK, so a cancelled recovery returns the user here. The back button
 * closes the screen with no result.
 */
package com.huawei.cloudservice.sdk.accountagent.ui.password;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.huawei.cloudservice.sdk.accountagent.facade.LoginBaseActivity;
import com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader;

public class FindpwdTypeActivity extends LoginBaseActivity
{
    /**
     * Both child screens share this code, so onActivityResult cannot tell which one returned, and
     * a RESULT_OK from either one closes this screen.
     */
    private static final int REQUEST_CODE = 0;
    private Button mEmailButton;
    
    private Button mPhoneNumButton;
    
    private Button mBackButton;
    
    /**
     * Must run after setContentView in onCreate, because findViewById looks in the current layout
     * and returns null before one is set.
     */
    private void initResourceRefs()
    {
    	mEmailButton = (Button) findViewById(ResourceLoader.loadResourceId(this, "id", "CS_btn_email"));
    	mPhoneNumButton = (Button) findViewById(ResourceLoader.loadResourceId(this, "id", "CS_btn_phone"));
    	mEmailButton.setText(ResourceLoader.loadResourceId(this, "string", "CS_input_email"));
    	mPhoneNumButton.setText(ResourceLoader.loadResourceId(this, "string", "CS_phone_number"));
    	mBackButton = (Button) findViewById(ResourceLoader.loadResourceId(this, "id", "CS_btn_previous"));
        mEmailButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                // 邮箱方式找回密码
                intent.setClass(FindpwdTypeActivity.this, FindpwdbyEmailActivity.class);
                FindpwdTypeActivity.this.startActivityForResult(intent, REQUEST_CODE);
            }
        });
        mPhoneNumButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent();
                // 手机号方式找回密码
                intent.setClass(FindpwdTypeActivity.this, FindpwdbyPhonenumberActivity.class);
                FindpwdTypeActivity.this.startActivityForResult(intent, REQUEST_CODE);
            }
        });
        mBackButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
    	
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // A cancel or back press from the child leaves this screen open so the other method can be
        // chosen. For example, the email screen sets RESULT_OK when its success dialog is
        // dismissed, and that closes both screens in turn.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK)
        {
            finish();
        }
        
        // The base class is still notified even when finish() was just called.
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setTitle(ResourceLoader.loadResourceId(this, "string", "CS_reset_pwd_label"), ResourceLoader.loadResourceId(this, "drawable", "cloudservice_logo_02"));
        setContentView(ResourceLoader.loadResourceId(this, "layout", "cloudservice_register_type_activity"));
        
        initResourceRefs();
        
    }
}
