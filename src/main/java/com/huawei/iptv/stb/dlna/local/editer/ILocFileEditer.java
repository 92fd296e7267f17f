package com.huawei.iptv.stb.dlna.local.editer;

import android.content.Context;

import com.huawei.iptv.stb.dlna.data.database.LocalContentInfo;

/**
 * 本地内容文件编辑接口
 * <p>
 * 
 */
public interface ILocFileEditer
{

    /**
     * 复制文件
     * 
     * @param context context
     * @param operationType operationType
     * @param mediaType mediaType
     * @param resPath resPath
     * @param newName newName
     * @return true or false
     */
    public boolean copyLocFile(final Context context, int operationType, int mediaType,
        String resPath, String newName);

    /**
     * 删除文件
     *
     * @param context context
     * @param mediaInfo mediaInfo
     * @return
     *         true or false
     */
    public boolean removeLocFile(final Context context, final LocalContentInfo mediaInfo);

}
