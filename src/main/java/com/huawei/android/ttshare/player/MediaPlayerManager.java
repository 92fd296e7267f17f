/*
 * Gives app code one process-wide entry point to the local player service. getInstance returns a
 * lazily created singleton, and init stores the application context, then starts and binds
 * PlayerService. Binding finishes later, when PlayerConnection writes playerService and sends the
 * start broadcast; on a disconnect the field is cleared and RestartServiceTask starts and binds
 * again. The playback, list, volume and mode calls pass straight through to playerService, and
 * while it is null they log an error and return -1, null or false, or just return.
 * startPlayerActivity needs only the context and launches a screen with its selection in extras.
 */
package com.huawei.android.ttshare.player;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.view.SurfaceView;

import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.playerService.PlayerService;
import com.huawei.android.ttshare.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地播放器对外使用的接口类，通过本地播放器中的playerService进行播放
 * 
 */
public final class MediaPlayerManager
{
    /** 空闲状态无业务 */
    @Deprecated
    private static int STATE_IDLE = 0;
    /** 播放状态业务 */
    @Deprecated
    private static int STATE_PLAYING = 1;
    
    @Deprecated
    public static PlayMode playMode = PlayMode.Orderly;
    
    @Deprecated
    public static boolean repeatEnabled = false;
    
    @Deprecated
    public static boolean slidingEnabled = false;
    
    /**
     * Created on the first getInstance call and then returned to every later caller for the life
     * of the process.
     */
    private static MediaPlayerManager instance = null;
    
    @Deprecated
    private static MediaPlayerManager cachedInstance = null;
    
    @Deprecated
    private static MediaPlayerManager lastInstance = null;
    
    @Deprecated
    private static MediaPlayerManager tempInstance = null;
    
    @Deprecated
    public int selectedIndex = 0;
    
    @Deprecated
    private List playList = new ArrayList();
    
    @Deprecated
    private List playedList = new ArrayList();
    
    @Deprecated
    private int playIndex = 0;
    
    @Deprecated
    private int playCount = 0;
    
    @Deprecated
    private int playState = STATE_PLAYING;
    
    // 用于绑定播放器服务，获得服务对象
    PlayerService playerService = null;
    
    /**
     * Set by init and null until then; startAndBindService, sendStartBroadcast and
     * startPlayerActivity dereference it, so init must run before any of them. Holding the
     * application context rather than the caller's keeps the singleton from pinning an Activity.
     */
    private Context appContext = null;
    
    /**
     * One connection object per manager, reused for every bind, including rebinds after a
     * disconnect; it is the only code that assigns playerService apart from its null initializer.
     */
    private ServiceConnection serviceConnection = new PlayerConnection(this);
    
    /** 类构造函数 */
    private MediaPlayerManager()
    {
    }
    
    /**
     * Synchronized on the class, so two threads racing on the first call still end up sharing a
     * single instance.
     */
    public synchronized static MediaPlayerManager getInstance()
    {
        if (instance == null)
        {
            instance = new MediaPlayerManager();
        }
        return instance;
    }
    
    /** 开启服务并进行绑定 */
    final void startAndBindService()
    {
        // Skipped while a service reference is held; a bind that is pending but not yet connected
        // leaves the field null, so a second call in that window starts and binds again.
        if (playerService == null)
        {
            Intent intent = new Intent(appContext, PlayerService.class);
            // startService makes the service a started one, so it keeps running even when the
            // binding goes away. bindService with BIND_AUTO_CREATE then delivers the binder to
            // serviceConnection later, not before this method returns.
            appContext.startService(intent);
            appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            LogUtil.debug("MeidaPlayerManager", "Start player service");
        }
    }
    
    /**
     * 绑定服务完成之后需要通过广播和播放器打招呼
     */
    final void sendStartBroadcast()
    {
        // Sent from PlayerConnection only after a non-null service reference is stored, so this
        // action goes out only while the manager is connected.
        Intent intent = new Intent("PLAYER_SERVICE_START");
        appContext.sendBroadcast(intent);
    }
    
    /**
     * 获取本地播放器的缓冲百分比
     */
    public int getBufferedPercent(int mediaType)
    {
        // The same null guard fronts every forwarding method below; right after init, before
        // onServiceConnected has run, calls end up in this branch.
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            // A caller gets -1 both here and from whatever the service returns, so -1 alone does
            // not show whether the service was reached.
            return -1;
        }
        return playerService.getBufferedPercent(mediaType);
    }
    
    public int playItem(int index, int startPosition, int mediaType, String deviceId)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        // All four arguments are forwarded unchanged; nothing here checks index or startPosition
        // against the list.
        return playerService.playItem(index, startPosition, mediaType, deviceId);
    }
    
    /**
     * 从指定位置开始播放指定设备上的当前条目
     */
    public int playCurrent(int startPosition, int mediaType, String deviceId)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        return playerService.playCurrent(startPosition, mediaType, deviceId);
    }
    
    public int getCurrentIndex(int mediaType, String deviceId)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        // -1 on this path cannot be used as a list position, so callers should test for it before
        // indexing.
        return playerService.getCurrentIndex(mediaType, deviceId);
    }
    
    /**
     * 将播放列表交给指定设备，并选中index处的条目
     */
    public int pushMediaList(int protocol, String deviceId, int index, List playList)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        // The list is handed over as given, by reference; with the raw List type its element type
        // is not checked here.
        return playerService.pushMediaList(protocol, deviceId, index, playList);
    }
    
    /**
     * 停止指定设备上的播放
     */
    public int stop(int mediaType, boolean keepRemotePlaying, String deviceId)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        // keepRemotePlaying is passed through untouched; how it is applied is up to the service.
        return playerService.stop(mediaType, keepRemotePlaying, deviceId);
    }
    
    /**
     * 用新列表替换指定设备的播放列表，正在播放的条目不变
     */
    public int updatePlayList(String deviceId, List playList)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        return playerService.updatePlayList(deviceId, playList);
    }
    
    /**
     * 获取某一个位置指定条目的信息对象
     */
    public PlayListItemInfo getPlayListItem(int mediaType, String deviceId, int index)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            // Returns null rather than an empty item when disconnected, so callers must null-check
            // before reading the result.
            return null;
        }
        return playerService.getPlayListItem(mediaType, deviceId, index);
    }
    
    /**
     * 获取指定设备上正在播放的条目
     */
    public PlayItem getPlayingItem(String deviceId)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return null;
        }
        return playerService.getPlayingItem(deviceId);
    }
    
    public List getPlayList(String deviceId, int mediaType)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            // null, not an empty list, when disconnected; callers that iterate the result need a
            // null check.
            return null;
        }
        return playerService.getPlayList(deviceId, mediaType);
    }
    
    /** 拉起本地播放器 */
    public void startPlayerActivity(int dmrIndex, int playIndex, boolean isSlidingEnabled, boolean isFromCamera,
        Class< ? > cls)
    {
        // 保存index
        AppState.setDmrIndex(dmrIndex);
        
        // Only appContext and the arguments are used here, so the activity launches even while the
        // service is disconnected.
        Intent intent = new Intent();
        intent.setClass(appContext, cls);
        // Required because appContext is the application context, not an Activity; Android rejects
        // startActivity from a non-Activity context without this flag.
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        // The device index travels as a string, e.g. dmrIndex 2 becomes "2", while the other
        // extras keep their int and boolean types, so the receiving activity must read each with
        // the matching getter.
        intent.putExtra("CHOICED_DEVICE_ID", String.valueOf(dmrIndex));
        intent.putExtra("PLAY_INDEX", playIndex);
        intent.putExtra("IS_SLIDING_ENABLED", isSlidingEnabled);
        intent.putExtra("IS_FROM_CAMERA", isFromCamera);
        appContext.startActivity(intent);
    }
    
    /** 初始化本地播放器 */
    public synchronized void init(Context context)
    {
        // Calling init again replaces the stored context, and retries the start and bind only if
        // no service reference is held yet.
        this.appContext = context.getApplicationContext();
        startAndBindService();
    }
    
    /** 设置播放器的显示UI */
    public void setDisplay(SurfaceView surfaceView)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return;
        }
        // The view is passed to the service as is; when disconnected the call is dropped and
        // nothing remembers the surface for a later connection.
        playerService.setDisplay(surfaceView);
    }
    
    /** 设置当前播放器播完一个条目后是否自动播放下一个 */
    public void setAutoPlay(boolean autoPlay)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return;
        }
        playerService.setAutoPlay(autoPlay);
    }
    
    /**
     * 设置指定设备的音量
     */
    public int setVolume(int volume, int mediaType, String deviceId)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        // -1 from the disconnected path is indistinguishable from a -1 result reported by the
        // service.
        return playerService.setVolume(volume, mediaType, deviceId);
    }
    
    /**
     * 获取指定设备上当前条目的总时长
     */
    public int getDuration(int mediaType, String deviceId)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        return playerService.getDuration(mediaType, deviceId);
    }
    
    /**
     * 获取当前播放器列表中index处的条目
     */
    public PlayListItemInfo getCurrentPlayListItem(int index)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return null;
        }
        return playerService.getCurrentPlayListItem(index);
    }
    
    /**
     * 检查服务是否已连接
     */
    public boolean isPlayerConnected()
    {
        // True from onServiceConnected storing a reference until onServiceDisconnected clears it;
        // checking this first lets callers avoid the error path of the other methods.
        return playerService != null;
    }
    
    /**
     * 获取指定媒体数据的总时长
     */
    public int getDuration()
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        // The no-argument form asks the service about its current player, while the overload above
        // names a media type and device.
        return playerService.getDuration();
    }
    
    /**
     * 从指定位置开始播放当前播放器的当前条目
     */
    public int playCurrent(int startPosition)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        return playerService.playCurrent(startPosition);
    }
    
    /**
     * 设置指定设备的音量
     */
    public int setVolumeFor(int volume, int mediaType, String deviceId)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        // Same arguments as setVolume but forwarded to the service's separate setVolumeFor method.
        return playerService.setVolumeFor(volume, mediaType, deviceId);
    }
    
    public int getCurrentPosition(int mediaType, String deviceId)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        return playerService.getCurrentPosition(mediaType, deviceId);
    }
    
    public int getPlayState(int mediaType, String deviceId)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        return playerService.getPlayState(mediaType, deviceId);
    }
    
    /**
     * 获取本地和远程正在播放的条目
     */
    public List getPlayingItems()
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return null;
        }
        return playerService == null ? null : playerService.getPlayingItems();
    }
    
    /**
     * 设置当前播放器的播放模式
     */
    public void setPlayMode(int mode)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return;
        }
        // The mode is a plain int, not the PlayMode enum, and no range check happens before it is
        // forwarded.
        playerService.setPlayMode(mode);
    }
    
    /**
     * 设置指定设备上的播放模式
     */
    public void setPlayMode(int mode, int mediaType, String deviceId)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return;
        }
        playerService.setPlayMode(mode, mediaType, deviceId);
    }
    
    /**
     * 获取指定设备的音量
     */
    public int getVolume(int mediaType, String deviceId)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        return playerService.getVolume(mediaType, deviceId);
    }
    
    /**
     * 设置远程图片播放的切换间隔（秒）
     */
    public void setSlideInterval(int seconds)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return;
        }
        // Any int is forwarded, so zero or a negative value reaches the service unchanged.
        playerService.setSlideInterval(seconds);
    }
    
    /**
     * 检查是否有播放器处于活动状态（暂停也算）
     */
    public boolean hasActivePlayer()
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return false;
        }
        // Disconnected reads as false, so false alone does not show whether the service was
        // reached.
        return playerService.hasActivePlayer();
    }
    
    /**
     * 获取当前播放媒体的播放位置
     */
    public int getCurrentPosition()
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        return playerService.getCurrentPosition();
    }
    
    /**
     * 暂停指定设备上的播放
     */
    public int pause(int mediaType, String deviceId)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        return playerService.pause(mediaType, deviceId);
    }
    
    /**
     * 当前播放器播放下一个条目
     */
    public int playNext()
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        // Acts on the service's current player; the overload below targets a media type on a named
        // device.
        return playerService.playNext();
    }
    
    /**
     * 指定设备上播放下一个条目
     */
    public int playNext(int mediaType, String deviceId)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        return playerService.playNext(mediaType, deviceId);
    }
    
    /**
     * 当前播放器播放上一个条目
     */
    public int playPrevious()
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        return playerService.playPrevious();
    }
    
    /**
     * 指定设备上播放上一个条目
     */
    public int playPrevious(int mediaType, String deviceId)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        return playerService.playPrevious(mediaType, deviceId);
    }
    
    public int resumeRemoteSync()
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        // Takes no arguments, unlike resume below, and forwards straight to the service's own
        // resumeRemoteSync.
        return playerService.resumeRemoteSync();
    }
    
    /**
     * 恢复指定设备上暂停的播放
     */
    public int resume(int mediaType, String deviceId)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        return playerService.resume(mediaType, deviceId);
    }
    
    public int getPlayMode()
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        // Both getPlayMode forms return -1 when disconnected, so -1 must not be taken as a mode
        // value.
        return playerService.getPlayMode();
    }
    
    /**
     * 获取指定设备上的播放模式
     */
    public int getPlayMode(int mediaType, String deviceId)
    {
        if (playerService == null)
        {
            LogUtil.error("MeidaPlayerManager", "Playerservice is null");
            return -1;
        }
        return playerService.getPlayMode(mediaType, deviceId);
    }
}
