/*
 * Wraps android.media.MediaPlayer behind the Player interface for local playback. play builds a
 * new MediaPlayer, attaches seven callback objects that point back to this instance, and prepares
 * the source asynchronously; PreparedListener then calls updateDisplay and startPlaying, which
 * seeks, sizes the video, takes audio focus and starts. The int playState is shared state: it is
 * written through setPlayState here and by InfoListener and CompletionListener, and it is read by
 * isActive, the getters and HeadsetPlugReceiver. Audio focus loss, headset unplug and an active
 * phone call pause playback, while stop or a failed play releases the MediaPlayer and unregisters
 * the headset receiver.
 */
package com.huawei.android.ttshare.player.playerService.impl.local.media;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.huawei.android.ttshare.player.playerService.api.Player;
import com.huawei.android.ttshare.player.playerService.listener.OnBufferingListener;
import com.huawei.android.ttshare.player.playerService.listener.OnCompletionListener;
import com.huawei.android.ttshare.player.playerService.listener.OnErrorListener;
import com.huawei.android.ttshare.player.playerService.listener.OnPlayStateListener;
import com.huawei.android.ttshare.player.playerService.listener.OnPositionListener;
import com.huawei.android.ttshare.player.playerService.listener.OnReadyListener;
import com.huawei.android.ttshare.player.playerService.listener.OnSeekCompleteListener;
import com.huawei.android.ttshare.ui.view.VideoSurface;
import com.huawei.android.ttshare.util.LogUtil;

/**
 * Player backed by android MediaPlayer. stop also releases the MediaPlayer, and getBufferPercent
 * returns the last buffering percent.
 */
public class AndroidMediaPlayer implements AudioManager.OnAudioFocusChangeListener, Player
{
    /**
     * Last percent stored by BufferingListener. play and releasePlayer reset it to 0, and
     * getBufferPercent reports it only while the player is active.
     */
    int bufferPercent;
    
    /**
     * May be set before or after play. updateDisplay attaches it only when its Surface is valid,
     * and applyVideoSize resizes it.
     */
    SurfaceView surfaceView;
    
    /**
     * Null until play creates it, and null again after releasePlayer. Methods check it before use
     * because stop and the failure path of play clear it.
     */
    MediaPlayer mediaPlayer;
    
    // -1 released, 0 stopped, 1 paused, 2 playing, 3 buffering, 5 preparing
    int playState;
    
    /**
     * Previous focus code handled by onAudioFocusChange. A gain that follows a duck only restores
     * the volume, because ducking never paused playback.
     */
    private int lastFocusChange;
    
    /**
     * Position for MediaPlayer.seekTo, applied once preparation ends. seekTo also stores a
     * position here while preparing, and startPlaying applies it then.
     */
    int startPosition;
    
    /**
     * Kept so that ErrorListener can replay the same source after a server-died error.
     */
    String url;
    
    /**
     * Client callbacks. Each setter replaces the stored listener, and null is accepted, so
     * callback sites check for null before calling.
     */
    ListenerHolder listeners;
    
    private String metadata;
    
    private Context context;
    
    /**
     * Set by VideoSizeListener and zeroed by play. While either dimension is 0, applyVideoSize
     * does nothing.
     */
    int videoWidth;
    
    int videoHeight;
    
    /**
     * System audio service, used both for audio focus and for the music stream volume.
     */
    private AudioManager mgr;
    
    /**
     * Each callback object is created once per instance and attached again to every new
     * MediaPlayer that play builds.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new PreparedListener(this);
    
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingListener(this);
    
    private MediaPlayer.OnCompletionListener completionListener = new CompletionListener(this);
    
    private MediaPlayer.OnErrorListener errorListener = new ErrorListener(this);
    
    private MediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteListener(this);
    
    private MediaPlayer.OnInfoListener infoListener = new InfoListener(this);
    
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeListener(this);

    /**
     * Registered by play and unregistered by stop and by a failed play. It pauses playback when a
     * headset is unplugged.
     */
    private BroadcastReceiver headsetReceiver = new HeadsetPlugReceiver(this);
    
    /**
     * Starts in state -1 (released) with no MediaPlayer. One is created only by play.
     */
    public AndroidMediaPlayer(Context context)
    {
        this.context = context;
        listeners = new ListenerHolder();
        mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        
        playState = -1;
    }
    
    /**
     * Each setOn method stores l only if it differs from the current listener; passing null clears
     * the slot.
     */
    @Override
    public void setOnPreemptedListener(OnReadyListener l)
    {
        if (listeners.readyListener != l)
        {
            this.listeners.readyListener = l;
        }
    }
    
    @Override
    public void setOnVolumeChangeListener(OnPositionListener l)
    {
        if (listeners.positionListener != l)
        {
            this.listeners.positionListener = l;
        }
    }
    
    @Override
    public void setOnBufferingListener(OnBufferingListener l)
    {
        if (this.listeners.bufferingListener != l)
        {
            listeners.bufferingListener = l;
        }
    }
    
    @Override
    public void setOnCompletionListener(OnCompletionListener l)
    {
        if (this.listeners.completionListener != l)
        {
            listeners.completionListener = l;
        }
    }
    
    @Override
    public void setOnErrorListener(OnErrorListener l)
    {
        if (this.listeners.errorListener != l)
        {
            this.listeners.errorListener = l;
        }
    }
    
    @Override
    public void setOnPlayStateListener(OnPlayStateListener l)
    {
        if (this.listeners.playStateListener != l)
        {
            listeners.playStateListener = l;
        }
    }
    
    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener l)
    {
        if (listeners.seekCompleteListener != l)
        {
            listeners.seekCompleteListener = l;
        }
    }
    
    /**
     * Returns the fixed string -1 for every instance, and setDeviceId leaves it unchanged.
     */
    @Override
    public String getDeviceId()
    {
        return "-1";
    }
    
    /**
     * Resets the per-source state, releases any earlier MediaPlayer, builds a new one and requests
     * asynchronous preparation in state 5. The actual start happens later, in startPlaying, called
     * from onPrepared. Returns 0 once preparation has been requested, or -7 after reporting the
     * error if setDataSource or prepareAsync threw. Being synchronized, it cannot interleave with
     * stop, seekTo or resume on the same instance.
     */
    @Override
    public synchronized int play(final int startPosition, final String url, String metadata)
    {
        int ret = 0;
        // The receiver is registered before any step that can fail, and the catch block removes it
        // again.
        registerHeadsetReceiver();
        LogUtil.verbose("IShare.Player.AndroidMediaPlayer","request play, startPosition: "
            + startPosition + " url: " + url + " metadata: " + metadata);


        this.startPosition = startPosition;
        this.url = url;
        this.metadata = metadata;
        // Buffer level and video size belong to the previous source, so they are cleared before
        // callbacks for the new one arrive.
        bufferPercent = 0;
        videoHeight = 0;
        videoWidth = 0;
        
        // releasePlayer always leaves mediaPlayer null, so the branch below runs on every call and
        // each play gets a fresh MediaPlayer with the listeners attached.
        releasePlayer();
        
        if (mediaPlayer == null)
        {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
        }
        
        try
        {
            // State 5 is set before setDataSource so that isActive is false during preparation:
            // the getters return 0, and seekTo only stores startPosition.
            setPlayState(5);
            mediaPlayer.setDataSource(context, Uri.parse(url));
            // Returns at once. Success arrives through PreparedListener and failure through
            // ErrorListener.
            mediaPlayer.prepareAsync();
        }
        catch (Exception e)
        {
            LogUtil.verbose("IShare.Player.AndroidMediaPlayer", "request play, exception: " + e);
            e.printStackTrace();
            // The partly set-up player is released and the receiver removed, so a later play
            // starts from a released state.
            releasePlayer();
            unregisterHeadsetReceiver();
            // The client receives extra 0 and error code -7, and the same code is returned.
            listeners.errorListener.onError(0, -7, this);
            return -7;
        }
        
        return ret;
    }
    
    /**
     * Stores the view but attaches it at once only while playing (2) or paused (1). In other
     * states onPrepared attaches it later through updateDisplay.
     */
    @Override
    public void setDisplay(SurfaceView surfaceView)
    {
        this.surfaceView = surfaceView;
        if (playState == 2 || playState == 1)
        {
            updateDisplay();
        }
        
        // A plain SurfaceView still works: applyVideoSize then resizes it through its holder
        // instead of calling VideoSurface.setVideoSize.
        if (null != surfaceView && !(surfaceView instanceof VideoSurface))
        {
            LogUtil.error("IShare.Player.AndroidMediaPlayer", "the SurfaceView use VideoSurface is better");
        }
    }
    
    @Override
    public void setDeviceId(String deviceId)
    {
    }
    
    /**
     * Requests lasting focus on the music stream, with this object as the focus listener, and
     * returns false unless the request is granted. startPlaying and resume do not check the
     * result, so playback starts even when focus is refused.
     */
    public boolean requestAudioFocus()
    {
        boolean bSuccess = true;
        int nResult = 0;
        nResult = mgr.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED != nResult)
        {
            bSuccess = false;
        }
        LogUtil.verbose("IShare.Player.AndroidMediaPlayer","requestFocus!! " + "result:  " + bSuccess);
        return bSuccess;
    }
    
    /**
     * Returns 0 at once when there is no MediaPlayer, so a second stop does not unregister the
     * receiver again. Otherwise it stops the player if it is active, releases it and moves to
     * state 0.
     */
    @Override
    public int stop(boolean detachOnly)
    {
        int nRet = 0;
        synchronized (this)
        {
            if (mediaPlayer == null)
            {
                return nRet;
            }
            
            // MediaPlayer.stop is called only after preparation, so it is skipped while in state
            // 5.
            if (isActive())
            {
                mediaPlayer.stop();
            }
            
            releasePlayer();
            // releasePlayer sets -1 without telling anyone. Moving from -1 to 0 here is what
            // notifies the play-state listener that playback stopped.
            setPlayState(0);
            unregisterHeadsetReceiver();
            return nRet;
        }
    }
    
    /**
     * Acts only in state 2, moving to paused (1). In any other state, including buffering (3), it
     * returns 0 and changes nothing.
     */
    private synchronized int pauseInternal(final boolean keepAudioFocus)
    {
        int playRet = 0;
        if (null != mediaPlayer && playState == 2)
        {
            
            
            if (!isActive())
            {
                playRet = -52;
            }
            else
            {
                mediaPlayer.pause();
    
                // Focus-loss callbacks pass true so the player keeps focus, while pause
                // passes false and gives focus up.
                if (!keepAudioFocus)
                {
                    abandonAudioFocus();
                }
    
                setPlayState(1);
            }
        }
        return playRet;
    }
    
    /**
     * Returns true only when the system reports the request as granted. It runs from pause,
     * releasePlayer and completion, so it may run when focus is not held.
     */
    public boolean abandonAudioFocus()
    {
        boolean bSuccess = true;
        int nResult = 0;
        nResult = mgr.abandonAudioFocus(this);
        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED != nResult)
        {
            bSuccess = false;
        }
        LogUtil.verbose("IShare.Player.AndroidMediaPlayer","abandonFocus!! " + "result:  " + bSuccess);
        return bSuccess;
        
    }
    
    /**
     * Converts the music stream volume to a 0 to 100 percentage, truncated. For example, current 7
     * of maximum 15 gives 0.466, and 46.6 becomes 46.
     */
    @Override
    public int getVolume()
    {
        int totalVol = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int curVol = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
        float percent = (float) curVol / (float) totalVol;
        int vol = (int) (percent * 100);
        return vol;
    }
    
    /**
     * Does nothing with no player, in stopped state 0, or when already at the requested position.
     * While preparing it stores the position for startPlaying. While playing or paused it seeks at
     * once, and while buffering (3) the request is dropped. Always returns 0.
     */
    @Override
    public synchronized int seekTo(final int position)
    {
        if (mediaPlayer != null && playState != 0
            && position != mediaPlayer.getCurrentPosition())
        {
            if (!isActive())
            {
                startPosition = position;
            }
            else if (playState == 2 || playState == 1)
            {
                mediaPlayer.seekTo(position);
            }
        }
        return 0;
    }
    
    /**
     * Maps a 0 to 100 percentage onto the stream maximum, truncated. For example, 50 with maximum
     * 15 gives 7.5, which is set as 7.
     */
    @Override
    public int setVolume(int volume)
    {
        int maxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float percent = (float) volume / 100.0f;
        int calculatedVolume = (int) (maxVolume * percent);
        mgr.setStreamVolume(AudioManager.STREAM_MUSIC, calculatedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        return 0;
    }
    
    /**
     * Returns 0 before preparation ends or after release, even if a percent was stored earlier.
     */
    @Override
    public int getBufferPercent()
    {
        int percent = 0;
        if (mediaPlayer == null || !isActive())
        {
            percent = 0;
        }
        else
        {
            percent = bufferPercent;
        }
        return percent;
    }
    
    
    /**
     * Asks MediaPlayer for the duration only once it is prepared; before that, and with no player,
     * it returns 0.
     */
    @Override
    public int getDuration()
    {
        int duration = 0;
        if (mediaPlayer == null || !isActive())
        {
            duration = 0;
        }
        else
        {
            duration = mediaPlayer.getDuration();
        }
        
        return duration;
    }

    /**
     * Asks MediaPlayer for the position only while active; otherwise it returns 0.
     */
    @Override
    public int getPosition()
    {
        int position = 0;
        if (mediaPlayer == null || !isActive())
        {
            position = 0;
        }
        else
        {
            position = mediaPlayer.getCurrentPosition();
        }
        
        return position;
    }
    
    /**
     * Called from onPrepared. Seeks to a pending start position only if it is above 0, applies the
     * video size, takes focus and starts. During a phone call, playback is paused at once through
     * pause, which gives up focus.
     */
    final void startPlaying()
    {
        synchronized (this)
        {
            
            // A startPosition of 0 means start at the beginning, so no seek is issued then. A
            // replay after a server-died error arrives here with its saved position.
            if (startPosition > 0 && startPosition != mediaPlayer.getCurrentPosition())
            {
                LogUtil.verbose("IShare.Player.AndroidMediaPlayer","seekTo : " + startPosition);
                mediaPlayer.seekTo(startPosition);
            }
            
            LogUtil.verbose("IShare.Player.AndroidMediaPlayer","real play...");
            // A size reported during preparation is applied before start, so the first frames are
            // shown at that size.
            applyVideoSize();
            requestAudioFocus();
            mediaPlayer.start();
            // State 2 is set before the call check because pause acts only from state 2.
            setPlayState(2);
            if (isPhoneCallActive())
            {
                pause();
            }
        }
    }

    /**
     * The receiver listens for headset plug broadcasts on the stored context.
     */
    private void registerHeadsetReceiver()
    {
        LogUtil.info("IShare.Player.AndroidMediaPlayer","registeHeadsetPlug");
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        context.registerReceiver(headsetReceiver, filter);
    }

    /**
     * Paired with the registration that play performs.
     */
    private void unregisterHeadsetReceiver()
    {
        LogUtil.info("IShare.Player.AndroidMediaPlayer", "unregisteHeadsetPlug");
        context.unregisterReceiver(headsetReceiver);
    }
    
    /**
     * Attaches the view's holder and keeps the screen on only when the surface is valid. Otherwise
     * it passes null to setDisplay, so audio continues with no video shown.
     */
    final void updateDisplay()
    {
        if (mediaPlayer != null)
        {
            boolean surfaceValid = isSurfaceValid(surfaceView);
            mediaPlayer.setScreenOnWhilePlaying(surfaceValid);
            
            if (surfaceValid)
            {
                LogUtil.verbose("IShare.Player.AndroidMediaPlayer", "设置surface");
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }
            else
            {
                LogUtil.verbose("IShare.Player.AndroidMediaPlayer", "设置surface为null");
                mediaPlayer.setDisplay(null);
            }
        }
    }
    
    /**
     * Notifies the play-state listener only on a real change; a repeat of the current state is
     * logged but not reported. It is package-private so the callback classes can set the state.
     */
    void setPlayState(int newState)
    {
        LogUtil.verbose("IShare.Player.AndroidMediaPlayer","onPlayStateChanged: state: " + newState
            + "  previous state: " + playState);
        if (playState != newState)
        {
            playState = newState;
            if (null != listeners.playStateListener)
            {
                listeners.playStateListener.onPlayStateChanged(newState, this);
            }
        }
    }
    
    /**
     * Does nothing until both dimensions are nonzero. A VideoSurface takes the size directly. Any
     * other view gets a SurfaceResizeTask posted to its handler, so setFixedSize runs on the
     * view's thread.
     */
    private void applyVideoSize()
    {
        if (videoWidth != 0 && videoHeight != 0)
        {
            if (null == this.surfaceView)
            {
                LogUtil.error("IShare.Player.AndroidMediaPlayer", "should set surfaceview before prepered");
                return;
            }
            
            if (surfaceView instanceof VideoSurface)
            {
                VideoSurface view = (VideoSurface) surfaceView;
                view.setVideoSize(videoWidth, videoHeight);
            }
            else if (surfaceView instanceof SurfaceView)
            {
                surfaceView.getHandler().post(new SurfaceResizeTask(this, videoWidth, videoHeight));
            }
        }
    }
    
    /**
     * Active means prepared: every state except preparing (5) and released (-1). Stopped (0),
     * paused, playing and buffering all count as active.
     */
    private boolean isActive()
    {
        return playState != 5 && playState != -1;
    }
    
    /**
     * Sets -1 without notifying, so callers that need a visible change call setPlayState
     * afterwards, as stop does. Focus is abandoned and the buffer level reset only if a player
     * existed.
     */
    final void releasePlayer()
    {
        playState = -1;
        if (mediaPlayer != null)
        {
            abandonAudioFocus();
            mediaPlayer.release();
            mediaPlayer = null;
            bufferPercent = 0;
        }
    }
    
    /**
     * Returns false for a null view, holder or surface, so a view whose surface does not exist yet
     * is treated like no view.
     */
    private static boolean isSurfaceValid(SurfaceView sv)
    {
        if (sv != null)
        {
            SurfaceHolder sh = sv.getHolder();
            if (sh != null)
            {
                Surface s = sh.getSurface();
                if (s != null)
                {
                    return s.isValid();
                }
            }
        }
        return false;
    }
    
    /**
     * Ignored while preparing (5), and lastFocusChange is not updated then either. A gain restores
     * full volume and resumes, unless the previous change was a duck. A duck lowers the volume to
     * 0.1 without pausing. Transient and permanent loss both pause with keepAudioFocus true. For
     * example, a duck followed by a gain sets the volume back to 1.0 and does not call resume.
     */
    @Override
    public void onAudioFocusChange(int focusChange)
    {
        LogUtil.verbose("IShare.Player.AndroidMediaPlayer", "***  onAudioFocusChange: "
            + focusChange + " , mPreparing: " + playState);
        
        if (playState != 5)
        {
            switch (focusChange)
            {
                case AudioManager.AUDIOFOCUS_GAIN:
                    if (mediaPlayer != null)
                    {
                        mediaPlayer.setVolume(1.0f, 1.0f);
                    }
                    if (lastFocusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK)
                    {
                        resume();
                    }
                    LogUtil.verbose("IShare.Player.AndroidMediaPlayer","after onAudioFocusChange");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                    if (mediaPlayer != null && mediaPlayer.isPlaying())
                    {
                        mediaPlayer.setVolume(0.1f, 0.1f);
                    }
                    LogUtil.verbose("IShare.Player.AndroidMediaPlayer","after onAudioFocusChange");
                    break;
                case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                    LogUtil.verbose("IShare.Player.AndroidMediaPlayer","after onAudioFocusChange");
                    pauseInternal(true);
                    break;
                case AudioManager.AUDIOFOCUS_LOSS:
                    LogUtil.verbose("IShare.Player.AndroidMediaPlayer","after onAudioFocusChange");
                    pauseInternal(true);
                    break;
                default:
                    break;
            }
            lastFocusChange = focusChange;
        }
    }

    /**
     * Returns true when the call state is anything but idle, and false if there is no telephony
     * service.
     */
    private boolean isPhoneCallActive()
    {
        TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager != null ? (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE) : false;
    }

    @Override
    public int pause()
    {
        return pauseInternal(false);
    }

    /**
     * Starts from any active state other than playing: paused (1), buffering (3), or 0 after
     * completion. Returns -53 while preparing and 0 when there is no player. Focus is requested
     * before start.
     */
    @Override
    public synchronized int resume()
    {
        int playRet = 0;
        if (mediaPlayer != null) {
            if (playState != 2) {
                if (!isActive())
                {
                    playRet = -53;
                }
                else
                {
                    requestAudioFocus();
                    mediaPlayer.start();
                    setPlayState(2);
                }
            }
        }

        return playRet;
    }

    @Override
    public int resumeSync()
    {
        return 0;
    }
}
