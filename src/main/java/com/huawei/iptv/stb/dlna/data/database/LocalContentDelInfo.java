/*
 * LocalContentInfo variant whose only change is its URI: LOCAL_PROVIDER_URI with "query_dir_file"
 * appended; its fields and cursor import are inherited, and LocContentDelProjectionProvider fills
 * it.
 */
package com.huawei.iptv.stb.dlna.data.database;

import android.net.Uri;

/**
 * 本地内容删除信息类
 */
public class LocalContentDelInfo extends LocalContentInfo implements Cloneable
{
    private static final String TAG = "LocalContentDelInfo";

    public LocalContentDelInfo(ProjectionProvider pp)
    {
        super(pp);
    }
	/**
	 * 获取URI地址
	 * 
	 */
    public Uri getUri()
    {

        return Uri.withAppendedPath(LocalDevConst.LOCAL_PROVIDER_URI,
            "query_dir_file");
    }
}
