package com.huawei.cloudservice;

/**
 * Callback method declared for the login process.
 *
 */
public abstract class LoginHandler {

    /**
     * Login and finish receive account arrays; logout carries no data.
     */
    protected abstract void onLogin(CloudAccount[] acct);

    protected abstract void onLogout();

    protected abstract void onFinish(CloudAccount[] acct);

    protected abstract void onError(ErrorStatus error);
}
