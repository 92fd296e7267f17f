package com.huawei.gallery.layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.gallery.Gallery;
import com.huawei.gallery.GalleryStandIn;
import com.huawei.gallery.R;
import com.huawei.gallery.beautify.CustomView;
import com.huawei.gallery.beautify.ImageDecorateEnum;
import com.huawei.gallery.beautify.MybeautifyView;
import com.huawei.gallery.beautify.Mycutpicture;
import com.huawei.gallery.datasource.LocalDataSource;
import com.huawei.gallery.fusion.FusionField;
import com.huawei.gallery.provider.CloudGalleryConstants;
import com.huawei.gallery.provider.CloudGalleryProvider;
import com.huawei.gallery.struct.MediaItem;
import com.huawei.gallery.struct.MediaSet;
import com.huawei.gallery.view.RenderView;
import com.huawei.hidisk.logic.download.DownloadManager;
import com.huawei.hidisk.logic.model.DownloadItem;
import com.huawei.hidisk.ui.download.DownloadActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.gallery.GalleryServer;

/**
 * The gallery opened from its launcher entry and chosen in by taps, the controls acting on a
 * selection of the grid (set as, upload, download, delete in the cloud, asking for a selection) and
 * the beautify view running the PI filters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryLayerTest {
    static final String TOKEN = "tok-layer";
    static GalleryServer server;

    Application app;
    Gallery gallery;
    HudLayer hud;
    GridLayer grid;

    @BeforeClass
    public static void startServer() throws Exception {
        server = GalleryStandIn.server();
        server.addAccount(TOKEN);
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(CloudGalleryProvider.class, CloudGalleryConstants.AUTHORITY);
        app.getSharedPreferences("account", Context.MODE_PRIVATE).edit().putString("authtoken", TOKEN)
                .putString("accountType", "com.huawei.cloud").putInt("siteId", 1).commit();
        // Cleared first, so waitFor sees the sign-in of this activity and not a value left in the
        // static field.
        Gallery.isLogin = false;
        // the gallery signs in to the cloud itself when it opens
        gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        waitFor(() -> Gallery.isLogin);
        FusionField.currentActivity = gallery;
        hud = new HudLayer(gallery);
        grid = new GridLayer(gallery, new LocalDataSource(gallery), hud);
    }

    /**
     * Polls for up to 10 s; each round advances the main looper by 20 ms, running delayed work
     * that falls due, then sleeps 20 ms so background threads can progress.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    @Test
    public void galleryShowsTheCloudAlbumsOnItsGrid() throws Exception {
        server.file(TOKEN, "/Netdisk/Trip").mkdirs();
        Gallery.isLogin = false;
        Gallery opened = Robolectric.buildActivity(Gallery.class).setup().get();
        // A fresh Gallery is opened so it lists the folder created just above.
        waitFor(() -> opened.getHudLayer().getView().getLines().contains("Trip (0)"));
        assertTrue(opened.getHudLayer().getView().getLines().stream().anyMatch(l -> l.startsWith("Default (")));
    }

    /** Taps line i of the gallery's view (the stand-in drawing puts line i's baseline at 48 + 44 i). */
    static void tap(View view, int line) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 40 + 44 * line, 0));
    }

    @Test
    public void launcherGalleryOpensATappedAlbumAndSetsASelectedPicture() throws Exception {
        server.file(TOKEN, "/Netdisk/Beach").mkdirs();
        // One 3-byte file makes the album line read "Beach (1)".
        Files.write(server.file(TOKEN, "/Netdisk/Beach/sun.jpg").toPath(), new byte[] { 1, 2, 3 });
        // Resolves the launcher entry from the manifest so the test also checks its label and
        // opens the activity the launcher would.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo entry = app.getPackageManager().queryIntentActivities(main, 0).stream()
                .filter(r -> r.activityInfo.name.equals(Gallery.class.getName())).findFirst().get();
        assertEquals("Cloud Gallery", entry.loadLabel(app.getPackageManager()).toString());
        Gallery opened = Robolectric.buildActivity(Gallery.class, main.setClassName(app, entry.activityInfo.name))
                .setup().get();
        RenderView view = opened.getHudLayer().getView();
        waitFor(() -> view.getLines().contains("Beach (1)"));
        // Tapping the album line replaces the listed lines with that album's single picture.
        tap(view, view.getLines().indexOf("Beach (1)"));
        waitFor(() -> view.getLines().equals(Arrays.asList("sun.jpg")));
        shadowOf(opened).clickMenuItem(0); // Select
        tap(view, 0);
        // In selection mode a tap marks the line with "[x]".
        assertEquals(Arrays.asList("[x] sun.jpg"), view.getLines());
        shadowOf(opened).clickMenuItem(6); // Set as
        // The next started activity must be a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(opened).getNextStartedActivity().getAction());
    }

    @Test
    public void uploadSelectedPicturesIntoTheirAlbum() throws Exception {
        File photo = new File(app.getCacheDir(), "sun.jpg");
        Files.write(photo.toPath(), new byte[] { 9, 8, 7, 6 });
        MediaSet set = new MediaSet();
        set.mName = "Camera";
        MediaItem item = new MediaItem();
        item.mFilePath = photo.getPath();
        item.strLocalName = "Default";
        set.addItem(item);
        grid.select(set, item, true);

        // The hud action runs synchronously on the test thread; the selection must be cleared once
        // the looper has idled.
        new HudLayerUploadSelection(hud).run();
        ShadowLooper.idleMainLooper();
        assertTrue(grid.getSelectedBuckets().isEmpty());
        waitFor(() -> server.file(TOKEN, "/Netdisk/Default/sun.jpg").isFile());
    }

    @Test
    public void downloadSelectedCloudPictureAndResumeItFromTheTransfersScreen() throws Exception {
        byte[] data = new byte[300 * 1024];
        new java.util.Random(5).nextBytes(data);
        Files.write(server.file(TOKEN, "/Netdisk/Default/moon.jpg").toPath(), data);
        MediaSet set = new MediaSet();
        set.mName = "Default";
        set.myPath = "Default";
        MediaItem item = new MediaItem();
        item.mCaption = "moon.jpg";
        item.mFilePath = "Default/moon.jpg";
        item.mSize = String.valueOf(data.length);
        set.addItem(item);
        grid.select(set, item, true);

        // Downloads are cut after 100 KiB, so the download should stop partway until the cut-off
        // is lifted.
        server.cutDownloadsAfter = 100 * 1024;
        new HudLayerDownloadSelection(hud).run();
        ShadowLooper.idleMainLooper();
        assertTrue(grid.getSelectedBuckets().isEmpty());
        // The expected destination is built from the cache path, the signed-in account name and
        // /Screennail/ plus the album path.
        File target = new File(com.huawei.cloud.CloudCache.CACHEPATH + "/" + Gallery.strAccountName
                + "/Screennail/Default/moon.jpg");
        // The first row of the cached "download list" is taken to be this download and watched
        // until its status is 5.
        DownloadItem row = (DownloadItem) DownloadManager.getCacheValue("download list").get(0);
        waitFor(() -> row.getStatus() == 5);
        server.cutDownloadsAfter = -1;
        // Tapping the first row of the transfers screen must resume the stopped download to the
        // full length.
        Robolectric.buildActivity(DownloadActivity.class).setup().get().getListView().performItemClick(null, 0, 0);
        waitFor(() -> target.length() == data.length);
        org.junit.Assert.assertArrayEquals(data, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void deleteSelectedCloudAlbum() throws Exception {
        server.file(TOKEN, "/Netdisk/Old").mkdirs();
        MediaSet set = new MediaSet();
        set.mName = "Old";
        set.myPath = "Old";
        grid.select(set, null, true);
        GridLayer.inCloudAlbum = true;
        new HudLayer.DeleteTask(hud).run();
        waitFor(() -> !server.file(TOKEN, "/Netdisk/Old").exists());
    }

    @Test
    public void actionWithoutSelectionAsksForOne() {
        // With nothing selected the action must show the please_select_item toast.
        new HudLayerMoreOptions(hud).run();
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.please_select_item), ShadowToast.getTextOfLatestToast());
    }

    /** A tone view over a grey 4x4 picture, laid out on the gallery screen. */
    private CustomView greyToneView() {
        // Every pixel is rgb(100, 100, 100), so any brightness step is easy to check on one pixel.
        Bitmap src = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.rgb(100, 100, 100));
        // The picture is handed over through a static field, not through the constructor.
        MybeautifyView.bmp = src;
        CustomView view = new CustomView(gallery, ImageDecorateEnum.TONE, gallery.getWindowManager().getDefaultDisplay(), null);
        FrameLayout root = new FrameLayout(gallery);
        // Attaching to the activity's content gives the view a layout and a display to draw
        // against.
        gallery.setContentView(root);
        root.addView(view);
        return view;
    }

    @Test
    public void beautifyViewBrightensThroughThePiFilters() {
        CustomView view = greyToneView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The first draw runs before any adjustment is set.
        view.draw(canvas);
        view.actionType = ImageDecorateEnum.CHANGE_BRIGHT;
        Bundle b = new Bundle();
        b.putInt("bright", 50);
        view.setBundle(b);
        // A brightness of 50 raises 100 to 150 in every channel.
        view.draw(canvas);
        assertEquals(Color.rgb(150, 150, 150), view.getOutBmp().getPixel(1, 1));
        b.putInt("bright", 20); // a second adjustment copies the filtered pixels again
        view.draw(canvas);
        // 120 is 100 + 20: the second step starts again from the grey source, not from the earlier
        // 150.
        assertEquals(Color.rgb(120, 120, 120), view.getOutBmp().getPixel(1, 1));
    }

    @Test
    public void beautifyViewDrawsAnAdjustmentSetBeforeItsFirstDraw() {
        CustomView view = greyToneView();
        view.actionType = ImageDecorateEnum.CHANGE_BRIGHT;
        Bundle b = new Bundle();
        b.putInt("bright", 50);
        // The bundle is set before the view has ever drawn; one draw must still apply it.
        view.setBundle(b);
        view.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertEquals(Color.rgb(150, 150, 150), view.getOutBmp().getPixel(1, 1));
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void beautifyViewShowsThePictureOnAWideScreen() {
        CustomView view = greyToneView();
        Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // On a 720×1280 dp screen the centre of a 100×100 canvas must show the grey picture.
        assertEquals(Color.rgb(100, 100, 100), screen.getPixel(50, 50));
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp")
    public void cutPictureCropsOnAWideScreen() throws Exception {
        File photo = new File(app.getCacheDir(), "cut.png");
        Bitmap src = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.rgb(200, 50, 50));
        // The red 4×4 picture is stored as a lossless PNG so its colour survives the round trip.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            src.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Mycutpicture view = new Mycutpicture(gallery);
        view.setDisplay(gallery.getWindowManager().getDefaultDisplay());
        view.setPath(photo.getPath());
        view.setPaint(new Paint());
        view.setCutRight(100);
        view.setCutBottom(100);
        // With the cut right and bottom at 100, the output must be 100 pixels tall and keep the
        // source colour at its centre.
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        assertEquals(100, view.getOutBmp().getHeight());
        assertEquals(Color.rgb(200, 50, 50), view.getOutBmp().getPixel(50, 50));
    }
}
