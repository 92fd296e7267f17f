/*
 * Applies account logon and logoff broadcasts to the SDK's stored settings and then notifies the
 * UI. On logon it stores the three switch values from the intent, builds an AccountInfo from the
 * string extras, passes it to AccountSettings.logOnSetting and sends UI_NOTIFY_LOGON. On logoff it
 * runs AccountSettings.logOffSetting through AccountLogReceiverCallable on a single-thread
 * executor and waits at most 4000 ms through FutureTool.get. It then shuts the executor down and
 * sends UI_NOTIFY_LOGOFF, whether the wait finished, timed out or failed. Any other action matches
 * neither branch and does nothing.
 */
package com.huawei.hicloud.photosharesdk.broadcast.receiver;

import static com.huawei.hicloud.photosharesdk.broadcast.constants.BroadAction.UI_NOTIFY_LOGOFF;
import static com.huawei.hicloud.photosharesdk.broadcast.constants.BroadAction.UI_NOTIFY_LOGON;
import static com.huawei.hicloud.photosharesdk.broadcast.constants.ReceiverConstants.ACTION_HICLOUD_LOGOFF;
import static com.huawei.hicloud.photosharesdk.broadcast.constants.ReceiverConstants.ACTION_HICLOUD_LOGON;
import static com.huawei.hicloud.photosharesdk.broadcast.constants.ReceiverConstants.VALUE_3GALLOW_SWITCH;
import static com.huawei.hicloud.photosharesdk.broadcast.constants.ReceiverConstants.VALUE_ACCOUNT_NAME;
import static com.huawei.hicloud.photosharesdk.broadcast.constants.ReceiverConstants.VALUE_AUTH_TYPE;
import static com.huawei.hicloud.photosharesdk.broadcast.constants.ReceiverConstants.VALUE_DEVICE_ID;
import static com.huawei.hicloud.photosharesdk.broadcast.constants.ReceiverConstants.VALUE_DEVICE_ID_TYPE;
import static com.huawei.hicloud.photosharesdk.broadcast.constants.ReceiverConstants.VALUE_DEVICE_TYPE;
import static com.huawei.hicloud.photosharesdk.broadcast.constants.ReceiverConstants.VALUE_NICK_NAME;
import static com.huawei.hicloud.photosharesdk.broadcast.constants.ReceiverConstants.VALUE_PHOTOSHARE_SWITCH;
import static com.huawei.hicloud.photosharesdk.broadcast.constants.ReceiverConstants.VALUE_PHOTOSTREAM_SWITCH;
import static com.huawei.hicloud.photosharesdk.broadcast.constants.ReceiverConstants.VALUE_SERVICE_TOKEN;
import static com.huawei.hicloud.photosharesdk.broadcast.constants.ReceiverConstants.VALUE_SITE_ID;
import static com.huawei.hicloud.photosharesdk.broadcast.constants.ReceiverConstants.VALUE_USER_ID;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.hicloud.photosharesdk.api.AccountSettings;
import com.huawei.hicloud.photosharesdk.api.SwitcherSetting;
import com.huawei.hicloud.photosharesdk.api.vo.AccountInfo;
import com.huawei.hicloud.photosharesdk.broadcast.sender.UIRefreshSender;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk3.logic.call.FutureTool;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Upon account logged on or logged off, broadcast will be sent to this receiver.
 * 
 */
public class AccountLogReceiver extends BroadcastReceiver {
    private static final String TAG = "AccountLogReceiver";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogHelper.d(TAG, "action-->" + action);
        // equals is called on the received action, so the intent must carry an action.
        if (action.equals(ACTION_HICLOUD_LOGON)) {
            
            // Each switch defaults to true when its extra is absent, so a logon intent without
            // switch extras stores all three as on.
            boolean isPhotoStreamOn = intent.getBooleanExtra(VALUE_PHOTOSTREAM_SWITCH, true);
            boolean isSharePhotoOn = intent.getBooleanExtra(VALUE_PHOTOSHARE_SWITCH, true);
            boolean is3GAllowOn = intent.getBooleanExtra(VALUE_3GALLOW_SWITCH, true);
            SwitcherSetting.setSwitcher(context, isPhotoStreamOn, isSharePhotoOn, is3GAllowOn,
                    false, 0L);

            AccountInfo accInfo = new AccountInfo();
            // Every account field comes straight from a string extra, and an absent extra leaves
            // that field null.
            accInfo.setSiteID(intent.getStringExtra(VALUE_SITE_ID));
            accInfo.setAccountName(intent.getStringExtra(VALUE_ACCOUNT_NAME));
            accInfo.setNickName(intent.getStringExtra(VALUE_NICK_NAME));
            accInfo.setServiceToken(intent.getStringExtra(VALUE_SERVICE_TOKEN));
            accInfo.setDeviceID(intent.getStringExtra(VALUE_DEVICE_ID));
            accInfo.setDeviceIDType(intent.getStringExtra(VALUE_DEVICE_ID_TYPE));
            accInfo.setDeviceType(intent.getStringExtra(VALUE_DEVICE_TYPE));
            accInfo.setUserID(intent.getStringExtra(VALUE_USER_ID));
            accInfo.setAuthType(intent.getStringExtra(VALUE_AUTH_TYPE));

            LogHelper.d(TAG, "accInfo:" + accInfo.toString());
            // logOnSetting runs synchronously on the receiver's thread, so the settings are
            // applied before UI_NOTIFY_LOGON is sent.
            AccountSettings.logOnSetting(context, accInfo);
            
            // it needs to notify the UI layer that log on is done.
            UIRefreshSender.sendSwitchChange(context, UI_NOTIFY_LOGON);
            
        } else if (action.equals(ACTION_HICLOUD_LOGOFF)) {
            
            // log off on a worker thread, waiting at most 4 seconds
            Map<String, Object> param = new HashMap<String, Object>();
            // The Context reaches the callable through this map under the key "context", which
            // AccountLogReceiverCallable reads back and casts.
            param.put("context", context);
            // A new executor is created for each logoff broadcast, and its single thread runs the
            // logoff work.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<?> future = executor.submit(new AccountLogReceiverCallable(param));
            try {
                // onReceive blocks here for up to 4000 ms. A timeout or a failure inside logoff
                // surfaces as an exception that is logged, and the flow carries on.
                FutureTool.get(future, 4000L);
            } catch (Exception e) {
                SDKObject.log(SDKObject.getTagInfo(), "logOffSetting", e);
            }
            
            try {
                // shutdownNow interrupts the worker if it is still running, for example after a
                // timeout, and stops the executor from taking further tasks.
                executor.shutdownNow();
            } catch (Exception e) {
                SDKObject.log(SDKObject.getTagInfo(), "logOffSetting", e);
            }
            
            // it needs to notify the UI layer that log off is done.
            UIRefreshSender.sendSwitchChange(context, UI_NOTIFY_LOGOFF);
        }
    }
}
