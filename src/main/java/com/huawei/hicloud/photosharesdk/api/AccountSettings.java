/*
 * Static entry points that move the SDK between logged-on and logged-off states, keyed on a log-on
 * flag kept in shared preferences. Logging on stores the account, sets the flag, resets the push
 * flag and timeline, then sends an authentication request and asks for a push token. Logging off
 * clears the flag first, then stops the photo stream, sync and downloads, unregisters the push
 * token, deletes the database and local files, and finally calls Util.scanFile. getLogOnInfo
 * returns account data only while the flag is set.
 */
package com.huawei.hicloud.photosharesdk.api;

import android.content.Context;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil;
import com.huawei.hicloud.photosharesdk.api.vo.AccountInfo;
import com.huawei.hicloud.photosharesdk.database.DBFuncCollector;
import com.huawei.hicloud.photosharesdk.helper.DateManager;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil.AccountInfoUtil;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil.PushInfoUtil;
import com.huawei.hicloud.photosharesdk.helper.SharedPreferenceUtil.TimeLineUtil;
import com.huawei.hicloud.photosharesdk.logic.DownloadManager;
import com.huawei.hicloud.photosharesdk.logic.FolderImpl;
import com.huawei.hicloud.photosharesdk.logic.PhotoStreamController;
import com.huawei.hicloud.photosharesdk.logic.PushProcesser;
import com.huawei.hicloud.photosharesdk.logic.sync.LocalCloudSync;
import com.huawei.hicloud.photosharesdk.request.AuthToGetParamsRequest;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;
import com.huawei.hicloud.photosharesdk3.logic.ovserver.HicloudObserver;
import com.huawei.hicloud.photosharesdk3.request.connection.Util;

public class AccountSettings
{
    private static final String TAG = "AccountSettings";
    
    private static final int FAILED_CODE = 1;
    
    private static final int SUCCESS_CODE = 0;
    
    private AccountSettings()
    {
        
    }

    /**
     * Returns null whenever the stored flag says no one is logged on, without reading any stored
     * account data; otherwise the AccountInfo comes from AccountHelper.
     */
    public static AccountInfo getLogOnInfo(Context context)
    {
        if (!SharedPreferenceUtil.AccountInfoUtil.readIsLogOnFromFile(context))
        {
            return null;
        }
        else
        {
            return AccountHelper.getAccountInfo(context);
        }
        
    }

    public static int logOffSetting(Context context)
    {
        
        if (LogHelper.IS_LOG_OPEN)
        {
             LogHelper.d(TAG, "logOffSetting start");
        }
        
        
        // The flag is cleared before any teardown, so getLogOnInfo and ApiUtil.isAuth already
        // report logged off while the remaining steps run.
        SharedPreferenceUtil.AccountInfoUtil.writeIsLogOnToFile(false, context);
                
        PhotoStreamController.closePhotoStream(context);
        
        LocalCloudSync.getInstance().stopSync();
        
        DownloadManager.getInstance().cancelAllTask();
        
        // 清除PUSH令牌
        PushProcesser.unRegisterToken(context);

        // A 100 ms pause separates stopping the background work from deleting its data; if the
        // sleep is interrupted, the exception is only logged and logoff continues.
        try
        {
            Thread.sleep(100);
        }
        catch (Exception e)
        {
            SDKObject.log(SDKObject.getTagInfo(), "", e);
        }
                
        if (LogHelper.IS_LOG_OPEN)
        {
            LogHelper.d(TAG, "logOffSetting clearLocalData start");
        }
        
        // Local data is deleted only after the stream, sync and download work above has been told
        // to stop.
        clearLocalData(context);
        
        if (LogHelper.IS_LOG_OPEN)
        {
           LogHelper.d(TAG, "logOffSetting clearLocalData end");
        }

        Util.scanFile(true, null);
        
        if (LogHelper.IS_LOG_OPEN)
        {
             LogHelper.d(TAG, "logOffSetting end");
        }
        

        // SUCCESS_CODE (0) is returned in every case that reaches here; a failed database delete
        // or an interrupted sleep is only logged.
        return SUCCESS_CODE;
    }

    /**
     * Deletes the database and then all local files through FolderImpl. A database failure is
     * logged and does not stop the file cleanup, but an exception from clearAllLocalFiles
     * propagates to logOffSetting.
     */
    private static void clearLocalData(Context context)
    {
        SDKObject.log(SDKObject.getTagInfo(), "3", "come into clearLocalData");
        
        // 清除数据库
        try
        {
            DBFuncCollector db=new DBFuncCollector(context);
            db.deleteDatabase();
        }
        catch (Exception e)
        {
            LogHelper.e(TAG, "logOnSetting", e);
            
        }
        
        FolderImpl impl = new FolderImpl(context);
        impl.clearAllLocalFiles();

    }

    /**
     * Passes back the error code from HicloudObserver.getLoginMessage unchanged; no log-on flag or
     * account data is written here.
     */
    public static int logOnAuto(Context context)
    {

        HicloudObserver hicloud = new HicloudObserver(context);

        int errorCode = hicloud.getLoginMessage();

        return errorCode;
    }

    /**
     * Returns FAILED_CODE (1) only for a null account. Otherwise it returns SUCCESS_CODE (0), and
     * the code does not depend on what the auth request sends back.
     */
    public static int logOnSetting(Context context, AccountInfo accountInfo)
    {
        if (LogHelper.IS_LOG_OPEN)
        {
        LogHelper.d(TAG,
                "logOnSetting = "
                        + (accountInfo == null ? null : accountInfo
                                .toString()));
        }
        if (accountInfo == null)
        {
            return FAILED_CODE;
        }
        
        SharedPreferenceUtil.PushInfoUtil.writeFlagToFile(context, false);
        
        // The account is stored and the flag set before the request is built, so the first check
        // in ApiUtil.isAuth already passes when the request runs.
        AccountHelper.updateAccountInfo(accountInfo, context);
        
        SharedPreferenceUtil.AccountInfoUtil.writeIsLogOnToFile(true, context);
        
        // Stores the value from DateManager's LT2UTC_2 as the new timeline mark, so each logon
        // resets the timeline.
        SharedPreferenceUtil.TimeLineUtil.writeTimeLineToFile(context, DateManager.getInstance().LT2UTC_2());

        AuthToGetParamsRequest request = new AuthToGetParamsRequest(
                new MyHandler(), context);
        
        request.getJSONResponse();

        // 注册令牌
        PushReceiver.getToken(context);

        if (LogHelper.IS_LOG_OPEN)
        {
            LogHelper.d(TAG, "logOnSetting end ");
        }
        
        return SUCCESS_CODE;
    }

}
