// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi, not served on Maven Central): the API
// object the app uses to check for WeChat and send it share requests.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
