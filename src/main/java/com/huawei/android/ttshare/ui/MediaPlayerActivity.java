/*
 * Runs the audio player screen for one playlist, either on this device (the id "-1", which the
 * code treats as local) or on a remote renderer chosen from DeviceManager's DMR list.
 * MediaPlayerManager does the actual playback, and every call is keyed by the player type from
 * getPlayerType and the string deviceId. The onCreate method runs the setup steps in a fixed
 * order; initData then picks the launch source, fills playList and may start playback. Push and
 * pull go through DeviceSelector pickers and end in switchToDevice or switchToLocalPlayback, which
 * move the playlist and the current position to the new target. Lyric loading and other UI updates
 * are signalled to handler with the message codes declared at the top of the class.
 */
package com.huawei.android.ttshare.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.base.BaseActivity;
import com.huawei.android.ttshare.data.MediaStoreHelper;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.device.DeviceManager;
import com.huawei.android.ttshare.info.DLNAAudioInfo;
import com.huawei.android.ttshare.info.DLNAMediaInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.ui.lyric.LyricManager;
import com.huawei.android.ttshare.ui.view.TopAlertMessageRL;
import com.huawei.android.ttshare.util.DensityUtil;
import com.huawei.android.ttshare.util.DeviceCallback;
import com.huawei.android.ttshare.util.DeviceIdUtil;
import com.huawei.android.ttshare.util.DeviceSelectionCallback;
import com.huawei.android.ttshare.util.DeviceSelector;
import com.huawei.android.ttshare.util.LogUtil;
import com.huawei.android.ttshare.util.MediaInfoUtils;
import com.huawei.android.ttshare.util.ShareUtils;
import com.huawei.android.ttshare.util.bitmap.BitmapManager;
import com.huawei.android.ttshare.util.bitmap.NoCacheBitmapManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MediaPlayerActivity extends BaseActivity {

    /**
     * Message code sent to handler by onResume and switchToLocalPlayback; onPause removes any
     * pending copy so it is not handled while the screen is paused.
     */
    static final int INIT_DATA_COMPLETE = 1;

    /**
     * Message code sent by loadLyric when a .lrc file already exists next to the track, after
     * lyricReady has been set.
     */
    static final int UPDATE_LYRIC = 3;

    /**
     * Message code sent by hideLyricPanel after the pending lyric task has been cancelled.
     */
    static final int HIDE_LYRIC = 4;

    /**
     * Message code sent by loadLyric when the file path, the track name or the artist is empty, so
     * no lyric can be looked up.
     */
    static final int LYRIC_NULL = 5;

    /**
     * Message code sent first on every loadLyric call, before any lookup is made.
     */
    static final int INIT_LYRIC = 6;

    /**
     * Message code sent by loadLyric when the lyric lookup throws.
     */
    static final int LYRIC_ERROR = 7;

    private static final String TAG = "IShare.MediaPlayerActivity";

    private static final String TYPE_AUDIO = "audio";

    /**
     * Album art loader, created lazily by showTrackInfo during local playback; onDestroy shuts it
     * down and sets it to null.
     */
    private BitmapManager imageLoader;

    /**
     * Thumbnail size in pixels, computed in initData from dimension resources through
     * DensityUtil.dipToPx and passed to every loadBitmap call.
     */
    private int thumbWidth;

    private int thumbHeight;

    /**
     * Cached in initData; refreshPushPullUI reads it, so initData must run before the first
     * refreshUI.
     */
    private Resources resources;

    /**
     * drag position bar layout
     */
    private RelativeLayout positionBarLayout;

    /**
     * click volume image button to display
     */
    RelativeLayout volumeBarLayout;

    ImageView pushButton;

    ImageView backButton;

    ImageView playModeButton;

    ImageView volumeButton;

    ImageView playPauseButton;

    ImageView previousButton;

    ImageView nextButton;

    TextView currentTimeText;

    TextView totalTimeText;

    TextView lyricTipsText;

    private TextView trackNameText;

    private TextView artistNameText;

    /**
     * Its max is the track duration in milliseconds, so progress is the position in milliseconds.
     */
    SeekBar positionBar;

    /**
     * Its max is set to 100 by refreshVolumeBar, and updateVolumeBar keeps progress within 0..max.
     */
    SeekBar volumeBar;

    private ImageView albumImage;

    /**
     * Bound to the player by showLyricView; onDestroy stops its rolling.
     */
    LyricView lyricView;

    RelativeLayout lyricLayout;

    private ImageView pushingIcon;

    private TextView pushingDescText;

    /**
     * Created once by showProgressDialog and reused; set back to null if dismissing it throws, so
     * the next show builds a new one.
     */
    Dialog progressDialog2;

    /**
     * Built in bindListeners around a FlingGestureListener; onTouchEvent forwards touches to it
     * unless the volume overlay is open.
     */
    private GestureDetector gestureDetector;

    /**
     * Launch source from DeviceSelector.getSourceType: 1, 3 and 5 open from a playlist, 2 from the
     * playing button, 4 from a file explorer.
     */
    protected int openType;

    /**
     * MediaPlayerActivity play from playlist directly
     */
    protected boolean fromPlayList;

    // Android audioManager
    protected AudioManager audioManager;

    /**
     * Key for every MediaPlayerManager call; "-1" selects local playback, and other values are
     * device ids that get parsed for the DMR lookup.
     */
    protected String deviceId;

    /**
     * Holds PlayListItemInfo entries; it is filled once at launch and handed whole to
     * pushMediaList whenever the playback target changes.
     */
    protected List playList = new ArrayList();

    /**
     * Index into playList; clampPlayIndex pulls it back into range before it is used to read an
     * entry.
     */
    protected int playIndex;

    /**
     * True while initData waits for a remote device to start; dismissProgressDialog clears it.
     */
    boolean isConnecting = false;

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so showProgressDialog creates a new
     * Timer and a new ExitTimerTask every time.
     */
    private Timer timer;

    private TimerTask timerTask;

    /**
     * Declared as a RelativeLayout but cast to TopAlertMessageRL in showAlert, so the layout must
     * hold that view type.
     */
    private RelativeLayout topAlertLayout;

    private TextView titleText;

    /**
     * Reused by updatePlayMode, so repeated mode taps update one toast rather than queueing
     * several.
     */
    private Toast toast2;

    long lastUpdateTime;

    /**
     * True while a remote device is the target; it controls the lyric panel, the volume overlay,
     * call handling and whether push or pull is allowed.
     */
    boolean isRemotePlaying = false;

    boolean draggingVolume;

    /**
     * Set by onPause when a phone call is active and consumed by onResume to resume local
     * playback.
     */
    private boolean wasInCall = false;

    /**
     * Both flags are cleared by resetPlaybackUI on each track change; lyricReady decides whether
     * the lyric view is shown now or a retry is scheduled.
     */
    boolean hasLyricFile = false;

    boolean lyricReady = false;

    /**
     * Remembers that the user opened the lyric panel, so showTrackInfo reopens it when the UI is
     * refreshed.
     */
    private boolean lyricPanelShown = false;

    /**
     * Receives the message codes above and also runs the delayed runnables posted below, all on
     * the main thread.
     */
    final Handler handler = new PlayerMessageHandler(this);

    /**
     * Registered in bindListeners for the player broadcast actions and unregistered in onDestroy.
     */
    private final BroadcastReceiver playerReceiver = new PlayerStateReceiver(this);

    /**
     * Posted one second later by scheduleLyricUpdate; loadLyric and hideLyricPanel remove it so a
     * stale run does not fire.
     */
    private final Runnable lyricUpdateTask = new ResumePlaybackRunnable(this);

    /**
     * One listener shared by all seven control buttons, set in bindListeners.
     */
    private final View.OnClickListener clickListener = new ControlClickListener(this);

    /**
     * Shared by both the position bar and the volume bar.
     */
    private final SeekBar.OnSeekBarChangeListener seekBarListener = new ProgressSeekListener(
            this);

    /**
     * Posted five seconds after a volume key press, and at once when the screen is touched while
     * the volume overlay is open.
     */
    final Runnable hideVolumeTask = new HideControlsRunnable(this);

    /**
     * Handed to the device picker by startPushToDevice; pullListener below is the counterpart used
     * by startPullFromDevice.
     */
    private final DeviceSelectionCallback pushListener = new DeviceCallbackAdapter(
            this);

    private final DeviceCallback pullListener = new DeviceSelectAdapter(this);

    /**
     * Reads a value for the current target before the playlist is re-registered under "-1", then
     * hands that value back with playCurrent, so it carries over to the local entry.
     */
    final void savePlaybackState() {
        // The position must be read under the old deviceId, because after pushMediaList the list
        // is registered under "-1".
        int position = MediaPlayerManager.getInstance().getCurrentPosition(
                getPlayerType(), deviceId);
        MediaPlayerManager.getInstance().pushMediaList(1,
                "-1", playIndex, playList);
        MediaPlayerManager.getInstance().playCurrent(position, getPlayerType(),
                "-1");
    }

    /**
     * Looks up the device id from the intent extra in the DMR list; if no device is found it shows
     * an error and finishes, otherwise it loads that device's playlist and the requested index
     * (default 0) and sets fromPlayList so initData starts playback.
     */
    private void initFromPlayList() {
        LogUtil.info(TAG, "initFromPlayList-----");
        this.deviceId = getIntent().getStringExtra(
                "CHOICED_DEVICE_ID");
        DeviceInfo dinfo = (DeviceInfo) DeviceManager.getInstance().getDmrDevices()
                .get(Integer.parseInt(this.deviceId));
        if (dinfo == null) {
            showToastRes(
                    AppStringResourceIds.play_error_dlg_msg,
                    Toast.LENGTH_SHORT);
            LogUtil.warn(TAG, "dmr wrong!!!finish-----");
            finish();
        } else {
            loadPlayList(this.deviceId);
            playIndex = getIntent().getIntExtra("PLAY_INDEX", 0);
            fromPlayList = true;
        }
    }

    /**
     * Reattaches to what DeviceSelector reports is already playing audio; an id ending in "-2" is
     * treated as having no usable renderer and the screen finishes. Otherwise fromPlayList stays
     * false, so initData shows the current item without restarting it.
     */
    private void initFromPlayingButton() {
        LogUtil.info(TAG, "initFromPlayingButton-----");
        this.deviceId = DeviceSelector
                .findDeviceIdForMediaType(getMediaType());
        if (this.deviceId.endsWith("-2")) {
            showToastRes(
                    AppStringResourceIds.play_error_dlg_msg,
                    Toast.LENGTH_SHORT);
            LogUtil.warn(TAG, "dmr wrong!!!finish-----");
            finish();
        } else {
            loadPlayList(this.deviceId);
            playIndex = MediaPlayerManager.getInstance().getCurrentIndex(getPlayerType(),
                    deviceId);
            fromPlayList = false;
        }
    }

    private void initFromExplorer() {
        LogUtil.info(TAG, "initFromExplorer-----");
        deviceId = "-1";
        String uri = this.getIntent().getDataString();
        String filePath = Uri.decode(uri);
        if (filePath.startsWith("file://")) {
            filePath = filePath.substring(7);
        } else if (filePath.startsWith("content://")) {
            Cursor cur = null;
            try {
                cur = this.getContentResolver().query(Uri.parse(uri),
                        new String[] { "_id", "_data" }, null, null, null);
                if (cur.getCount() > 0) {
                    cur.moveToFirst();
                    // Column 1 is "_data" in the projection above, the file path.
                    filePath = cur.getString(1);
                }
            } catch (Exception e) {
                // Any query failure is logged and filePath keeps the decoded content URI, so the
                // media store lookup below usually finds nothing and the screen finishes.
                LogUtil.warn(TAG, e);
            } finally {
                if (null != cur) {
                    cur.close();
                }
            }
        }
        LogUtil.info(TAG, "filePath-----$" + filePath);

        List<DLNAMediaInfo> items2 = MediaStoreHelper.getAudiosByFilePath(this, filePath);
        if (items2 != null && items2.size() > 0) {
            PlayListItemInfo itemInfo = MediaInfoUtils.toPlayListItem(items2.get(0));
            this.playList.add(itemInfo);
            playIndex = 0;
            fromPlayList = true;
            // Registers the one-item list under "-1" before initData calls playItem on it.
            MediaPlayerManager.getInstance().pushMediaList(1,
                    deviceId, playIndex, playList);
        } else {
            AppContextHolder.showToast(
                    AppStringResourceIds.play_error_dlg_msg_3,
                    Toast.LENGTH_SHORT);
            LogUtil.warn(TAG, "playlist wrong!!!finish-----");
            finish();
        }
    }

    /**
     * Reads the target's volume on a fixed 0..100 scale; updateVolumeBar clamps out-of-range
     * values, for example 130 shows as 100 and -1 as 0.
     */
    final void refreshVolumeBar() {
        MediaPlayerManager mgr = MediaPlayerManager.getInstance();
        int max = 100;
        int volume = mgr.getVolume(getPlayerType(), deviceId);
        updateVolumeBar(max, volume);
    }

    /**
     * Switches the push/pull button and the pushing indicator to match the target; on a remote
     * target it also shows the device name and hides the local track details.
     */
    private void refreshPushPullUI() {
        if (deviceId.equals("-1")) {
            pushButton.setImageResource(DrawableResources.music_player_push_btn);
            pushingIcon.setVisibility(View.GONE);
            pushingDescText.setVisibility(View.GONE);
        } else {
            pushButton.setImageResource(DrawableResources.music_player_pull_btn);
            pushingIcon.setVisibility(View.VISIBLE);
            pushingDescText.setVisibility(View.VISIBLE);
            DeviceInfo currentDevice = (DeviceInfo) DeviceManager.getInstance()
                    .getDmrDevices().get(DeviceIdUtil.toDeviceId(deviceId));
            if (currentDevice != null) {
                pushingDescText
                        .setText(resources
                                .getString(
                                        AppStringResourceIds.audioplayer_filename,
                                        currentDevice.getName()));
            }
            trackNameText.setVisibility(View.GONE);
            artistNameText.setVisibility(View.GONE);
            albumImage.setVisibility(View.GONE);
        }
    }

    /**
     * Clamps first so that the read below stays within the playlist bounds.
     */
    private void refreshTrackInfo() {
        clampPlayIndex();
        PlayListItemInfo currentInfo = (PlayListItemInfo) this.playList
                .get(playIndex);
        if (currentInfo != null) {
            showTrackInfo(currentInfo);
        }
    }

    /**
     * Passes reset as false so that a not-yet-known duration or position of 0 does not wipe the
     * values already shown.
     */
    final void refreshPlaybackProgress() {
        MediaPlayerManager mgr = MediaPlayerManager.getInstance();
        int total = mgr.getDuration(getPlayerType(), deviceId);
        int current = mgr.getCurrentPosition(getPlayerType(), deviceId);
        updateProgressBar(total, current, false);
    }

    private void refreshPlayState() {
        MediaPlayerManager mgr = MediaPlayerManager.getInstance();
        int state = mgr.getPlayState(getPlayerType(), deviceId);
        // Player states 2 and 3 both show the pause icon; every other state shows the play icon.
        boolean playing = (state == 2)
                || (state == 3);
        updatePlayPauseIcon(playing);
    }

    /**
     * Removing before posting keeps at most one pending run, and a repeated call pushes the
     * one-second deadline back.
     */
    private void scheduleLyricUpdate() {
        this.handler.removeCallbacks(lyricUpdateTask);
        this.handler.postDelayed(lyricUpdateTask, 1000L);
    }

    /**
     * Example: with five items, 7 becomes 4 and -2 becomes 0. With an empty list a positive index
     * becomes -1.
     */
    private void clampPlayIndex() {
        int playlistSize = this.playList.size();
        if (this.playIndex < 0) {
            LogUtil.info(TAG, "mPlayIndex-----$" + this.playIndex + "-->0");
            this.playIndex = 0;
        } else if (this.playIndex >= playlistSize) {
            LogUtil.info(TAG, "mPlayIndex-----$" + this.playIndex + "-->"
                    + (playlistSize - 1));
            this.playIndex = playlistSize - 1;
        }
    }

    /**
     * Looks for a lyric file next to the current track: with an existing .lrc it marks lyrics
     * ready at once, otherwise it starts LyricSearchRunnable on a new thread with the title,
     * artist and target path. The handler learns the outcome from INIT_LYRIC, UPDATE_LYRIC,
     * LYRIC_NULL or LYRIC_ERROR.
     */
    final void loadLyric() {
        this.handler.removeCallbacks(lyricUpdateTask);
        this.handler.sendEmptyMessage(INIT_LYRIC);
        clampPlayIndex();
        PlayListItemInfo currentInfo = (PlayListItemInfo) this.playList
                .get(playIndex);
        if (currentInfo != null) {
            DLNAAudioInfo metaData = (DLNAAudioInfo) currentInfo.getItemNode();
            if (metaData != null) {
                String filePath = metaData.getData();
                // An empty metadata title falls back to the playlist item's name.
                String trackName = TextUtils.isEmpty(metaData.getTitle()) ?
                        currentInfo.getItemName(): metaData.getTitle();
                String artistName = metaData.getArtist();
                if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(trackName)
                        || TextUtils.isEmpty(artistName)) {
                    this.handler.sendEmptyMessage(LYRIC_NULL);
                    return;
                }
                // The extension is replaced after the last dot, for example "/music/song.mp3"
                // gives "/music/song.lrc"; a path with no dot, or only a leading one, sends
                // nothing further.
                int dotIndex = filePath.lastIndexOf(".");
                if (dotIndex > 0) {
                    String lrcPath = filePath.substring(0, dotIndex + 1) + "lrc";
                    try {
                        // Cleared before the lookup so that an exception leaves it false.
                        this.hasLyricFile = false;
                        this.hasLyricFile = LyricManager.getInstance()
                                .lyricExists(lrcPath);
                        if (this.hasLyricFile) {
                            lyricReady = true;
                            this.handler.sendEmptyMessage(UPDATE_LYRIC);
                        } else {
                            new Thread(new LyricSearchRunnable(this, trackName, artistName, lrcPath, filePath)).start();
                        }
                    } catch (Exception e) {
                        LogUtil.warn(TAG, e);
                        this.handler.sendEmptyMessage(LYRIC_ERROR);
                    }
                }
            }
        }
    }

    /**
     * Hides the tips text, shows the lyric view and binds it to MediaPlayerManager; failures are
     * only logged.
     */
    final void showLyricView() {
        try {
            this.lyricTipsText.setVisibility(View.GONE);
            this.lyricView.setVisibility(View.VISIBLE);
            this.lyricView.setPlayer(0, 0, MediaPlayerManager.getInstance());
        } catch (Exception e) {
            LogUtil.warn(TAG, e);
        }
    }

    final boolean isChineseLocale() {
        // Compares only the language code, so both simplified and traditional Chinese locales
        // match.
        return "zh".equalsIgnoreCase(getResources().getConfiguration().locale
                .getLanguage());
    }

    /**
     * Updates the progress bar with provided values.
     *
     * @param total the total time in ms
     * @param current the current progress in ms
     * @param reset whether to apply the values even when they are not positive
     */
    private void updateProgressBar(int total, int current, boolean reset) {
        // With reset true, zeros are applied as well, which is how resetPlaybackUI clears the bar;
        // the texts get seconds, so 185000 ms is formatted from 185.
        if (total > 0 || reset) {
            positionBar.setMax(total);
            totalTimeText.setText(ShareUtils
                    .formatDurationText(getContext(), total / 1000));
        }
        if (current > 0 || reset) {
            positionBar.setProgress(current);
            currentTimeText.setText(ShareUtils
                    .formatDurationText(getContext(), current / 1000));
        }
    }

    /**
     * Always sets the title bar; on the local target it shows either the lyric panel or the track
     * and artist names, depending on lyricPanelShown, then loads album art. On a remote target it
     * hides all of these.
     */
    private void showTrackInfo(PlayListItemInfo info) {
        if (info == null || info.getItemNode() == null) {
            return;
        }
        DLNAMediaInfo metaData = info.getItemNode();
        titleText.setText(metaData.getTitle());
        if (deviceId.equals("-1")) {
            if (lyricPanelShown) {
                trackNameText.setVisibility(View.GONE);
                artistNameText.setVisibility(View.GONE);
                lyricLayout.setVisibility(View.VISIBLE);
                if (lyricReady) {
                    showLyricView();
                } else {
                    scheduleLyricUpdate();
                }
            } else {
                trackNameText.setVisibility(View.VISIBLE);
                artistNameText.setVisibility(View.VISIBLE);
            }
            trackNameText.setText(metaData.getTitle());
            // The cast assumes the item node is audio metadata, as it is for this audio screen.
            artistNameText.setText(((DLNAAudioInfo) metaData).getArtist());
            albumImage.setVisibility(View.VISIBLE);
            if (imageLoader == null) {
                imageLoader = new NoCacheBitmapManager(this);
                imageLoader.setDefaultResId(DrawableResources.music_haibao_bg_default);
                imageLoader.setLowQuality(false);
            }
            // Without metadata the art comes from the media file path with loader media type 1;
            // otherwise it comes from the album art URI with type 0.
            if (metaData.getMetaData() == null) {
                imageLoader.setMediaType(1);
                imageLoader.loadBitmap(metaData.getId(), metaData.getData(),
                        albumImage, thumbWidth, thumbHeight);
            } else {
                imageLoader.setMediaType(0);
                imageLoader.loadBitmap(metaData.getId(),
                        metaData.getAlbumArtUri(), albumImage, thumbWidth,
                        thumbHeight);
            }
        } else {
            trackNameText.setVisibility(View.GONE);
            artistNameText.setVisibility(View.GONE);
            albumImage.setVisibility(View.GONE);
            lyricLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws recursively until the result differs from exclude; it needs at least two indices, so
     * playNextOrPrevious handles a one-item list itself.
     */
    private int randomIndexExcluding(int size, int exclude) {
        int result = (int) (Math.random() * size);
        if (result == exclude) {
            return randomIndexExcluding(size, exclude);
        }
        return result;
    }

    /**
     * Appends the manager's list for this device and player type; a null result leaves playList
     * unchanged.
     */
    private void loadPlayList(String deviceId) {
        List<PlayListItemInfo> list = MediaPlayerManager.getInstance().getPlayList(
                deviceId, getPlayerType());
        if (list != null) {
            this.playList.addAll(list);
        }
    }

    /**
     * Updates the volume bar with the given max and progress values.
     *
     * @param max the maximum value
     * @param progress the current volume progress
     */
    private void updateVolumeBar(int max, int progress) {
        // A non-positive max keeps the bar's current max, and the clamp below uses whichever max
        // is in effect.
        if (max > 0) {
            volumeBar.setMax(max);
        }
        if (progress < 0) {
            volumeBar.setProgress(0);
        } else if (progress <= volumeBar.getMax()) {
            volumeBar.setProgress(progress);
        } else {
            volumeBar.setProgress(volumeBar.getMax());
        }
    }

    /**
     * Maps the global play mode to an icon and a label (2 repeat list, 3 shuffle, 1 repeat single,
     * anything else orderly); bFlag also shows the label as a toast 70 dp below the top, centred.
     */
    final void updatePlayMode(boolean bFlag) {
        int imageResId = 0;
        String desc = null;
        switch (MediaPlayerManager.getInstance().getPlayMode()) {
            case 2:
                imageResId = DrawableResources.icon_playmode_repeat_list;
                desc = getResources().getString(
                        AppStringResourceIds.audioPlayer_string_repeatplaylist);
                break;
            case 3:
                imageResId = DrawableResources.icon_playmode_random;
                desc = getResources()
                        .getString(
                                AppStringResourceIds.audioPlayer_string_shuffle);
                break;
            case 1:
                imageResId = DrawableResources.icon_playmode_repeat_single;
                desc = getResources()
                        .getString(
                                AppStringResourceIds.audioPlayer_string_repeatsinglesong);
                break;
            default:
                imageResId = DrawableResources.icon_playmode_orderly;
                desc = getResources().getString(
                        AppStringResourceIds.audioPlayer_string_orderly);
        }
        playModeButton.setImageResource(imageResId);
        if (bFlag) {
            if (toast2 != null) {
                toast2.setText(desc);
                toast2.setDuration(Toast.LENGTH_SHORT);
            } else {
                toast2 = Toast.makeText(getContext(), desc, Toast.LENGTH_SHORT);
            }
            toast2.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                    DensityUtil.dipToPx(this.getContext(), 70.0F));
            toast2.show();
        }
    }

    private void updatePlayPauseIcon(boolean playing) {
        if (playing) {
            playPauseButton.setImageResource(DrawableResources.music_player_pause_btn);
        } else {
            playPauseButton.setImageResource(DrawableResources.music_player_play_btn);
        }
    }

    /**
     * Pull only makes sense while remote; the flag is cleared before the device picker opens.
     */
    public void onPullClick() {
        if (!isRemotePlaying) {
            showAlert(AppStringResourceIds.common_notinbeam);
            return;
        }
        isRemotePlaying = false;
        startPullFromDevice(false);

    }

    /**
     * Only on local playback, and only when the panel is hidden: it swaps the track texts for the
     * panel with a slide-in, then shows lyrics now or retries in one second.
     */
    public void showLyricPanel() {
        if (isRemotePlaying) {
            return;
        }

        if (lyricLayout.getVisibility() == View.GONE) {
            lyricPanelShown = true;
            trackNameText.setVisibility(View.GONE);
            artistNameText.setVisibility(View.GONE);
            lyricLayout.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getContext(),
                    AnimRes.slide_right_in);
            lyricLayout.startAnimation(anim);
            if (lyricReady) {
                showLyricView();
            } else {
                scheduleLyricUpdate();
            }
        }
    }

    /**
     * Cancels the pending lyric retry and leaves the rest of hiding the panel to the HIDE_LYRIC
     * message, restoring the track texts here.
     */
    public void hideLyricPanel() {
        if (isRemotePlaying) {
            return;
        }

        if (this.lyricLayout.getVisibility() == View.VISIBLE) {
            lyricPanelShown = false;
            this.handler.removeCallbacks(lyricUpdateTask);
            this.handler.sendEmptyMessage(HIDE_LYRIC);
            trackNameText.setVisibility(View.VISIBLE);
            artistNameText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the given string resource in the top alert bar.
     */
    protected void showAlert(int hintTextId) {
        ((TopAlertMessageRL) topAlertLayout).setAlertText(hintTextId);
        ((TopAlertMessageRL) topAlertLayout).show();
    }

    /**
     * Moves local playback to the chosen device: it reads the local position, stops local
     * playback, pushes the playlist to the device and plays from that position. If the device is
     * no longer listed, it clears isRemotePlaying and shows an alert instead.
     */
    protected void switchToDevice(DeviceInfo dinfo) {
        DeviceInfo currentDevice = (DeviceInfo) DeviceManager.getInstance().getDmrDevices()
                .get(dinfo.getDeviceId());
        if (currentDevice == null) {
            isRemotePlaying = false;
            showAlert(AppStringResourceIds.common_noplayertip);
        } else {
            showProgressDialog();
            // deviceId must change before pushMediaList and playCurrent, which address the new device.
            this.deviceId = String.valueOf(dinfo.getDeviceId());
            MediaPlayerManager mgr = MediaPlayerManager.getInstance();
            int position = mgr.getCurrentPosition(getPlayerType(),
                    "-1");
            mgr.stop(getPlayerType(), false, "-1");
            mgr.pushMediaList(1, deviceId, playIndex, playList);
            mgr.playCurrent(position, getPlayerType(), deviceId);
        }
    }

    /**
     * Any mode other than 0 always allows skipping; in mode 0 a neighbour must exist, for example
     * with three items and index 2 next is refused.
     */
    protected boolean canSkipTrack(boolean next, boolean isOverlapPlaying) {
        int size = this.playList.size();
        return MediaPlayerManager.getInstance().getPlayMode(getPlayerType(), this.deviceId) != 0
                || (next ? (this.playIndex < (size - 1)) : (this.playIndex > 0));
    }

    protected void showErrorMessage(int errResId) {
        showToastRes(errResId, Toast.LENGTH_SHORT);
    }

    /**
     * Acts only when the picked entry's address is "-1". The remote position is read and the
     * remote player stopped under the old deviceId before deviceId is reassigned; then the list
     * restarts locally from that position.
     */
    protected void switchToLocalPlayback(DeviceInfo device) {
        if (device.getAddress().equals("-1")) {
            isRemotePlaying = false;
            showProgressDialog();
            MediaPlayerManager mgr = MediaPlayerManager.getInstance();
            int position = mgr.getCurrentPosition(this.getPlayerType(), this.deviceId);
            mgr.stop(this.getPlayerType(), false, this.deviceId);
            this.deviceId = "-1";
            mgr.pushMediaList(1, "-1", playIndex, playList);
            mgr.playCurrent(position, this.getPlayerType(), "-1");
            handler.sendEmptyMessage(INIT_DATA_COMPLETE);
        }
    }

    /**
     * Picks the next index by play mode and plays it from 0, always returning true. In repeat list
     * the index wraps (four items: next from 3 gives 0, previous from 0 gives 3). Repeat single
     * replays the same index unless skipInRepeatSingle is set, in which case it wraps like repeat
     * list. Shuffle draws a different random index. Orderly moves one step without wrapping.
     */
    protected boolean playNextOrPrevious(boolean next,
            boolean skipInRepeatSingle) {
        int size = this.playList.size();
        int index = -1;
        int playMode = MediaPlayerManager.getInstance().getPlayMode(
                getPlayerType(), deviceId);
        // play modes: 0 orderly, 1 repeat single, 2 repeat list, 3 shuffle
        if (playMode == 2
                || (playMode == 1 && skipInRepeatSingle)) {
            if (next) {
                if (playIndex < size - 1) {
                    index = playIndex + 1;
                } else if (playIndex == size - 1) {
                    index = 0;
                }
            } else {
                if (playIndex > 0) {
                    index = playIndex - 1;
                } else if (playIndex == 0) {
                    index = size - 1;
                }
            }
        } else if (playMode == 3) {
            if (size == 1) {
                index = 0;
            } else {
                index = randomIndexExcluding(size, playIndex);
            }
        } else if (playMode == 1 && !skipInRepeatSingle) {
            index = playIndex;
        } else if (playMode == 0) {
            if (next) {
                if (playIndex < size - 1) {
                    index = playIndex + 1;
                }
            } else {
                if (playIndex > 0) {
                    index = playIndex - 1;
                }
            }
        }
        // In orderly mode at either end, index keeps its initial -1 and that value is stored and
        // passed to playItem.
        playIndex = index;
        // Clears the progress bar and the lyric flags before the new item starts.
        resetPlaybackUI();
        MediaPlayerManager.getInstance().playItem(playIndex,
                0, getPlayerType(), deviceId);
        return true;
    }

    protected void startPushToDevice(boolean flag) {
        DeviceSelector.showDevicePicker(this, flag, pushListener);
    }

    protected void startPullFromDevice(boolean flag) {
        DeviceSelector.showDevicePicker(this, flag, pullListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before initLayout's setContentView, findViews before
        // bindListeners, and initData last because it may finish the activity.
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate-----");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Makes the hardware volume keys change the music stream on this screen.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        initLayout();
        findViews();
        bindListeners();
        initData();
    }

    @Override
    protected void onDestroy() {
        LogUtil.info(TAG, "onDestroy-----");
        // Undoes the registration made in bindListeners; the timer, the loader and the lyric
        // rolling are then stopped so nothing runs after destruction.
        unregisterReceiver(this.playerReceiver);
        super.onDestroy();
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (imageLoader != null) {
            imageLoader.shutdown();
            imageLoader = null;
        }
        lyricView.stopRolling();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On local playback a volume key opens the volume overlay, restarts its five-second hide
        // timer and posts ShowVolumeRunnable one second later; the key is always passed on so the
        // system still changes the volume.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                && !isRemotePlaying) {
            volumeBarLayout.setVisibility(View.VISIBLE);
            handler.removeCallbacks(this.hideVolumeTask);
            handler.postDelayed(this.hideVolumeTask, 5000L);
            handler.postDelayed(new ShowVolumeRunnable(this), 1000L);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.info(TAG, "onPause-----");
        // Drops a pending INIT_DATA_COMPLETE from onResume that has not yet run.
        this.handler.removeMessages(INIT_DATA_COMPLETE);
        TelephonyManager telmag = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // wasInCall is set for any active call, but only local playback is paused; a remote
        // renderer keeps playing.
        if (telmag != null && telmag.getCallState() != TelephonyManager.CALL_STATE_IDLE) {
            // A call is active; remember it so local playback resumes afterwards.
            wasInCall = true;
            if (isRemotePlaying)
                return;
            LogUtil.debug(TAG, "来电话了,暂停音乐播放~");
            // Player type 2 and "-1" address local audio, the same values getPlayerType and the
            // local target use.
            MediaPlayerManager.getInstance().pause(2, "-1");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.info(TAG, "onResume-----");
        // Refreshes before resuming, then signals the handler, matching the message that onPause
        // removes.
        refreshUI();
        if (!isRemotePlaying && wasInCall) {
            wasInCall = false;
            MediaPlayerManager.getInstance().resume(2, "-1");
            LogUtil.debug(TAG, "TelephoneBreak,resume-----");
        }

        this.handler.sendEmptyMessage(INIT_DATA_COMPLETE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch while the volume overlay is open only closes it and is consumed.
        if (volumeBarLayout.getVisibility() == View.VISIBLE) {
            handler.post(hideVolumeTask);
            return true;
        }
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(event);
        }

        return super.onTouchEvent(event);
    }

    /**
     * Inflates the layout.
     */
    protected void initLayout() {
        setContentView(LayoutIds.activity_media_player);
    }

    /**
     * Finds the layout elements.
     */
    protected void findViews() {
        topAlertLayout = (RelativeLayout) findViewById(ViewIds.rl_top_alert);
        titleText = (TextView) findViewById(ViewIds.txt_topbar_title);
        backButton = (ImageView) findViewById(ViewIds.iv_back);
        playModeButton = (ImageView) findViewById(ViewIds.iv_play_mode);
        pushButton = (ImageView) findViewById(ViewIds.iv_push_pull);
        playPauseButton = (ImageView) findViewById(ViewIds.iv_play_pause);
        previousButton = (ImageView) findViewById(ViewIds.iv_play_previous);
        nextButton = (ImageView) findViewById(ViewIds.iv_play_next);
        currentTimeText = (TextView) findViewById(ViewIds.txt_current_time);
        totalTimeText = (TextView) findViewById(ViewIds.txt_total_time);
        trackNameText = (TextView) findViewById(ViewIds.txt_track_name);
        artistNameText = (TextView) findViewById(ViewIds.txt_artist_name);
        albumImage = (ImageView) findViewById(ViewIds.iv_album_image);
        // The layout must hold a LyricView with this id, or this cast fails.
        lyricView = (LyricView) findViewById(ViewIds.music_lyric_view);
        lyricTipsText = (TextView) findViewById(ViewIds.txt_lyric_tips);
        positionBar = (SeekBar) findViewById(ViewIds.position_control_bar);
        volumeButton = (ImageView) findViewById(ViewIds.iv_volume_control);
        volumeBar = (SeekBar) findViewById(ViewIds.volume_control_bar);
        lyricLayout = (RelativeLayout) findViewById(ViewIds.rl_lyric);
        positionBarLayout = (RelativeLayout) findViewById(ViewIds.rl_position_bar);
        volumeBarLayout = (RelativeLayout) findViewById(ViewIds.rl_volume_bar);
        pushingIcon = (ImageView) findViewById(ViewIds.iv_pushing_tv);
        pushingDescText = (TextView) findViewById(ViewIds.txt_pushing_desc);
    }

    /**
     * Binds the event listeners.
     */
    protected void bindListeners() {
        pushButton.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        playModeButton.setOnClickListener(clickListener);
        playPauseButton.setOnClickListener(clickListener);
        previousButton.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
        volumeButton.setOnClickListener(clickListener);
        positionBar.setOnSeekBarChangeListener(seekBarListener);
        volumeBar.setOnSeekBarChangeListener(seekBarListener);
        this.gestureDetector = new GestureDetector(this,
                new FlingGestureListener(this));
        // Covers error, completion, item change and state change for both local and remote audio,
        // plus local buffering, DMR volume updates and DMR preemption.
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
        registerReceiver(playerReceiver, filter);
    }

    /**
     * Initializes the data.
     */
    protected void initData() {
        // Computes the thumbnail size, then lets the launch source set deviceId, playList and
        // playIndex. Playback starts only for sources that set fromPlayList; the remote flag
        // follows from deviceId.
        this.audioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        resources = getResources();
        float thumbWidthD = resources.getDimension(DimenIds.audio_player_thumb_width);
        float thumbHeightD = resources.getDimension(DimenIds.audio_player_thumb_height);
        thumbWidth = DensityUtil.dipToPx(this, thumbWidthD);
        thumbHeight = DensityUtil.dipToPx(this, thumbHeightD);
        LogUtil.debug(TAG, "thumb-----$" + thumbWidth + "x" + thumbHeight);

        this.openType = DeviceSelector.getSourceType(getIntent());
        LogUtil.debug(TAG, "mOpenType-----$" + openType);
        switch (this.openType) {
            case 1:
            case 3:
            case 5:
                initFromPlayList();
                break;
            case 2:
                initFromPlayingButton();
                break;
            case 4:
                initFromExplorer();
                break;
            default:
                break;
        }

        // The init helpers call finish on bad input, so the rest would run on a closing activity
        // without this check.
        if (isFinishing()) {
            return;
        }

        if (fromPlayList) {
            // A remote start shows the blocking dialog and marks the screen as connecting until
            // dismissProgressDialog runs.
            if (!this.deviceId.equals("-1")) {
                showProgressDialog();
                isConnecting = true;
            }
            MediaPlayerManager.getInstance().playItem(playIndex, 0,
                    getPlayerType(), this.deviceId);
        }

        if (!deviceId.equals("-1")) {
            isRemotePlaying = true;
        }
    }

    /**
     * Shows a full-screen progress dialog that cannot be dismissed by touching outside and arms a
     * 20-second ExitTimerTask; any earlier timer is cancelled first, so only the latest call's
     * timeout is pending.
     */
    protected final void showProgressDialog() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timerTask = new ExitTimerTask(this);
        this.handler.removeMessages(-1);
        // delay for 20s
        timer.schedule(timerTask, 20000L);

        if (this.progressDialog2 == null) {
            progressDialog2 = new Dialog(this.getContext(),
                    StyleIds.common_dialog_noborder);
            progressDialog2.setContentView(LayoutIds.common_layout_progress_dialog_fullscreen);
            progressDialog2.setCanceledOnTouchOutside(false);
        }

        // Skips showing while finishing or when the dialog is already up, so repeated calls do not
        // stack dialogs.
        if (!isFinishing() && progressDialog2 != null && !progressDialog2.isShowing()) {
                progressDialog2.show();
        }

    }

    /**
     * Clears isConnecting, cancels the timeout and hides the dialog; if that throws, the dialog is
     * dropped so showProgressDialog builds a fresh one.
     */
    protected final void dismissProgressDialog() {
        try {
            this.isConnecting = false;
            if (timerTask != null) {
                timerTask.cancel();
            }
            if (timer != null) {
                timer.cancel();
            }
            if (this.progressDialog2 != null && this.progressDialog2.isShowing()) {
                progressDialog2.dismiss();
            }
        } catch (Exception e) {
            LogUtil.warn(TAG, e);
            this.progressDialog2 = null;
        }
    }

    /**
     * Player type passed to every MediaPlayerManager call; subclasses can override it together
     * with getMediaType to reuse this screen.
     */
    protected int getPlayerType() {
        return 2;
    }

    protected String getMediaType() {
        return TYPE_AUDIO;
    }

    /**
     * Called on each track change so the old position and lyric state do not carry over to the new
     * item.
     */
    protected void resetPlaybackUI() {
        // updates the progress bar
        updateProgressBar(0, 0, true);
        hasLyricFile = false;
        lyricReady = false;
    }

    /** Refreshes all player controls. */
    protected void refreshUI() {
        LogUtil.info(TAG, "refreshUI-----");
        updatePlayMode(false);
        refreshVolumeBar();
        refreshPushPullUI();
        refreshTrackInfo();
        refreshPlaybackProgress();
        refreshPlayState();
    }

    /**
     * when click on push button invoke this function.
     */
    public void onPushClick() {
        if (isRemotePlaying) {
            showAlert(
                    AppStringResourceIds.common_alreadyplaytootherdevice);
            return;
        }

        isRemotePlaying = true;
        startPushToDevice(false);
    }
}
