/*
 * Drives the gallery's activities, receivers and services under Robolectric against a shared
 * GalleryServer that uses no TLS. Before each test, account preferences are written and a Gallery
 * activity is opened. setUp clears Gallery.isLogin and waits until it is set again, so each test
 * starts signed in. waitFor polls a condition while idling the main looper, so work posted to it
 * can run. Several screens read their context or input from static fields, which the tests set
 * before building them and reset where other tests could be affected. Two nested classes supply a
 * media store provider and a geocoder shadow for the crop-and-share and location tests.
 */
package com.huawei.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.Preference;
import android.widget.EditText;
import android.widget.TabHost;

import com.huawei.app.App;
import com.huawei.gallery.fusion.FusionField;
import com.huawei.gallery.struct.MediaSet;
import com.huawei.hidisk.ui.download.DownAndUpActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.gallery.GalleryServer;

/**
 * The gallery screens: new album, album attributes, settings (quota), the up/download manager, the
 * toast relay and the logout notice, against the gallery stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryScreensTest {
    /**
     * This token is the server account whose storage every file check below resolves through
     * server.file.
     */
    static final String TOKEN = "tok-screens";
    static GalleryServer server;

    Application app;
    Gallery gallery;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GalleryStandIn.server();
        server.addAccount(TOKEN);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // authAccount is stored as well as the token; commit makes the values visible before the
        // Gallery activity is built.
        app.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putString("authtoken", TOKEN)
                .putString("accountType", "com.huawei.cloud").putString("authAccount", "me@example.com")
                .putInt("siteId", 1).commit();
        // isLogin is static, so a true left by an earlier test would let the wait below pass
        // before this gallery has signed in.
        Gallery.isLogin = false;
        // the gallery signs in to the cloud itself when it opens
        gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        waitFor(() -> Gallery.isLogin);
    }

    /**
     * Checks the condition before the deadline, so one that already holds returns at once;
     * otherwise it fails after 10 000 ms.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advances the main looper's clock by 20 ms to run due callbacks, then sleeps 20 ms of
            // real time for other threads.
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void createAlbumFromTheNewAlbumScreen() throws Exception {
        // The new-album screen's static context is pointed at the open gallery before the screen
        // is built, and the listing check below looks at that gallery.
        CreateAblumActivity.m_context = gallery;
        CreateAblumActivity screen = Robolectric.buildActivity(CreateAblumActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.newAlbum)).setText("Holiday");
        ((EditText) screen.findViewById(R.id.description)).setText("summer");
        screen.findViewById(R.id.confrim).performClick();
        // The screen finishes right after the click while the directory appears later, hence the
        // wait for it below.
        assertTrue(screen.isFinishing());
        File album = server.file(TOKEN, "/Netdisk/Holiday");
        waitFor(album::isDirectory);
        // the open gallery lists the new album at once
        waitFor(() -> gallery.getHudLayer().getView().getLines().contains("Holiday (0)"));
    }

    @Test
    public void newAlbumNameTakenWithItsSuffixGetsTheNextFreeOne() throws Exception {
        // Both "Walk" and "Walk1" exist on the server and in the static media set list, so "Walk"
        // must become "Walk2".
        server.file(TOKEN, "/Netdisk/Walk1").mkdirs();
        server.file(TOKEN, "/Netdisk/Walk").mkdirs();
        for (String taken : new String[] { "Walk1", "Walk" }) {
            MediaSet set = new MediaSet();
            set.mName = taken;
            com.huawei.cloud.CloudDataTmp.mMediaSets.add(set);
        }
        CreateAblumActivity.m_context = gallery;
        CreateAblumActivity screen = Robolectric.buildActivity(CreateAblumActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.newAlbum)).setText("Walk");
        screen.findViewById(R.id.confrim).performClick();
        // The static list is cleared right after the click so later tests do not see these sets;
        // the test relies on the name having been chosen during the click.
        com.huawei.cloud.CloudDataTmp.mMediaSets.clear();
        waitFor(() -> server.file(TOKEN, "/Netdisk/Walk2").isDirectory());
    }

    @Test
    public void illegalAlbumNameIsRefused() {
        CreateAblumActivity.m_context = gallery;
        CreateAblumActivity screen = Robolectric.buildActivity(CreateAblumActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.newAlbum)).setText("a/b");
        screen.findViewById(R.id.confrim).performClick();
        assertFalse(screen.isFinishing());
        assertEquals("", ((EditText) screen.findViewById(R.id.newAlbum)).getText().toString());
    }

    @Test
    public void renameAlbumFromTheAttributeScreen() throws Exception {
        server.file(TOKEN, "/Netdisk/Trip").mkdirs();
        MediaSet set = new MediaSet();
        set.myName = "Trip";
        // The attribute screen works on static state: the selected set here, its context on the
        // next line, and the static albumName field edited after setup.
        Gallery.albumAttribute = set;
        GalleryAttribute.m_contextUsedinGalleryAttribute = gallery;
        Intent intent = new Intent(app, GalleryAttribute.class).putExtra("name", "/Netdisk/Trip");
        GalleryAttribute screen = Robolectric.buildActivity(GalleryAttribute.class, intent).setup().get();
        GalleryAttribute.albumName.setText("Journey");
        screen.findViewById(R.id.confrim).performClick();
        waitFor(() -> server.file(TOKEN, "/Netdisk/Journey").isDirectory());
        // The old directory must be gone, so the rename moves the album rather than copying it.
        assertFalse(server.file(TOKEN, "/Netdisk/Trip").exists());
    }

    @Test
    public void settingsShowTheCloudQuota() throws Exception {
        // 2 × 1024 × 1024 = 2 097 152 bytes, which the summary must show as "2.00MB".
        server.setQuota(TOKEN, 2L * 1024 * 1024);
        ActivityController<SettingActivity> c = Robolectric.buildActivity(SettingActivity.class).setup();
        Preference store = c.get().findPreference("storeInfo");
        // The summary starts with the storage_total text only once the quota has arrived; before
        // that it shows other text.
        waitFor(() -> String.valueOf(store.getSummary()).startsWith(app.getString(R.string.storage_total)));
        assertTrue(String.valueOf(store.getSummary()), String.valueOf(store.getSummary()).contains("2.00MB"));
    }

    @Test
    public void settingsWithoutAStoredTokenKeepTheObtainingQuota() throws Exception {
        // Without a stored token, the summary is expected to keep the obtaining text even after
        // 100 ms of looper time.
        app.getSharedPreferences("account", Context.MODE_PRIVATE).edit().remove("authtoken").commit();
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(app.getString(R.string.cloud_store_obtaining),
                String.valueOf(screen.findPreference("storeInfo").getSummary()));
    }

    @Test
    public void settingsClearTheCacheAndShowHiddenAlbums() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The cache lives under CACHEPATH, then the account name, then "thumbnail".
        File thumbs = new File(com.huawei.cloud.CloudCache.CACHEPATH + "/" + Gallery.strAccountName + "/thumbnail");
        thumbs.mkdirs();
        // 2048 bytes, which the cache summary must show as "2.00" (2048 / 1024).
        Files.write(new File(thumbs, "t1.jpg").toPath(), new byte[2048]);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Preference cache = screen.findPreference("clearCache");
        assertTrue(String.valueOf(cache.getSummary()), String.valueOf(cache.getSummary()).contains("2.00"));
        // The click opens a confirmation dialog; nothing is deleted until its positive button is
        // pressed and the looper runs.
        screen.onPreferenceClick(cache);
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The whole thumbnail directory is removed, not just its file.
        assertFalse(thumbs.exists());

        android.preference.CheckBoxPreference hidden = (android.preference.CheckBoxPreference) screen.findPreference("ishide");
        // The box is toggled before the click handler runs, and Gallery.isShowHidden must then
        // match the new checked state.
        hidden.setChecked(!hidden.isChecked());
        screen.onPreferenceClick(hidden);
        assertEquals(hidden.isChecked(), Gallery.isShowHidden);
    }

    @Test
    public void transferManagerOpensOnTheUploadTab() {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The "upload" action makes the transfer screen open on tab2.
        Intent intent = new Intent(app, DownAndUpActivity.class).setAction("upload");
        DownAndUpActivity screen = Robolectric.buildActivity(DownAndUpActivity.class, intent).setup().get();
        TabHost tabs = screen.findViewById(R.id.download_tabhost);
        assertEquals("tab2", tabs.getCurrentTabTag());
    }

    @Test
    public void toastRelayShowsTheMissingFileNotice() {
        Intent intent = new Intent("com.huawei.android.src.file.not.exist");
        intent.setClassName(app.getPackageName(), "com.huawei.gallery.AutoUpload");
        // onReceive is called directly with the intent's action; the receiver shows a toast with
        // the src_file_not_exist text.
        new AutoUpload().onReceive(app, intent);
        assertEquals(app.getString(R.string.src_file_not_exist), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmedLogoutClosesTheGallery() {
        // The logout handler works on FusionField.currentActivity, so the gallery is set there
        // first.
        FusionField.currentActivity = gallery;
        new LogoutHandler().sendEmptyMessage(42);
        // The dialog appears only after the looper delivers the message.
        ShadowLooper.idleMainLooper();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(gallery.isFinishing());
        // Confirming finishes the gallery and leaves FusionField.isOutLine false.
        assertFalse(FusionField.isOutLine);
    }

    @Test
    public void slideshowWallpaperShowsTheSlideshow() {
        ActiveWallpaper screen = Robolectric.buildActivity(ActiveWallpaper.class).setup().get();
        android.view.ViewGroup content = screen.findViewById(android.R.id.content);
        // The wallpaper screen's content root holds a Slideshow as its first child.
        assertTrue(content.getChildAt(0) instanceof com.huawei.wallpaper.Slideshow);
    }

    @Test
    public void cropAndSaveAPicture() throws Exception {
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // A 400 by 300 blue bitmap saved as JPEG at quality 90 is the picture to crop.
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
        bmp.eraseColor(android.graphics.Color.BLUE);
        File source = new File(app.getCacheDir(), "source.jpg");
        java.io.FileOutputStream out = new java.io.FileOutputStream(source);
        bmp.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        Intent intent = new Intent(app, CloudCropImage.class).putExtra("name", "cropped.jpg")
                .putExtra("path", source.getPath());
        CloudCropImage screen = Robolectric.buildActivity(CloudCropImage.class, intent).setup().get();
        // mCrop is filled in later, so the save button is clicked only after it is set.
        waitFor(() -> screen.mCrop != null);
        screen.findViewById(R.id.bottom_save_layout).performClick();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(app.getString(R.string.save_image_to)));
        // The toast text is the save_image_to prefix followed by the saved file's path; cutting
        // off the prefix leaves that path.
        String saved = String.valueOf(ShadowToast.getTextOfLatestToast()).substring(app.getString(R.string.save_image_to).length());
        assertTrue(saved, new File(saved).length() > 0);

        // share the saved picture with an app picked from the popup list
        android.content.pm.ResolveInfo mail = new android.content.pm.ResolveInfo();
        mail.activityInfo = new android.content.pm.ActivityInfo();
        mail.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        mail.activityInfo.applicationInfo.packageName = "org.example.mail";
        mail.activityInfo.packageName = "org.example.mail";
        mail.activityInfo.name = "org.example.mail.Compose";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), mail);
        // shareLists is static and cleared so the share list is built anew from the registered
        // app.
        Gallery.shareLists.clear();
        // The provider is registered under the "media" authority, so the shared URI is
        // EXTERNAL_CONTENT_URI followed by "/7".
        Robolectric.setupContentProvider(MediaStoreWithOnePicture.class, "media");
        screen.findViewById(R.id.bottom_share_layout).performClick();
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The app list is the first child of the popup's content view.
        android.widget.ListView apps = (android.widget.ListView) ((android.view.ViewGroup) popup.getContentView()).getChildAt(0);
        apps.performItemClick(null, 0, 0);
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("org.example.mail.Compose", sent.getComponent().getClassName());
        assertEquals(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/7",
                String.valueOf(sent.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    /** The device's media store, listing the saved picture as row 7. */
    public static class MediaStoreWithOnePicture extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection,
                String[] args, String order) {
            // One column "_id" and one row with 7; insert returns null, and delete and update
            // change nothing.
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[] { "_id" });
            c.addRow(new Object[] { 7 });
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The platform's geocoder, noting the thread each lookup blocks. */
    @org.robolectric.annotation.Implements(android.location.Geocoder.class)
    public static class LookupThreadGeocoder {
        /**
         * volatile, because the lookup thread writes it and the test thread reads it.
         */
        static volatile Thread lookupThread;

        @org.robolectric.annotation.Implementation
        protected java.util.List<android.location.Address> getFromLocation(double lat, double lon, int max) {
            lookupThread = Thread.currentThread();
            return new java.util.ArrayList<android.location.Address>();
        }
    }

    @Test
    @Config(shadows = LookupThreadGeocoder.class)
    public void locationServiceStartedByTheGalleryKeepsTheFix() {
        android.location.LocationManager lm = (android.location.LocationManager) app
                .getSystemService(Context.LOCATION_SERVICE);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.9);
        fix.setLongitude(116.3);
        // Enables GPS with a last known fix at 39.9, 116.3.
        shadowOf(lm).setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        // The gallery started the location service while opening in setUp.
        Intent started = shadowOf(gallery).getNextStartedService();
        assertEquals(com.huawei.gallery.utils.GPSLocationService.class.getName(), started.getComponent().getClassName());
        org.robolectric.android.controller.ServiceController<com.huawei.gallery.utils.GPSLocationService> service = Robolectric
                .buildService(com.huawei.gallery.utils.GPSLocationService.class, started).create().startCommand(0, 1);
        // The service's private handler is read by reflection, and its looper is idled to run the
        // queued work.
        shadowOf(((Handler) org.robolectric.util.ReflectionHelpers.getField(service.get(), "handler")).getLooper()).idle();
        assertEquals(39.9, com.huawei.gallery.utils.GPSLocationUtil.mLatitude, 1e-9);
        assertEquals(116.3, com.huawei.gallery.utils.GPSLocationUtil.mLongitude, 1e-9);
        // A lookup must have happened, and not on the main looper's thread.
        assertTrue(LookupThreadGeocoder.lookupThread != null && LookupThreadGeocoder.lookupThread != Looper.getMainLooper().getThread());
        // Destroying the service stops it before the next test.
        service.destroy();
    }

    @Test
    public void cropActionReturnsTheCroppedPicture() throws Exception {
        // A 200 by 100 PNG is the source for the crop action.
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(200, 100, android.graphics.Bitmap.Config.ARGB_8888);
        File source = new File(app.getCacheDir(), "wide.png");
        java.io.FileOutputStream out = new java.io.FileOutputStream(source);
        bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent("com.android.camera.action.CROP").setClass(app, CropImage.class)
                .setData(android.net.Uri.fromFile(source));
        ActivityController<CropImage> c = Robolectric.buildActivity(CropImage.class, intent).setup();
        // onSaveClicked is called directly, without a click on the screen.
        c.get().onSaveClicked();
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(c.get());
        assertEquals(android.app.Activity.RESULT_OK, shadow.getResultCode());
        File cropped = new File(shadow.getResultIntent().getData().getPath());
        android.graphics.Bitmap result = android.graphics.BitmapFactory.decodeFile(cropped.getPath());
        // The result is a square 80 by 80, although the source is 200 by 100.
        assertEquals(80, result.getWidth());
        assertEquals(80, result.getHeight());
    }
}
