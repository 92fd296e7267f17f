package com.huawei.cloudservice;

/**
 * Callback method declared for the reset password process.
 *
 */
public interface ResetPswdHandler {

    /**
     * APP jumps out to handle the password reset interface.
     */
    public void toAppResetUI();
}
