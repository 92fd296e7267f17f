package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.aidl.MediaInfo;

import java.util.ArrayList;

/**
 * Delivers the media list fetched for an account.
 */
public interface AccountListCallback {
    void onAccountList(CloudAccountInfo mBindPhoneAccount, ArrayList<MediaInfo> accounts);
}
