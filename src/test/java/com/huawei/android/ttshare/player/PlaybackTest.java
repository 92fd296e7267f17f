/*
 * Drives remote audio playback end to end. setUp starts the stack with Wi-Fi on, makes renderer 1
 * discoverable, registers a receiver for the player's remote audio broadcasts and waits for
 * MediaPlayerManager to connect to its player. The tests push lists of small files from a
 * temporary folder, start playback on device "1", and read the renderer back through DlnaUniswitch
 * transport, position and volume queries. The player acts asynchronously, so every check waits.
 * Broadcasts are kept as "ACTION=extra" strings so a test can wait for a given state value.
 * tearDown unregisters the receiver and resets shared state.
 */
package com.huawei.android.ttshare.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.android.multiscreen.dlna.sdk.jni.DLNAPositionInfo;
import com.huawei.android.multiscreen.dlna.sdk.jni.DLNATransportInfo.DlnaTransportStateEnum;
import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.app.AppContextHolder;
import com.huawei.android.ttshare.base.BaseActivity;
import com.huawei.android.ttshare.info.DLNAAudioInfo;
import com.huawei.android.ttshare.info.PlayListItemInfo;
import com.huawei.android.ttshare.util.DlnaServiceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Play on a renderer and notification controls, through MediaPlayerManager and the bound
 * PlayerService down to the DLNA stand-in's renderer state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class PlaybackTest {
    /**
     * The media type passed to every manager call in these tests.
     */
    private static final int AUDIO = 2;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Broadcasts are appended by the receiver while the tests read and clear the list.
     */
    private final List<String> broadcasts = Collections.synchronizedList(new ArrayList<String>());
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Records the action and its BROADCAST_EXTRA_INFO value, for example
            // "PLAY_STATE_CHANGE_REMOTE_AUDIO=2". It calls getExtras() without a check, so every
            // matched broadcast is expected to carry extras.
            broadcasts.add(intent.getAction() + "=" + intent.getExtras().get("BROADCAST_EXTRA_INFO"));
        }
    };
    private MediaPlayerManager mgr;

    @Before
    public void setUp() {
        CoreTestSupport.setWifi(true);
        DlnaServiceManager.initDlnaStack(true);
        CoreTestSupport.setDevices("DMR,1,Living Room TV,127.0.0.1");
        DlnaUniswitch.getInstance().dlnaApiDmcSearchDevice();
        IntentFilter filter = new IntentFilter();
        filter.addAction("PLAY_ERROR_REMOTE_AUDIO");
        filter.addAction("PLAY_STATE_CHANGE_REMOTE_AUDIO");
        // Both actions are the app's own broadcasts, so the receiver is registered as not
        // exported.
        RuntimeEnvironment.getApplication().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        mgr = MediaPlayerManager.getInstance();
        // The push and play calls in the tests use the player connection, so setUp waits for it
        // first.
        assertTrue(CoreTestSupport.waitFor(() -> mgr.isPlayerConnected(), 5000));
    }

    @After
    public void tearDown() {
        RuntimeEnvironment.getApplication().unregisterReceiver(receiver);
        CoreTestSupport.reset();
    }

    /**
     * Each song is a real file holding four fixed bytes. The node carries its absolute path and
     * title, and the item is named after the file.
     */
    private List<PlayListItemInfo> songs(String... names) throws Exception {
        List<PlayListItemInfo> list = new ArrayList<PlayListItemInfo>();
        for (String name : names) {
            File f = tmp.newFile(name);
            FileOutputStream out = new FileOutputStream(f);
            out.write(new byte[] {'I', 'D', '3', 3});
            out.close();
            DLNAAudioInfo node = new DLNAAudioInfo();
            node.setData(f.getAbsolutePath());
            node.setTitle(name);
            PlayListItemInfo item = new PlayListItemInfo(null, name, null, "audio");
            item.setItemNode(node);
            list.add(item);
        }
        return list;
    }

    private DlnaTransportStateEnum state() {
        // Reads the transport state of renderer 1; the second argument is 0 in every call in these
        // tests.
        return DlnaUniswitch.getInstance().dlnaApiDmcGetTransportInfo(1, 0).getTranState();
    }

    @Test
    public void pushPlaysOnRendererAndNotificationPauses() throws Exception {
        List<PlayListItemInfo> list = songs("first.mp3", "second.mp3");
        // Returns 0 here; with a start index of 0, first.mp3 is the current song.
        assertEquals(0, mgr.pushMediaList(1, "1", 0, list));
        assertEquals(0, mgr.playCurrent(0, AUDIO, "1"));
        assertTrue(CoreTestSupport.waitFor(() -> state() == DlnaTransportStateEnum.PLAYING, 10000));
        // the pause button of the music notification, pressed as soon as the renderer plays
        Intent pause = new Intent("com.huawei.notification.pause");
        pause.putExtra("BROADCAST_EXTRA_INFO_DEVICEID", "1");
        RuntimeEnvironment.getApplication().sendBroadcast(pause);
        assertTrue(CoreTestSupport.waitFor(() -> state() == DlnaTransportStateEnum.PAUSED_PLAYBACK, 10000));
        // and its play button, as soon as the renderer has paused
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.huawei.notification.play")
                .putExtra("BROADCAST_EXTRA_INFO_DEVICEID", "1"));
        assertTrue(CoreTestSupport.waitFor(() -> state() == DlnaTransportStateEnum.PLAYING, 10000));
        // the player tells the screens that the renderer plays
        assertTrue(broadcasts.toString(), CoreTestSupport.waitFor(
                () -> broadcasts.contains("PLAY_STATE_CHANGE_REMOTE_AUDIO=2"), 10000));
        DLNAPositionInfo pos = DlnaUniswitch.getInstance().dlnaApiDmcGetPositionInfo(1, 0);
        // The track URI must be an http URL on the host set in HOST_PROPERTY, followed by a port,
        // and must name first.mp3, the pushed start item.
        assertTrue(pos.getTrackURI(), pos.getTrackURI().startsWith("http://" + System.getProperty(DlnaUniswitch.HOST_PROPERTY) + ":")
                && pos.getTrackURI().contains("first.mp3"));

        // volume goes to the renderer
        mgr.setVolumeFor(30, AUDIO, "1");
        // The volume of 30 is read back from renderer 1 until it matches.
        assertTrue(CoreTestSupport.waitFor(
                () -> DlnaUniswitch.getInstance().dlnaApiDmcGetVolume(1, 0, 6).getCurrentVolume() == 30, 10000));
    }

    private String track() {
        return DlnaUniswitch.getInstance().dlnaApiDmcGetPositionInfo(1, 0).getTrackURI();
    }

    @Test
    public void playModeChosenOnScreenDecidesTheNextSong() throws Exception {
        // The pushed start index 1 decides what plays, so second.mp3 comes on even though
        // playCurrent is given 0.
        mgr.pushMediaList(1, "1", 1, songs("first.mp3", "second.mp3"));
        mgr.playCurrent(0, AUDIO, "1");
        // String.valueOf keeps the check from failing on a null URI before any track is set.
        assertTrue(CoreTestSupport.waitFor(() -> String.valueOf(track()).contains("second.mp3"), 10000));

        // repeat all: "next" on the last song starts the list over
        mgr.setPlayMode(2, AUDIO, "1");
        assertEquals(2, mgr.getPlayMode(AUDIO, "1"));
        // In repeat-all mode, next on the last song wraps to the first song and returns 0.
        assertEquals(0, mgr.playNext(AUDIO, "1"));
        assertTrue(CoreTestSupport.waitFor(() -> String.valueOf(track()).contains("first.mp3"), 10000));
    }

    @Test
    public void leavingTheAppPostsMusicControls() throws Exception {
        mgr.pushMediaList(1, "1", 0, songs("song.mp3"));
        mgr.playCurrent(0, AUDIO, "1");
        // Value 2 reports that the renderer plays, so the notification below is posted with a song
        // playing.
        assertTrue(CoreTestSupport.waitFor(() -> broadcasts.contains("PLAY_STATE_CHANGE_REMOTE_AUDIO=2"), 10000));

        // the user leaves the app from one of its screens: its process goes to the background
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        // The shadow ActivityManager reports this app's own process as cached, so when the screen
        // stops the app finds itself in the background.
        ActivityManager.RunningAppProcessInfo proc = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), android.os.Process.myPid(), null);
        proc.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.singletonList(proc));
        screen.pause().stop();

        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        // Exactly one notification is posted, on the "playback" channel, with FLAG_ONGOING_EVENT
        // set so the user cannot clear it.
        assertEquals(1, shown.size());
        assertEquals("playback", shown.get(0).getChannelId());
        assertTrue((shown.get(0).flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    @Test
    public void rendererLostDuringPlaybackIsReported() throws Exception {
        mgr.pushMediaList(1, "1", 0, songs("song.mp3"));
        mgr.playCurrent(0, AUDIO, "1");
        assertTrue(CoreTestSupport.waitFor(() -> state() == DlnaTransportStateEnum.PLAYING, 10000));
        // Clearing the list means only broadcasts sent after the renderer is lost count.
        broadcasts.clear();

        // An empty device spec makes the next search find no devices, so renderer 1 disappears and
        // the player reports state 0.
        CoreTestSupport.setDevices("");
        DlnaUniswitch.getInstance().dlnaApiDmcSearchDevice();
        assertTrue(broadcasts.toString(), CoreTestSupport.waitFor(
                () -> broadcasts.contains("PLAY_STATE_CHANGE_REMOTE_AUDIO=0"), 20000));
    }
}
