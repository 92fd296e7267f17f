/*
 * Runs the home screen under Robolectric with FakeMediaStore as the media store and checks its
 * three tabs: photos in a grid at tab 0, and videos and songs in lists at tabs 1 and 2. Most tests
 * add rows to the store, build HomeActivity and poll with CoreTestSupport.waitFor until a tab's
 * adapter holds the expected count. They then tap a row and read the activity the home screen
 * started, sometimes building that activity from the intent to check it too. Other tests cover
 * edit mode, the media server drop-down, listener cleanup after destroy and the stored cloud
 * account sign-in. tearDown resets shared state after each test.
 */
package com.huawei.android.ttshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.ui.fragment.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The home tabs list the phone's photos, videos and songs; a tap opens the player. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class HomeScreenTest {
    /**
     * Installed fresh in setUp; tests add media through it before building the screen that reads
     * it.
     */
    private FakeMediaStore store;

    @Before
    public void setUp() {
        CoreTestSupport.openDatabase();
        store = FakeMediaStore.install();
    }

    @After
    public void tearDown() {
        CoreTestSupport.reset();
    }

    /**
     * Tab 0 holds the photo grid.
     */
    private static AbsListView grid(HomeActivity home) {
        return list(home, 0, ViewIds.fragment_grid);
    }

    private static AbsListView list(HomeActivity home, int tab, int id) {
        ViewPager pager = (ViewPager) home.findViewById(ViewIds.pager);
        // Asks the pager adapter for the tab's fragment; the list is read from that fragment's
        // view, which must already exist.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        return (AbsListView) page.getView().findViewById(id);
    }

    /** Waits until the tab's list holds rows rows (header included) and taps the row at tap. */
    private static Intent tapRow(HomeActivity home, int tab, int id, int rows, int tap) {
        // Polls for up to 5 s for exactly rows items, then looks the list up again outside the
        // poll before tapping. On the music tab, rows 3 with tap 1 means a leading row plus two
        // songs, so the tap lands on the first song.
        assertTrue(CoreTestSupport.waitFor(() -> {
            ListAdapter a = list(home, tab, id).getAdapter();
            return a != null && a.getCount() == rows;
        }, 5000));
        AbsListView list = list(home, tab, id);
        // The row view is built by the adapter itself; the returned intent is null when the tap
        // started nothing.
        list.performItemClick(list.getAdapter().getView(tap, null, list), tap, 0);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void videoTabListsTheVideosAndATapOpensTheVideoPlayer() {
        store.add("video", 1, "/sdcard/Movies/trip.mp4", "trip", 60000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // One video gives one row with no leading row, so row 0 is the video.
        Intent started = tapRow(home, 1, ViewIds.fragment_list, 1, 0);
        assertNotNull(started);
        assertEquals(NativePlayerActivity.class.getName(), started.getComponent().getClassName());

        NativePlayerActivity player = Robolectric.buildActivity(NativePlayerActivity.class, started).setup().get();
        // The condition is always false: a fixed 500 ms wait for the player to fill in its views.
        CoreTestSupport.waitFor(() -> false, 500);
        assertEquals("trip.mp4",
                ((android.widget.TextView) player.findViewById(ViewIds.videoplayer_textview_filename)).getText().toString());
        // A state report is no error, even with a code that as an error would close the player.
        android.os.Bundle extras = new android.os.Bundle();
        // The same -1 is sent first as a state and then as an error, so only the action differs
        // between the two broadcasts.
        extras.putInt("BROADCAST_EXTRA_INFO", -1);
        player.sendBroadcast(new Intent("PLAY_STATE_CHANGE_LOCAL_VIDEO").putExtras(extras));
        CoreTestSupport.waitFor(() -> false, 300);
        assertFalse(player.isFinishing());
        // The same extras under the error action must close the player.
        player.sendBroadcast(new Intent("PLAY_ERROR_LOCAL_VIDEO").putExtras(extras));
        CoreTestSupport.waitFor(() -> false, 300);
        assertTrue(player.isFinishing());
    }

    @Test
    public void theVideosOfAFolderAreOnlyThoseInIt() {
        store.add("video", 1, "/sdcard/Movies/trip.mp4", "trip", 60000);
        store.add("video", 2, "/sdcard/DCIM/Camera/clip.mp4", "clip", 60000);
        // Built directly, with no screen, so that queryList can be called on a folder path.
        com.huawei.android.ttshare.ui.fragment.VideoListLoader videos = new com.huawei.android.ttshare.ui.fragment.VideoListLoader(
                -1, null, new java.util.ArrayList(), new java.util.HashSet());
        java.util.List found = videos.queryList("/sdcard/DCIM/Camera");
        // Only clip.mp4 lives in /sdcard/DCIM/Camera; trip.mp4 in /sdcard/Movies must not be
        // matched.
        assertEquals(1, found.size());
        assertEquals("/sdcard/DCIM/Camera/clip.mp4",
                ((com.huawei.android.ttshare.info.PlayListItemInfo) found.get(0)).getItemNode().getData());
    }

    @Test
    public void musicTabListsTheSongsAfterItsShuffleRowAndATapOpensTheMusicPlayer() {
        store.add("audio", 1, "/sdcard/Music/one.mp3", "One", 200000);
        store.add("audio", 2, "/sdcard/Music/two.mp3", "Two", 200000);
        // Robolectric's shadow media player needs media info for a data source before it can play
        // it; this gives one.mp3 a 200000 ms duration and no preparation delay.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(
                "/sdcard/Music/one.mp3"), new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(200000, 0));
        java.util.List<Integer> states = new java.util.ArrayList<Integer>();
        // Collects every BROADCAST_EXTRA_INFO value sent with the local audio state action,
        // recording 0 when the extra is missing.
        org.robolectric.RuntimeEnvironment.getApplication().registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                states.add(intent.getIntExtra("BROADCAST_EXTRA_INFO", 0));
            }
        }, new android.content.IntentFilter("PLAY_STATE_CHANGE_LOCAL_AUDIO"), android.content.Context.RECEIVER_NOT_EXPORTED);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Three rows: the shuffle row at 0 and then the two songs, so row 1 is One.
        Intent started = tapRow(home, 2, ViewIds.fragment_list, 3, 1);
        assertNotNull(started);
        assertEquals(MusicPlayerActivity.class.getName(), started.getComponent().getClassName());

        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class, started).setup().get();
        assertEquals("One", ((android.widget.TextView) player.findViewById(ViewIds.music_name)).getText().toString());
        // the phone plays it
        assertTrue(states.toString(), CoreTestSupport.waitFor(() -> states.contains(2), 5000));
    }

    @Test
    public void photoTabListsTheMediaStoreImagesAndATapOpensTheViewer() {
        store.add("images", 1, "/sdcard/DCIM/Camera/a.jpg", "a", 0);
        store.add("images", 2, "/sdcard/DCIM/Camera/b.jpg", "b", 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewPager pager = (ViewPager) home.findViewById(ViewIds.pager);
        // The pager has exactly three tabs.
        assertEquals(3, pager.getAdapter().getCount());

        assertTrue(CoreTestSupport.waitFor(() -> {
            ListAdapter a = grid(home).getAdapter();
            return a != null && a.getCount() == 2;
        }, 5000));

        AbsListView grid = grid(home);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(ImagePlayerActivity.class.getName(), started.getComponent().getClassName());

        ImagePlayerActivity viewer = Robolectric.buildActivity(ImagePlayerActivity.class, started).setup().get();
        CoreTestSupport.waitFor(() -> false, 500);
        // The viewer is opened from the first photo, yet it pages through both photos in the
        // store.
        assertEquals(2, ((ViewPager) viewer.findViewById(ViewIds.imagePlayer_viewPager)).getAdapter().getCount());
    }

    @Test
    public void theViewerLeftBeforeThePlayerServiceAnswersClosesCleanly() {
        store.add("images", 1, "/sdcard/DCIM/Camera/a.jpg", "a", 0);
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ImagePlayerActivity.class)
                .putExtra("CHOICED_DEVICE_ID", "-1").putExtra("PLAY_INDEX", 0);
        // The viewer is built from a hand-made intent and only created, not started, so the player
        // service has not answered yet.
        org.robolectric.android.controller.ActivityController<ImagePlayerActivity> viewer = Robolectric
                .buildActivity(ImagePlayerActivity.class, open).create();
        // The player must still be unconnected when destroy runs; the test passes when destroy
        // then throws nothing.
        assertFalse(com.huawei.android.ttshare.player.MediaPlayerManager.getInstance().isPlayerConnected());
        viewer.destroy();
    }

    @Test
    public void photoEditModeSharesOnlyWhatIsSelected() {
        store.add("images", 1, "/sdcard/DCIM/Camera/a.jpg", "a", 0);
        store.add("images", 2, "/sdcard/DCIM/Camera/b.jpg", "b", 0);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(CoreTestSupport.waitFor(() -> {
            ListAdapter a = grid(home).getAdapter();
            return a != null && a.getCount() == 2;
        }, 5000));
        // Two levels up from the grid is the tab's root view, which holds the toolbar and edit
        // buttons.
        android.view.View tab = (android.view.View) grid(home).getParent().getParent();
        tab.findViewById(ViewIds.toolbar_edit).performClick();

        // nothing selected: no share sheet, only the "no file selected" toast
        tab.findViewById(ViewIds.edit_share).performClick();
        // null means no activity was started for result.
        assertEquals(null, shadowOf(home).getNextStartedActivityForResult());
        assertEquals(home.getString(com.huawei.android.ttshare.AppStringResourceIds.no_selected_file),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        AbsListView grid = grid(home);
        // Selects the second photo only.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        tab.findViewById(ViewIds.edit_share).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult share = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(share);
        // The share sheet uses request code 6 and carries the send intent inside EXTRA_INTENT.
        assertEquals(6, share.requestCode);
        Intent send = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("android.intent.action.SEND_MULTIPLE", send.getAction());
        // One stream, for the one selected photo out of two.
        assertEquals(1, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void videoEditModeDeletesOnlyWhatIsSelectedAfterAsking() throws Exception {
        // A real file is needed because the test waits for it to disappear from disk.
        java.io.File clip = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "trip.mp4");
        assertTrue(clip.createNewFile());
        store.add("video", 1, clip.getPath(), "trip", 60000);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(CoreTestSupport.waitFor(() -> {
            ListAdapter a = list(home, 1, ViewIds.fragment_list).getAdapter();
            return a != null && a.getCount() == 1;
        }, 5000));
        android.view.View tab = (android.view.View) list(home, 1, ViewIds.fragment_list).getParent().getParent();
        tab.findViewById(ViewIds.toolbar_edit).performClick();

        // nothing selected: no question, only the "no file selected" toast
        tab.findViewById(ViewIds.edit_delete).performClick();
        // No dialog at all means no question was asked.
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertEquals(home.getString(com.huawei.android.ttshare.AppStringResourceIds.no_selected_file),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        tab.findViewById(ViewIds.topbar_select_all).performClick();
        tab.findViewById(ViewIds.edit_delete).performClick();
        android.app.Dialog ask = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Tapping rigntBtn answers the question; the file may vanish only after the click returns,
        // so the test polls for up to 5 s.
        ask.findViewById(com.huawei.common.library.ViewIdResourceIds.rigntBtn).performClick();
        assertTrue(CoreTestSupport.waitFor(() -> !clip.exists(), 5000));
    }

    @Test
    public void theClosedHomesTabsNoLongerListenForStatusChanges() throws Exception {
        org.robolectric.android.controller.ActivityController<HomeActivity> home =
                Robolectric.buildActivity(HomeActivity.class).setup();
        ViewPager pager = (ViewPager) home.get().findViewById(ViewIds.pager);
        // Fetching tab 2 before destroy makes sure the music fragment exists, so the check below
        // looks for a real object.
        Object music = pager.getAdapter().instantiateItem(pager, 2);
        home.destroy();
        // statusListeners is private in EventDispatcher and is read by reflection; the destroyed
        // tab must not remain in it.
        java.lang.reflect.Field listeners = com.huawei.android.ttshare.event.EventDispatcher.class
                .getDeclaredField("statusListeners");
        listeners.setAccessible(true);
        assertFalse(((java.util.List) listeners.get(com.huawei.android.ttshare.event.EventDispatcher.getInstance()))
                .contains(music));
    }

    @Test
    public void emptyStoreShowsAnEmptyGrid() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Fixed 500 ms wait so that any load that would fill the grid has time to finish.
        CoreTestSupport.waitFor(() -> false, 500);
        ListAdapter a = grid(home).getAdapter();
        // A missing adapter and an empty one both count as an empty grid.
        assertTrue(a == null || a.getCount() == 0);
    }

    @Test
    public void choosingAMediaServerInTheDropDownReloadsTheTabsForIt() throws Exception {
        CoreTestSupport.setWifi(true);
        com.huawei.android.ttshare.util.DlnaServiceManager.initDlnaStack(true);
        // The server's index 2 is the value the photo tab's deviceId must reach after the server
        // is chosen.
        CoreTestSupport.setDevices("DMS,2,Media PC,127.0.0.1");
        com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch.getInstance().dlnaApiDmcSearchDevice();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        android.widget.ListView menu = (android.widget.ListView) home.findViewById(ViewIds.toolbar_drop_menu_list);
        // Waits up to 5 s for the search result to show up as a menu row.
        assertTrue(CoreTestSupport.waitFor(() -> rowNamed(menu, "Media PC") >= 0, 5000));

        // Tapping the title opens the drop-down.
        home.findViewById(ViewIds.toolbar_title).performClick();
        assertEquals(android.view.View.VISIBLE, home.findViewById(ViewIds.toolbar_drop_menu).getVisibility());
        int row = rowNamed(menu, "Media PC");
        menu.performItemClick(menu.getAdapter().getView(row, null, menu), row, row);

        assertEquals("Media PC", ((android.widget.TextView) home.findViewById(ViewIds.toolbar_title)).getText().toString());
        assertEquals(android.view.View.GONE, home.findViewById(ViewIds.toolbar_drop_menu).getVisibility());
        ViewPager pager = (ViewPager) home.findViewById(ViewIds.pager);
        Object photos = pager.getAdapter().instantiateItem(pager, 0);
        // deviceId is a private field of MediaBaseFragment read through reflection; inside the
        // poll, an access error counts as not reached yet.
        java.lang.reflect.Field deviceId = com.huawei.android.ttshare.ui.fragment.MediaBaseFragment.class
                .getDeclaredField("deviceId");
        deviceId.setAccessible(true);
        // Polls for up to 3 s, since the reload may finish after the click returns.
        assertTrue(CoreTestSupport.waitFor(() -> {
            try {
                return deviceId.getInt(photos) == 2;
            } catch (IllegalAccessException e) {
                return false;
            }
        }, 3000));
    }

    @Test
    public void homeSignsTheStoredCloudAccountInByItself() throws Exception {
        // The account is first signed in once with the auto login type and 1001 as the second
        // argument, a value that reappears in the awaited callback key.
        com.huawei.stb.cloud.CloudTestSupport cloud = com.huawei.stb.cloud.CloudTestSupport.start();
        CoreTestSupport.setWifi(true);
        cloud.quietShareReceivers();
        com.huawei.stb.cloud.CloudTestSupport.registerOnServer("ola@mail.example",
                com.huawei.iptv.stb.dlna.util.PasswordEncrypter.encrypter("pw"));
        com.huawei.stb.cloud.Account.CloudAccountInfo account = new com.huawei.stb.cloud.Account.CloudAccountInfo();
        account.setAccountName("ola@mail.example");
        account.setUserId("pw");
        account.setLoginType(com.huawei.stb.cloud.Account.LoginType.LOGINTYPE_AUTO);
        com.huawei.stb.cloud.CloudServiceSdk.login(cloud.app, 1001, account);
        cloud.await(() -> cloud.callback.has("update:ola@mail.example:1001"));
        // Only the account name is saved for the next start.
        com.huawei.android.ttshare.cloud.CloudLoginState.saveAccountName(cloud.app, "ola@mail.example");

        // next start of the app: nothing bound, nobody signed in in this process
        com.huawei.stb.cloud.CloudServiceSdk.getInstance().cloudConnection = null;
        com.huawei.android.ttshare.cloud.CloudLoginState.loggedIn = false;
        // Building the home screen alone must sign the saved account back in; await fails if it
        // never does.
        Robolectric.buildActivity(HomeActivity.class).setup();
        cloud.await(() -> com.huawei.android.ttshare.cloud.CloudLoginState.isLoggedIn(cloud.app));
    }

    /**
     * Builds each row's view and compares its item_name text; returns -1 when no row matches or
     * there is no adapter yet.
     */
    private static int rowNamed(android.widget.ListView menu, String name) {
        ListAdapter a = menu.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            android.view.View row = a.getView(i, null, menu);
            android.widget.TextView text = (android.widget.TextView) row.findViewById(ViewIds.item_name);
            if (text != null && name.equals(text.getText().toString())) {
                return i;
            }
        }
        return -1;
    }
}
