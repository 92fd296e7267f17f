/*
 * Static facade for shared photo folders. Most public methods log their input when logging is on,
 * reject missing required arguments, and otherwise hand the work to a new FolderImpl built from
 * the caller's context. Only createAsynShareFolder first asks ExecuteCheckManager whether
 * execution is allowed, and it returns FAILED_3G_CODE (2) when it is not. The TYPE_ constants
 * select which folder list getFolderInfo and getFolderInfoList return. FROM_UI or FROM_BROAD is
 * passed along to say whether the call comes from the UI or a broadcast.
 */
package com.huawei.hicloud.photosharesdk.api;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.logic.FolderImpl;
import com.huawei.hicloud.photosharesdk3.logic.sync.ExecuteCheckManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FolderLogic
{
    private static final String TAG = "FolderLogic";
    
    private static final int FAILED_CODE = 1;
    
    /**
     * Returned only by createAsynShareFolder, when ExecuteCheckManager refuses execution. It is
     * public so callers can tell it apart from the private FAILED_CODE (1).
     */
    public static final int FAILED_3G_CODE = 2;
    /**
     * 返回值： 
     * 0:我的照片列表
     * 1:我的分享列表
     * 2:我接收的分享列表
     * 3:所有分享列表
     */
    // 我的照片列表
    public static final int TYPE_MYPHOTO = 0;
    
    // 我的分享列表
    public static final int TYPE_MYSHARE = 1;
    
    // 我接收的分享列表
    public static final int TYPE_MYRECEIVE = 2;
    
    // 所有分享列表
    public static final int TYPE_ALL = 3;
    
    // UI执行
    public static final int FROM_UI = 0;
    
    // 广播触发
    public static final int FROM_BROAD = 1;
    

    private FolderLogic()
    {
        
    }

    /**
     * 创建同步目录
     */
    public static ShareFolder createShareFolder(Context context, ShareFolder shareFolder)
    {
       return null;
    }
    
    public static int createAsynShareFolder(Context context, ShareFolder shareFolder)
    {
       
        if (LogHelper.IS_LOG_OPEN)
        {
        LogHelper.d(TAG,
                "createAsynShareFolder input is:"
                        + (shareFolder == null ? "" : shareFolder.toString()));
        }
              
        
        // The execution check runs before the null test, so a null folder still gets
        // FAILED_3G_CODE rather than FAILED_CODE whenever execution is refused.
        boolean canexe = ExecuteCheckManager.getInstance().canExecute(false);
        
        if (!canexe)
        {
            return FAILED_3G_CODE;
        }
        if (shareFolder != null)
        {
            // Otherwise the result code comes straight from FolderImpl.createAsynShareFolder.
            FolderImpl impl = new FolderImpl(context);
            
            return impl.createAsynShareFolder(context, shareFolder);
        }
        else
        {
            return FAILED_CODE;
        }
    }

    /**
     * 修改我分享的人
     */
    public static int modifyShareFolder(Context context, ShareFolder shareFolder)
    {
        if (LogHelper.IS_LOG_OPEN)
        {
        LogHelper.d(TAG,
                "modifyShareFolder input is:"
                        + (shareFolder == null ? "" : shareFolder
                                .toString()));
        }
        // A null folder returns FAILED_CODE (1). Any other folder is passed on, and FolderImpl's
        // code is returned unchanged.
        if (shareFolder != null)
        {
            FolderImpl impl = new FolderImpl(context);
            return impl.modifyShareFolder(context, shareFolder);
        }
        else
        {
            return FAILED_CODE;
        }
    }
    
    
    /**
     * 删除同步目录或者退出分享
     */
    public static int delShareFolder(Context context, String localPath, String cloudPath, String sharePath)
    {
        if (LogHelper.IS_LOG_OPEN)
        {
            StringBuilder builder = new StringBuilder(128);
            builder.append("localPath:").append(localPath).append(",cloudPath:").append(cloudPath).append(",sharePath:").append(sharePath);
            LogHelper.d(TAG, "delShareFolder," + "input is:"+ builder.toString());
        }
        // All three paths must be non-null. Empty strings pass this check and reach FolderImpl.
        if (localPath == null || cloudPath == null || sharePath == null)
        {
            return FAILED_CODE;
        }
        
        FolderImpl impl = new FolderImpl(context);
        return impl.delShareFolder(context, localPath, cloudPath, sharePath);
    }

    
    /**
     * 获取分享相册
     * @param fromBroad  UI执行还是广播触发
     */
    @SuppressWarnings("rawtypes")
    public static HashMap getFolderInfo(Context context, int type, int fromBroad)
    {
        // No arguments are checked here: type and fromBroad go straight to FolderImpl, and the raw
        // HashMap it builds is returned as is.
        if (LogHelper.IS_LOG_OPEN)
        {
         LogHelper.d(TAG, "getFolderInfo,"+"input is :" + type);
        }
        FolderImpl impl = new FolderImpl(context);
        return impl.getFolderInfo(context, type, fromBroad);
    }
    
    /**
     * 根据路径返回对象
     * @param cloudPath 云端路径
     * @return 传入的路径为空时返回null
     */
    public static ShareFolder getFolderInfoByPath(Context context, String cloudPath, int type)
    {
        if (LogHelper.IS_LOG_OPEN)
        {
        LogHelper.d(TAG, "getFolderInfoByPath=" + cloudPath);
        }
        ShareFolder sFolder = null;
        // Both null and empty cloud paths return null without creating a FolderImpl; type is used
        // only for non-empty paths.
        if (cloudPath == null || "".equals(cloudPath))
        {
            sFolder = null;
        }
        else
        {
            FolderImpl impl = new FolderImpl(context);
            sFolder = impl.getFolderInfoByPath(context, cloudPath, type);
        }
        
        if (LogHelper.IS_LOG_OPEN)
        {
        LogHelper.d(TAG, "sFolder is " + sFolder);
        }
        
        return sFolder;
    }
    
    
    /**
     * 获取分享相册
     * @param fromBroad  UI执行还是广播触发
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static ArrayList getFolderInfoList(Context context, int type, int fromBroad)
    {
        if (LogHelper.IS_LOG_OPEN)
        {
         LogHelper.d(TAG, "getFolderInfoList,"+"input is :" + type);
        }
        
        FolderImpl impl = new FolderImpl(context);
        // Each map value is cast to ArrayList, so every value FolderImpl puts in this map must be
        // a list or null. Null and empty lists are skipped.
        HashMap map = impl.getFolderInfo(context, type, fromBroad);
        ArrayList list = new ArrayList(32);
        // Flattens every group into one list. For example, values [a, b], [] and [c] give [a, b,
        // c]. The order of the groups follows HashMap iteration, which is not specified.
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext())
        {
            Map.Entry entry = (Map.Entry)iterator.next();  
            ArrayList temp = (ArrayList)entry.getValue();
            if (temp != null && temp.size() > 0)
            {
                list.addAll(temp);
            }
            
        }
        
        // An empty result is returned as null rather than an empty list, so callers must check for
        // null.
        if (list.size() == 0)
        {
            list = null;
        }
        if (LogHelper.IS_LOG_OPEN)
        {
         LogHelper.d(TAG, "list is " + list);
        }
        return list;
    }
    
    /**
     * 删除我所分享的成员 或者 退出与分享者其他成员的分享
     */
    public static int modifyShareFolderRec(Context context, String sharePath, ArrayList<String> addList, ArrayList<String> delList, String account)
    {
        if (LogHelper.IS_LOG_OPEN)
        {
            StringBuilder builder = new StringBuilder(128);
            builder.append("modifyShareFolderRec input is:").append("sharepath").append(sharePath == null ? "" : sharePath).append(",addList:")
            .append((addList == null ? "" : addList.toString())).append(",delList:").append((delList == null ? "" : delList.toString()));
         LogHelper.d(TAG, builder.toString());
        }
        
        
        // Only sharePath is required. A null addList or delList passes through to FolderImpl
        // unchanged, and account is not passed on.
        if (sharePath == null)
        {
            return FAILED_CODE;
        }
        FolderImpl impl = new FolderImpl(context);
        return impl.modifyShareFolderRec(context, sharePath, addList, delList);
        
    }

    /**
     * 取消分享邀请
     */
    public static int cancelReceiverFolder(Context context, ShareFolder folder)
    {
        if (LogHelper.IS_LOG_OPEN)
        {
        LogHelper.d(TAG,
                "cancelReceiverFolder input is:"
                        + (folder == null ? "" : folder.toString()));
        }
        
        // A null folder returns FAILED_CODE (1); otherwise FolderImpl's result code is returned.
        if (folder != null)
        {
            FolderImpl impl = new FolderImpl(context);
            return impl.cancelReceiverFolder(context, folder);
        }
        else
        {
            return FAILED_CODE;
        }
    }
    
    /**
     * 同意接收分享
     */
    public static int confirmReceiverFolder(Context context, String SharePath, int confirmType, String accoutnName, String displayName)
    {
        if (LogHelper.IS_LOG_OPEN)
        {
            StringBuilder builder = new StringBuilder(128);
            
            builder.append("confirmReceiverFolder input is:");
            builder.append("SharePath=").append(SharePath == null ? "" : SharePath).append(",confirmType=").append(confirmType).append(",accoutnName=").append(accoutnName).append("displayName=").append(displayName);
            LogHelper.d(TAG,builder.toString());
        }
        
        // SharePath and accoutnName must both be non-null. displayName may be null, and
        // confirmType is passed through without any range check.
        if (SharePath != null && accoutnName != null)
        {
            FolderImpl impl = new FolderImpl(context);
            return impl.confirmReceiverFolder(context, SharePath, confirmType, accoutnName, displayName);
        }
      
        return FAILED_CODE;
        
    }
   

}
