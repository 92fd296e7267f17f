/*
 * Drives the camera button on the home screen and on the first tab of the multi-screen activity
 * under Robolectric, and checks what happens to a photo that appears in the camera folder. Each
 * photo test first taps the camera button and then reports the new file by calling onFileChanged,
 * as the folder watcher would. It then either delivers the camera result and idles the main looper
 * so the viewer can start, or, with a renderer chosen, polls that renderer's position info for the
 * file. The DLNA tests feed devices through CoreTestSupport.setDevices and start a search so the
 * app sees them. setUp prepares the database, FakeMediaStore and the camera folder, and tearDown
 * resets shared state, including the preference singleton.
 */
package com.huawei.android.ttshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.ViewIds;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.data.PreferenceStore;
import com.huawei.android.ttshare.ui.fragment.HomeActivity;
import com.huawei.android.ttshare.util.DlnaServiceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** Photos taken with the camera app open in the viewer, or go straight to the renderer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class CameraCastTest {
    /**
     * Camera folder under external storage; every file written by photo() lands here.
     */
    private File camera;

    @Before
    public void setUp() {
        CoreTestSupport.openDatabase();
        FakeMediaStore.install();
        camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // mkdirs is only tried when the folder is missing, so a folder left from an earlier test
        // does not fail the assertion.
        assertTrue(camera.isDirectory() || camera.mkdirs());
    }

    @After
    public void tearDown() {
        CoreTestSupport.reset();
        // PreferenceStore keeps a static instance; nulling it by reflection keeps the preference
        // written in the camera-push test from staying in the object the next test uses.
        CoreTestSupport.setStatic("com.huawei.android.ttshare.data.PreferenceStore", "instance", null);
    }

    /**
     * Writes 4096 zero bytes so the photo is a non-empty file in the camera folder, and returns
     * the file so callers can report its path.
     */
    private File photo(String name) throws Exception {
        File f = new File(camera, name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[4096]);
        out.close();
        return f;
    }

    /**
     * Taps the camera button and returns the for-result request it started; passing this same
     * intent to receiveResult later routes the camera result back to that request.
     */
    private static Intent openCamera(HomeActivity home) {
        home.findViewById(ViewIds.toolbar_camera).performClick();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(request);
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, request.intent.getAction());
        return request.intent;
    }

    @Test
    public void photosTakenOpenInTheViewerWhenTheCameraReturns() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent cameraIntent = openCamera(home);
        // what the folder watcher reports while the camera app writes
        home.onFileChanged(photo("p1.jpg").getPath());
        // The file is reported before the result arrives, matching the order in which a camera app
        // writes the photo and then returns.
        shadowOf(home).receiveResult(cameraIntent, Activity.RESULT_OK, null);
        // Advances the main looper by 600 ms so work posted with a delay after the result can run
        // before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));

        Intent viewer = shadowOf(home).getNextStartedActivity();
        assertNotNull(viewer);
        assertEquals(ImagePlayerActivity.class.getName(), viewer.getComponent().getClassName());
        // The extra defaults to false here, so the assertion only passes when the viewer intent
        // sets it.
        assertTrue(viewer.getBooleanExtra("IS_FROM_CAMERA", false));
    }

    @Test
    public void theShareTabsCameraOpensThePhotosTakenAndCanBeOpenedAgain() throws Exception {
        com.huawei.multiscreen.activity.MultiScreenActivity multi =
                Robolectric.buildActivity(com.huawei.multiscreen.activity.MultiScreenActivity.class).setup().get();
        // The share tab's fragment is not reachable from outside: the first entry of the private
        // navItems list holds it in its fragment field, and both are read by reflection.
        java.lang.reflect.Field items = multi.getClass().getDeclaredField("navItems");
        items.setAccessible(true);
        Object tab = ((java.util.List<?>) items.get(multi)).get(0);
        java.lang.reflect.Field inner = tab.getClass().getDeclaredField("fragment");
        inner.setAccessible(true);
        com.huawei.android.ttshare.ui.fragment.DeviceListFragment share =
                (com.huawei.android.ttshare.ui.fragment.DeviceListFragment) inner.get(tab);
        share.getContentView().findViewById(ViewIds.toolbar_camera).performClick();
        ShadowActivity.IntentForResult request = shadowOf(multi).getNextStartedActivityForResult();
        // The test pins the camera request from this tab to request code 3.
        assertEquals(3, request.requestCode);

        share.onFileChanged(photo("p3.jpg").getPath());
        shadowOf(multi).receiveResult(request.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent viewer = shadowOf(multi).getNextStartedActivity();
        assertNotNull(viewer);
        assertEquals(ImagePlayerActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getBooleanExtra("IS_FROM_CAMERA", false));

        // A second tap after the first round trip must start a new camera request, so the tab is
        // not left stuck after handling one result.
        share.getContentView().findViewById(ViewIds.toolbar_camera).performClick();
        assertNotNull(shadowOf(multi).getNextStartedActivityForResult());
    }

    @Test
    public void theShareTabClosedNoLongerTakesInMediaServers() throws Exception {
        CoreTestSupport.setWifi(true);
        DlnaServiceManager.initDlnaStack(true);
        org.robolectric.android.controller.ActivityController<com.huawei.multiscreen.activity.MultiScreenActivity> multi =
                Robolectric.buildActivity(com.huawei.multiscreen.activity.MultiScreenActivity.class).setup();
        java.lang.reflect.Field items = multi.get().getClass().getDeclaredField("navItems");
        items.setAccessible(true);
        Object tab = ((java.util.List<?>) items.get(multi.get())).get(0);
        java.lang.reflect.Field inner = tab.getClass().getDeclaredField("fragment");
        inner.setAccessible(true);
        com.huawei.android.ttshare.ui.fragment.DeviceListFragment share =
                (com.huawei.android.ttshare.ui.fragment.DeviceListFragment) inner.get(tab);
        android.widget.ListAdapter menu = ((android.widget.ListView) share.getContentView()
                .findViewById(ViewIds.toolbar_drop_menu_list)).getAdapter();
        // The last menu row is captured while the activity is alive; the adapter object is kept
        // after destroy so any later change to it can still be seen.
        Object last = menu.getItem(menu.getCount() - 1);
        multi.destroy();

        // The media server appears only after the activity is destroyed.
        CoreTestSupport.setDevices("DMS,2,Media PC,127.0.0.1");
        DlnaUniswitch.getInstance().dlnaApiDmcSearchDevice();
        // The condition is always false, so this is a fixed 500 ms wait for the search results to
        // arrive.
        CoreTestSupport.waitFor(() -> false, 500);
        // Finding the same object in the last row means no row for the new server was appended to
        // the closed tab's menu.
        org.junit.Assert.assertSame(last, menu.getItem(menu.getCount() - 1));
    }

    @Test
    public void withCameraPushEachNewPhotoGoesToTheRenderer() throws Exception {
        CoreTestSupport.setWifi(true);
        DlnaServiceManager.initDlnaStack(true);
        // The renderer is listed with index 3, the number later passed to setDmrIndex and to the
        // position query.
        CoreTestSupport.setDevices("DMR,3,Kitchen TV,127.0.0.3");
        DlnaUniswitch.getInstance().dlnaApiDmcSearchDevice();
        CoreTestSupport.waitFor(() -> false, 300);
        AppState.setDmrIndex(3);
        // Set before the home screen is built, together with the renderer index chosen above.
        PreferenceStore.getInstance().putBoolean("camera_push_off", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The camera result is never delivered here; the new file alone is expected to reach the
        // renderer.
        openCamera(home);

        home.onFileChanged(photo("p2.jpg").getPath());
        // Polls for up to 5 s until the renderer's track URI names the new photo; a null URI
        // counts as not there yet.
        assertTrue(CoreTestSupport.waitFor(() -> {
            String uri = DlnaUniswitch.getInstance().dlnaApiDmcGetPositionInfo(3, 0).getTrackURI();
            return uri != null && uri.contains("p2.jpg");
        }, 5000));
    }
}
