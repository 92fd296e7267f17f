package com.huawei.gallery.layer;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.huawei.app.App;
import com.huawei.gallery.Gallery;
import com.huawei.gallery.R;

import java.io.IOException;

/**
 * Handles the auth token result. With an account and a token, it asks for updated credentials;
 * otherwise it closes the activity.
 */
public class GridLayer$AuthTokenCallBack implements AccountManagerCallback<Bundle> {
    final GridLayer this$0;

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        Log.d("GridLayer", "AuthTokenCallBack-->run-->");
        try {
            // On any failure the four fields keep their earlier values, and the emptiness check
            // below decides what happens next.
            Bundle result = (Bundle) future.getResult();
            this$0.mAuthToken = (String) result.get("authtoken");
            this$0.mAuthAccount = (String) result.get("authAccount");
            this$0.mAccountType = (String) result.get("accountType");
            this$0.mTerminalType = (String) result.get("terminalType");
        } catch (OperationCanceledException ex) {
            ex.printStackTrace();
            App.get(this$0.mContext).showToast(this$0.mContext.getResources()
                    .getString(R.string.enter_until_login), Toast.LENGTH_LONG);
            // Only a cancelled login sets isReturnFromUnlogin.
            GridLayer.isReturnFromUnlogin = true;
            Log.e("GridLayer", "OperationCanceledException / " + ex.toString());
        } catch (AuthenticatorException ex) {
            ex.printStackTrace();
            App.get(this$0.mContext).showToast(this$0.mContext.getResources()
                    .getString(R.string.enter_until_setup), Toast.LENGTH_LONG);
            Log.e("GridLayer", "AuthenticatorException / " + ex.toString());
        } catch (IOException ex) {
            ex.printStackTrace();
            Log.e("GridLayer", "IOException / " + ex.toString());
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("GridLayer", "EXCEPTION" + ex.toString());
        }

        // The account and the token must both be non-empty. The update result arrives in
        // GridLayer$UserIdCallBack on mHandler.
        if (!TextUtils.isEmpty(this$0.mAuthAccount) && !TextUtils.isEmpty(this$0.mAuthToken)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("getExtras", true);
            this$0.mAccountManager.updateCredentials(new Account(this$0.mAuthAccount, "com.huawei.cloud"), "cloud",
                    bundle, (Activity) this$0.mContext,
                    new GridLayer$UserIdCallBack(this$0), this$0.mHandler);
        } else {
            // mContext is cast to both Activity and Gallery, so it must be a Gallery.
            System.out.println("get no authAccount or authtoken, finish");
            ((Activity) this$0.mContext).finish();
            if (!((Gallery) this$0.mContext).GetUserClick()) {
                ((Gallery) this$0.mContext).SetUserClick(true);
            }
        }
    }

    public GridLayer$AuthTokenCallBack(GridLayer ref) {
        this$0 = ref;
    }
}
