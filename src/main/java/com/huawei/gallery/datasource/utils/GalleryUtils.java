package com.huawei.gallery.datasource.utils;

import com.huawei.hicloud.photosharesdk.helper.StringUtil;

/**
 * Helpers of the gallery data source.
 */
public class GalleryUtils {
    /** The request signature: MD5 hex of the given text. */
    public static String getSignature(String src) {
        return StringUtil.MD5(src);
    }
}
