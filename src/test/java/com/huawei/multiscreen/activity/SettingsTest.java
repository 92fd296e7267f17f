/*
 * Tests of HomeActivity's settings tab: openSettings opens a fresh home and switches to tab 3
 * before each test, after which the tests flip SlidingSwitch views with synthetic touches or click
 * the photo entries, and check stored preferences, DlnaUniswitch and the views. Photo picks go
 * through the shadow's started-for-result intents, and receiveResult feeds a reply back to home,
 * as the album or camera would. The box link is released after each test.
 */
package com.huawei.multiscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.data.PreferenceStore;
import com.huawei.multiscreen.R;
import com.huawei.multiscreen.TestMultiScreenApplication;
import com.huawei.multiscreen.util.CameraHelper;
import com.huawei.multiscreen.view.SlidingSwitch;
import com.huawei.remote.client.config.VibrateSettings;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The settings tab switches, the background photo picker, About and Help. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMultiScreenApplication.class)
public class SettingsTest {
    @After
    public void releaseBoxLink() {
        HomeShellTest.releaseBoxLink();
    }

    /**
     * Set anew in openSettings before each test.
     */
    private HomeActivity home;

    @Before
    public void openSettings() {
        home = HomeShellTest.openHome();
        home.findViewById(R.id.iv_setting).performClick();
        HomeShellTest.idle();
        // Tab index 3 is the settings tab that iv_setting selects.
        assertEquals(3, home.getCurrentTab());
    }

    private View settingView(int id) {
        // Searches only the settings tab's root view for the id.
        return home.settingTab.getRootView().findViewById(id);
    }

    /** A finger down at the left edge and up at the left (off) or right (on) edge of the switch. */
    private void slide(int id, boolean on) {
        // The test fails here unless the switch ends in the requested state, so every later check
        // starts from a known position.
        SlidingSwitch view = (SlidingSwitch) settingView(id);
        view.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.onTouch(view, MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, on ? 1000 : 1, 1, 0));
        assertEquals(on, view.getIsOn());
    }

    private SharedPreferences prefs() {
        // Home's default shared preferences hold share_on_off, display_pic and default_pic, which
        // the tests read.
        return PreferenceManager.getDefaultSharedPreferences(home);
    }

    @Test
    public void floatingViewSwitchKeepsItsOwnSettingAndLeavesVibrationAlone() {
        // Starting state: floating view off, vibration on.
        assertFalse(((SlidingSwitch) settingView(R.id.sb_re_control)).getIsOn());
        assertTrue(((SlidingSwitch) settingView(R.id.sb_vibrative)).getIsOn());

        slide(R.id.sb_re_control, true);
        assertTrue(SettingTab.isFloatingViewEnabled());
        assertTrue(VibrateSettings.isVibrateEnabled(home));

        slide(R.id.sb_vibrative, false);
        assertFalse(VibrateSettings.isVibrateEnabled(home));
        assertTrue(SettingTab.isFloatingViewEnabled());

        // refreshAllSettings rereads the stored values into the switches, showing that each
        // setting was stored apart from the other.
        home.settingTab.refreshAllSettings();
        assertTrue(((SlidingSwitch) settingView(R.id.sb_re_control)).getIsOn());
        assertFalse(((SlidingSwitch) settingView(R.id.sb_vibrative)).getIsOn());
    }

    @Test
    public void openShareSwitchTurnsTheMediaServerShareOnAndOffAndStoresIt() {
        slide(R.id.sb_open_share, true);
        // DlnaUniswitch and the share_on_off preference must both follow the switch; each
        // getBoolean default is the opposite of the expected value, so a missing key fails.
        assertTrue(DlnaUniswitch.getInstance().isShareEnabled());
        assertTrue(prefs().getBoolean("share_on_off", false));

        slide(R.id.sb_open_share, false);
        assertFalse(DlnaUniswitch.getInstance().isShareEnabled());
        assertFalse(prefs().getBoolean("share_on_off", true));
    }

    @Test
    public void cameraPushSwitchFlipsTheStoredFlag() {
        slide(R.id.sb_camera_push, true);
        // The stored flag follows the switch position; the defaults again oppose the expected
        // value.
        assertTrue(PreferenceStore.getInstance().getBoolean("camera_push_off", false));
        slide(R.id.sb_camera_push, false);
        assertFalse(PreferenceStore.getInstance().getBoolean("camera_push_off", true));
    }

    @Test
    public void albumPictureBecomesTheDisplayPicture() throws Exception {
        // ib_add_pho shows the choose-photo popup; the album button closes it and starts
        // PhoDisplayActivity for a result.
        settingView(R.id.ib_add_pho).performClick();
        assertTrue(home.settingTab.getChoosePhotoPopup().isShowing());
        home.settingTab.getChoosePhotoPopup().getContentView().findViewById(R.id.btn_from_album).performClick();
        assertFalse(home.settingTab.getChoosePhotoPopup().isShowing());

        ShadowActivity.IntentForResult album = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PhoDisplayActivity.class.getName(), album.intent.getComponent().getClassName());

        // An empty temporary file is enough here, since only its path is checked: stored as
        // display_pic, with default_pic false and the small photo view visible.
        File picture = File.createTempFile("album", ".png");
        Intent result = new Intent().putExtra("file_data", picture.getAbsolutePath());
        shadowOf(home).receiveResult(album.intent, Activity.RESULT_OK, result);
        assertEquals(picture.getAbsolutePath(), prefs().getString("display_pic", ""));
        assertFalse(prefs().getBoolean("default_pic", true));
        assertEquals(View.VISIBLE, settingView(R.id.iv_add_pho_small).getVisibility());

        // A cancelled pick keeps the stored picture.
        shadowOf(home).receiveResult(album.intent, Activity.RESULT_CANCELED, null);
        // The cancelled result must leave display_pic at the path stored by the earlier pick.
        assertEquals(picture.getAbsolutePath(), prefs().getString("display_pic", ""));
    }

    private int frameOf(int id) {
        // getCreatedFromResId gives the drawable resource a view's background was made from, so
        // the frame in use can be compared by resource id.
        return shadowOf(settingView(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void pickedPhotoTakesTheFrameAndTheDefaultCanBeChosenBack() throws Exception {
        // A real 16x16 PNG, so the tab can decode it into photoBitmap, unlike the empty file in
        // the album test.
        File picture = File.createTempFile("own", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        settingView(R.id.ib_add_pho).performClick();
        home.settingTab.getChoosePhotoPopup().getContentView().findViewById(R.id.btn_from_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putExtra("file_data", picture.getAbsolutePath()));
        // Waits up to 10 s of real time (10,000,000,000 ns) for photoBitmap to be set off the main
        // thread, then idles so updates posted to the main looper run.
        long end = System.nanoTime() + 10000000000L;
        while (home.settingTab.photoBitmap == null && System.nanoTime() < end) {
            Thread.sleep(10);
        }
        HomeShellTest.idle();
        // After the pick the added photo's frame is ic_change_bg_frame_def and the default's is
        // ic_change_bg_frame_add; clicking the default swaps them and sets default_pic true.
        assertEquals(R.drawable.ic_change_bg_frame_def, frameOf(R.id.rl_add_pho));
        assertEquals(R.drawable.ic_change_bg_frame_add, frameOf(R.id.rl_default));

        settingView(R.id.iv_default_pho).performClick();
        assertEquals(R.drawable.ic_change_bg_frame_def, frameOf(R.id.rl_default));
        assertTrue(prefs().getBoolean("default_pic", false));

        // With a photo already picked, ib_add_pho selects it again: change_sucess_user is toasted,
        // it takes the def frame back and default_pic is cleared.
        settingView(R.id.ib_add_pho).performClick();
        assertEquals(home.getString(R.string.change_sucess_user), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_change_bg_frame_def, frameOf(R.id.rl_add_pho));
        assertFalse(prefs().getBoolean("default_pic", true));
    }

    @Test
    public void cameraPictureIsSavedAndBecomesTheDisplayPicture() {
        settingView(R.id.ib_add_pho).performClick();
        home.settingTab.getChoosePhotoPopup().getContentView().findViewById(R.id.btn_take_pic).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        assertEquals(CameraHelper.REQUEST_TAKE_PICTURE, camera.requestCode);

        // The camera reply holds a bitmap under "data"; the test only needs display_pic to name a
        // file that now exists.
        Intent result = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, result);
        String path = prefs().getString("display_pic", "");
        assertTrue(path, new File(path).isFile());
    }

    @Test
    public void showImageReturnsThePreviewedPicture() {
        // The path need not exist; btn_use returns it unchanged with RESULT_OK and finishes.
        Intent intent = new Intent(home, ShowImageActivity.class).putExtra("file_data", "/sdcard/a.jpg");
        ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
        show.findViewById(R.id.btn_use).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(show).getResultCode());
        assertEquals("/sdcard/a.jpg", shadowOf(show).getResultIntent().getStringExtra("file_data"));
        assertTrue(show.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndHelpOpensTheGuideFromSettings() throws Exception {
        // About must show the package's versionName and close on btn_back; Help then opens
        // HelpGuideActivity with from_which_activity set to from_settings.
        settingView(R.id.rl_about).performClick();
        Intent about = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        String version = home.getPackageManager().getPackageInfo(home.getPackageName(), 0).versionName;
        assertTrue(((TextView) activity.findViewById(R.id.about_tv_version)).getText().toString().contains(version));
        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());

        settingView(R.id.rl_help).performClick();
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(HelpGuideActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("from_settings", help.getStringExtra("from_which_activity"));
        assertNotNull(Robolectric.buildActivity(HelpGuideActivity.class, help).setup().get());
    }
}
