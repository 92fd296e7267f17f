/*
 * Checks the other-album screen, the music library with its play lists, and the internet video
 * page under Robolectric, with FakeMediaStore as the media store. Tests seed the store, build the
 * activity and wait through rows() until a list's adapter reaches an exact count. They then tap
 * rows or edit buttons and check the started activity, dialog, toast or broadcast. Two tests
 * detach and reattach fragments to check that their views can be dropped and rebuilt. tearDown
 * resets shared state after each test.
 */
package com.huawei.android.ttshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.ViewIds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Other albums, the music library, the internet video page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class LibraryScreensTest {
    /**
     * Installed in setUp; seeded before each screen is built.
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
     * True only for exactly n items, and false when there is no adapter yet; used as a waitFor
     * condition.
     */
    private static boolean rows(View root, int id, int n) {
        ListAdapter a = ((AbsListView) root.findViewById(id)).getAdapter();
        return a != null && a.getCount() == n;
    }

    @Test
    public void otherAlbumsListTheFoldersOutsideTheCameraAndOpenTheirPhotos() {
        // Three photos in two folders: only the folder outside DCIM/Camera is expected as an
        // album, one row, and opening it shows its two photos.
        store.add("images", 1, "/sdcard/DCIM/Camera/a.jpg", "a", 0);
        store.add("images", 2, "/sdcard/Pictures/Trip/b.jpg", "b", 0);
        store.add("images", 3, "/sdcard/Pictures/Trip/c.jpg", "c", 0);
        OtherAlbumActivity albums = Robolectric.buildActivity(OtherAlbumActivity.class).setup().get();
        View root = albums.getWindow().getDecorView();
        assertTrue(CoreTestSupport.waitFor(() -> rows(root, ViewIds.listview_other_album, 1), 5000));

        AbsListView list = (AbsListView) root.findViewById(ViewIds.listview_other_album);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(CoreTestSupport.waitFor(() -> rows(root, ViewIds.gridview_other_photo, 2), 5000));
        AbsListView grid = (AbsListView) root.findViewById(ViewIds.gridview_other_photo);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(ImagePlayerActivity.class.getName(),
                shadowOf(albums).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLibraryDeletesThePlayHistoryOnlyWhenItIsSelected() {
        store.add("audio", 1, "/sdcard/Music/one.mp3", "One", 200000);
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // A play history entry for the stored song is added directly through MusicLogic before the
        // library opens.
        com.huawei.android.ttshare.info.DLNAMediaInfo song = com.huawei.android.ttshare.info.DLNAMediaInfo.getInstance("audio");
        song.setData("/sdcard/Music/one.mp3");
        com.huawei.android.ttshare.info.PlayListItemInfo played = new com.huawei.android.ttshare.info.PlayListItemInfo();
        played.setItemNode(song);
        com.huawei.android.ttshare.music.MusicLogic.getInstance().addPlayHistory(app, played);
        assertEquals(1, com.huawei.android.ttshare.music.MusicLogic.getInstance().getAllPlayHistory(app).size());
        PlayListActivity library = Robolectric.buildActivity(PlayListActivity.class).setup().get();
        ViewPager pager = (ViewPager) library.findViewById(ViewIds.viewpager);
        View lists = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        // Waits up to 5 s for the play-list view to hold a single row.
        assertTrue(CoreTestSupport.waitFor(() -> rows(lists, ViewIds.lv_playlist, 1), 5000));
        lists.findViewById(ViewIds.btn_edit).performClick();

        // nothing selected: no question, only the "no file selected" toast
        lists.findViewById(ViewIds.edit_delete).performClick();
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertEquals(library.getString(com.huawei.android.ttshare.AppStringResourceIds.no_selected_file),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        AbsListView list = (AbsListView) lists.findViewById(ViewIds.lv_playlist);
        // In edit mode, a tap selects the row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        lists.findViewById(ViewIds.edit_delete).performClick();
        // rigntBtn answers the delete question.
        org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(com.huawei.common.library.ViewIdResourceIds.rigntBtn).performClick();
        assertTrue(com.huawei.android.ttshare.music.MusicLogic.getInstance().getAllPlayHistory(app).isEmpty());
        // The broadcast list is copied before streaming; the deletion must also have sent the
        // delete-history action.
        assertTrue(new java.util.ArrayList<>(org.robolectric.Shadows.shadowOf(app).getBroadcastIntents()).stream()
                .anyMatch(i -> "com.huawei.multiscreen.ACTION_DELETE_MUSIC_HISTORY".equals(i.getAction())));
    }

    @Test
    public void theLibraryShowsTheSongCountAgainWhenEditModeEnds() {
        store.add("audio", 1, "/sdcard/Music/one.mp3", "One", 200000);
        PlayListActivity library = Robolectric.buildActivity(PlayListActivity.class).setup().get();
        ViewPager pager = (ViewPager) library.findViewById(ViewIds.viewpager);
        View lists = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        assertTrue(CoreTestSupport.waitFor(() -> rows(lists, ViewIds.lv_playlist, 1), 5000));
        AbsListView list = (AbsListView) lists.findViewById(ViewIds.lv_playlist);
        lists.findViewById(ViewIds.btn_edit).performClick();
        // The row is built while edit mode is on.
        View row = list.getAdapter().getView(0, null, list);
        lists.findViewById(ViewIds.toolbar_cancel).performClick();
        // Rebinding with the old row as convertView checks that a recycled row built in edit mode
        // shows the file count again once edit mode is cancelled.
        row = list.getAdapter().getView(0, row, list);
        assertEquals(View.VISIBLE, row.findViewById(ViewIds.txt_filecount).getVisibility());
    }

    /** Detaches and attaches the fragment twice, so its view is dropped twice while it lives on. */
    private static void rebuildViewTwice(android.support.v4.app.FragmentActivity activity,
            android.support.v4.app.Fragment fragment) {
        android.support.v4.app.FragmentManager fragments = activity.getSupportFragmentManager();
        // Two rounds, so the view is torn down and rebuilt a second time on the same fragment
        // object.
        for (int i = 0; i < 2; i++) {
            fragments.beginTransaction().detach(fragment).commit();
            // executePendingTransactions runs each commit at once, so the detach completes before
            // the attach is committed.
            fragments.executePendingTransactions();
            fragments.beginTransaction().attach(fragment).commit();
            fragments.executePendingTransactions();
        }
    }

    @Test
    public void thePlayListViewCanBeBuiltAndDroppedAgain() {
        PlayListActivity library = Robolectric.buildActivity(PlayListActivity.class).setup().get();
        ViewPager pager = (ViewPager) library.findViewById(ViewIds.viewpager);
        rebuildViewTwice(library, (android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 0));
    }

    @Test
    public void theFolderSongListViewCanBeBuiltAndDroppedAgain() {
        // An empty folder is enough, since only the view's lifecycle is under test.
        com.huawei.android.ttshare.ui.model.MusicFolderInfo folder = new com.huawei.android.ttshare.ui.model.MusicFolderInfo();
        folder.setName("Music");
        folder.setItems(new java.util.ArrayList());
        com.huawei.android.ttshare.ui.fragment.FolderMusicListActivity songs = Robolectric.buildActivity(
                com.huawei.android.ttshare.ui.fragment.FolderMusicListActivity.class,
                new android.content.Intent().putExtra("folderInfo", folder)).setup().get();
        // The song list fragment is looked up by its container id in the layout.
        rebuildViewTwice(songs, songs.getSupportFragmentManager().findFragmentById(ViewIds.music_list_fragment));
    }

    @Test
    public void internetVideoPageShowsItsTilesAndBackLeaves() {
        // A plain platform Activity hosts the page, so leaving through back shows up as that
        // activity finishing.
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.huawei.android.ttshare.ui.view.InternetVideoPage page =
                new com.huawei.android.ttshare.ui.view.InternetVideoPage(activity, true);
        page.show();
        assertTrue(page.getView().findViewById(ViewIds.rl_cloud_list) != null);
        page.getView().findViewById(ViewIds.iv_back_home).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void musicLibraryHasPlayListsAlbumsAndArtists() {
        store.add("audio", 1, "/sdcard/Music/one.mp3", "One", 200000);
        PlayListActivity library = Robolectric.buildActivity(PlayListActivity.class).setup().get();
        ViewPager pager = (ViewPager) library.findViewById(ViewIds.viewpager);
        // Three pages: play lists, albums and artists.
        assertEquals(3, pager.getAdapter().getCount());

        View lists = ((android.support.v4.app.Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        assertTrue(CoreTestSupport.waitFor(() -> rows(lists, ViewIds.lv_playlist, 1), 5000));
        AbsListView list = (AbsListView) lists.findViewById(ViewIds.lv_playlist);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        org.robolectric.shadows.ShadowActivity.IntentForResult open =
                org.robolectric.Shadows.shadowOf(library).getNextStartedActivityForResult();
        assertEquals(com.huawei.android.ttshare.ui.fragment.FolderMusicListActivity.class.getName(),
                open.intent.getComponent().getClassName());
        // The folder list is started for result with request code 18.
        assertEquals(18, open.requestCode);
        // Building the started activity from the same intent checks that it can set itself up from
        // what the library passed.
        Robolectric.buildActivity(com.huawei.android.ttshare.ui.fragment.FolderMusicListActivity.class, open.intent)
                .setup();
    }
}
