// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): creates the API object.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiImpl(context, appId, checkSignature);
    }
}
