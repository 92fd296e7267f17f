/*
 * Package-private check that treats the user as authenticated only when the stored log-on flag is
 * set and the stored auth info holds a non-null secret.
 */
package com.huawei.hicloud.photosharesdk.api;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil.AccountInfoUtil;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;

class ApiUtil
{
    
    public static boolean isAuth(Context context)
    {
        if (!SharedPreferenceUtil.AccountInfoUtil.readIsLogOnFromFile(context))
        {
            return false;
        }
        
        return (AccountHelper.getAuthInfo(context).getSecret() != null);
    }

}
