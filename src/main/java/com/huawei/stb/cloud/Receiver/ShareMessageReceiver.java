/*
 * Routes photo-share SDK broadcasts, network changes and accept or reject requests for incoming
 * shares. Database and folder-list work is posted as numbered messages to a handler whose looper
 * and callback are a ShareMessageThread started in the constructor; the what code picks the task
 * (0 marks accounts offline, 2 opens the image browser, 3 seeds the first fetch time, 5 logs off,
 * 6 and folder hash codes refresh shares, 7 records a downloaded photo's path). The current
 * account id and name are cached in the HiCloudShareRequest singleton and refilled from the SDK's
 * logged-on account whenever they are missing.
 */
package com.huawei.stb.cloud.Receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.huawei.resources.DrawableRes;
import com.huawei.resources.LayoutRes;
import com.huawei.resources.StringRes;
import com.huawei.hicloud.photosharesdk.api.AccountSettings;
import com.huawei.hicloud.photosharesdk.api.FolderLogic;
import com.huawei.hicloud.photosharesdk.api.vo.AccountInfo;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.stb.cloud.InfoCShareReceiveActivity;
import com.huawei.stb.cloud.Account.CloudAccountRegistry;
import com.huawei.stb.cloud.ProductAdapter.ProductType;
import com.huawei.stb.cloud.ProductAdapter.Hicloud.HiCloudShareRequest;
import com.huawei.stb.cloud.download.CloudDownloadManager;
import com.huawei.stb.cloud.util.ContextHolder;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.StringUtils;

public class ShareMessageReceiver extends BroadcastReceiver
{
    private ShareMessageThread shareThread = null;

    private Handler handler = null;

    // Starts a background thread that handles this receiver's messages.
    public ShareMessageReceiver()
    {
        super();
        shareThread = new ShareMessageThread(this, "shareThread");
        shareThread.start();
        handler = new Handler(shareThread.getLooper(), shareThread);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // The action is compared with equals on the left, so an intent with no action would throw
        // here before any branch runs.
        String action = intent.getAction();
        CloudLog.debugTag("InfoCMsgReceiver", "ACTION received : " + action);
        if (action.equals("com.huawei.hicloud.photosharesdk.account"))
        {
            CloudLog.debugTag("InfoCMsgReceiver", "Share account has logged out !");
            // Removing a queued message 5 first keeps repeated logout broadcasts from logging off
            // more than once in a row.
            handler.removeMessages(5);
            Message message = handler.obtainMessage(5);
            handler.sendMessage(message);
        }
        else if (action.equals("com.huawei.hicloud.photosharesdk.dir"))
        {
            // Local-space and server-space broadcasts are only logged; nothing is queued for them.
            CloudLog.debugTag("InfoCMsgReceiver", "Logcal no space or local path doesn't exist !");
        }
        else if (action.equals("com.huawei.hicloud.photosharesdk.server"))
        {
            CloudLog.debugTag("InfoCMsgReceiver", "Share server has no more space !");
        }
        else if (action.equals("com.huawei.hicloud.photosharesdk.push"))
        {
            int actionID = intent.getIntExtra("actionID", 0);
            String shareNickName = intent.getStringExtra("shareNickName");
            // The extras map crosswise: shareName holds the "dir" extra and folderName holds the
            // "shareName" extra, and both are copied onward under those meanings.
            String shareName = intent.getStringExtra("dir");
            String shareAccount = intent.getStringExtra("shareAccount");
            String folderName = intent.getStringExtra("shareName");
            // Without a held context the push is only logged, since every later step (SDK calls,
            // notification, database lookup) needs it.
            if (ContextHolder.getInstance() == null || ContextHolder.getInstance().getContext() == null)
            {
                CloudLog.debugTag("InfoCMsgReceiver", "Null context !");
            }
            else
            {
                if (ApplicationContext.getContext() == null)
                {
                    // The SDK's own context is seeded from ContextHolder when unset;
                    // ShareMessageThread drops every message while ApplicationContext is null, so
                    // this also keeps queued work from being discarded.
                    ApplicationContext.setContext(ContextHolder.getInstance().getContext());
                }
                CloudLog.debugTag("InfoCMsgReceiver", "BroadAction.PUSH_NOTIFY_ACTION  actionID = " + actionID
                        + " You've received share : " + folderName + "  from friend : " + shareNickName);
                // Only action ID 5001 leads to a notification; any other push ID falls to the else
                // branch and is just logged.
                if (5001 == actionID)
                {
                    // Get the cloud account
                    int accountId = HiCloudShareRequest.getInstance().getAccountId();
                    String name = HiCloudShareRequest.getInstance().getCloudAccount();
                    // An id of 0 or an empty name means no account is cached yet, so the SDK's
                    // logged-on account is looked up, its id found by name in the HICLOUD account
                    // table, and both stored back in the singleton for later pushes and messages.
                    if (accountId == 0 || StringUtils.isEmpty(name))
                    {
                        // No valid account
                        CloudLog.debugTag("InfoCMsgReceiver", "Current push account didn't start !");
                        if (ApplicationContext.getContext() == null || ContextHolder.getInstance() == null
                                || ContextHolder.getInstance().getContext() == null)
                        {
                            CloudLog.debugTag("InfoCMsgReceiver", "Context is null");
                            return;
                        }
                        // Change the accountId and name according to the logged-on account
                        AccountInfo info = AccountSettings.getLogOnInfo(ContextHolder.getInstance().getContext());
                        if (info == null)
                        {
                            return;
                        }
                        name = info.getAccountName();
                        accountId = DatabaseUtil.getAccountIdByName(ProductType.HICLOUD, info.getAccountName());
                        HiCloudShareRequest.getInstance().setAccountId(accountId);
                        HiCloudShareRequest.getInstance().setCloudAccount(name);
                    }
                    // Checked again because the name lookup can still yield id 0 or the logged-on
                    // info an empty name; in that case no notification is shown.
                    if (accountId == 0 || StringUtils.isEmpty(name))
                    {
                        CloudLog.debugTag("InfoCMsgReceiver", "No active account !");
                    }
                    else
                    {
                        TelephonyManager tm = (TelephonyManager) context
                                .getSystemService(android.content.Context.TELEPHONY_SERVICE);
                        // A non-empty device ID other than "1" is taken to mean a phone: no
                        // notification is posted, and phone mode is set, which also makes
                        // RemovableStorageReceiver ignore media events from then on.
                        String devID = tm.getDeviceId();
                        if (!StringUtils.isEmpty(devID) && !devID.equals("1"))
                        {
                            CloudLog.debugTag("InfoCMsgReceiver", "Is Phone,don't send push !");
                            CloudAccountRegistry.setPhoneMode(true);
                        }
                        else
                        {
                            // Here use the native notification.
                            NotificationManager mNM = (NotificationManager) context
                                    .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
                            int icon = DrawableRes.icon_head; 
                            CharSequence tickerText = "Cloud Photo share";
                            long when = System.currentTimeMillis();

                            Notification notification = new Notification(icon, tickerText, when);
                            int accountIDTemp = accountId;
                            String nameTemp = name;
                            String folderToUpdate = folderName;
                            String friendAccountTemp = shareAccount;
                            String friendToUpdate = shareNickName;
                            String mediaNameTemp = shareName;
                            // The notification opens InfoCShareReceiveActivity with the account,
                            // folder, friend and media values; MEDIANAME, FRIENDACCOUNTNAME and
                            // FOLDERNAME are the same keys the except and reject branches below
                            // read.
                            Intent notificationIntent = new Intent(context, InfoCShareReceiveActivity.class);
                            notificationIntent.putExtra("ACCOUNTID", accountIDTemp);
                            notificationIntent.putExtra("NAME", nameTemp);
                            notificationIntent.putExtra("FOLDERNAME", folderToUpdate);
                            notificationIntent.putExtra("FRIENDACCOUNTNAME", friendAccountTemp);
                            notificationIntent.putExtra("DISPLAYNAME", friendToUpdate);
                            notificationIntent.putExtra("MEDIANAME", mediaNameTemp);
                            // NEW_TASK lets the activity start from the notification outside any
                            // existing task; CLEAR_TOP closes activities above an instance already
                            // in the task.
                            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            notification.contentView = new RemoteViews(context.getPackageName(), LayoutRes.custom_notification);
                            // The request code is fixed and FLAG_UPDATE_CURRENT is set, so a later
                            // push rewrites the extras of the existing pending intent and tapping
                            // an older notification opens the newest share.
                            PendingIntent contentIntent = PendingIntent.getActivity(context, StringRes.app_name,
                                    notificationIntent, android.app.PendingIntent.FLAG_UPDATE_CURRENT);
                            notification.setLatestEventInfo(context,
                                    context.getResources().getString(StringRes.CS_share_infocm_title), shareAccount
                                            + context.getResources().getString(StringRes.CS_share_infocm_msg), contentIntent);

                            // The notification id is a fixed resource value, so each new share
                            // replaces the previous notification instead of adding another.
                            mNM.notify(StringRes.CS_share_title, notification);
                        }
                    }
                }
                else
                {
                    CloudLog.debugTag("InfoCMsgReceiver", " You've received share : " + folderName + "  from friend : "
                            + shareNickName);
                }
            }
        }
        else if (action.equals("com.huawei.hicloud.photosharesdk.uirefresh"))
        {
            // UI-refresh broadcasts: action ID, folder type, operation type and state together
            // decide which worker message, if any, is sent.
            int actionID = intent.getIntExtra("actionID", 0);
            CloudLog.debugTag("InfoCMsgReceiver", "BroadAction.UI_REFRESH_ACTION  actionID = " + actionID);
            if (ContextHolder.getInstance().getContext() == null)
            {
                CloudLog.debugTag("InfoCMsgReceiver", "Null context !");
            }
            else
            {
                int folderType = intent.getIntExtra("folderType", 0);
                String dir = intent.getStringExtra("dir");
                int operType = intent.getIntExtra("operType", 0);
                int state = intent.getIntExtra("state", 0);
                String physicalPath = intent.getStringExtra("physicalPath");
                // For action 4001 on folder type 2, operType 0 sends message 3 only when sharing
                // was not yet marked enabled, then marks it, so the first-fetch time is seeded
                // once per process; any other operType queues message 6 with the directory.
                if (4001 == actionID && 2 == folderType)
                {
                    Message message = null;
                    if (operType == 0)
                    {
                        if (!HiCloudShareRequest.getInstance().isShareEnabled())
                        {
                            message = handler.obtainMessage(3);
                            handler.sendMessage(message);
                        }
                        HiCloudShareRequest.getInstance().setShareEnabled(true);
                    }
                    else
                    {
                        message = handler.obtainMessage(6);
                        message.obj = dir;
                        handler.sendMessage(message);
                    }
                }

                // Each directory gets its own message code from the hash of "1" plus the path, so
                // the worker's default branch refreshes it; removing the same code before the 3000
                // ms delayed send debounces bursts, e.g. five changes to one folder within three
                // seconds give a single refresh three seconds after the last.
                if (4000 == actionID && 2 == folderType)
                {
                    CloudLog.debugTag("InfoCMsgReceiver", "content Changed ! dirPath is : " + dir);
                    // Different folders get different codes and never cancel each other's pending
                    // refresh.
                    String key = "1" + dir;
                    int msgId = key.hashCode();
                    Message message = handler.obtainMessage(msgId);
                    message.obj = dir;
                    // Replace any pending refresh of the same folder and delay it by 3s.
                    handler.removeMessages(msgId);
                    handler.sendMessageDelayed(message, 3000);
                }

                // Action 4011 is forwarded to other apps as com.huawei.cloudserive.uirefresh;
                // state 1 is reported with actionID 0, any other state keeps 4011.
                if (4011 == actionID)
                {
                    if (state == 1)
                    {
                        actionID = 0;
                    }
                    Intent mIntent = new Intent("com.huawei.cloudserive.uirefresh");
                    mIntent.putExtra("actionID", actionID);
                    mIntent.putExtra("dir", dir);
                    mIntent.putExtra("physicalPath", physicalPath);
                    // FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in packages that are currently
                    // stopped still get the forwarded broadcast.
                    mIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    ContextHolder.getInstance().getContext().sendBroadcast(mIntent);
                    // Update the MEDIAURLLOCAL item of the downloaded photo
                    CloudLog.debugTag("InfoCMsgReceiver", "Photo physical path = " + physicalPath);
                    // Message 7 makes the worker write the physical path into the MEDIAURLLOCAL
                    // column of the matching photo row.
                    Message message = handler.obtainMessage(7);
                    message.obj = physicalPath;
                    handler.sendMessage(message);
                }
            }

        }
        else if (intent.getAction().equals("android.net.ethernet.STATE_CHANGE")
                || intent.getAction().equals("android.net.ethernet.ETH_STATE_CHANGED")
                || intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                || intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION))
        {
            NetworkInfo netInfo = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (netInfo != null && netInfo.getState().equals(NetworkInfo.State.CONNECTED))
            {
                // A connected network restarts the download manager's thread; any other state
                // queues message 0, which marks every account offline and announces the cloud
                // device as down.
                CloudDownloadManager.getInstance().startThread();
                CloudLog.debugTag("InfoCMsgReceiver", "NetworkInfo.State.CONNECTED");
            }
            else
            {
                CloudLog.debugTag("InfoCMsgReceiver", "NetworkInfo.State.Changed!");
                // Clearing a pending message 0 first keeps a flurry of disconnect broadcasts to
                // one queued reset.
                handler.removeMessages(0);
                Message message = handler.obtainMessage(0);
                handler.sendMessage(message);
            }
        }
        else if (action.equals("com.huawei.stb.cloud.except"))
        {
            CloudLog.debugTag("InfoCMsgReceiver", "ACTION_ON_CLOUD_EXCEPT_SHARE");
            String mediaName = intent.getStringExtra("MEDIANAME");
            String friendAccount = intent.getStringExtra("FRIENDACCOUNTNAME");
            String folderName = intent.getStringExtra("FOLDERNAME");
            if (ContextHolder.getInstance().getContext() == null)
            {
                CloudLog.debugTag("InfoCMsgReceiver", "ContextUtil.getSingleton().getContext() == null");
            }
            else
            {
                // Mode 0 accepts the share; a return of 1 is shown as failure and any other value
                // as success.
                int returnState = FolderLogic.confirmReceiverFolder(ContextHolder.getInstance().getContext(),
                        mediaName, 0, friendAccount, folderName);
                if (returnState == 1)
                {
                    Toast.makeText(
                            ContextHolder.getInstance().getContext(),
                            ContextHolder.getInstance().getContext().getResources()
                                    .getString(StringRes.CS_receive_fail), Toast.LENGTH_LONG)
                            .show();
                }
                else
                {
                    Toast.makeText(
                            ContextHolder.getInstance().getContext(),
                            ContextHolder.getInstance().getContext().getResources()
                                    .getString(StringRes.CS_receive_suc), Toast.LENGTH_LONG)
                            .show();
                    // Only a successful accept queues message 2, which opens the cloud image
                    // browser for the current account; a queued duplicate is removed first.
                    handler.removeMessages(2);
                    Message message = handler.obtainMessage(2);
                    handler.sendMessage(message);
                }
            }
        }
        else if (action.equals("com.huawei.stb.cloud.reject"))
        {
            CloudLog.debugTag("InfoCMsgReceiver", "ACTION_ON_CLOUD_REJECT_SHARE");
            String mediaName = intent.getStringExtra("MEDIANAME");
            String friendAccount = intent.getStringExtra("FRIENDACCOUNTNAME");
            String folderName = intent.getStringExtra("FOLDERNAME");
            if (ContextHolder.getInstance() == null || ContextHolder.getInstance().getContext() == null)
            {
                CloudLog.debugTag("InfoCMsgReceiver", "ContextUtil.getSingleton().getContext() == null");
            }
            else
            {
                // Mode 1 rejects the share; as with accept, 1 means failure and any other value
                // success, but no follow-up message is sent.
                int returnState = FolderLogic.confirmReceiverFolder(ContextHolder.getInstance().getContext(),
                        mediaName, 1, friendAccount, folderName);
                if (returnState == 1)
                {
                    Toast.makeText(
                            ContextHolder.getInstance().getContext(),
                            ContextHolder.getInstance().getContext().getResources()
                                    .getString(StringRes.CS_rejected_fail), Toast.LENGTH_LONG)
                            .show();
                }
                else
                {
                    Toast.makeText(
                            ContextHolder.getInstance().getContext(),
                            ContextHolder.getInstance().getContext().getResources()
                                    .getString(StringRes.CS_rejected_suc), Toast.LENGTH_LONG)
                            .show();
                }
            }
        }
    }
}
