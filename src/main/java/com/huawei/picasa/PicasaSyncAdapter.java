package com.huawei.picasa;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.AbstractThreadedSyncAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;

import java.io.IOException;

/**
 * SyncAdapter that, on initialization, enables syncing for accounts with the
 * Picasa feature and otherwise delegates the sync to PicasaService.
 */

public class PicasaSyncAdapter extends AbstractThreadedSyncAdapter {
    public static final String TAG = "PicasaSyncAdapter";
    private final Context mContext;

    public PicasaSyncAdapter(Context context) {
        // With autoInitialize false, initialization requests reach onPerformSync, which handles
        // them under SYNC_EXTRAS_INITIALIZE.
        super(context, false);
        mContext = context;
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
        ContentProviderClient providerClient, SyncResult syncResult) {
        // An initialize run only decides syncability and never syncs. Accounts without the feature
        // are left as they were.
        if (extras.getBoolean(ContentResolver.SYNC_EXTRAS_INITIALIZE, false)) {
            try {
                // Get all of the Sync-capable Picasa accounts.
                AccountManagerFuture<Account[]> future
                        = AccountManager
                        .get(getContext())
                        .getAccountsByTypeAndFeatures("com.google",
                          new String[] {"service_lh2"}, null, null);
                // Blocks this sync thread until the account manager answers. A cancel, IO or
                // authenticator failure falls to the empty catches, leaving the account unmarked.
                Account[] accounts = future.getResult();
                boolean found = false;
                for (Account acct : accounts) {
                    if (account.equals(acct)) {
                        found = true;
                        break;
                    }
                }
                if (found) {
                    // Mark the account syncable.
                    ContentResolver.setIsSyncable(account, authority, 1);
                    // And turn on automatic syncs for this account.
                    ContentResolver.setSyncAutomatically(account, authority, true);
                }
            } catch (OperationCanceledException ignore) {
            } catch (IOException ignore) {
            } catch (AuthenticatorException ignore) {
            }

            // Do not attempt to retrieve albums when initialization flag is on.
            return;
        }

        try {
            PicasaService.performSync(mContext, account, extras, syncResult);
        } catch (Exception e) {
            // Every failure, runtime ones included, is counted only as an IO exception, so the
            // sync manager treats it as a soft error.
            syncResult.stats.numIoExceptions++;
        }
    }

    /**
     * BroadcastReceiver for account change events; it takes no action.
     */
    public static final class AccountChangeReceiver extends BroadcastReceiver {
        /**
         * Intentionally empty.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }
}
