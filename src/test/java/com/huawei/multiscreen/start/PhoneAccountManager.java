package com.huawei.multiscreen.start;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;

/**
 * The phone's account service for getAuthTokenByFeatures (the gallery's sign-in), which Robolectric leaves to the
 * framework's code and its missing service: an account of the type gives its token, else one is asked to be added.
 */
@Implements(AccountManager.class)
public class PhoneAccountManager extends ShadowAccountManager {
    @Implementation
    protected AccountManagerFuture<Bundle> getAuthTokenByFeatures(String accountType, String authTokenType,
            String[] features, Activity activity, Bundle addAccountOptions, Bundle getAuthTokenOptions,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        Account[] accounts = getAccountsByType(accountType);
        return accounts.length > 0
                ? getAuthToken(accounts[0], authTokenType, getAuthTokenOptions, activity, callback, handler)
                : addAccount(accountType, authTokenType, features, addAccountOptions, activity, callback, handler);
    }
}
