/*
 * Lets the user choose email or phone-number registration. initResourceRefs copies the bind, skip,
 * channel and token-type extras from the incoming intent into fields. The button listeners forward
 * them to RegisterViaEmailActivity or RegisterViaPhoneNumberActivity, and the back button finishes
 * this screen. The fields are filled in onCreate, before any click can read them.
 */
package com.huawei.cloudservice.sdk.accountagent.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.huawei.cloudservice.sdk.accountagent.facade.LoginBaseActivity;
import com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader;

public class RegisterTypeActivity extends LoginBaseActivity {
    private Button mEmailButton;
    private Button mPhoneNumButton;
    private Button mBackButton;
    boolean mNeedBind;
    boolean mCanSkip;
    String mAppChannel;
    String mTokenType;

    /**
     * These defaults hold only until initResourceRefs overwrites them; getStringExtra yields null
     * for a missing channel or token type, so those fields can end up null.
     */
    public RegisterTypeActivity() {
        this.mNeedBind = false;
        this.mCanSkip = false;
        this.mAppChannel = "";
        this.mTokenType = "";
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(ResourceLoader.loadResourceId(this, "string", "CS_register_now"), ResourceLoader.loadResourceId(this, "drawable", "cloudservice_logo_01"));
        this.setContentView(ResourceLoader.loadResourceId(this, "layout", "cloudservice_register_type_activity"));
        // Called after setContentView, since findViewById needs the inflated layout.
        this.initResourceRefs();
    }

    private void initResourceRefs() {
        // Both flags default to false when absent.
        this.mNeedBind = this.getIntent().getBooleanExtra("BindPhoneNumber", false);
        this.mCanSkip = this.getIntent().getBooleanExtra("SkipBind", false);
        this.mAppChannel = this.getIntent().getStringExtra("loginChannel");
        this.mTokenType = this.getIntent().getStringExtra("ServiceTokenType");
        this.mEmailButton = (Button) this.findViewById(ResourceLoader.loadResourceId(this, "id", "CS_btn_email"));
        this.mPhoneNumButton = (Button) this.findViewById(ResourceLoader.loadResourceId(this, "id", "CS_btn_phone"));
        this.mBackButton = (Button) this.findViewById(ResourceLoader.loadResourceId(this, "id", "CS_btn_previous"));
        this.mEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent();
                // The email path forwards all four extras, so the bind and skip choices reach the
                // email registration screen.
                intent.putExtra("BindPhoneNumber", RegisterTypeActivity.this.mNeedBind);
                intent.putExtra("SkipBind", RegisterTypeActivity.this.mCanSkip);
                intent.putExtra("loginChannel", RegisterTypeActivity.this.mAppChannel);
                intent.putExtra("ServiceTokenType", RegisterTypeActivity.this.mTokenType);
                intent.setClass(RegisterTypeActivity.this, RegisterViaEmailActivity.class);
                RegisterTypeActivity.this.startActivity(intent);
            }
        });
        this.mPhoneNumButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent();
                // Only the channel and token type are passed, so the phone screen receives no
                // BindPhoneNumber or SkipBind extras.
                intent.putExtra("loginChannel", RegisterTypeActivity.this.mAppChannel);
                intent.putExtra("ServiceTokenType", RegisterTypeActivity.this.mTokenType);
                intent.setClass(RegisterTypeActivity.this, RegisterViaPhoneNumberActivity.class);
                RegisterTypeActivity.this.startActivity(intent);
            }
        });
        this.mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Finishing returns the user to whatever screen started this one in the task.
                RegisterTypeActivity.this.finish();
            }
        });
    }


}
