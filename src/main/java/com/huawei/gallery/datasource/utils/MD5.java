package com.huawei.gallery.datasource.utils;

import com.huawei.hicloud.photosharesdk.helper.StringUtil;

/**
 * MD5 digest of a string as lower-case hex.
 */
public class MD5 {
    public String getMD5ofStr(String str) {
        return StringUtil.MD5(str);
    }
}
