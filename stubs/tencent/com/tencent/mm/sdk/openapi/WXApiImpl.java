// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): the API object. It looks for the WeChat
// package, hands requests to it as an Intent, and turns the Intent WeChat sends back into onReq/onResp.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

final class WXApiImpl implements IWXAPI {
    static final String WX_PACKAGE = "com.tencent.mm";

    static final String WX_ENTRY = "com.tencent.mm.plugin.base.stub.WXEntryActivity";

    static final String KEY_COMMAND_TYPE = "_wxapi_command_type";

    static final String KEY_TRANSACTION = "_wxapi_basereq_transaction";

    static final String KEY_ERR_CODE = "_wxapi_baseresp_errcode";

    static final String KEY_ERR_STR = "_wxapi_baseresp_errstr";

    static final String KEY_APP_ID = "_wxapi_appid";

    /** Lowest WeChat version code that takes share requests. */
    static final int MIN_SUPPORTED_VERSION = 0x21020001;

    private final Context context;

    private String appId;

    /**
     * checkSignature is ignored here. In the WeChat SDK, true makes the API check the WeChat
     * package's signing certificate before it talks to it.
     */
    WXApiImpl(Context context, String appId, boolean checkSignature) {
        this.context = context;
        this.appId = appId;
    }

    private PackageInfo wxPackage() {
        try {
            return context.getPackageManager().getPackageInfo(WX_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public boolean isWXAppInstalled() {
        return wxPackage() != null;
    }

    @Override
    public boolean isWXAppSupportAPI() {
        PackageInfo info = wxPackage();
        return info != null && info.versionCode >= MIN_SUPPORTED_VERSION;
    }

    @Override
    public boolean registerApp(String appId) {
        if (appId == null || appId.length() == 0 || !isWXAppInstalled()) {
            return false;
        }
        // Only the id is stored here. The WeChat SDK's registerApp also sends WeChat a broadcast
        // that registers the app.
        this.appId = appId;
        return true;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null || !isWXAppInstalled()) {
            return false;
        }
        Bundle extras = new Bundle();
        req.toBundle(extras);
        extras.putString(KEY_APP_ID, appId);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(WX_PACKAGE, WX_ENTRY));
        intent.putExtras(extras);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || intent.getExtras() == null
                || !intent.hasExtra(KEY_COMMAND_TYPE)) {
            return false;
        }
        Bundle extras = intent.getExtras();
        if (extras.containsKey(KEY_ERR_CODE)) {
            BaseResp resp = new BaseResp();
            resp.fromBundle(extras);
            handler.onResp(resp);
            return true;
        }
        if (extras.getInt(KEY_COMMAND_TYPE) == SendMessageToWX.COMMAND_TYPE) {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.fromBundle(extras);
            req.scene = extras.getInt("_wxapi_sendmessagetowx_req_scene");
            handler.onReq(req);
            return true;
        }
        return false;
    }
}
