package com.huawei.hicloud.photosharesdk.broadcast.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.hicloud.photosharesdk.api.SwitcherSetting;
import com.huawei.hicloud.photosharesdk.broadcast.constants.BroadAction;
import com.huawei.hicloud.photosharesdk.broadcast.constants.ReceiverConstants;
import com.huawei.hicloud.photosharesdk.broadcast.sender.UIRefreshSender;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.helper.LogHelper;
import com.huawei.hicloud.photosharesdk.logic.PhotoStreamController;
import com.huawei.hicloud.photosharesdk.logic.sync.LocalCloudSync;
import com.huawei.hicloud.photosharesdk.settings.SwitchHelper;
import com.huawei.hicloud.photosharesdk3.bi.Report;
import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

/**
 * Upon user's switch setting change, broadcast will be sent to this receiver.
 * The app will do the switching action accordingly.
 * Sync folder types: 2 received, 3 shared, 4 my photos.
 * 
 */
public class SwitchReceiver extends BroadcastReceiver {
    private static final String TAG = "SwitchReceiver";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogHelper.d(TAG, "action-->" + action);

        Report.getInstance().addSwitchData(context, intent);
        SDKObject.log(SDKObject.getTagInfo(), "3", "BI addSwitchData.");
        if (action.equals(ReceiverConstants.ACTION_PHOTOSHARE_SWITCH)) {
            boolean isSharePhotoOn = intent.getBooleanExtra(ReceiverConstants.VALUE_PHOTOSHARE_SWITCH, false);
            SwitchHelper.updatePhotoShareSwitch(isSharePhotoOn, context);
            if (isSharePhotoOn) {
                // the app will need to do operation to open sharing phots.
                UIRefreshSender.sendSwitchChange(context, BroadAction.UI_NOTIFY_SHAREON);
                LogHelper.d(TAG, "share open.");
                boolean bRec2Album = SwitcherSetting.getSwitcher(ApplicationContext.getContext(), "isSwitchRecOn");
                if (bRec2Album) {
                    // if receive to album switch is true
                    // sync shared photos from server.
                    LocalCloudSync.getInstance().startSync(3, "/PhotoshareShared", 4);
                }
                // sync received photos from server.
                LocalCloudSync.getInstance().startSync(2, "/PhotoshareReceived", 4);
            } else {
                LogHelper.d(TAG, "share close.");
                // the app will need to do operation to close sharing phots.
                UIRefreshSender.sendSwitchChange(context, BroadAction.UI_NOTIFY_SHAREOFF);
                // no matter 3g is allowed or not, close the up/down sync.
                LocalCloudSync.getInstance().pauseSync(3);
            }
           
        } else if (action.equals(ReceiverConstants.ACTION_PHOTOSTREAM_SWITCH)) {
            boolean isPhotoStreamOn = intent.getBooleanExtra(ReceiverConstants.VALUE_PHOTOSTREAM_SWITCH, false);
            SwitchHelper.updatePhotoStreamSwitch(isPhotoStreamOn, context);
            if (isPhotoStreamOn) {
                // the app will need to do operation to open the photo stream.
                LogHelper.d(TAG, "myphoto open.");
                PhotoStreamController.openPhotoStream(context);
                // sync user's own photos to server.
                LocalCloudSync.getInstance().startSync(4, "/Photoshare/myphoto", 4);
                // notify the UI layer that the photo stream is on.
                UIRefreshSender.sendSwitchChange(context, BroadAction.UI_NOTIFY_STEAMON);
            } else {
                LogHelper.d(TAG, "myphoto close.");
                // the app will need to do operation to close the photo stream.
                PhotoStreamController.closePhotoStream(context);
                // stop syncing user's own photos.
                LocalCloudSync.getInstance().pauseSync(4);
                UIRefreshSender.sendSwitchChange(context, BroadAction.UI_NOTIFY_STEAMOFF);
            }
        } else if (action.equals(ReceiverConstants.ACTION_3GALLOW_SWITCH)) {
            boolean is3GAllowOn = intent.getBooleanExtra(ReceiverConstants.VALUE_3GALLOW_SWITCH, false);
            SwitchHelper.update3GAllowSwitch(is3GAllowOn, context);
            if (is3GAllowOn && SwitchHelper.getSwitchInfo(context).getPhotoStreamSwitch()) {
                // do sync on 3g and start sync myphotos
                LogHelper.d(TAG, "3g open and myphoto open.");
                PhotoStreamController.openPhotoStream(context);
                LocalCloudSync.getInstance().startSync(4, "/Photoshare/myphoto", 4);
            }
            if (is3GAllowOn && SwitchHelper.getSwitchInfo(context).getSharePhotoSwitch()) {
                // do sync on 3g and start sync share photos
                LogHelper.d(TAG, "3g open and share open.");
                LocalCloudSync.getInstance().startSync(3, "/PhotoshareShared", 4);
                LocalCloudSync.getInstance().startSync(2, "/PhotoshareReceived", 4);
            }
        }
    }
}
