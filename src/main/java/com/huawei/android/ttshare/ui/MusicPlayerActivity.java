/*
 * Runs the music playback screen. It reads the launching intent to play a list item, reattach to
 * audio already playing, or open one file from another app, and then keeps the views in step with
 * MediaPlayerManager. Playback runs either on the local player, addressed as "-1", or on a
 * renderer whose numeric id is held in selectedDeviceId. The remote flag chooses between them, and
 * currentDeviceId() passes that choice into the manager calls. handleError, handlePlayState,
 * onItemChange and onPlayComplete each take a local/remote flag and a device id, and update
 * buttons, album art, lyrics and the preparing dialog. Setup depends on the player service:
 * onCreate calls onServiceReady directly only when the manager is already connected.
 */
package com.huawei.android.ttshare.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.android.ttshare.AnimRes;
import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.DimenIds;
import com.huawei.android.ttshare.DrawableResources;
import com.huawei.android.ttshare.LayoutIds;
import com.huawei.android.ttshare.StyleIds;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.base.BaseActivity;
import com.huawei.android.ttshare.data.MediaStoreHelper;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.device.DeviceManager;
import com.huawei.android.ttshare.info.DLNAAudioInfo;
import com.huawei.android.ttshare.info.DLNAMediaInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.player.PlayItem;
import com.huawei.android.ttshare.ui.animation.PausableRotateAnimation;
import com.huawei.android.ttshare.ui.lyric.LyricManager;
import com.huawei.android.ttshare.ui.view.MarqueeTextView;
import com.huawei.android.ttshare.ui.view.TopAlertMessageRL;
import com.huawei.android.ttshare.util.DensityUtil;
import com.huawei.android.ttshare.util.DeviceSelector;
import com.huawei.android.ttshare.util.LanguageUtils;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.wifi.WifiState;
import com.huawei.android.ttshare.util.MediaInfoUtils;
import com.huawei.android.ttshare.util.ShareUtils;
import com.huawei.android.ttshare.util.bitmap.BitmapCallback;
import com.huawei.android.ttshare.util.bitmap.BitmapManager;
import com.huawei.android.ttshare.util.bitmap.NoCacheBitmapManager;
import com.huawei.common.library.category.Categories;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MusicPlayerActivity extends BaseActivity {
    private String deviceName;
    ImageView backButton;
    private ImageView beamButton;
    ImageView chooseDeviceButton;
    private ImageView playModeButton;
    private ImageView playPauseButton;
    private ImageView previousButton;
    private ImageView nextButton;
    TextView currentTimeText;
    TextView totalTimeText;
    private MarqueeTextView titleText;
    private MarqueeTextView artistText;
    private MarqueeTextView playInfoText;
    private ImageView playInfoIcon;
    ImageView albumImage;
    private ImageView posterImage;
    private RelativeLayout albumLayout;
    private RelativeLayout posterLayout;
    TextView lyricTipsText;
    LyricView lyricView;
    RelativeLayout lyricLayout;
    private SeekBar progressBar;
    private ImageView volumeButton;
    VerticalSeekBar volumeBar;
    ViewGroup volumeBarLayout;
    private TopAlertMessageRL topAlert;
    private RelativeLayout pushTipLayout;
    /**
     * Starts as a dp value; initLayoutSize converts it to pixels in place.
     */
    int maxWidth = 100;
    private ViewGroup rootLayout;
    GestureDetector gestureDetector;
    private AudioManager audioManager;
    /**
     * Renderer id as a numeric string, where "-1" stands for the local player. initFromListIntent,
     * restoreFromPlaying and pushToDevice compare it against "-1", and onPause parses it into
     * AppState.
     */
    String selectedDeviceId = "-1";
    private PausableRotateAnimation rotateAnimation;
    private Animation fadeInAnimation;
    Animation albumLoadAnimation;

    /**
     * Playlist position taken from the PLAY_INDEX extra; resetUiData passes it to updateItemUi
     * together with currentItem.
     */
    private int playIndex = 0;
    PlayListItemInfo currentItem;
    private List playlist;
    private boolean fromPlaying = false;
    private boolean fromList = false;
    /**
     * True while playback is on a renderer. currentDeviceId() returns selectedDeviceId only then,
     * and album rotation, lyrics and the poster all branch on it.
     */
    Boolean remote = false;
    Dialog progressDialog3;
    /**
     * Poster blur task; cancelAlbumTask stops it when the screen switches to remote mode.
     */
    BlurBackgroundTask albumTask;

    /**
     * Handler message sent when playback starts or resumes (handlePlayState, onResume,
     * restoreLocalPlayback). It is removed in every non-playing state, in pushToDevice and in
     * onStop.
     */
    static final int SHOW_PROGRESS = 1;
    /**
     * Play-state codes compared against getPlayState results and the states passed to
     * handlePlayState; BUFFER is the only one that can open the preparing dialog.
     */
    private static final int PLAY = 2;
    private static final int PAUSE = 1;
    private static final int STOP = 0;
    private static final int BUFFER = 3;

    /**
     * Play-mode codes; setPlayMode passes each one unchanged to MediaPlayerManager.setPlayMode.
     */
    private static final int MEDIA_PLAY_REPEAT_SINGLE = 1;
    private static final int MEDIA_PLAY_REPEAT_LIST = 2;
    private static final int MEDIA_PLAY_SHUFFLE = 3;

    Boolean preparing = Boolean.valueOf(false);
    private Timer timeoutTimer;
    private TimerTask timeoutTask;
    private Toast toast3 = null;
    /**
     * Cleared whenever a lyric load starts or the lyric panel is hidden.
     */
    boolean lyricPending=false;
    long lastUpdateTime;
    boolean draggingVolume;
    int volume;
    private Resources resources;
    private boolean pushFromList = false;
    private boolean fromOpenMode = false;
    BitmapManager imageLoader;
    private int thumbWidth;
    private int thumbHeight;

    /**
     * One handler serves the progress message, the delayed lyricTask and the lyric result messages
     * 201 and 206. SuppressLint silences the lint warning about a handler held by this activity.
     */
    @SuppressLint("HandlerLeak")
    final Handler handler = new MusicPlayerHandler(this);
    /**
     * Each listener gets this activity at construction, so it can be built as a field initializer
     * before any view exists; bindListeners attaches them after findViews.
     */
    private View.OnClickListener chooseDeviceListener = new RendererButtonListener(this);
    private View.OnClickListener backListener = new BackButtonListener(this);
    private View.OnClickListener previousListener = new SkipBackClickListener(this);
    private View.OnClickListener nextListener = new SkipForwardClickListener(this);
    private View.OnClickListener playPauseListener = new MusicPlayPauseListener(this);
    private View.OnClickListener beamListener = new PlayPauseClickListener(this);
    private View.OnClickListener playModeListener = new PlayModeClickListener(this);

    private final View.OnClickListener volumeListener = new VolumeToggleClickListener(this);
    private final VerticalSeekListener volumeSeekListener = new VolumeSeekListener(this);

    final Runnable hideVolumeTask = new PrevTrackRunnable(this);
    private final SeekBar.OnSeekBarChangeListener progressSeekListener = new MusicProgressSeekListener(this);
    Runnable lyricTask = new ControlHideRunnable(this);
    /**
     * Given to the image loader in loadAlbumImage, which delivers album-art results through it.
     */
    protected BitmapCallback albumImageCallback = new AlbumArtCallback(this);
    /**
     * Registered in bindListeners and unregistered in onDestroy.
     */
    private BroadcastReceiver playerReceiver = new PlayerBroadcastReceiver(this);

    /**
     * Redraws the seek bar on the 0–1000 scale set in initLayoutSize. duration is the denominator
     * and bufferedPercent the secondary (buffered) value. For example, duration=200000 and
     * position=50000 give progress 250 and labels of 200 and 50 seconds. When both are 0,
     * the float division yields NaN, which the int cast turns into 0.
     */
    final void refreshProgress() {
        int duration = MediaPlayerManager.getInstance().getDuration(2, currentDeviceId());
        float position = MediaPlayerManager.getInstance().getCurrentPosition(2, currentDeviceId());
        float bufferedPercent = MediaPlayerManager.getInstance().getBufferedPercent(2);
        if (position < 0.0F) {
            position = 0.0F;
        }
        // If the position runs past the duration, for example duration 0 with position 1200, both
        // labels and both bars are zeroed instead of producing a ratio above 1000.
        if (position > duration) {
            totalTimeText.setText(ShareUtils.formatDurationText(getApplicationContext(), 0L));
            currentTimeText.setText(ShareUtils.formatDurationText(getApplicationContext(), 0L));
            progressBar.setSecondaryProgress(0);
            progressBar.setProgress(0);
            return;
        }
        totalTimeText.setText(ShareUtils.formatDurationText(getApplicationContext(), duration / 1000));
        currentTimeText.setText(ShareUtils.formatDurationText(getApplicationContext(), (long) position / 1000L));
        progressBar.setSecondaryProgress((int) ((1000.0F * bufferedPercent) / duration));
        progressBar.setProgress((int) ((1000.0F * position) / duration));
    }

    /**
     * Reschedules lyricTask for 500 ms from now and drops any earlier post, so only one is ever
     * queued; in remote mode nothing is scheduled.
     */
    final void postLyricTask() {
        if (!remote) {
            lyricPending=false;
            handler.removeCallbacks(lyricTask);
            handler.postDelayed(lyricTask, 500l);
        }
    }

    final void hideVolumeBar() {
        this.volumeBarLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Arms a 20-second timeout and shows the shared full-screen progress dialog. A cancelled
     * java.util.Timer cannot schedule again, so each call cancels the old timer and task and
     * creates new ones. A second call therefore restarts the 20 seconds rather than adding a
     * second timeout.
     */
    final void showPreparingDialog() {
        if ((timeoutTimer != null) && (timeoutTask != null)) {
            timeoutTask.cancel();
            timeoutTimer.cancel();
        }
        timeoutTimer = new Timer("preparedTimeOut");
        timeoutTask = new ProgressTimerTask(this);
        handler.removeMessages(0);
        timeoutTimer.schedule(timeoutTask, 20000L);
        // The dialog is built once and reused; dismissPreparingDialog nulls it only when
        // dismissing throws.
        if (progressDialog3 == null) {
            progressDialog3 = new Dialog(this,
                                                    StyleIds.common_dialog_noborder);
            progressDialog3.setContentView(
                    LayoutIds.common_layout_progress_dialog_fullscreen);
        }
        // Skipped while the activity is finishing, so no window is shown for a screen that is
        // closing.
        if ((!isFinishing()) && (progressDialog3 != null)
                && (!progressDialog3.isShowing())) {
            progressDialog3.show();
        }
    }

    /**
     * Clears preparing and cancels the timeout so ProgressTimerTask cannot fire for this wait.
     * handleError, handlePlayState and several other callbacks call it first, so any playback
     * event ends the wait.
     */
    final void dismissPreparingDialog() {
        preparing = Boolean.valueOf(false);
        try {
            if ((timeoutTimer != null) && (timeoutTask != null)) {
                timeoutTask.cancel();
                timeoutTimer.cancel();
            }
            if ((progressDialog3 != null) && (progressDialog3.isShowing())) {
                progressDialog3.dismiss();
            }
        } catch (RuntimeException runtimeException) {
            // If dismissing fails, the reference is dropped so the next showPreparingDialog builds
            // a fresh dialog.
            progressDialog3 = null;
        }
    }

    /**
     * Cancels the blur task only while it is running, interrupting its thread; a task that is
     * still pending or already finished keeps its reference.
     */
    final void cancelAlbumTask() {
        if ((albumTask != null)
                && (albumTask.getStatus() == AsyncTask.Status.RUNNING)) {
            LogUtil.debug("IShare.Music.MusicPlayerActivity",
                                              "cancelAlbumImageTask---");
            albumTask.cancel(true);
            albumTask = null;
        }
    }

    private void clearAlbumAnimation() {
        if (albumLayout.getAnimation() != null) {
            albumLayout.clearAnimation();
        }
    }

    /**
     * Sizes the thumbnail, creates the loader on first use, and requests album art for currentItem
     * into albumImage; results return through albumImageCallback.
     */
    private void loadAlbumImage() {
        // Recomputed on every call from the dimension resources through DensityUtil.dpToPx.
        this.thumbWidth = DensityUtil.dpToPx(getApplicationContext(),
                getResources().getDimension(DimenIds.audio_player_haibao_width));
        this.thumbHeight = DensityUtil.dpToPx(getApplicationContext(),
                getResources().getDimension(DimenIds.audio_player_haibao_height));
        LogUtil.debug("IShare.Music.MusicPlayerActivity", (new StringBuilder(
                "thumb-----$")).append(this.thumbWidth).append("x")
                .append(this.thumbHeight).toString());
        // Created once per activity and shut down in onDestroy; the default music icon is its
        // fallback image.
        if (this.imageLoader == null) {
            this.imageLoader = new NoCacheBitmapManager(getApplicationContext());
            this.imageLoader.setDefaultResId(DrawableResources.music_player_default_icon);
            this.imageLoader.setImageLoader(this.albumImageCallback);
            this.imageLoader.setLowQuality(false);
        }
        // Remote playback loads no art here; showRemoteUi puts the default background in place
        // instead.
        if (!this.remote) {
                // 没有元数据时按本地文件加载，否则按专辑图片地址加载
                if(this.currentItem.getItemNode().getMetaData() == null)
                {
                this.imageLoader.setMediaType(1);
                // The item id keys the request, and the file path or album-art URI is the source.
                this.imageLoader.loadBitmap(this.currentItem.getId(), this.currentItem.getItemNode().getData(), this.albumImage, this.thumbWidth, this.thumbHeight);
                }
                else
                {
                this.imageLoader.setMediaType(0);
                this.imageLoader.loadBitmap(this.currentItem.getId(), this.currentItem.getItemNode().getAlbumArtUri(), this.albumImage, this.thumbWidth, this.thumbHeight);
                }
        }
    }

    /**
     * Switches the screen to local playback by hiding renderer info and the device chooser,
     * showing the poster, refreshing lyrics and loading album art. It relies on remote already
     * being false, because loadAlbumImage skips remote items.
     */
    private void showLocalUi() {
        playInfoIcon.setVisibility(View.INVISIBLE);
        playInfoText.setVisibility(View.INVISIBLE);

        posterLayout.setVisibility(View.VISIBLE);
        posterImage.setVisibility(View.VISIBLE);

        beamButton.setImageResource(DrawableResources.icon_push_music);

        // When the lyric panel is open, lyrics reload at once for the new item; otherwise only the
        // loading tip is set, so it is ready when the panel opens.
        if (lyricLayout.getVisibility() == View.VISIBLE) {
            lyricPending=false;
            lyricView.setVisibility(View.INVISIBLE);
            lyricTipsText.setVisibility(View.VISIBLE);
            lyricTipsText.setText(getResources().getString(
                    AppStringResourceIds.music_lyric_loading));
            loadLyric();
        } else {
            lyricTipsText.setText(getResources().getString(
                    AppStringResourceIds.music_lyric_loading));
        }
        if (chooseDeviceButton.getVisibility() == View.VISIBLE) {
            chooseDeviceButton.setVisibility(View.INVISIBLE);
        }
        loadAlbumImage();
    }

    /**
     * Switches to renderer playback by showing the device-name line, resetting and hiding the
     * poster, stopping album-art work and rotation, and hiding lyrics.
     */
    private void showRemoteUi() {
        playInfoIcon.setVisibility(View.VISIBLE);
        playInfoText.setVisibility(View.VISIBLE);
        // remote is already true here, so setAlbumBackground leaves the poster hidden.
        setAlbumBackground(true, null);

        posterLayout.setVisibility(View.INVISIBLE);
        posterImage.setVisibility(View.INVISIBLE);
        cancelAlbumTask();
        clearAlbumAnimation();
        beamButton.setImageResource(DrawableResources.icon_pull_music);
        if (lyricLayout.getVisibility() == View.VISIBLE) {
            lyricLayout.setVisibility(View.INVISIBLE);
            lyricPending = false;
        }
        if (chooseDeviceButton.getVisibility() != View.VISIBLE) {
            chooseDeviceButton.setVisibility(View.VISIBLE);
        }

        // selectedDeviceId is parsed as the renderer's integer key; a non-numeric id makes
        // Integer.parseInt throw NumberFormatException.
        DeviceInfo deviceInfo = (DeviceInfo) DeviceManager.getInstance().getDmrDevices()
                .get(Integer.parseInt(selectedDeviceId));

        // If no device is found, a fixed error name fills the label instead.
        if(deviceInfo!=null)
        {
            this.deviceName = deviceInfo.getName();
        }
        else
        {
            this.deviceName=resources.getString(AppStringResourceIds.get_error_device_name);
        }
        String content = this.resources.getString(
                AppStringResourceIds.audioplayer_filename,
                new Object[] { this.deviceName });
        playInfoText.setText(content);

    }

    /**
     * Opens the device picker with false as its flag; the choice comes back through
     * DmrSelectCallback.
     */
    final void showDeviceSelector() {
        DeviceSelector.showDevicePicker(this, false,
                new DmrSelectCallback(this));
    }

    /**
     * Looks for lyrics beside the audio file by replacing its extension with lrc, so
     * /sdcard/Music/song.mp3 becomes /sdcard/Music/song.lrc.
     */
    final void loadLyric() {
        String lrcPath = ((DLNAAudioInfo) this.currentItem.getItemNode()).getData();
        int i = lrcPath.lastIndexOf(".");
        // A path with no dot, or with a dot only at index 0, leaves lyrics untouched and sends no
        // message.
        if (i > 0) {
            lrcPath = (new StringBuilder(String.valueOf(lrcPath.substring(0,
                    i + 1)))).append("lrc").toString();
            try {
                // Any pending lyricTask is cancelled first, so a post made for the previous item
                // does not stay queued.
                handler.removeCallbacks(lyricTask);
                lyricPending = false;
                // An existing lyric file is reported to the handler at once as message 201;
                // otherwise MusicLyricSearchRunnable runs on a new thread.
                if (Boolean.valueOf(LyricManager.getInstance().hasLyric(lrcPath))) {
                    handler.sendEmptyMessage(201);
                    return;
                }
                new Thread(new MusicLyricSearchRunnable(this)).start();
                return;
            } catch (Exception exception) {
                LogUtil.warn("IShare.Music.MusicPlayerActivity", exception);
                // On failure the calling thread sleeps one second, then message 206 is sent;
                // showLyric sends the same code when it fails.
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(206);
            }
        }
    }

    /**
     * Replaces the tip text with the lyric view and binds the view to the player manager; any
     * exception is reported as message 206.
     */
    final void showLyric() {
       try {
      lyricTipsText.setVisibility(View.GONE);
      lyricView.setVisibility(View.VISIBLE);
      lyricView.setPlayer(0, 0,
                                      MediaPlayerManager.getInstance());
       }
       catch(Exception e) {
            Message message = new Message();
            message.what = 206;
            handler.sendMessage(message);
            return;
       }
    }

    /**
     * Returns true if any network reports CONNECTED; a null array, or no connected entry, gives
     * false.
     */
    final boolean isNetworkConnected() {
        boolean connected = false;
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networks = manager.getAllNetworkInfo();
        if (networks != null) {
            for (int i = 0; i < networks.length; i++)
                if (networks[i].getState() == android.net.NetworkInfo.State.CONNECTED) {
                    connected = true;
                    break;
                }

        }
        return connected;
    }

    /**
     * Compares only the language code, so zh_CN and zh_TW both count.
     */
    final boolean isChineseLocale() {
        return "zh".equalsIgnoreCase(getResources().getConfiguration().locale.getLanguage());
    }

    /**
     * Lyrics are searched on Wi-Fi or with a Chinese locale, as the older player did.
     */
    final boolean canSearchLyric() {
        // Still true on mobile data when the locale is Chinese.
        return WifiState.getInstance().isWifiConnected() || isChineseLocale();
    }

    /**
     * A resource id of -1 is treated as no message and shows nothing.
     */
    void showTopAlert(int messageRes) {
        if (messageRes != -1) {
            LogUtil.info("IShare.Music.MusicPlayerActivity",
                                              (new StringBuilder("显示顶部错误信息==>")).append(
                                                      getResources().getString(messageRes)).toString());
            topAlert.setAlertText(messageRes);
            // measure(0, 0) passes UNSPECIFIED specs, so an alert that has never been laid out
            // gets a measured height before show().
            if (topAlert.getHeight() == 0) {
                topAlert.measure(0, 0);
            }
            topAlert.show();
        }
    }

    /**
     * Maps a mode code to an icon, a manager mode and a label. Each known code goes unchanged to
     * the manager, and any other value falls back to orderly mode 0. The default case is written
     * before MEDIA_PLAY_REPEAT_LIST, but a Java switch matches regardless of order, so 2 still
     * reaches its own case. For example, setPlayMode(0, false) from initFromOpenIntent picks the
     * orderly icon and shows no toast.
     */
    void setPlayMode(int playingMode, Boolean isPlayNow) {
        String playingModeStr;
        int drawableId;
        switch (playingMode) {
            case MEDIA_PLAY_SHUFFLE:
                LogUtil.info("IShare.Music.MusicPlayerActivity", "随机播放");
                drawableId = DrawableResources.icon_playmode_random;
                MediaPlayerManager.getInstance().setPlayMode(3, 2, currentDeviceId());
                playingModeStr = getResources().getString(
                        AppStringResourceIds.audioPlayer_string_shuffle);
                break;
            case MEDIA_PLAY_REPEAT_SINGLE:
                LogUtil.info("IShare.Music.MusicPlayerActivity", "单曲循环");
                drawableId = DrawableResources.icon_playmode_repeat_single;
                MediaPlayerManager.getInstance().setPlayMode(1, 2, currentDeviceId());
                playingModeStr = getResources().getString(
                        AppStringResourceIds.audioPlayer_string_repeatsinglesong);
                break;
            default:
                LogUtil.info("IShare.Music.MusicPlayerActivity", "顺序播放");
                drawableId = DrawableResources.icon_playmode_orderly;
                MediaPlayerManager.getInstance().setPlayMode(0, 2, currentDeviceId());
                playingModeStr = getResources().getString(
                        AppStringResourceIds.audioPlayer_string_orderly);
                break;
            case MEDIA_PLAY_REPEAT_LIST:
                LogUtil.info("IShare.Music.MusicPlayerActivity", "列表循环");
                drawableId = DrawableResources.icon_playmode_repeat_list;
                MediaPlayerManager.getInstance().setPlayMode(2, 2, currentDeviceId());
                playingModeStr = getResources().getString(
                        AppStringResourceIds.audioPlayer_string_repeatplaylist);
                break;
        }
        playModeButton.setImageResource(drawableId);

       // One Toast is kept and its text replaced, so repeated taps on the mode button update a
       // single toast instead of queuing several.
       if (isPlayNow) {
           if(toast3 != null){
              toast3.setText(playingModeStr);
              toast3.setDuration(Toast.LENGTH_SHORT);
           }

           else{
               toast3 =  Toast.makeText(getApplicationContext(), playingModeStr, Toast.LENGTH_SHORT);
            }
           // 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL, which places the toast centered 70 dp
           // below the top.
           toast3.setGravity(49, 0, DensityUtil.dpToPx(getApplicationContext(), 70.0f));
           toast3.show();
        }
    }

/**
 * 初始化intent数据
 * @param intent 传递过来的数据
 */
    private void initFromListIntent(Intent intent) {
        //获得选取的设备
        selectedDeviceId = intent.getStringExtra("CHOICED_DEVICE_ID");

        // Defaults to the first item when PLAY_INDEX is absent.
        playIndex = intent.getIntExtra("PLAY_INDEX", 0);

        // Any id other than "-1" means the list item was started on a renderer.
        this.remote = Boolean.valueOf(!selectedDeviceId.equals("-1"));

        //从播放引擎中获得音乐item信息
        currentItem = MediaPlayerManager.getInstance().getPlayListItem(2, selectedDeviceId, this.playIndex);
        // fromList makes resetUiData start playback; pushFromList makes that start stop local play
        // and begin on the renderer.
        fromList=true;
        if (remote) {
            LogUtil.info("IShare.Music.MusicPlayerActivity",
                    "由列表进入音乐播放器,播放并推送");
            this.pushFromList = true;
        }
        else {
            LogUtil.info("IShare.Music.MusicPlayerActivity",
                    "由列表进入音乐播放器,本地播放");
        }
    }

    /**
     * Shows the device picker and tells it whether the network is available; the chosen renderer
     * comes back through RendererSelectCallback.
     */
    void playToOtherDevice(Boolean isNetworkOK) {
        LogUtil.debug("IShare.Music.MusicPlayerActivity", "playToOtherDevice---");
        DeviceSelector.showDevicePicker(this,
                isNetworkOK.booleanValue(), new RendererSelectCallback(this));
    }

    /**
     * Reacts to an error code from the local player or a renderer. Every code first ends the
     * preparing wait, and codes without a case do nothing more.
     */
    void handleError(boolean isLocal, int errorCode, int extraInfo, String deviceId) {
        LogUtil.debug("IShare.Music.MusicPlayerActivity", new StringBuilder(
                "checkErrorMsg:isLocal/mErrorCode/mExtraInfo/mDeviceId===>").append(isLocal).append("/").append(errorCode).append("/").append(extraInfo).append("/").append(deviceId).toString());
        dismissPreparingDialog();
        switch (errorCode) {
            default:
            break;
    	    //SDCARD 拔出
            case -3: {
                LogUtil.error("IShare.Music.MusicPlayerActivity",
                        "错误!!!SDCARD拔出~");
                showTopAlert(DeviceSelector.errorMessageRes(errorCode, 2, isLocal));
                break;
            }
            //WIFI断开
    		case -4: {
            LogUtil.error("IShare.Music.MusicPlayerActivity",
                    "错误!!!WIFI断开~");
            showTopAlert(DeviceSelector.errorMessageRes(errorCode, 2, isLocal));
            // On Wi-Fi loss, renderer playback is first pulled back to the local player. Then, if
            // an item is loaded, local playback stops and the screen closes.
            if (!isLocal) {
                restoreLocalPlayback(false);
                LogUtil.debug("IShare.Music.MusicPlayerActivity",
                        "WIFI断开断开同步~");
            }
            if (!ShareUtils.isEmptyItem(currentItem)) {
                MediaPlayerManager.getInstance().stop(2, false,
                        "-1");
                finish();
            }
            break;
            }

            // Both branches call restoreLocalPlayback(true). This stops the session with false as
            // the second stop argument and restarts local playback at the same index and offset.
            case -2: {
                if (isLocal) {
                    LogUtil.error("IShare.Music.MusicPlayerActivity",
                            "本地错误");
                    restoreLocalPlayback(true);
                } else {
                    LogUtil.error("IShare.Music.MusicPlayerActivity",
                              "远端错误-DMR设备下线~");
                    restoreLocalPlayback(true);
                }
                break;
            }
            case -1:
                // Shows a toast, sets the sending flag in AppState, stops the local player and
                // closes the screen.
                LogUtil.error("IShare.Music.MusicPlayerActivity",
                        "DMS设备下线~");
                showToastRes(DeviceSelector.errorMessageRes(errorCode, 2, isLocal), Toast.LENGTH_SHORT);
                AppState.setSendingFlag(true);
                MediaPlayerManager.getInstance().stop(2, false,
                        "-1");
                finish();
                break;
    		// Only a renderer failure pulls playback back to the local player; a local failure is
    		// just logged after the alert.
    		case -5:
    			showTopAlert(DeviceSelector.errorMessageRes(errorCode, 2, isLocal));
    			if (isLocal) {
    			    LogUtil.error("IShare.Music.MusicPlayerActivity",
                            "本地错误-播放失败异常停止-5~");
    			} else {
    			    LogUtil.error("IShare.Music.MusicPlayerActivity",
                            "远端错误-播放器已停止-5~断开同步");
    			    restoreLocalPlayback(false);
    			}
    			break;
            case -7:
                LogUtil.error("IShare.Music.MusicPlayerActivity",
                        "未知播放错误!!!");
                showTopAlert(DeviceSelector.errorMessageRes(errorCode, 2, isLocal));
                if (!isLocal) {
                    restoreLocalPlayback(false);
                    LogUtil.error("IShare.Music.MusicPlayerActivity",
                            "未知播放错误~断开同步");
                }
                // 继续执行 -6 的处理
            case -6:
                // Reached by -6 and, through fall-through, by -7; only local playback shows the
                // push tip.
                if (isLocal ) {
                    showPushTip();
                    LogUtil.debug("IShare.Music.MusicPlayerActivity",
                            "本地播放不支持的格式显示推送提示~");
                }
                break;
            // A renderer failure hands the same playlist and index back to the local player and
            // redraws the UI as local. Unlike restoreLocalPlayback, it does not start playback or
            // the progress refresh.
            case -50: {
                showTopAlert(DeviceSelector.errorMessageRes(errorCode, 2, isLocal));
                if (isLocal) {
                    showPushTip();
                    LogUtil.debug("IShare.Music.MusicPlayerActivity",
                            "播放失败显示推送提示~");
                } else {
                    int index = MediaPlayerManager.getInstance().getCurrentIndex(2, selectedDeviceId);
                    LogUtil.info("IShare.Music.MusicPlayerActivity",
                            "机顶盒播放失败~从设备"
                                    + selectedDeviceId
                                    + "断开同步===>" + index);
                    MediaPlayerManager.getInstance().stop(2, true,
                            selectedDeviceId);
                    MediaPlayerManager.getInstance().pushMediaList(1, "-1", index, MediaPlayerManager.getInstance().getPlayList(selectedDeviceId, 2));
                    updateItemUi(true, index, null, "-1");
                }
                break;
            }
            // Codes -51 to -55, -100 and -101 only show the alert text chosen by
            // DeviceSelector.errorMessageRes.
            case -51:
                showTopAlert(DeviceSelector.errorMessageRes(errorCode, 2, isLocal));
                break;
            case -52:
                showTopAlert(DeviceSelector.errorMessageRes(errorCode, 2, isLocal));
                break;
            case -53:
                showTopAlert(DeviceSelector.errorMessageRes(errorCode, 2, isLocal));
                break;
            case -54:
                showTopAlert(DeviceSelector.errorMessageRes(errorCode, 2, isLocal));
                break;
            case -55:
                showTopAlert(DeviceSelector.errorMessageRes(errorCode, 2, isLocal));
                break;
            case -100:
                showTopAlert(DeviceSelector.errorMessageRes(errorCode, 2, isLocal));
                break;
            case -101:
                showTopAlert(DeviceSelector.errorMessageRes(errorCode, 2, isLocal));
                break;
            // Code 0 reports success. For a renderer, the local session "-1" is stopped, which
            // leaves playback to the renderer.
            case 0: {
                if (isLocal) {
                    LogUtil.info("IShare.Music.MusicPlayerActivity",
                              "本地推送/操作成功");
                } else {
                    MediaPlayerManager.getInstance().stop(2, false,
                            "-1");
                    LogUtil.info("IShare.Music.MusicPlayerActivity",
                            "远端推送/操作成功");
                }
                break;
            }
        }
    }

    /**
     * When itemList is null, the item is fetched from the manager by index, even if the index is
     * negative (a negative index is only logged). showRemoteUi parses selectedDeviceId, so that
     * field must be set before the call. remote is cleared before showLocalUi runs, so its album
     * load treats the item as local.
     */
    void updateItemUi(boolean isLocal, int index, PlayListItemInfo itemList, String deviceId) {
        if (index < 0) {
            LogUtil.error("IShare.Music.MusicPlayerActivity", (new StringBuilder(
                              "刷新")).append(
                              isLocal ? "本地" : "远端")
                      .append("UI索引错误").toString());
        }
        if (itemList == null) {
            this.currentItem = MediaPlayerManager.getInstance().getPlayListItem(2,
                    currentDeviceId(), index);
        } else {
            this.currentItem = itemList;
        }
        if (isLocal) {
            this.remote = Boolean.valueOf(false);
            this.showLocalUi();
        } else {
            this.remote = Boolean.valueOf(true);
            this.selectedDeviceId = deviceId;
            showRemoteUi();
        }
        this.volumeBarLayout.setVisibility(View.INVISIBLE);
        titleText.setText(this.currentItem.getItemNode().getTitle());
        // The cast requires the item node to be a DLNAAudioInfo.
        DLNAAudioInfo itemNode = (DLNAAudioInfo)this.currentItem.getItemNode();
        this.artistText.setText(itemNode.getArtist());
    }

    /**
     * Turns a play-state code into button and progress state. Every state ends the preparing wait,
     * and a value outside 0 to 3 does nothing more.
     */
    void handlePlayState(boolean isLocal, int playState, String playerId) {
        dismissPreparingDialog();
        if (playState == STOP) {
            LogUtil.debug("IShare.Music.MusicPlayerActivity",
                      "停止");
            this.updatePlayButton(false);
            this.handler.removeMessages(SHOW_PROGRESS);
        } else if (playState == PAUSE) {
            LogUtil.debug("IShare.Music.MusicPlayerActivity",
                      "暂停");
            // A pause event counts only if the manager also reports 1 (PAUSE) for that player;
            // otherwise the button stays as it was and the mismatch is logged.
            int state = MediaPlayerManager.getInstance().getPlayState(2, playerId);
            if (state == 1) {
                this.updatePlayButton(false);
                this.handler.removeMessages(SHOW_PROGRESS);
            } else {
                LogUtil.error("IShare.Music.MusicPlayerActivity",
                          "暂停播放时获取状态不符");
            }
        } else if (playState == PLAY) {
            LogUtil.debug("IShare.Music.MusicPlayerActivity",
                      "播放");
            updatePlayButton(true);
            handler.sendEmptyMessage(SHOW_PROGRESS);
            LogUtil.debug("IShare.Music.MusicPlayerActivity",
                              "开始刷新进度");
        } else if (playState == BUFFER) {
            LogUtil.debug("IShare.Music.MusicPlayerActivity",
                      "缓冲");
            // Buffering opens the preparing dialog only for a renderer; local buffering only shows
            // the play icon and stops the progress refresh.
            if (!isLocal) {
                this.showPreparingDialog();
            }
            this.updatePlayButton(false);
            handler.removeMessages(SHOW_PROGRESS);
        }
        return;
    }

    /**
     * A null drawable is handled like a request for the default background. In remote mode the
     * poster's visibility is left alone, because showRemoteUi hides it; a real drawable fades in.
     */
    void setAlbumBackground(boolean isDefaultBackground, Drawable albumBackground) {
        if ((isDefaultBackground) || (albumBackground == null)) {
            this.posterImage.setBackgroundResource(DrawableResources.music_player_default_bg);
            if (!remote) {
                this.posterImage.setVisibility(View.VISIBLE);
            }
        } else {
            this.posterImage.setBackgroundDrawable(albumBackground);
            this.posterImage.startAnimation(fadeInAnimation);
        }
    }

    /**
     * Any completion resets the button. Only a finished list closes the screen, and in remote mode
     * the renderer session is stopped first.
     */
    void onPlayComplete(boolean isLocal, boolean playComplete, String deviceId) {
        this.updatePlayButton(false);
        if (playComplete) {
            LogUtil.debug("IShare.Music.MusicPlayerActivity",
                      "列表播放完毕");
            if (!isLocal) {
                MediaPlayerManager.getInstance().stop(2, false,
                        deviceId);
            }
            finish();
        }
        else{
            LogUtil.debug("IShare.Music.MusicPlayerActivity",
                                "item播放完毕");
        }
    }

    private void initFromOpenIntent(Intent intent) {
        this.fromOpenMode = true;
        String imagePath = intent.getDataString();
        String filePath = Uri.decode(imagePath);
        if(filePath.startsWith("file://")){
            filePath = filePath.substring(7);
        }else if(filePath.startsWith("content://")){
            // The query uses the undecoded string. If it returns null, getCount throws inside the
            // try, the exception is logged, and filePath keeps the decoded URI.
            Cursor cursor = getContentResolver().query(Uri.parse(imagePath),
                    new String[]{ MediaStore.Images.ImageColumns._ID,MediaStore.Images.ImageColumns.DATA},
                    null, null, null);
               try{
                   if(cursor.getCount()>0){
                        cursor.moveToFirst();
                    filePath = cursor.getString(1);
                       }
               }catch(Exception e){
                   LogUtil.error("IShare.Music.MusicPlayerActivity", "open mode exception !");
               }finally{
                   if(cursor != null && !cursor.isClosed()){
                       cursor.close();
                   }
               }
        }
        LogUtil.info("IShare.Music.MusicPlayerActivity", (new StringBuilder("filePath-----$")).append(filePath).toString());
        List playlist = new ArrayList();
        List dataList = MediaStoreHelper.getAudiosByFilePath(getApplicationContext(), filePath);
        // Only the first MediaStore match is used. It is pushed to the local player at index 0,
        // and the mode is set to orderly without a toast.
        if ((dataList != null) && (dataList.size() > 0)) {
            currentItem = MediaInfoUtils.toPlayListItem((DLNAMediaInfo) dataList.get(0));
            playlist.add(currentItem);
            this.playlist = playlist;
            MediaPlayerManager.getInstance().pushMediaList(1,
                    "-1", 0, playlist);
            fromList = true;
            this.setPlayMode(0, Boolean.valueOf(false));
        } else {
            Intent i = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            i.setData(Uri.fromFile(new File(filePath)));
            getApplication().sendBroadcast(i);
            showToastRes(AppStringResourceIds.play_error_dlg_msg_3, Toast.LENGTH_SHORT);
            LogUtil.warn("IShare.Music.MusicPlayerActivity",
                              "init from open mode wrong!!!finish-----");
            finish();
        }
    }

    /**
     * Handles a move to another item. Index -2 or -3 means the end or start of the list was
     * reached and only shows a toast. Any other index redraws the item from that device's
     * playlist, provided the list is not empty.
     */
    final void onItemChange(boolean isLocal, int selectedIndex, String deviceId) {
        LogUtil.debug("IShare.Music.MusicPlayerActivity",
                  (new StringBuilder(
                  "doItemChange:isLocal/index/mDeviceId===>")).append(isLocal).append(
                  "/").append(
                  selectedIndex).append("/").append(deviceId).toString());
        // The mode is read from the local player; in repeat-single mode (1) the preparing dialog
        // is closed before anything else.
        int playMode=MediaPlayerManager.getInstance().getPlayMode(2, "-1");
        if (playMode == 1) {
            dismissPreparingDialog();
        }
        if (selectedIndex == -2) {
            showToastRes(AppStringResourceIds.common_the_last_media,
                    Toast.LENGTH_SHORT);
            dismissPreparingDialog();
        } else if (selectedIndex == -3) {
            showToastRes(AppStringResourceIds.common_the_first_media,
                    Toast.LENGTH_SHORT);
            dismissPreparingDialog();
        } else {
            List newList = MediaPlayerManager.getInstance().getPlayList(deviceId, 2);
            if ((newList != null) && (newList.size() >= 1)) {
                if (!isLocal) {
                    // A renderer change waits behind the preparing dialog until a state or error
                    // event, or the 20-second timeout, dismisses it. A local change resets the
                    // poster so the previous album image is not left on screen.
                    this.showPreparingDialog();
                }
                if (isLocal) {
                    this.setAlbumBackground(true, null);
                }
                updateItemUi(isLocal, selectedIndex, null, deviceId);
            }
        }
        return;
    }

    /**
     * Pulls playback from selectedDeviceId back to the local player at the same item and offset.
     */
    final void restoreLocalPlayback(boolean isLocal) {
        // remote is cleared first so currentDeviceId() returns "-1". updateItemUi below then
        // fetches the item from the local list that pushMediaList has just filled, so the push
        // must come before the UI update.
        this.remote = Boolean.valueOf(false);
        // Index and offset are read before stop, so they describe the renderer session that is
        // being ended.
        int index = MediaPlayerManager.getInstance().getCurrentIndex(2, this.selectedDeviceId);
        int offset = MediaPlayerManager.getInstance().getCurrentPosition(2, this.selectedDeviceId);
        LogUtil.info("IShare.Music.MusicPlayerActivity",
                          "从设备" + this.selectedDeviceId
                          + "拉回===>" + index);
        // The second stop argument is the inverse of isLocal; handleError passes true for -2 and
        // false for -4, -5 and -7.
        MediaPlayerManager.getInstance().stop(2, !isLocal,
                this.selectedDeviceId);
        MediaPlayerManager.getInstance().pushMediaList(1, "-1", index, MediaPlayerManager.getInstance().getPlayList(this.selectedDeviceId, 2));
        updateItemUi(true, index, null, "-1");
        MediaPlayerManager.getInstance().playCurrent(offset, 2, "-1");
        handler.sendEmptyMessage(SHOW_PROGRESS);
    }

    /**
     * Sets the play/pause icon and drives the album rotation, which runs only in local mode. This
     * class starts only rotateAnimation on albumLayout, and the PausableRotateAnimation casts
     * below depend on that.
     */
    void updatePlayButton(boolean isPlaying) {
        if (isPlaying) {
            playPauseButton.setImageResource(DrawableResources.icon_pause_music);
            if (!remote) {
                if (albumLayout.getAnimation() != null) {
                    ((PausableRotateAnimation) albumLayout.getAnimation()).resume();
                } else {
                    albumLayout.startAnimation(this.rotateAnimation);
                }
            }
        } else {
            playPauseButton.setImageResource(DrawableResources.icon_play_music);
            if (albumLayout.getAnimation() != null) {
                if (!remote) {
                    ((PausableRotateAnimation) albumLayout.getAnimation()).pause();
                }
            }
        }
        return;
    }

    /**
     * Runs the part of setup that needs the player service; onCreate calls it directly when
     * MediaPlayerManager is already connected. initFromIntent can call finish() for a missing item
     * or an unplayable file, and the isFinishing check then keeps resetUiData from starting
     * playback.
     */
    final void onServiceReady() {
        initLayoutSize();
        if (!isFinishing()) {
            resetUiData();
        }
    }

    /**
     * Starts playback according to how the screen was entered. A list or open-mode entry plays
     * locally from 0, and a list entry with a renderer selected stops local play and starts on
     * that renderer. A resume from the playing list starts nothing. The stored currentItem is then
     * drawn and the progress bar is filled once.
     */
    private void resetUiData() {
        if ((fromList) && (!pushFromList)) {
            MediaPlayerManager.getInstance().playCurrent(0, 2, "-1");
            LogUtil.info("IShare.Music.MusicPlayerActivity",
                    "初始化进行播放");
        }
        if (pushFromList) {
            MediaPlayerManager.getInstance().stop(2, false, "-1");
            MediaPlayerManager.getInstance().playCurrent(0, 2, selectedDeviceId);
            LogUtil.info("IShare.Music.MusicPlayerActivity",
                    "长按推送到" + selectedDeviceId);
        }
        LogUtil.info("IShare.Music.MusicPlayerActivity",
                "resetUIData first time=====");
        LogUtil.info("IShare.Music.MusicPlayerActivity", this.remote.booleanValue()?"远端/"+selectedDeviceId:"本地/-1播放,播放索引==" + this.playIndex);
        if (this.remote.booleanValue()) {
            updateItemUi(false, this.playIndex, this.currentItem, this.selectedDeviceId);
        } else {
            updateItemUi(true, this.playIndex, this.currentItem, "-1");
        }
        refreshProgress();
    }

    /**
     * Must run after setContentView, because every lookup reads the inflated layout.
     */
    private void findViews() {
        topAlert = (TopAlertMessageRL) findViewById(ViewIds.top_alert_rl);
        pushTipLayout = (RelativeLayout) findViewById(ViewIds.push_tv_tip_layout);
        beamButton = (ImageView) findViewById(ViewIds.btn_control_beam);
        rootLayout = (ViewGroup) findViewById(ViewIds.audio_player_RL);
        backButton = (ImageView) findViewById(ViewIds.iv_back_music);
        chooseDeviceButton = (ImageView) findViewById(ViewIds.music_topbar_choose_icon);
        playModeButton = (ImageView) findViewById(ViewIds.iv_play_mode);
        playPauseButton = (ImageView) findViewById(ViewIds.btn_control_play_or_pause);
        previousButton = (ImageView) findViewById(ViewIds.btn_control_pre);
        nextButton = (ImageView) findViewById(ViewIds.btn_control_next);
        currentTimeText = (TextView) findViewById(ViewIds.tv_current_time);
        totalTimeText = (TextView) findViewById(ViewIds.tv_total_time);
        titleText = (MarqueeTextView) findViewById(ViewIds.music_name);
        artistText = (MarqueeTextView) findViewById(ViewIds.music_artist);
        albumImage = (ImageView) findViewById(ViewIds.music_left_image);
        posterImage = (ImageView) findViewById(ViewIds.music_haibao_gsmh);
        albumLayout = (RelativeLayout) findViewById(ViewIds.music_left_image_rl);
        posterLayout = (RelativeLayout) findViewById(ViewIds.music_haibao_RL);
        lyricView = (LyricView) findViewById(ViewIds.music_lyric);
        lyricTipsText = (TextView) findViewById(ViewIds.music_lyric_tips);
        lyricLayout = (RelativeLayout) findViewById(ViewIds.music_lyric_layout);
        progressBar = (SeekBar) findViewById(ViewIds.sb_music_progress);
        volumeButton = (ImageView) findViewById(ViewIds.btn_control_volume);
        volumeBar = (VerticalSeekBar) findViewById(ViewIds.volume_control_bar);
        volumeBarLayout = (ViewGroup) findViewById(ViewIds.rl_audio_volume_bar);
        playInfoIcon = (ImageView) findViewById(ViewIds.tv_music_play_tv);
        playInfoText = (MarqueeTextView) findViewById(ViewIds.tv_music_play_info);
    }

    private void initAnimations() {
        // Type 1 is Animation.RELATIVE_TO_SELF, so 0.5 pivots at the layout's center. One turn
        // takes 30 seconds, and -1 (INFINITE) repeats it without end.
        rotateAnimation = new PausableRotateAnimation(0.0F, 359.0F, 1, 0.5F, 1, 0.5F);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatCount(-1);
        rotateAnimation.setDuration(30000L);
        fadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                AnimRes.videoplayer_alpha_in);
        albumLoadAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                                                      AnimRes.audio_album_image_load_finish_in);
    }

    /**
     * Attaches the click, seek and touch listeners. It then registers playerReceiver for the
     * player's error, completion, item-change, state, buffer, volume, preemption and service-start
     * actions.
     */
    private void bindListeners() {
        beamButton.setOnClickListener(beamListener);
        backButton.setOnClickListener(backListener);
        chooseDeviceButton.setOnClickListener(chooseDeviceListener);
        playModeButton.setOnClickListener(playModeListener);
        playPauseButton.setOnClickListener(playPauseListener);
        previousButton.setOnClickListener(previousListener);
        nextButton.setOnClickListener(nextListener);
        volumeButton.setOnClickListener(volumeListener);
        volumeBar.setOnSeekBarChangeListener(volumeSeekListener);
        pushTipLayout.setOnClickListener(new ActionClickListener(this));

        gestureDetector = new GestureDetector(getApplicationContext(), new PlayerGestureListener(this));
        progressBar.setOnSeekBarChangeListener(progressSeekListener);
        progressBar.setOnTouchListener(new ProgressTouchListener(this));

        rootLayout.setOnTouchListener(new GestureTouchListener(this));

        IntentFilter filter = new IntentFilter();
        filter.addAction("PLAY_ERROR_LOCAL_AUDIO");
        filter.addAction("PLAY_ERROR_REMOTE_AUDIO");
        filter.addAction("PLAY_COMPLETE_LOCAL_AUDIO");
        filter.addAction("PLAY_COMPLETE_REMOTE_AUDIO");
        filter.addAction("PLAY_ITEM_CHANGE_LOCAL_AUDIO");
        filter.addAction("PLAY_ITEM_CHANGE_REMOTE_AUDIO");
        filter.addAction("PLAY_STATE_CHANGE_LOCAL_AUDIO");
        filter.addAction("PLAY_STATE_CHANGE_REMOTE_AUDIO");
        filter.addAction("PLAY_BUFFER_UPDATE_LOCAL_AUDIO");
        filter.addAction("AUDIO_DMR_VOLUME_UPDATE");
        filter.addAction("AUDIO_DMR_PREEMPTED");
        filter.addAction("PLAYER_SERVICE_START");
        registerReceiver(playerReceiver, filter);
    }

    /**
     * Chinese locales show the image form of the tip; other locales show the text form.
     */
    private void showPushTip() {
        if (LanguageUtils.isChineseLocale()) {
            ((ImageView) pushTipLayout.findViewById(ViewIds.push_tv_tips_img)).setVisibility(android.view.View.VISIBLE);
            ((TextView) pushTipLayout.findViewById(ViewIds.push_tv_tips_text)).setVisibility(android.view.View.GONE);
        } else {
            ((ImageView) pushTipLayout.findViewById(ViewIds.push_tv_tips_img)).setVisibility(android.view.View.GONE);
            ((TextView) pushTipLayout.findViewById(ViewIds.push_tv_tips_text)).setVisibility(android.view.View.VISIBLE);
        }
        if (pushTipLayout.getVisibility() != View.VISIBLE) {
            pushTipLayout.setVisibility(View.VISIBLE);
        }
    }

    final void hidePushTip() {
        if (pushTipLayout.getVisibility() == View.VISIBLE) {
            pushTipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the seek bar to the 0–1000 scale that refreshProgress and pushToDevice assume, caches
     * the resources that showRemoteUi uses, and then reads the intent.
     */
    private void initLayoutSize() {
        this.maxWidth = DensityUtil.dpToPx(getApplicationContext(), this.maxWidth);
        progressBar.setMax(1000);
        this.resources = getResources();
        initFromIntent();
    }

    /**
     * Chooses among three ways in. A data URI means open mode; otherwise IS_FROM_PLAYING means
     * resuming what is already playing, and anything else is a list tap. The first two take their
     * play mode from the manager, while open mode sets its own.
     */
    private void initFromIntent() {
        LogUtil.info("IShare.Music.MusicPlayerActivity", "音乐信息初始化开始...");
        Intent intent = getIntent();
        if (intent.getDataString() == null) {
            this.fromPlaying = intent.getBooleanExtra("IS_FROM_PLAYING", false);
            if (fromPlaying) {
                LogUtil.info("IShare.Music.MusicPlayerActivity",
                        "由正在播放按钮/已播放音乐item/通知栏 进入音乐播放器");
                this.restoreFromPlaying();
            } else {
                LogUtil.info("IShare.Music.MusicPlayerActivity",
                        "由音乐列表点击进入音乐播放器");
                initFromListIntent(intent);
            }
            int playMode = MediaPlayerManager.getInstance().getPlayMode(2, this.currentDeviceId());
            this.setPlayMode(playMode, Boolean.valueOf(false));
        } else {
            LogUtil.info("IShare.Music.MusicPlayerActivity", "由打开方式进入音乐播放器");
            this.initFromOpenIntent(intent);
        }

        //初始化播放按钮
        int state = MediaPlayerManager.getInstance().getPlayState(2, this
                .currentDeviceId());
        // The button starts from the manager's current state for the chosen player.
        if (state == PLAY) {
            LogUtil.debug("IShare.Music.MusicPlayerActivity", "初始化播放按钮变成暂停图标(playing)");
            updatePlayButton(true);
        } else {
            LogUtil.debug("IShare.Music.MusicPlayerActivity", "初始化播放按钮变成播放图标(" + MediaPlayerManager.getInstance().getPlayState(2, this.currentDeviceId()) + ")");
            updatePlayButton(false);
        }


        // An item with no node or no data path cannot be played, so the activity finishes;
        // onServiceReady checks for this before playing.
        if ((currentItem == null) || (currentItem.getItemNode() == null)
                || (currentItem.getItemNode().getData() == null)) {
            showToastRes(AppStringResourceIds.audioPlayer_ErrorFile, Toast.LENGTH_SHORT);
            LogUtil.error("IShare.Music.MusicPlayerActivity", "current AudioItemInfo is null,finish-----");
            finish();
        }
    }

    /**
     * 从正在播放列表中恢复音乐item和设备
     */
   private void restoreFromPlaying() {
        //获得正在播放列表
        List playingList = MediaPlayerManager.getInstance().getPlayingItems();
        PlayItem playingItem = null;
        if (playingList != null) {
            // Each playing audio entry overwrites the previous one, so the last one in the list
            // wins, and its name is taken as the renderer id.
            Iterator iterator = playingList.iterator();
            while (iterator.hasNext()) {
                PlayItem tmp = (PlayItem) iterator.next();
                if ((tmp.getInfo() != null) && ("audio".equals(tmp.getInfo().getItemMediaType()))) {
                    selectedDeviceId = tmp.getName();
                    playingItem = tmp;
                }
            }
        }
        //安全判断
        if (playingItem != null) {
            currentItem = playingItem.getInfo();
        }
       //恢复DMRID default -1
        remote = Boolean.valueOf(!selectedDeviceId.equals("-1"));
    }

    //获得当前设备的Id
    final String currentDeviceId() {
        // Used for each manager call that concerns the current player.
        return remote.booleanValue() ? selectedDeviceId : "-1";
    }

    /**
     * Moves playback from the current player to renderer playerId at the same item and position,
     * then shows the remote UI.
     */
    public void pushToDevice(String playerId) {
        int duration = MediaPlayerManager.getInstance().getDuration(
                2, currentDeviceId());
        // The progress bar runs 0–1000, so progress 250 with duration 200000 gives 50000 ms. The
        // long cast comes before the multiply, so a long track (for example 1000 × 3,600,000) does
        // not overflow int.
        long currentPosition = (long) progressBar.getProgress() * duration / 1000;
        DeviceInfo deviceInfo = (DeviceInfo) DeviceManager.getInstance().getDmrDevices()
                .get(Integer.parseInt(playerId));

        // An unknown renderer leaves playback where it was, clears remote and shows an alert; no
        // dialog has been opened at this point.
        if(deviceInfo == null){
            remote = Boolean.valueOf(false);
            showTopAlert(AppStringResourceIds.common_PlaytoOtherDevice_Failed);
            return;
        }

        showPreparingDialog();

        selectedDeviceId = playerId;

        if (!selectedDeviceId.equals("-1")) {
            deviceName = deviceInfo.getName();
        }
        List list=null;
        // Index and list are read before remote becomes true, so when pushing from local playback
        // they come from the local session "-1".
        int index = MediaPlayerManager.getInstance().getCurrentIndex(2,
                currentDeviceId());
        list=MediaPlayerManager.getInstance().getPlayList(currentDeviceId(), 2);

       if(list==null)
       {
          LogUtil.error("IShare.Music.MusicPlayerActivity",
                "获得播放列表为空,当前是否推送中:"+remote);
       }

       LogUtil.info("IShare.Music.MusicPlayerActivity", "开始推送到机顶盒:" + selectedDeviceId + "/播放index==" + index + "/当前进度==" + currentPosition);
       remote = Boolean.valueOf(true);
       handler.removeMessages(SHOW_PROGRESS);
       // Local play stops, the list goes to the renderer at the same index, and playback starts
       // there at the computed offset. Progress refresh stays off until a PLAY state or onResume
       // sends it again.
       MediaPlayerManager.getInstance().stop(2, false, "-1");
       MediaPlayerManager.getInstance().pushMediaList(1, selectedDeviceId, index, list);
       MediaPlayerManager.getInstance().playCurrent((int) currentPosition, 2, selectedDeviceId);
       updateItemUi(false, index, null, selectedDeviceId);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        // If the rotation had started, it is reattached after a configuration change handled in
        // place, so the album keeps turning.
        super.onConfigurationChanged(config);
        if((rotateAnimation != null)){
            if ((rotateAnimation.hasStarted())) {
                clearAlbumAnimation();
                albumLayout.startAnimation(rotateAnimation);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info("IShare.Music.MusicPlayerActivity", "onCreate-----");
        // Must come before setContentView, because window features cannot be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LayoutIds.audio_player_new);
        Categories.recordWithExtra(Categories.shareCategory, Categories.inCategory, "进入音乐播放器界面");
        findViews();
        initAnimations();
        // The receiver is registered before MediaPlayerManager.init below, so broadcasts sent
        // after the service starts reach this activity.
        bindListeners();

        if (MediaPlayerManager.getInstance().isPlayerConnected()) {
            LogUtil.info("IShare.Music.MusicPlayerActivity",
                    "onCreate---服务已启动,直接执行后续操作~");
            onServiceReady();
        } else {
            LogUtil.info("IShare.Music.MusicPlayerActivity",
                    "onCreate---服务未启动,等待服务启动后续操作~");
            // Until the service connects, the preparing dialog covers the empty screen and its
            // 20-second timeout runs.
            showPreparingDialog();
            MediaPlayerManager.getInstance().init(getApplicationContext());
        }
        LogUtil.info("IShare.Music.MusicPlayerActivity", "onCreate end----");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.info("IShare.Music.MusicPlayerActivity", "onDestroy-----");

        // Pairs with registerReceiver in bindListeners.
        unregisterReceiver(playerReceiver);
        lyricView.stopRolling();
        if (audioManager != null) {
            audioManager = null;
        }
        if (gestureDetector != null) {
            gestureDetector = null;
        }

        if (playlist != null) {
            playlist = null;
        }
        if (currentItem != null) {
            currentItem = null;
        }
        if (resources != null) {
            resources = null;
        }
        // Stops a timeout still armed by showPreparingDialog, so it cannot fire after destruction.
        if ((timeoutTimer != null) && (timeoutTask != null)) {
            timeoutTask.cancel();
            timeoutTimer.cancel();
        }
        if(imageLoader!=null)
        {
            // Releases the album-art loader created in loadAlbumImage.
            imageLoader.shutdown();
            imageLoader=null;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        switch (keyCode) {
        default:
            handled = super.onKeyUp(keyCode, event);
            break;
        case KeyEvent.KEYCODE_BACK:
                // Open mode created its own one-file session, so leaving with Back stops the local
                // player.
                if(fromOpenMode){
                    MediaPlayerManager.getInstance().stop(2, false, "-1");
                }
                hidePushTip();
               handled = super.onKeyUp(keyCode, event);
            break;
        case KeyEvent.KEYCODE_VOLUME_DOWN:
        case KeyEvent.KEYCODE_VOLUME_UP:
            // On key release the bar is synced to the manager's volume for the current player, and
            // the event is consumed.
            volumeBar.setProgress(MediaPlayerManager.getInstance().getVolume(2, currentDeviceId()));
            handled = true;
            break;
        }
        return handled;
    }

    @Override
    public void onNewIntent(Intent intent) {
        LogUtil.info("IShare.Music.MusicPlayerActivity", "onNewIntent-----");
        super.onNewIntent(intent);
        // Only stores the intent; initFromIntent reads getIntent(), so a later call would see this
        // one.
        setIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.info("IShare.Music.MusicPlayerActivity", "onPause-----");
        dismissPreparingDialog();
        // Stores the renderer index, which is -1 for local playback, and the remote flag.
        AppState.setDmrIndex(Integer.parseInt(selectedDeviceId));
        ShareUtils.remotePlaying = remote;
        LogUtil.info("IShare.Music.MusicPlayerActivity", "onPause-----end");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info("IShare.Music.MusicPlayerActivity", "onResume-----");
        // Hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Restarts the progress refresh that onStop removed, but only if something is playing.
        if (MediaPlayerManager.getInstance().getPlayState(2, currentDeviceId()) == PLAY) {
            LogUtil.error("IShare.Music.MusicPlayerActivity",
                    "执行进度刷新");
            handler.sendEmptyMessage(SHOW_PROGRESS);
        }
        LogUtil.info("IShare.Music.MusicPlayerActivity", "onResume-----end");

    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.info("IShare.Music.MusicPlayerActivity", "onStart-----");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.info("IShare.Music.MusicPlayerActivity", "onStop-----");
        // Pending progress updates are dropped while the screen is not visible; onResume restarts
        // them.
        handler.removeMessages(SHOW_PROGRESS);
    }
}
