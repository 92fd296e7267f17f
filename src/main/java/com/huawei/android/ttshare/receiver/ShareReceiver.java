/*
 * Turns cloud-share and push broadcasts into integer result codes for AppState's active
 * ShareCallback, and drives a share to several receivers. A check-result event (actionID 4015)
 * keeps the accepted accounts in AppState and shares the media to each of them in turn through
 * shareToReceivers. When the SDK answers 2 for one receiver, the run stops and stores the media,
 * that receiver and the remaining receivers in AppState. A later 4012 event resumes from that
 * stored state. Push events from unknown sharers add the sharer to FriendsDao, then either forward
 * an intent to the listener or post a notification.
 */
package com.huawei.android.ttshare.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.cloud.dao.FriendsDao;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.util.notification.NotificationHelper;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.util.CacheUtils;
import com.huawei.android.ttshare.util.SessionState;
import com.huawei.android.ttshare.util.ShareConstants;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.stb.cloud.CloudServiceSdk;

import java.util.ArrayList;

public class ShareReceiver extends BroadcastReceiver {
    /**
     * Receivers whose SDK call returned 0 in the current run. The 4012 and 4015 handlers recreate
     * it before use, and onShareFinished clears it.
     */
    private ArrayList<String> sharedReceivers;
    /**
     * Media to share, loaded from AppState at the start of a run and passed unchanged to every SDK
     * call.
     */
    private ArrayList<String> mediaInfoList;

    /**
     * When no listener is set, the code is dropped without error, so events that arrive while none
     * is registered are lost.
     */
    private void notifyCallback(int code, Intent data) {
        if (AppState.getActiveListener() != null) {
            AppState.getActiveListener().onResult(code, data);
        }
    }

    /**
     * Sends code 0 to the listener, then clears the run's state: the shared list and AppState's
     * stored media and receivers, so a later run does not reuse stale receivers.
     */
    private void onShareFinished(Context context) {
        LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "share success ,finish the activity...");
        notifyCallback(0, null);
        sharedReceivers.clear();
        AppState.setShareMediaList(null);
        AppState.setShareReceivers((ArrayList) null);
    }

    private void showToast(Context context, int resourceId) {
        Toast.makeText(
            context,
            context.getResources().getString(resourceId),
            Toast.LENGTH_LONG)
            .show();
    }

    /**
     * Returns true only when every SDK call returns 0, and an empty list returns true at once. A
     * return of 2 stores state for a later resume and stops. Any other value shows a toast, sends
     * code 3 and stops. Both kinds of stop return false.
     */
    private boolean shareToReceivers(Context context, ArrayList<String> receivers) {
        boolean isShareSuccess = true;
        for(int i = 0; i < receivers.size(); i++) {
            
            int ret = CloudServiceSdk.shareMediaToReceiver(
                context, mediaInfoList, receivers.get(i));
            // Successes are collected so that a later return of 2 can prune them from the stored
            // list.
            if (ret == 0) {
                sharedReceivers.add(receivers.get(i));
            } else if (ret == 2) {
                LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "create folder,"
                    + "mediaInfoList is :" + mediaInfoList + ",receiver is :" + receivers.get(i));
                AppState.setShareMediaList(mediaInfoList);
                AppState.setCurrentReceiver(receivers.get(i));
                
                // Example: for [A, B, C], where A returns 0 and B returns 2, sharedReceivers is
                // [A] and the stored list becomes [B, C], so the resumed run starts with B. A
                // one-element list holds only the current receiver, so there is nothing to prune.
                if (receivers.size() != 1) {
                    // removeAll changes the caller's list in place.
                    receivers.removeAll(sharedReceivers);
                }
                AppState.setShareReceivers(receivers);
                isShareSuccess = false;
                break;
            } else {
                isShareSuccess = false;
                LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "isShareSuccess:share failure");
                showToast(context, AppStringResourceIds.share_failure);
                notifyCallback(3, null);
                break;
            }
        }
        return isShareSuccess;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // actionID defaults to 0, which matches no branch. Unrecognised actions and IDs do
        // nothing.
        int actionID = intent.getIntExtra("actionID", 0);
        if ("com.huawei.hicloud.photosharesdk.uirefresh".equals(action)) {
            if (actionID == 4012) {
                LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "refresh ui,create folder success ");
                // Resumes a run stopped by a return of 2: it shares first to the stored receiver,
                // then to the receivers still stored.
                mediaInfoList = AppState.getShareMediaList();
                String currentReceiver = AppState.getCurrentReceiver();
                LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "mediaInfoList is:"
                        + mediaInfoList + ",currentReceiver is :" + currentReceiver);
                int ret = CloudServiceSdk.shareMediaToReceiver(context, mediaInfoList, currentReceiver);
                // Starts the resumed run with an empty list, whatever the field held before.
                sharedReceivers = new ArrayList();
                if (ret == 0) {
                    sharedReceivers.add(currentReceiver);
                    ArrayList<String> receivers = AppState.getShareReceivers();
                    if (receivers != null) {
                        // Drops the receiver just shared to. Continuing the example, [B, C]
                        // becomes [C].
                        receivers.removeAll(sharedReceivers);
                    }
                    AppState.setShareReceivers(receivers);
                    ArrayList<String> thisReceivers = AppState.getShareReceivers();
                    // A null or empty list means that receiver was the last one, so the run
                    // finishes here.
                    if ((thisReceivers == null) || (thisReceivers.size() == 0)) {
                        LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "the last receiver share success");
                        onShareFinished(context);
                    } else {
                        // Cleared so that only receivers from the continuation are pruned if it
                        // stops again.
                        sharedReceivers.clear();
                        boolean isShareSuccess = shareToReceivers(context, thisReceivers);

                        // On false, shareToReceivers has already sent code 3 or stored state for
                        // another 4012 event, so nothing more is reported here.
                        if (isShareSuccess) {
                            LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "share success");
                            onShareFinished(context);
                        }
                    }
                } else {
                    LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "share to " + currentReceiver + "failure");
                    // The stored AppState is left as it was after this failure.
                    notifyCallback(3, null);
                }
            } else if (actionID == 4002) {
                LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "refresh ui,create folder failure ");
                notifyCallback(2, null);
            } else if (actionID == 4015) {
                // A missing state extra defaults to -1, which takes the failure branch with code
                // 5.
                int resultState = intent.getIntExtra("state", -1);
                if (resultState == 0) {
                    ArrayList<String> isNotHwList = intent.getStringArrayListExtra("not_hw_account");
                    ArrayList<String> isHwList = intent.getStringArrayListExtra("hw_account");
                    LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "isNotHwList:" + isNotHwList);
                    LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "isHwList:" + isHwList);
                    // Sends code 1 when any account is in not_hw_account, or when hw_account is
                    // missing or empty. Sharing goes ahead only when every account is in
                    // hw_account.
                    if (((isNotHwList != null) && (isNotHwList.size() != 0)) || (isHwList == null) || (isHwList.size() <= 0)) {
                        LogUtil.info("IShare.Cloud.MyBroadcastReceiver",
                                "the input receivers is not HwAccount..........");
                        LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "isNotHwList:" + isNotHwList);
                        notifyCallback(1, null);
                    } else {
                        LogUtil.info("IShare.Cloud.MyBroadcastReceiver",
                                "the input receivers is HwAccount..........");
                        mediaInfoList = AppState.getShareMediaList();
                        AppState.setShareReceivers(isHwList);
                        if (ShareConstants.cachedBitmaps == null) {
                            ShareConstants.cachedBitmaps = new ArrayList();
                        }
                        // cachedBitmaps is appended to and not cleared here, so media builds up
                        // across runs, while pendingBitmaps is replaced with this run's accounts.
                        ShareConstants.cachedBitmaps.addAll(mediaInfoList);
                        if (ShareConstants.pendingBitmaps == null) {
                            ShareConstants.pendingBitmaps = new ArrayList();
                        }
                        ShareConstants.pendingBitmaps.clear();
                        ShareConstants.pendingBitmaps.addAll(isHwList);
                        sharedReceivers = new ArrayList();
                        boolean isShareSuccess = shareToReceivers(context, isHwList);

                        if (isShareSuccess) {
                            LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "share success");
                            onShareFinished(context);
                        }
                    }
                } else {
                    LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "check fialure........");
                    notifyCallback(5, null);
                }
            } else if (actionID == 4000) {
                // operType and folderType default to -1, which matches neither branch. The
                // share-data flag is set for every 4000 event, whatever its type.
                int orderType = intent.getIntExtra("operType", -1);
                LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "orderType:" + orderType);
                if (!CacheUtils.shareDataChanged) {
                    CacheUtils.shareDataChanged = true;
                }
                if (orderType == 1) {
                    LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "del my share success");
                    notifyCallback(4, null);
                } else if (orderType == 0) {
                    int folderType = intent.getIntExtra("folderType", -1);
                    LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "folderType:" + folderType);
                    if (folderType == 1) {
                        LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "share success from receiver.....");
                        notifyCallback(9, null);
                    }
                }
            } else if (actionID == 4014) {
                LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "from share folder success");
                notifyCallback(4, null);
            } else if (actionID == 4018) {
                LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "modify name success");
                notifyCallback(11, null);
            } else if (actionID == 4019) {
                LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "modify name fail");
                notifyCallback(12, null);
            } else if (actionID == 4011) {
                // This is the one branch that passes the received broadcast intent itself to the
                // listener.
                LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "download share image success");
                notifyCallback(13, intent);
            }
        } else if ("com.huawei.stb.cloud.photo".equals(action)) {
            LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "rehresh my cloud count");
            notifyCallback(6, null);
        } else if ("com.huawei.stb.cloud.newphoto".equals(action)) {
            LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "rehresh friend share count");
            // Marks share data as changed before sending code 7.
            if (!CacheUtils.shareDataChanged) {
                CacheUtils.shareDataChanged = true;
            }
            notifyCallback(7, null);
        } else if ("com.huawei.hicloud.photosharesdk.push".equals(action)) {
            LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "push notify ");
            if (actionID == 5001) {
                String sharerAccount = intent.getStringExtra("shareNickName");
                // Falls back to the account extra when no nickname is sent. The chosen value is
                // the key for the friend lookup and the name shown in the notification.
                if (sharerAccount == null) {
                    sharerAccount = intent.getStringExtra("shareAccount");
                }
                LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "shareName:"
                        + intent.getStringExtra("shareAccount"));
                FriendsDao dao = new FriendsDao(context);
                // A sharer who is already stored produces no callback and no notification.
                if (dao.hasFriend(sharerAccount)) {
                    LogUtil.info("IShare.Cloud.MyBroadcastReceiver","has the friend's share.....");
                } else {
                    String dir = intent.getStringExtra("dir");
                    String displayName = intent.getStringExtra("shareName");
                    LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "displayName:" + displayName);
                    LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "sharePath:" + dir);
                    // The friend is stored before either branch runs, so the friend count in the
                    // notification title is read after this insert.
                    dao.addFriend(sharerAccount, dir, displayName);
                    // If DLNA is ready, the share is forwarded to the listener as code 8 and
                    // SessionState.enabled is cleared. Otherwise a notification is posted and the
                    // flag is set.
                    if (AppState.dlnaReady) {
                        LogUtil.info("IShare.Cloud.MyBroadcastReceiver", "push to hicloud.....");
                        SessionState.enabled = false;
                        Intent intentTemp = new Intent();
                        intentTemp.setAction("com.huawei.friendShare");
                        intentTemp.putExtra("shareAccount", sharerAccount);
                        intentTemp.putExtra("dir", dir);
                        intentTemp.putExtra("shareName", displayName);
                        notifyCallback(8, intentTemp);
                    } else {
                        SessionState.enabled = true;
                        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        
                        Notification notification = new Notification.Builder(context, NotificationHelper.playbackChannel(context)).build();
                        notification.icon = DrawableResources.notice_logo;
                        notification.tickerText = context.getString(AppStringResourceIds.app_name);
                        notification.when = System.currentTimeMillis();
                        // Auto-cancel removes the notification once the user taps it.
                        notification.flags |= Notification.FLAG_AUTO_CANCEL;
                        
                        Intent intentRedirect = new Intent();
                        intentRedirect.setClassName(context.getPackageName(), "com.huawei.multiscreen.activity.HomeActivity");
                        // NEW_TASK allows the start from outside an activity. CLEAR_TOP brings an
                        // existing HomeActivity forward and finishes the activities above it.
                        intentRedirect.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intentRedirect.putExtra("isFromReceiver", true);
                        // Request code 0 with the same component yields an equal PendingIntent
                        // each time. FLAG_IMMUTABLE keeps its extras fixed.
                        notification.contentIntent = PendingIntent.getActivity(context, 0, intentRedirect, PendingIntent.FLAG_IMMUTABLE);
                        
                        RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.notification_share);
                        views.setTextViewText(ViewIds.share_notice_title, context.getResources()
                            .getString(AppStringResourceIds.share_notice_title, new Object[]{Integer.valueOf(dao.getFriendCount())}));
                        views.setTextViewText(ViewIds.content, context
                            .getResources().getString(AppStringResourceIds.share_notice_content, new Object[]{sharerAccount}));
                        notification.contentView = views;
                        // The id is fixed at 1, so each new notice replaces the previous one
                        // rather than stacking.
                        manager.notify(1, notification);
                    }
                }
            }
        }
    }
}
