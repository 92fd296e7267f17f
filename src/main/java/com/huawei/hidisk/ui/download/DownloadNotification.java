/*
 * Posts and updates a status-bar notification whose tap opens DownAndUpActivity. The Context and
 * NotificationManager are static and set only by the first instance constructed, while each
 * instance keeps its own notification id, 6666 by default. Instances sharing an id therefore
 * replace each other's notification. The progress overload of showNotification builds a
 * RemoteViews layout and keeps the Notification in mNotification. updateNotification,
 * updateNotifiName and updateRemainTask then edit that contentView, doing nothing while
 * mNotification is null.
 */
package com.huawei.hidisk.ui.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.archermind.android.tools.log.LogX;
import com.huawei.gallery.R;
import com.huawei.gallery.fusion.FusionField;
import com.huawei.hidisk.util.Util;

public class DownloadNotification {
    private static NotificationManager mNotificationManager;

    private static Context mContext;

    private Notification mNotification;

    private String action;

    public static final int NOTIFACTION_ID = 6666;

    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public Notification getNotification() {
        return mNotification;
    }

    public void setmNotification(Notification mNotification) {
        this.mNotification = mNotification;
    }

    private int mNotifyId = NOTIFACTION_ID;

    public DownloadNotification(Context context) {
        this(context, NOTIFACTION_ID);
    }

    public DownloadNotification(Context context, int notifyId) {
        // Later contexts are ignored, so every instance builds its views and intents from the
        // first context given.
        if (mContext == null) {
            mContext = context;
        }

        if (mNotificationManager == null) {
            mNotificationManager =
                (NotificationManager)context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        mNotifyId = notifyId;
    }

    /**
     * Tapping opens DownAndUpActivity. The action "upload" selects its upload tab. Request code 0
     * returns any existing PendingIntent with an equal Intent unchanged (immutable, as the platform
     * requires).
     */
    private PendingIntent makePendingIntent() {
        Intent intent = new Intent(mContext, DownAndUpActivity.class);
        if (action != null) {
            intent.setAction(action);
        }

        PendingIntent contentIntent =
            PendingIntent.getActivity(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        return contentIntent;
    }

    /**
     * 清除对应id的通知消息
     */
    public void cancel() {
        // Cancels by id alone, so a notification posted by another instance with the same id is
        // removed too.
        mNotificationManager.cancel(mNotifyId);
    }

    /**
     * 清除所有通知信息
     */
    public void cancelAll() {
        // Removes every notification this app has posted, including those from other instances.
        mNotificationManager.cancelAll();
    }

    /**
     * Must be set before showNotification, because makePendingIntent reads it while the
     * notification is built.
     */
    public void setAction(String action) {
        this.action = action;
    }

    public void showNotification(int icon, String tickerText, String title,
        String info) {
        // This object only supplies its when timestamp to the builder; the built notification
        // replaces it.
        mNotification =
            new Notification(icon, tickerText, System.currentTimeMillis());

        mNotification = new Notification.Builder(mContext).setSmallIcon(icon)
            .setTicker(tickerText).setWhen(mNotification.when)
            .setContentTitle(title).setContentText(info)
            .setContentIntent(makePendingIntent()).build();

        mNotificationManager.notify(mNotifyId, mNotification);
    }

    public void showNotification(int icon, String tickerText, String fileName,
        int unit_size, int remainCount) {
        // The display starts at 0 of 100 on the bar and "0/" plus Util.getSize(unit_size) as text.
        // The remaining-count text reads FusionField.currentActivity, so that activity must be
        // set.
        mNotification = new Notification();
        mNotification.icon = icon;

        mNotification.tickerText = tickerText;

        RemoteViews contentView =
            new RemoteViews(mContext.getPackageName(),
                R.layout.upload_notification);

        // 设置显示在状态栏的文件名称
        contentView.setTextViewText(R.id.uploadfile_noti, fileName);

        // 进度信息
        contentView.setProgressBar(R.id.upload_progressbar_noti, 100, 0, false);

        // 百分比信息
        contentView.setTextViewText(R.id.upload_progress_noti, " 0% ");

        contentView.setTextViewText(R.id.upload_progressbar_current_length,
            "0/" + Util.getSize(unit_size));
        contentView.setTextViewText(
            R.id.load_notifaction_remain_number,
            FusionField.currentActivity.getString(R.string.load_remain_number,
                remainCount));
        mNotification.contentView = contentView;
        mNotification.contentIntent = makePendingIntent();
        // Ongoing keeps the notification from being swiped away, and auto-cancel removes it when
        // tapped.
        mNotification.flags =
            Notification.FLAG_ONGOING_EVENT | Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(mNotifyId, mNotification);
    }

    /**
     * percent is used as given, not derived from downLen and length. For example, 25, 512 and 2048
     * give a bar at 25, the text " 25% " and the two sizes joined by a slash.
     */
    public void updateNotification(int percent, long downLen, long length) {
        if (mNotification != null) {
            mNotification.contentView.setProgressBar(
                R.id.upload_progressbar_noti, 100, percent, false);

            mNotification.contentView.setTextViewText(R.id.upload_progress_noti,
                " " + percent + "% ");

            mNotification.contentView.setTextViewText(
                R.id.upload_progressbar_current_length,
                (new StringBuilder(String.valueOf(Util.getSize(downLen)))).append("/").append(Util.getSize(length)).toString());
            LogX.trace("*******", "update notifaction");

            mNotificationManager.notify(mNotifyId, mNotification);
        }
    }

    /**
     * Changes only the stored view and posts nothing; the new name appears at the next notify,
     * such as the one in updateNotification.
     */
    public void updateNotifiName(String file_name) {
        if (mNotification != null) {
            mNotification.contentView
                .setTextViewText(R.id.uploadfile_noti, file_name);
        }
    }

    /**
     * Like updateNotifiName, this posts nothing itself, so the new count shows at the next notify.
     */
    public void updateRemainTask(int remain) {
        if (mNotification != null) {
            mNotification.contentView.setTextViewText(
                R.id.load_notifaction_remain_number,
                FusionField.currentActivity.getString(
                    R.string.load_remain_number, remain));

        }
    }
}
