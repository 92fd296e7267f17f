/*
 * Builds and posts the ongoing music notification, with previous, play/pause and next buttons that
 * send broadcasts carrying a device id. showPlayback posts nothing while the app is in the
 * foreground. Otherwise it asks MediaPlayerManager for the device's playing item, cancels the
 * notification unless that item is audio, and fills a small layout and, on API 16 and up, a large
 * one through updateViews. Only the large layout shows embedded album art from loadAlbumArt, and
 * the latest art bitmap is kept so it can be recycled when replaced or on cancelPlayback. One
 * shared instance holds the application context.
 */
package com.huawei.android.ttshare.util.notification;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.widget.RemoteViews;

import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.info.DLNAAudioInfo;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.player.PlayItem;
import com.huawei.android.ttshare.ui.MusicPlayerActivity;
import com.huawei.android.ttshare.util.LogUtil;

public class NotificationHelper
{
    
    /**
     * 标识，用于检索应用程序当前在屏幕上执行的任务的信息。
     */
    private ActivityManager activityManager;
    
    /**
     * context.
     */
    private Context context = null;
    
    /**
     * Set on every showPlayback call and read only for logging in updateViews.
     */
    private String deviceId;
    
    /**
     * If last album art is not recycled, we need recycle it.
     */
    private Bitmap lastAlbumArt = null;
    
    /**
     * singleton of a NotificationHelper.
     */
    private static NotificationHelper instance = null;
    
    /**
     * Reached only through getInstance, which passes the application context so the long-lived
     * singleton holds no Activity.
     */
    private NotificationHelper(Context context)
    {
        this.context = context;
        activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    }
    
    /**
     * 加载专辑封面。
     * 
     * @param song 歌曲信息
     * @return bitmap
     */
    @TargetApi(10)
    private Bitmap loadAlbumArt(DLNAAudioInfo song)
    {
        Bitmap bitmap = null;
        if (song != null)
        {
            MediaMetadataRetriever retriever = null;
            try
            {
                retriever = new MediaMetadataRetriever();
                // Reads tags from the file at song.getData(); any failure there or in decoding is
                // logged and yields null, which makes updateViews show the default album icon.
                retriever.setDataSource(song.getData());
                byte[] art = retriever.getEmbeddedPicture();
                
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inPurgeable = true;
                opt.inDensity = AppState.screenDensityDpi;
                if (art != null)
                {
                    bitmap = BitmapFactory.decodeByteArray(art, 0, art.length, opt);
                }
            }
            catch (Exception ex)
            {
                LogUtil.warn("IShare.notification", ex);
            }
            finally
            {
                // The retriever is released on every path, including after an exception; a failure
                // to release is only logged.
                if (retriever != null)
                {
                    try {
                        retriever.release();
                    } catch (java.io.IOException e) {
                        LogUtil.warn("IShare.Util", "", e);
                    }
                }
            }
        }
        return bitmap;
    }
    
    /**
     * syn way of getInstance method of a NotificationHelper.
     * 
     * @param context cont
     * @return instance
     */
    public static synchronized NotificationHelper getInstance(Context context)
    {
        // Class-level locking makes concurrent first calls create a single instance; later calls
        // ignore their context argument.
        if (instance == null)
        {
            instance = new NotificationHelper(context.getApplicationContext());
        }
        return instance;
    }
    
    
    /**
     * Fills one RemoteViews layout for a song: with isExtern true it shows album art or the
     * default album icon, with false the app icon. Both kinds get the play or pause image, title,
     * artist and three broadcast PendingIntents carrying devId.
     */
    private void updateViews(boolean isExtern, final boolean isPlaying, final String devId, DLNAAudioInfo info,
        RemoteViews views)
    {
        Bitmap albumArt = null;
        albumArt = loadAlbumArt(info);
        
        if (isExtern)
        {
            if (albumArt != null)
            {
                views.setImageViewBitmap(ViewIds.icon, albumArt);
                // The previous art is recycled only after the new bitmap is set, and only if it is
                // a different object that is not already recycled.
                if (lastAlbumArt != null && !lastAlbumArt.isRecycled() && lastAlbumArt != albumArt)
                {
                    lastAlbumArt.recycle();
                }
                lastAlbumArt = albumArt;
            }
            else
            {
                /**
                 * if there is no album art, set the default notification music icon.
                 */
                views.setImageViewResource(ViewIds.icon, DrawableResources.notification_default_album);
            }
        }
        else
        {
            views.setImageViewResource(ViewIds.icon, DrawableResources.icon);
        }
        
        // The image shows the action a tap performs, pause while playing and play while paused,
        // matching the intent action built below.
        views.setImageViewResource(ViewIds.play_fg, isPlaying ? DrawableResources.notification_btn_pause
            : DrawableResources.notification_btn_play);
        
        views.setTextViewText(ViewIds.notification_music_name, info.getTitle());
        views.setTextViewText(ViewIds.notification_music_artist, info.getArtist());
        
        Intent preIntent = new Intent("com.huawei.notification.pre.song");
        preIntent.putExtra("BROADCAST_EXTRA_INFO_DEVICEID", new String(devId));
        // All three PendingIntents use request code 0 with FLAG_UPDATE_CURRENT; they stay separate
        // because their actions differ, and each update replaces the extras with the current
        // device id.
        PendingIntent prePendingIntent =
            PendingIntent.getBroadcast(context, 0, preIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // For Pre button.
        views.setOnClickPendingIntent(ViewIds.pre_fg, prePendingIntent);
        
        Intent playOrPauseIntent = new Intent(isPlaying ? "com.huawei.notification.pause" : "com.huawei.notification.play");
        playOrPauseIntent.putExtra("BROADCAST_EXTRA_INFO_DEVICEID", new String(devId));
        PendingIntent playPendingIntent =
            PendingIntent.getBroadcast(context, 0, playOrPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // For Play or Pause button.
        views.setOnClickPendingIntent(ViewIds.play_fg, playPendingIntent);
        
        Intent nextIntent = new Intent("com.huawei.notification.next.song");
        nextIntent.putExtra("BROADCAST_EXTRA_INFO_DEVICEID", new String(devId));
        PendingIntent nextPendingIntent =
            PendingIntent.getBroadcast(context, 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // For Next button.
        views.setOnClickPendingIntent(ViewIds.next_fg, nextPendingIntent);
        LogUtil.warn("IShare.updateMusicNotification", "mDeviceId---" + deviceId);
    }
    
    /**
     * Id of the notification channel for music controls, created on first use.
     */
    public static String playbackChannel(Context context)
    {
        // The channel is created with low importance only when missing, so calling this before
        // every post is harmless.
        NotificationManager notifyMgr =
            (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notifyMgr.getNotificationChannel("playback") == null)
        {
            notifyMgr.createNotificationChannel(new android.app.NotificationChannel("playback",
                "Playback", NotificationManager.IMPORTANCE_LOW));
        }
        return "playback";
    }
    
    /**
     * Cancels the playback notification.
     */
    public void cancelPlayback()
    {
        NotificationManager notifyMgr =
            (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        notifyMgr.cancel(1987);
        // lastAlbumArt is recycled but not cleared; the isRecycled check in updateViews then skips
        // it on the next show.
        if (lastAlbumArt != null && !lastAlbumArt.isRecycled())
        {
            lastAlbumArt.recycle();
        }
    }
    
    
    /**
     * showPlayback status notification.
     * @param isPlaying isPlaying
     * @param deviceId deviceId
     */
    @SuppressLint("NewApi")
    public void showPlayback(boolean isPlaying, final String deviceId)
    {
        LogUtil.warn("IShare.updateMusicNotification", "isPlaying-----deviceId---" + isPlaying + deviceId);
        this.deviceId = deviceId;
        
        if (!AppContextHolder.isAppForeground())
        {
            // 如果不处于最前端
            PlayItem item = MediaPlayerManager.getInstance().getPlayingItem(deviceId);
            // A missing item, info or node, or a media type other than "audio", cancels any
            // notification already shown instead of posting one.
            if (item == null || item.getInfo() == null || item.getInfo().getItemNode() == null
                || !(item.getInfo().getItemMediaType().equals("audio")))
            {
                cancelPlayback();
                return;
            }
            DLNAAudioInfo song = (DLNAAudioInfo)item.getInfo().getItemNode();
            // The notification is built empty from the channel, then filled through its public
            // fields: icon, ongoing flag, content views and content intent.
            Notification mNotification = new Notification.Builder(context, playbackChannel(context)).build();
            mNotification.icon = DrawableResources.icon;
            
            // An ongoing notification cannot be swiped away by the user.
            mNotification.flags |= Notification.FLAG_ONGOING_EVENT;
            
            Intent i = new Intent(context, MusicPlayerActivity.class);
            
            i.putExtra("IS_FROM_PLAYING", true);
            
            RemoteViews expandedView =
                new RemoteViews(context.getPackageName(), LayoutIds.notificationbar_music);
            // The small layout gets the app icon; album art goes only to the large layout below.
            updateViews(false, isPlaying, deviceId, song, expandedView);
            
            mNotification.contentView = expandedView;
            
            if (Build.VERSION.SDK_INT >= 16)
            {
                // exclusive for 4.1
                RemoteViews bigView =
                    new RemoteViews(context.getPackageName(),
                        LayoutIds.notificationbar_music_bigcontent);
                
                updateViews(true, isPlaying, deviceId, song, bigView);
                mNotification.bigContentView = bigView;
            }
            
            // Tapping the notification body opens MusicPlayerActivity with the IS_FROM_PLAYING
            // extra set.
            mNotification.contentIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_IMMUTABLE);
            
            NotificationManager notifyMgr =
                (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting under the same id 1987 that cancelPlayback removes replaces the previous
            // notification, so each call updates it in place.
            notifyMgr.notify(1987, mNotification);
        }
    }
    
}
