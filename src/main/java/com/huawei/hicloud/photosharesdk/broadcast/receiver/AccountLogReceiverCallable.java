/*
 * Runs AccountSettings.logOffSetting with the Context taken from the parameter map under
 * "context". AccountLogReceiver submits it to an executor so that the logoff wait can be bounded.
 */
package com.huawei.hicloud.photosharesdk.broadcast.receiver;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.api.AccountSettings;
import com.huawei.hicloud.photosharesdk3.logic.call.BaseCallable;

import java.util.Map;

class AccountLogReceiverCallable extends BaseCallable{

    public AccountLogReceiverCallable(Object o) {
        super(o);
    }

    @Override
    public Object call() {
        Map<String, Object> param = (Map<String, Object>)this.getCallParam();
        AccountSettings.logOffSetting((Context)param.get("context"));
        return null;
    }

}
