package com.huawei.iptv.stb.dlna.local.editer;

import android.content.Context;

/**
 * 本地内容编辑接口
 * <p>
 * 
 */
public interface IEditer
{

    /**
     * 复制本地文件夹
     * 
     * @param oriPath oriPath
     * @param newPath newPath
     * @return 是否成功
     */
    public boolean copyDir(final String oriPath, final String newPath);

    /**
     * 复制文件
     * 
     * @param oriFile oriFile
     * @param newFile newFile
     * @return 是否成功
     */
    public boolean copyFile(final String oriFile, final String newFile);

    /**
     * 移动本地文件夹
     * 
     * @param oriPath oriPath
     * @param newPath newPath
     * @return 是否成功
     */
    public boolean moveDir(final String oriPath, final String newPath);

    /**
     * 移动文件
     * 
     * @param oriFile oriFile
     * @param newFile newFile
     * @return 是否成功
     */
    public boolean moveFile(final String oriFile, final String newFile);

    /**
     * 删除文件夹
     * @param path path
     * @param context context
     * @return 是否成功
     */
    public boolean removeDir(final String path, final Context context);

    /**
     * 删除文件
     * 
     * @param file file
     * @return 是否成功
     */
    public boolean removeFile(final String file);

}
