/*
 * Static access to the SDK's base directory setting and to the log switch. setDir validates the
 * requested base directory and creates it, with any missing parents, if it is absent. It stores
 * the DirInfo through DirHelper only once the directory exists, and getDir reads the stored value
 * back.
 */
package com.huawei.hicloud.photosharesdk.api;

import android.content.Context;

import com.huawei.hicloud.photosharesdk.api.vo.DirInfo;
import com.huawei.hicloud.photosharesdk.helper.FileHelper;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.settings.DirHelper;

import java.io.File;

public class DirSetting
{
    /**
     * log tag
     */
    private static final String TAG = "DirSetting";

    private static final int FAILED_CODE = 1;
    
    private static final int SUCCESS_CODE = 0;

    private DirSetting()
    {
        
    }

    public static DirInfo getDir(Context context)
    {
        DirInfo dirInfo = DirHelper.getDirInfo(context);

        return dirInfo;
    }

    public static int setDir(Context context, DirInfo dirInfo)
    {
        if (LogHelper.IS_LOG_OPEN)
        {
        LogHelper.d(TAG,
                "setDir :" + (dirInfo == null ? null : dirInfo.toString()));
        }
        
        // A null DirInfo or a null base dir is rejected before any file access. An empty string is
        // not caught here.
        if (dirInfo == null || dirInfo.getBaseDir() == null)
        {
            return FAILED_CODE;
        }
        
        String dir = dirInfo.getBaseDir();
        
        boolean isExit = FileHelper.isFileExist(new File(dir));
        
        if (LogHelper.IS_LOG_OPEN)
        {
        LogHelper.d(TAG, "1..setDir:" + isExit);
        }
        
        if (!isExit)
        {
            // mkdirs returns false when creation fails. In that case nothing is stored and
            // FAILED_CODE (1) is returned. A path that already exists is accepted without creating
            // anything.
            isExit = new File(dir).mkdirs();
        }
        
        if (LogHelper.IS_LOG_OPEN)
        {
        LogHelper.d(TAG, "2..setDir:" + isExit);
        }
        if (isExit)
        {
            DirHelper.updateDirInfo(context, dirInfo);
        }
        else
        {
            return FAILED_CODE;
        }

        return SUCCESS_CODE;
    }

    public static void setIsLogOpen(boolean isLogOpen)
    {
        LogHelper.setLogOper(isLogOpen);
    }

}
