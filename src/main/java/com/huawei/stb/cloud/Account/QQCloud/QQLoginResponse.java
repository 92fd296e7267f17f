/*
 * Public-field holder for a login result: success flag, account info, media page and raw JSON
 * response.
 */
package com.huawei.stb.cloud.Account.QQCloud;

import com.huawei.stb.cloud.Account.CloudAccountInfo;

import org.json.JSONObject;

/**
 * The class support all account used.
 */
public class QQLoginResponse {

    public boolean success;
    public CloudAccountInfo accountInfo;
    public QQMediaPage userInfo;
    public JSONObject response;
   
}
