/*
 * Base for cloud accounts that stores one AccountStateListener, null until setListener is called,
 * and gives setProductGroup an empty default that subclasses such as QQAccount override.
 */
package com.huawei.stb.cloud.Account;

import com.huawei.stb.cloud.ProductAdapter.ProductCallback;

public abstract class AbstractCloudAccount implements CloudAccount {
    private AccountStateListener listener;
    
    public AbstractCloudAccount() {
        listener = null;
    }

    public void setListener(AccountStateListener stateListener) {
        listener = stateListener;
    }

    public AccountStateListener getListener() {
        return listener;
    }
    
    @Override
    public void setProductGroup(ProductCallback productGroup) {
        
    }   
}
