// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): base of every request sent to WeChat.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();

    public void toBundle(Bundle bundle) {
        bundle.putInt(WXApiImpl.KEY_COMMAND_TYPE, getType());
        bundle.putString(WXApiImpl.KEY_TRANSACTION, transaction);
    }

    public void fromBundle(Bundle bundle) {
        transaction = bundle.getString(WXApiImpl.KEY_TRANSACTION);
    }
}
