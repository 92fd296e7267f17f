package com.huawei.hicloud.photosharesdk.logic;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Operations on share folders. The mutating calls report their outcome as an int result code.
 * createShareFolder instead returns the resulting ShareFolder. The flag and type arguments choose
 * between sharer-side and receiver-side data.
 */
public interface FolderInterface
{
    
    /**
     * 接口：查询共享目录列表操作.
     * 接口功能描述；查询本端保存的共享目录列表信息
     * @param context Android上下文：context
     * @param flag 区分获取共享者目录与接收者目录
     * @param type 目录类型
     * @return HashMap 共享目录列表信息
     * */
    public HashMap getFolderInfo(Context context, int flag, int type);
    
    /**
     * 接口：根据路径名查询共享目录数据.
     * @param context Android上下文：context
     * @param sharing_path 共享目录路径
     * @param type 获取数据的一方
     * @return ShareFolder 共享目录数据
     * */
    public ShareFolder getFolderInfoByPath(Context context, String sharing_path, int type);
    
    /**
     * 接口：创建共享目录.
     * @param context Android上下文：context
     * @param folder 待分享目录数据
     * @return ShareFolder 创建后的共享目录数据
     * */
    public ShareFolder createShareFolder(Context context, ShareFolder folder);
    
    /**
     * 接口：修改共享目录.
     * @param context Android上下文：context
     * @param folder 待修改的目录数据
     * @return int 操作结果
     * */
    public int modifyShareFolder(Context context, ShareFolder folder);
    
    /**
     * 接口：接收者修改共享目录.
     * @param context Android上下文：context
     * @param path_R 共享目录路径
     * @param shareNameR 新的接收者目录名称
     * @param originalSharedNameR 原接收者目录名称
     * @return int 操作结果
     * */
    public int modifyShareFolderRec(Context context, String path_R, ArrayList<String> shareNameR, ArrayList<String> originalSharedNameR);
    
    /**
     * 接口：异步创建共享目录.
     * @param context Android上下文：context
     * @param folder 待分享目录数据
     * @return int 操作结果
     * */
    public int createAsynShareFolder(final Context context, final ShareFolder folder);
    
    /**
     * 接口：根据路径名删除共享目录数据.
     * @param context Android上下文：context
     * @param account 分享或接收目录者ID
     * @param sharing_path 共享目录路径
     * @param folder 目录信息
     * @return int 操作结果
     * */
    public int delShareFolder(Context context, String account, String sharing_path, String folder);
    
    /**
     * 接口：确认接收共享信息.
     * @param context Android上下文：context
     * @param account 分享或接收目录者ID
     * @param cmd 确认命令
     * @param appFlag 应用标识
     * @param break_uuid 该条信息的uuid
     * @return int 操作结果
     * */
    public int confirmReceiverFolder(Context context, String account, int cmd, String appFlag, String break_uuid);
    
    /**
     * 接口：拒绝共享信息.
     * @param context Android上下文：context
     * @param folderFlag 该分享资源记录
     * @return int 操作结果
     * */
    public int cancelReceiverFolder(Context context, ShareFolder folderFlag);
}
