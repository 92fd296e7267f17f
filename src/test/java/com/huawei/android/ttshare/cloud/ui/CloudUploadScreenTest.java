/*
 * Exercises the cloud upload activity end to end. A helper signs in at the login screen, opens a
 * gallery session, creates the local album folder on the server and places a 70000-byte camera
 * photo in a fake media store. The tests then either select an item on the photo tab or open it in
 * a player, press the cloud button, and wait until the server copy reaches the source's byte
 * length and the upload-success toast appears. A zero-byte photo, a video on the second tab and
 * the photo tab's footer link to the other albums each have their own test.
 */
package com.huawei.android.ttshare.cloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.huawei.android.ttshare.AppStringResourceIds;
import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.cloud.CloudUtil;
import com.huawei.android.ttshare.cloud.CloudFileUtil;
import com.huawei.android.ttshare.cloud.album.CloudOtherAlbumFragment;
import com.huawei.android.ttshare.cloud.album.CloudPhotoFragment;
import com.huawei.android.ttshare.cloud.album.CloudVideoFragment;
import com.huawei.android.ttshare.ui.FakeMediaStore;
import com.huawei.gallery.GalleryStandIn;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;
import com.huawei.stb.cloud.CloudTestSupport;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The upload screen lists the phone's media on its cloud tabs, sends the chosen photo up, opens other albums. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class CloudUploadScreenTest {

    @After
    public void tearDown() {
        // Clears the stored upload data first, then resets the shared singletons and services.
        CloudUtil.clearImageUploadData(RuntimeEnvironment.getApplication());
        CoreTestSupport.reset();
    }

    /**
     * Set by signInWithACameraPhoto; photoGrid awaits through it, so the helper must run first.
     */
    private CloudTestSupport cloud;

    /** Signs in at the login screen, with the camera photo beach.jpg on the phone; returns the gallery token. */
    private String signInWithACameraPhoto(String account) throws Exception {
        cloud = CloudTestSupport.start();
        cloud.quietShareReceivers();
        CoreTestSupport.setWifi(true);
        // The browse database must point at this test's application before any tab lists media.
        CoreTestSupport.openDatabase();
        FakeMediaStore store = FakeMediaStore.install();
        CloudTestSupport.registerOnServer(account, PasswordEncrypter.encrypter("pw"));
        final HiCloudLoginActivity login = Robolectric.buildActivity(HiCloudLoginActivity.class).setup().get();
        login.userNameEdit.setText(account);
        login.passwordEdit.setText("pw");
        login.okButton.performClick();
        cloud.await(() -> login.isFinishing());
        // The token identifies the account's file area on the gallery server; the tests build the
        // expected server paths from it.
        String token = cloud.openGallerySession(account);
        // The album folder is created in advance so the upload has a destination.
        GalleryStandIn.server().file(token, "/Netdisk/" + CloudFileUtil.localAlbumName).mkdirs();
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/beach.jpg");
        photo.getParentFile().mkdirs();
        // 70000 zero bytes; the tests later compare the server copy's length against this number.
        Files.write(photo.toPath(), new byte[70000]);
        // Registering the file in the media store is what makes the photo tab list it.
        store.add("images", 1, photo.getPath(), "beach", 0);
        return token;
    }

    /** The upload screen's photo tab, once it lists the phone's photo. */
    private AbsListView photoGrid(CloudUploadActivity screen) throws Exception {
        ViewPager pager = (ViewPager) screen.findViewById(ViewIds.pager);
        CloudPhotoFragment photos = (CloudPhotoFragment) pager.getAdapter().instantiateItem(pager, 0);
        AbsListView grid = (AbsListView) photos.getView().findViewById(ViewIds.fragment_grid);
        // Waits until the adapter exists and lists exactly one item, the camera photo.
        cloud.await(() -> {
            ListAdapter a = grid.getAdapter();
            return a != null && a.getCount() == 1;
        });
        return grid;
    }

    @Test
    public void uploadScreenSendsTheSelectedPhotoToTheCloudAlbum() throws Exception {
        String token = signInWithACameraPhoto("ivy@mail.example");
        CloudUploadActivity screen = Robolectric.buildActivity(CloudUploadActivity.class).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(ViewIds.pager);
        // Two tabs: photos at position 0 and videos at position 1.
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(pager.getAdapter().instantiateItem(pager, 1) instanceof CloudVideoFragment);
        AbsListView grid = photoGrid(screen);
        CloudPhotoFragment photos = (CloudPhotoFragment) pager.getAdapter().instantiateItem(pager, 0);
        // Entering edit mode first makes the item click select the photo; without it, the click
        // opens a player, as the player test shows.
        photos.getView().findViewById(ViewIds.toolbar_edit).performClick();
        // The view for position 0, with id 0, is passed so the click handler sees the only listed
        // item.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        photos.getView().findViewById(ViewIds.edit_cloud).performClick();

        File stored = GalleryStandIn.server().file(token, "/Netdisk/" + CloudFileUtil.localAlbumName + "/beach.jpg");
        // The server copy reaching 70000 bytes means the whole file arrived.
        cloud.await(() -> stored.length() == 70000);
        // the finish comes back to the screen
        cloud.await(() -> screen.getString(AppStringResourceIds.upload_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emptyPhotoUploadFinishesOnTheUploadScreen() throws Exception {
        signInWithACameraPhoto("eve@mail.example");
        // Overwrites the photo with no bytes after the helper registered it, so the store entry
        // stays but the file is empty.
        Files.write(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/beach.jpg").toPath(), new byte[0]);
        CloudUploadActivity screen = Robolectric.buildActivity(CloudUploadActivity.class).setup().get();
        AbsListView grid = photoGrid(screen);
        ViewPager pager = (ViewPager) screen.findViewById(ViewIds.pager);
        CloudPhotoFragment photos = (CloudPhotoFragment) pager.getAdapter().instantiateItem(pager, 0);
        photos.getView().findViewById(ViewIds.toolbar_edit).performClick();
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        photos.getView().findViewById(ViewIds.edit_cloud).performClick();

        // a photo of no bytes makes a batch total of 0; its finish still comes back to the screen
        cloud.await(() -> screen.getString(AppStringResourceIds.upload_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void photoOpenedFromTheUploadScreenIsUploadedFromItsPlayer() throws Exception {
        String token = signInWithACameraPhoto("jon@mail.example");
        CloudUploadActivity screen = Robolectric.buildActivity(CloudUploadActivity.class).setup().get();
        AbsListView grid = photoGrid(screen);
        // Without edit mode, clicking the item starts the image player instead of selecting it.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(CloudImagePlayerActivity.class.getName(), started.getComponent().getClassName());

        // Built from the captured intent so the player gets the extras the upload screen sent.
        CloudImagePlayerActivity player = Robolectric.buildActivity(CloudImagePlayerActivity.class, started).setup().get();
        player.findViewById(ViewIds.imageplayer_footer_toolbar_cloud).performClick();
        File stored = GalleryStandIn.server().file(token, "/Netdisk/" + CloudFileUtil.localAlbumName + "/beach.jpg");
        cloud.await(() -> stored.length() == 70000);
        // the finish comes back to the player
        cloud.await(() -> player.getString(AppStringResourceIds.upload_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void videoOpenedFromTheUploadScreenIsUploadedFromItsPlayer() throws Exception {
        String token = signInWithACameraPhoto("kim@mail.example");
        // Videos go to their own album folder, which must also exist beforehand.
        GalleryStandIn.server().file(token, "/Netdisk/" + CloudFileUtil.localVideoName).mkdirs();
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/walk.mp4");
        Files.write(video.toPath(), new byte[80000]);
        // Registers an 80000-byte video in the fake media store.
        FakeMediaStore.install().add("video", 2, video.getPath(), "walk", 60000);
        CloudUploadActivity screen = Robolectric.buildActivity(CloudUploadActivity.class).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(ViewIds.pager);
        // The video tab, at position 1, shows a list rather than a grid.
        AbsListView list = (AbsListView) ((CloudVideoFragment) pager.getAdapter().instantiateItem(pager, 1)).getView()
                .findViewById(ViewIds.fragment_list);
        cloud.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(CloudNativePlayerActivity.class.getName(), started.getComponent().getClassName());

        CloudNativePlayerActivity player = Robolectric.buildActivity(CloudNativePlayerActivity.class, started).setup().get();
        player.findViewById(ViewIds.footer_toolbar_cloud).performClick();
        File stored = GalleryStandIn.server().file(token, "/Netdisk/" + CloudFileUtil.localVideoName + "/walk.mp4");
        // The upload is complete once the server copy holds all 80000 bytes.
        cloud.await(() -> stored.length() == 80000);
        cloud.await(() -> player.getString(AppStringResourceIds.upload_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void photoTabFooterOpensTheOtherAlbumsInUploadMode() throws Exception {
        // There is no sign-in or Wi-Fi setup here; only the footer's navigation is checked.
        CloudTestSupport.start();
        CoreTestSupport.openDatabase();
        FakeMediaStore.install();
        CloudUploadActivity screen = Robolectric.buildActivity(CloudUploadActivity.class).setup().get();
        ViewPager pager = (ViewPager) screen.findViewById(ViewIds.pager);
        CloudPhotoFragment photos = (CloudPhotoFragment) pager.getAdapter().instantiateItem(pager, 0);
        photos.getView().findViewById(ViewIds.footer_layout).performClick();

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(CloudOtherAlbumActivity.class.getName(), started.getComponent().getClassName());
        CloudOtherAlbumActivity albums = Robolectric.buildActivity(CloudOtherAlbumActivity.class, started).setup().get();
        // The started albums screen must host the other-album fragment in its container.
        assertTrue(albums.getSupportFragmentManager().findFragmentById(ViewIds.fragmentContainer)
                instanceof CloudOtherAlbumFragment);
    }
}
