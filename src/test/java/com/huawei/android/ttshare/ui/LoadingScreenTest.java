/*
 * Drives LoadingActivity under Robolectric through its start-up dialogs and checks which screen it
 * opens next. The cases are the Wi-Fi note shown when Wi-Fi is off, the question about sharing for
 * a returning user, a start held while the activity is paused, and the back key on
 * HelpGuideActivity opened from loading. Each test sets Wi-Fi, preferences or AppState flags
 * before building the activity, because setup() runs the lifecycle that reads them. The helper
 * next pumps the main looper and waits on real time for the started intent, and tearDown clears
 * the shared state so no test sees another's values.
 */
package com.huawei.android.ttshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import com.huawei.android.multiscreen.dlna.sdk.jni.DlnaUniswitch;
import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.base.AppState;
import com.huawei.android.ttshare.data.PreferenceStore;
import com.huawei.common.library.ViewIdResourceIds;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The splash screen's two questions, Wi-Fi settings and re-enabling sharing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class LoadingScreenTest {

    @After
    public void tearDown() {
        // The reset runs first. The PreferenceStore singleton's static field is then nulled by
        // reflection, so the next test does not reuse this store object or the keys written here.
        CoreTestSupport.reset();
        // the preference store keeps the test application's preferences
        CoreTestSupport.setStatic("com.huawei.android.ttshare.data.PreferenceStore", "instance", null);
    }

    /** Lets the main looper's clock and the start-up thread run, up to 5 s. */
    private static Intent next(LoadingActivity loading) {
        // Each round advances the looper clock 100 ms and then sleeps 50 ms of real time so work
        // off the main thread can post its result. With 100 rounds that is about 5 s of wall time
        // and 10 s of looper time, after which null is returned.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Robolectric removes the intent from the queue when it returns it, so each started
            // activity is seen once.
            Intent started = shadowOf(loading).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            SystemClock.sleep(50);
        }
        return null;
    }

    @Test
    public void withoutWifiTheSettingsNoteIsAskedAndNotNowGoesOn() {
        // Wi-Fi is off before the build because the note must already be showing when setup()
        // returns.
        CoreTestSupport.setWifi(false);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Dialog note = ShadowDialog.getLatestDialog();
        assertNotNull(note);
        assertTrue(note.isShowing());
        // The right-hand button closes the note, and the start then continues to the guide screen.
        // That screen is started later, so the test polls with next.
        note.findViewById(ViewIdResourceIds.rigntBtn).performClick();

        Intent guide = next(loading);
        assertNotNull(guide);
        assertEquals(HelpGuideActivity.class.getName(), guide.getComponent().getClassName());
    }

    @Test
    public void sharingLeftOnIsOfferedAgainAndYesTurnsItOn() {
        CoreTestSupport.setWifi(true);
        // These values make a returning user with sharing recorded as on and a ready DLNA layer,
        // the case in which the test expects a question dialog after setup().
        PreferenceStore.getInstance().putBoolean("user_fist_time_enter", false);
        PreferenceStore.getInstance().putBoolean("share_on_off", true);
        AppState.dlnaReady = true;
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(ask);
        // The left button answers yes. The checks just after it run without pumping the looper:
        // the dialog is gone, the preference stays true and the DLNA switch reports sharing
        // enabled.
        ask.findViewById(ViewIdResourceIds.leftBtn).performClick();

        assertFalse(ask.isShowing());
        assertTrue(PreferenceStore.getInstance().getBoolean("share_on_off", false));
        assertTrue(DlnaUniswitch.getInstance().isShareEnabled());
        Intent home = next(loading);
        assertNotNull(home);
        assertEquals(com.huawei.android.ttshare.ui.fragment.HomeActivity.class.getName(),
                home.getComponent().getClassName());
    }

    @Test
    public void theStartHeldWhileTheScreenIsAwayGoesOnWhenItIsBack() {
        CoreTestSupport.setWifi(true);
        PreferenceStore.getInstance().putBoolean("user_fist_time_enter", false);
        // The controller is kept so the test can pause and resume the same activity instance.
        ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
        LoadingActivity loading = controller.get();
        // The loop ends once the activity records lastMessage, meaning the start-up result arrived
        // while paused, or after 100 rounds.
        controller.pause();
        for (int i = 0; i < 100 && loading.lastMessage == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            SystemClock.sleep(50);
        }
        // Resuming has to deliver the held start, and next then finds HomeActivity.
        controller.resume();
        Intent home = next(loading);
        assertNotNull(home);
        assertEquals(com.huawei.android.ttshare.ui.fragment.HomeActivity.class.getName(),
                home.getComponent().getClassName());
    }

    @Test
    public void backOnTheGuideOpenedFromLoadingGoesHome() {
        // The from_loading value in this extra selects the back path under test.
        Intent start = new Intent().putExtra("from_which_activity", "from_loading");
        HelpGuideActivity guide = Robolectric.buildActivity(HelpGuideActivity.class, start).setup().get();
        // A true return means the key was consumed. The start of HomeActivity and the finish are
        // checked at once, without idling the looper.
        assertTrue(guide.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK)));
        Intent home = shadowOf(guide).getNextStartedActivity();
        assertEquals(com.huawei.android.ttshare.ui.fragment.HomeActivity.class.getName(),
                home.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
