// Stand-in for com.archermind.android.service.data.StringUtil of the archermind Android library
// (not served on Maven Central). The digest itself is the project's own one in the photo-share SDK.
package com.archermind.android.service.data;

public class StringUtil {

    /** Lowercase hex MD5 of the UTF-8 bytes of src. */
    public static String MD5(String src) {
        return com.huawei.hicloud.photosharesdk.helper.StringUtil.MD5(src);
    }
}
