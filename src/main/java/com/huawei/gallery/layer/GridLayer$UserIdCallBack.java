package com.huawei.gallery.layer;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.app.App;
import com.huawei.gallery.Gallery;
import com.huawei.gallery.R;
import com.huawei.gallery.datasource.service.DataSourceProvider;
import com.huawei.gallery.logic.request.CreateClientRequest;

import java.io.IOException;

/**
 * Handles the credentials result. It stores the account data, marks the user as logged in, and
 * starts the client request for the returned site.
 */
class GridLayer$UserIdCallBack implements AccountManagerCallback<Bundle> {
    final GridLayer this$0;

    GridLayer$UserIdCallBack(GridLayer ref) {
        this$0 = ref;
    }

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        Log.d("GridLayer", "UserIdCallBack-->run()-->");
        try {
            Bundle result = future.getResult();
            String userId = result.getString("userId");
            // A missing siteId reads as 0, which the final check treats as invalid.
            int siteId = result.getInt("siteId", 0);
            System.out.println("siteId" + siteId);
            Log.e("GridLayer", "userId = " + userId + ", siteId = " + siteId);
            SharedPreferences.Editor editor = this$0.mSharedPreferences.edit();
            // mAuthToken must be non-null here because it is lowercased before it is saved.
            editor.putString("authtoken", this$0.mAuthToken.toLowerCase());
            editor.putString("authAccount", this$0.mAuthAccount);
            editor.putString("accountType", this$0.mAccountType);
            editor.putString("terminalType", this$0.mTerminalType);
            editor.putString("AccountState", "1");
            editor.putInt("siteId", siteId);
            // commit writes synchronously, so the preferences are stored before the login flags
            // below are set.
            editor.commit();

            this$0.account = this$0.mAccountManager.getAccountsByType("com.huawei.cloud");
            if (this$0.account.length != 0) {
                Log.e("GridLayer", "AuthTokenCallBack  ===> \n mAuthAccount = " + this$0.mAuthAccount
                        + ", mAccountType = " + this$0.mAccountType);
            }

            if (this$0.mAuthToken != null) {
                Gallery.isRealLogin = true;
                Gallery.isLogin = true;
                Gallery.strAccountName = this$0.mAuthAccount;
                App.currentThread++;
                Gallery.isEnd = true;

                // Without resources, no dialog or request is started, and the userId and siteId
                // check below is skipped as well.
                if (this$0.mContext.getResources() == null) {
                    return;
                }
                String loading = this$0.mContext.getResources().getString(R.string.loading_data);
                ((Gallery) this$0.mContext).ShowDialog(loading);

                // The request URL is built from siteId, so a siteId of 0 is still passed through
                // here before the check below.
                CreateClientRequest request = new CreateClientRequest(
                        ((Gallery) this$0.mContext).GetUserHandler(), DataSourceProvider.combineUrl(siteId),
                        this$0.mContext);
                request.setFusionCode(1101);
                request.getJSONResponse();
            } else {
                if (!((Gallery) this$0.mContext).GetUserClick()) {
                    ((Gallery) this$0.mContext).SetUserClick(true);
                }
            }

            // This runs after the request has been sent. An empty userId or a siteId of 0 or less
            // still closes the activity.
            if (TextUtils.isEmpty(userId) || siteId <= 0) {
                Log.e("GridLayer", "get no userId or siteId is invalid");
                ((Activity) this$0.mContext).finish();
            }
        } catch (OperationCanceledException e) {
            e.printStackTrace();
            Log.e("GridLayer", "OperationCanceledException / " + e.toString());
        } catch (AuthenticatorException e) {
            e.printStackTrace();
            Log.e("GridLayer", "AuthenticatorException / " + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("GridLayer", "IOException / " + e.toString());
        }
    }
}
