/*
 * Callback told of an account event together with that account's info.
 */
package com.huawei.stb.cloud.Account;

import com.huawei.stb.cloud.ProductAdapter.EventType;

public interface AccountStateListener {
    public void onAccountStateChanged(EventType event, CloudAccountInfo accountInfo);
}
