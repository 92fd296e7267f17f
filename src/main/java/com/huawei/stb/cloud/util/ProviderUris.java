/*
 * Defines four content URIs, for the Account, Product, LoginType and MediaFolder paths of one
 * provider authority, each parsed once when the class loads.
 */
package com.huawei.stb.cloud.util;

import android.net.Uri;

public class ProviderUris
{
    public static final Uri ACCOUNT_URI;
    public static final Uri LOGIN_TYPE_URI;
    public static final Uri MEDIA_FOLDER_URI;
    public static final Uri PRODUCT_URI;
    
    static {
        ACCOUNT_URI = Uri.parse("content://com.huawei.stb.cloud.provider.cloud/Account");
        PRODUCT_URI = Uri.parse("content://com.huawei.stb.cloud.provider.cloud/Product");
        LOGIN_TYPE_URI = Uri.parse("content://com.huawei.stb.cloud.provider.cloud/LoginType");
        MEDIA_FOLDER_URI = Uri.parse("content://com.huawei.stb.cloud.provider.cloud/MediaFolder");
    }
}
