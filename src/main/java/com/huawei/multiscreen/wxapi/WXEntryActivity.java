/*
 * Receives the results of shares sent through the IWXAPI SDK. On creation it passes its launch
 * intent to the SDK, which routes it to onReq or onResp on this activity. onResp shows a short
 * toast for the result code and closes the screen.
 */
package com.huawei.multiscreen.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.huawei.common.library.log.Logger;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 描述:微信分享回调类
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);

        // handleIntent routes the launch intent to onReq or onResp, with this activity as the
        // handler.
        api.handleIntent(getIntent(), this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        Logger.debug("WXShare", "resp.errCode:" + resp.errCode + ",resp.errStr:" + resp.errStr);
        // Each known result code gets a short toast, and any other code shows nothing.
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_UNSUPPORT:
            Toast.makeText(getApplicationContext(),"不支持此操作", Toast.LENGTH_SHORT).show();
            break;
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
            Toast.makeText(getApplicationContext(),"分享拒绝", Toast.LENGTH_SHORT).show();
            break;
        case BaseResp.ErrCode.ERR_SENT_FAILED:
            Toast.makeText(getApplicationContext(),"分享失败", Toast.LENGTH_SHORT).show();
            break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
            Toast.makeText(getApplicationContext(),"分享取消", Toast.LENGTH_SHORT).show();
            break;
        case BaseResp.ErrCode.ERR_OK:
            Toast.makeText(getApplicationContext(),"分享成功", Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }

        // The activity finishes after every response, whatever the code, so it exists only to
        // receive the callback.
        finish();
    }
}
