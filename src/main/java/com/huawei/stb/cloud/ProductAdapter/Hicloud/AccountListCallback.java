package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import com.huawei.stb.cloud.Account.AccountInfo2;

import java.util.ArrayList;

/**
 * Delivers the bound-phone account separately from the full list of accounts.
 */
public interface AccountListCallback {
    void onAccountList(AccountInfo2 mBindPhoneAccount, ArrayList<AccountInfo2> accounts);
}
