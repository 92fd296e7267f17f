/*
 * Exercises choosing a DLNA renderer and sending media to it. setUp opens the database, turns
 * Wi-Fi on, starts the DLNA stack, lists two renderers and searches, then waits so the results
 * arrive. Each test opens the picker popup, found as the application's latest popup window, and
 * taps a row. It then checks the callback's recorded device, the CHOICED_DEVICE_ID extra, or the
 * track URI the Kitchen TV reports through trackUri. photoGrid and beamSong build the home screen
 * around one photo or song in FakeMediaStore and walk through it as a user would.
 */
package com.huawei.android.ttshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.device.DeviceInfo;
import com.huawei.android.ttshare.event.EventDispatcher;
import com.huawei.android.ttshare.ui.fragment.HomeActivity;
import com.huawei.android.ttshare.util.DeviceSelectionCallback;
import com.huawei.android.ttshare.util.DeviceSelector;
import com.huawei.android.ttshare.util.DlnaServiceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Renderer picker and push of a photo to the renderer (the DLNA stand-in). */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class RendererPushTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Devices reach this list in the order onDeviceSelected is called; the other callbacks record
     * nothing, so only selections count.
     */
    private final List<DeviceInfo> chosen = new ArrayList<DeviceInfo>();

    private final DeviceSelectionCallback callback = new DeviceSelectionCallback() {
        @Override
        public void onDeviceSelected(DeviceInfo device) {
            chosen.add(device);
        }

        @Override
        public void onDeviceChanged(DeviceInfo device) {
        }

        @Override
        public void onNoDevices() {
        }
    };

    @Before
    public void setUp() {
        CoreTestSupport.openDatabase();
        CoreTestSupport.setWifi(true);
        DlnaServiceManager.initDlnaStack(true);
        // Two renderers with ids 1 and 3. The tests tap row 1, Kitchen TV, whose id 3 later
        // appears in CHOICED_DEVICE_ID and is passed to dlnaApiDmcGetPositionInfo.
        CoreTestSupport.setDevices("DMR,1,Bedroom TV,127.0.0.2;DMR,3,Kitchen TV,127.0.0.3");
        DlnaUniswitch.getInstance().dlnaApiDmcSearchDevice();
        // The condition is never true, so this is a plain 300 ms wait that gives the search time
        // to finish.
        CoreTestSupport.waitFor(() -> false, 300);
    }

    @After
    public void tearDown() {
        CoreTestSupport.reset();
    }

    private static PopupWindow picker() {
        // The latest popup is the picker only when this is called right after the action that
        // opened it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void pickerListsTheRenderersAndATapChoosesOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceSelector.showDevicePickerWithCallback(activity, true, true, callback);
        PopupWindow popup = picker();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView().findViewById(ViewIds.dmr_list);
        assertEquals(2, list.getAdapter().getCount());

        // The click goes to the item_device view inside row 1, not to the list's item click.
        list.getAdapter().getView(1, null, list).findViewById(ViewIds.item_device).performClick();
        // One tap closes the popup and reports exactly one device.
        assertFalse(popup.isShowing());
        assertEquals(1, chosen.size());
        assertEquals("Kitchen TV", chosen.get(0).getName());
    }

    @Test
    public void pickerClosesWhenTheWifiChanges() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceSelector.showDevicePickerWithCallback(activity, true, true, callback);
        PopupWindow popup = picker();
        EventDispatcher.getInstance().notifyFinish();
        // Idling runs anything posted to the main thread before the popup is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        // Closing the picker this way reports no device.
        assertTrue(chosen.isEmpty());
    }

    @Test
    public void aPhotoPushedFromTheViewerPlaysOnTheRenderer() throws Exception {
        android.widget.AbsListView grid = photoGrid();
        // Tapping the photo starts the viewer, whose intent is taken from the application and used
        // to build it.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ImagePlayerActivity viewer = Robolectric.buildActivity(ImagePlayerActivity.class, open).setup().get();

        viewer.findViewById(ViewIds.imagePlayer_choose_icon).performClick();
        ListView list = (ListView) picker().getContentView().findViewById(ViewIds.dmr_list);
        list.getAdapter().getView(1, null, list).findViewById(ViewIds.item_device).performClick();
        // isPushed is set as soon as the renderer is chosen. The track URI arrives later, so it is
        // polled for up to 5 s.
        assertTrue(viewer.isPushed);
        assertTrue(CoreTestSupport.waitFor(() -> trackUri().endsWith("a.jpg"), 5000));
    }

    @Test
    public void aPhotoLongPressedAndDraggedUpPlaysOnTheRenderer() throws Exception {
        android.widget.AbsListView grid = photoGrid();
        assertTrue(CoreTestSupport.waitFor(() -> grid.getChildCount() > 0, 2000));
        android.view.View item = grid.getChildAt(0);
        // The press lands at the centre of the grid's first child.
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        // press and hold the photo, then drag it up and let go
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling past the long-press timeout, with 200 ms spare, lets the long press fire before
        // the drag begins.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y - 100, 0));
        // The release lands 200 px above the press point, after a move 100 px up.
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y - 200, 0));
        // A fixed 1 s wait gives the picker time to appear before it is read.
        CoreTestSupport.waitFor(() -> false, 1000);
        // no renderer remembered yet: the user picks one
        ListView list = (ListView) picker().getContentView().findViewById(ViewIds.dmr_list);
        list.getAdapter().getView(1, null, list).findViewById(ViewIds.item_device).performClick();
        CoreTestSupport.waitFor(() -> false, 1000);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(open);
        // 3 is Kitchen TV's id from the device list.
        assertEquals("3", open.getStringExtra("CHOICED_DEVICE_ID"));
        // Building the viewer from this intent is what starts playback on the renderer.
        Robolectric.buildActivity(ImagePlayerActivity.class, open).setup();
        assertTrue(CoreTestSupport.waitFor(() -> trackUri().endsWith("a.jpg"), 5000));
    }

    @Test
    public void editModePushSendsTheSelectedPhotoToTheChosenRenderer() throws Exception {
        android.widget.AbsListView grid = photoGrid();
        // The grid's grandparent holds the toolbar. Edit mode is switched on, photo 0 is selected,
        // and the push button opens the picker.
        android.view.View tab = (android.view.View) grid.getParent().getParent();
        tab.findViewById(ViewIds.toolbar_edit).performClick();
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        tab.findViewById(ViewIds.edit_push).performClick();
        ListView list = (ListView) picker().getContentView().findViewById(ViewIds.dmr_list);
        list.getAdapter().getView(1, null, list).findViewById(ViewIds.item_device).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(open);
        assertEquals("3", open.getStringExtra("CHOICED_DEVICE_ID"));
        Robolectric.buildActivity(ImagePlayerActivity.class, open).setup();
        assertTrue(CoreTestSupport.waitFor(() -> trackUri().endsWith("a.jpg"), 5000));
    }

    /** Home's photo grid once it shows the one photo a.jpg put in the media store. */
    private android.widget.AbsListView photoGrid() throws Exception {
        // The photo is 4096 zero bytes. The tests only look for its name at the end of the track
        // URI.
        File photo = new File(tmp.newFolder("DCIM", "Camera"), "a.jpg");
        FileOutputStream out = new FileOutputStream(photo);
        out.write(new byte[4096]);
        out.close();
        FakeMediaStore.install().add("images", 1, photo.getPath(), "a", 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(ViewIds.pager);
        // Pager page 0 holds the photo grid.
        android.widget.AbsListView grid = (android.widget.AbsListView) ((android.support.v4.app.Fragment) pager
                .getAdapter().instantiateItem(pager, 0)).getView().findViewById(ViewIds.fragment_grid);
        assertTrue(CoreTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1, 5000));
        return grid;
    }

    /** What the Kitchen TV in the stand-in plays. */
    private static String trackUri() {
        // Id 3 is Kitchen TV. A null URI becomes an empty string, so the endsWith polls simply
        // keep waiting instead of throwing.
        String uri = DlnaUniswitch.getInstance().dlnaApiDmcGetPositionInfo(3, 0).getTrackURI();
        return uri == null ? "" : uri;
    }

    @Test
    public void theMusicPlayersBeamButtonPlaysTheSongOnTheRenderer() throws Exception {
        MusicPlayerActivity player = beamSong();
        // the renderer reports the length the media store holds for the file, and a drag to the middle seeks there
        android.widget.TextView total = (android.widget.TextView) player.findViewById(ViewIds.tv_total_time);
        // The 200000 ms in the media store is 200 s, shown as 3:20. The wait also puts the current
        // text in the failure message.
        assertTrue(total.getText().toString(), CoreTestSupport.waitFor(() -> "3:20".equals(total.getText().toString()), 5000));
        android.view.View bar = player.findViewById(ViewIds.sb_music_progress);
        // A down then an up at the bar's centre, with no move, asks for a seek to half of 200 s.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        }
        // Half of 200 s is 100 s, or 0:01:40. The prefix 0:01:4 accepts any time from 1:40 to 1:49
        // while playback runs on.
        assertTrue(CoreTestSupport.waitFor(() -> DlnaUniswitch.getInstance().dlnaApiDmcGetPositionInfo(3, 0)
                .getRelTime().startsWith("0:01:4"), 5000));
    }

    @Test
    public void whenTheRendererIsLostTheMusicPlayerPlaysOnThePhoneAgain() throws Exception {
        MusicPlayerActivity player = beamSong();
        // After beaming, the player is expected to be in remote mode.
        assertTrue(player.remote);
        // what the player service announces when the renderer drops off the network
        player.sendBroadcast(new Intent("PLAY_ERROR_REMOTE_AUDIO").putExtra("BROADCAST_EXTRA_INFO", -2)
                .putExtra("BROADCAST_EXTRA_INFO_EXTRA", 0));
        // After this broadcast the player has to leave remote mode within 5 s and stay open.
        assertTrue(CoreTestSupport.waitFor(() -> !player.remote, 5000));
        assertFalse(player.isFinishing());
    }

    @Test
    public void whileTheRendererPlaysHomeShowsNowPlayingWhichReopensThePlayer() throws Exception {
        beamSong();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        android.view.View play = home.findViewById(ViewIds.toolbar_play);
        // The now-playing button appears only once the renderer's state is known, so the test
        // polls for it.
        assertTrue(CoreTestSupport.waitFor(() -> play.getVisibility() == android.view.View.VISIBLE, 5000));
        play.performClick();
        Intent again = shadowOf(home).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), again.getComponent().getClassName());
        // The reopening intent marks itself with IS_FROM_PLAYING and carries Kitchen TV's id 3.
        assertTrue(again.getBooleanExtra("IS_FROM_PLAYING", false));
        assertEquals("3", again.getStringExtra("CHOICED_DEVICE_ID"));
    }

    @Test
    public void theOtherHomesShareTabShowsNowPlayingOnceTheRendererPlays() throws Exception {
        com.huawei.multiscreen.activity.MultiScreenActivity multi = Robolectric
                .buildActivity(com.huawei.multiscreen.activity.MultiScreenActivity.class).setup().get();
        // The activity is built before the beam, so the test checks that it reacts to playback
        // that starts later.
        android.view.View play = multi.findViewById(ViewIds.toolbar_play);
        beamSong();
        assertTrue(CoreTestSupport.waitFor(() -> play.getVisibility() == android.view.View.VISIBLE, 5000));
    }

    /** Opens the song from the music tab and beams it to the Kitchen TV. */
    private MusicPlayerActivity beamSong() throws Exception {
        File song = new File(tmp.newFolder("Music"), "one.mp3");
        FileOutputStream out = new FileOutputStream(song);
        out.write(new byte[4096]);
        out.close();
        // Only Kitchen TV is listed now, replacing setUp's two devices, and a new search plus a
        // 300 ms wait picks that up.
        CoreTestSupport.setDevices("DMR,3,Kitchen TV,127.0.0.3");
        DlnaUniswitch.getInstance().dlnaApiDmcSearchDevice();
        CoreTestSupport.waitFor(() -> false, 300);
        FakeMediaStore.install().add("audio", 1, song.getPath(), "One", 200000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(ViewIds.pager);
        android.widget.AbsListView list = (android.widget.AbsListView) ((android.support.v4.app.Fragment) pager
                .getAdapter().instantiateItem(pager, 2)).getView().findViewById(ViewIds.fragment_list);
        assertTrue(CoreTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2, 5000));
        // As in the lyric test, row 1 of the two-row music list is the song.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // A fixed 500 ms wait lets the player settle before the beam button is pressed.
        CoreTestSupport.waitFor(() -> false, 500);

        player.findViewById(ViewIds.btn_control_beam).performClick();
        // The beam counts as done once Kitchen TV's track URI names one.mp3, within 5 s.
        assertTrue(CoreTestSupport.waitFor(() -> {
            String uri = DlnaUniswitch.getInstance().dlnaApiDmcGetPositionInfo(3, 0).getTrackURI();
            return uri != null && uri.contains("one.mp3");
        }, 5000));
        return player;
    }
}
