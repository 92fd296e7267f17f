// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): callback for requests and responses
// that WeChat delivers back to the app's wxapi.WXEntryActivity.
package com.tencent.mm.sdk.openapi;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
