package com.huawei.iptv.stb.dlna.data.database;

import android.content.Context;

import java.util.List;

public interface FavoriteDataInterface {
    /**
     * 插入收藏。
     * 
     * @param context
     *            类型Context :Android程序的上下文句柄
     * @param data
     *            媒体文件信息
     */
    void insert(Context context, MediaFileInfo data);

    /**
     * 收藏列表中是否存在。
     * 
     * @param context
     *            类型Context :Android程序的上下文句柄
     * @param data
     *            媒体文件信息
     * @return 如果成功 true 否则 false
     */
    boolean isCollected(Context context, MediaFileInfo data);

    /**
     * 修改收藏。
     * 
     * @param context
     *            类型Context :Android程序的上下文句柄
     * @param data
     *            媒体文件信息
     * @param isfilepath
     *            文件 路径
     * @param deviceType
     *            设备类型
     */
    int update(Context context, MediaFileInfo data, boolean isfilepath, int deviceType);

    /**
     * 批量收藏。
     * 
     * @param context
     *            类型Context :Android程序的上下文句柄
     * @param mfiList
     *            媒体文件列表
     */
    void bulkInsert(Context context, List mfiList);
}
