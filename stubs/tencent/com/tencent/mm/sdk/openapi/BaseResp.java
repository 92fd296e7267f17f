// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): the answer WeChat returns for a request.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;

    public String errStr;

    public String transaction;

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt(WXApiImpl.KEY_ERR_CODE, ErrCode.ERR_COMM);
        errStr = bundle.getString(WXApiImpl.KEY_ERR_STR);
        transaction = bundle.getString(WXApiImpl.KEY_TRANSACTION);
    }
}
