/*
 * Opens HomeActivity under the test Application and checks left-menu navigation between tab pages
 * and the two-press back exit with its toast, dialog and stopped services. It also checks which
 * entries show, depending on a system property, the box's device_info broadcast and installed
 * packages. Every test calls openHome, which builds and resumes a fresh activity and runs the main
 * looper. tearDown clears the property override and ends the box link the screens start, so one
 * test's state does not carry into the next.
 */
package com.huawei.multiscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.view.KeyEvent;
import android.view.View;

import com.huawei.android.ttshare.base.AppBackEndService;
import com.huawei.android.ttshare.player.playerService.PlayerService;
import com.huawei.common.library.remote.LiveRoomCtrl;
import com.huawei.multiscreen.R;
import com.huawei.multiscreen.TestMultiScreenApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The home shell with its left menu, tab pages, back-to-exit and the box capability entries. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMultiScreenApplication.class)
public class HomeShellTest {
    /**
     * Some tests reassign this to a second screen opened after changing a property or installed
     * package.
     */
    private HomeActivity home;

    /**
     * Runs only the main-looper tasks already due; the looper's clock does not advance.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static HomeActivity openHome() {
        // setup() takes the activity through create, start and resume; the idle then runs what
        // those steps posted.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Ends the process-wide box link the screens started, so the next test starts afresh. */
    static void releaseBoxLink() {
        LiveRoomCtrl.getInstance(RuntimeEnvironment.getApplication()).destroy();
    }

    @After
    public void tearDown() {
        // Passing null resets the property for the next test, whether or not this test overrode
        // it.
        ShadowSystemProperties.override("ro.config.hw_multiscreen", null);
        releaseBoxLink();
    }

    private int visibility(int id) {
        return home.findViewById(id).getVisibility();
    }

    private static KeyEvent back() {
        return new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
    }

    @Test
    public void leftMenuEntriesOpenTheirTabPages() {
        home = openHome();
        assertTrue(home.getSlidingContainer().getIsLeftShow());
        // A fresh home opens with the left menu showing and tab 2 selected.
        assertEquals(2, home.getCurrentTab());

        home.findViewById(R.id.rl_ishare).performClick();
        idle();
        assertEquals(0, home.getCurrentTab());
        assertFalse(home.getSlidingContainer().getIsLeftShow());
        // Only the selected tab page stays visible; the one left behind is gone.
        assertEquals(View.VISIBLE, home.tabViews[0].getVisibility());
        assertEquals(View.GONE, home.tabViews[2].getVisibility());

        // The earlier entry click closed the menu, so it is reopened before the settings entry is
        // clicked.
        home.getSlidingContainer().showLeftView();
        home.findViewById(R.id.iv_setting).performClick();
        idle();
        assertEquals(3, home.getCurrentTab());
        assertEquals(View.VISIBLE, home.tabViews[3].getVisibility());
        assertEquals(View.GONE, home.tabViews[0].getVisibility());
    }

    @Test
    public void backTwiceWithinThreeSecondsExitsAndLaterBackOnlyWarnsAgain() {
        home = openHome();
        String hint = home.getString(R.string.exit_hint);

        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back()));
        idle();
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // A press more than 3 s after the last hint only warns again.
        home.lastBackTime = System.currentTimeMillis() - 3500;
        // Clearing the toasts makes sure the next assertion sees a hint made by this press, not
        // the first one.
        ShadowToast.reset();
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back()));
        assertEquals(hint, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Within 3 s the app exits: the saving dialog shows and the services are stopped.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back());
        // The third press comes within 3 s of the second, so it exits.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        assertTrue(dialog.isShowing());
        Application app = RuntimeEnvironment.getApplication();
        List<String> stopped = new ArrayList<String>();
        // Drains every stopped-service intent, so the two checks below do not depend on the order
        // of the stops.
        for (Intent i = shadowOf(app).getNextStoppedService(); i != null; i = shadowOf(app).getNextStoppedService()) {
            stopped.add(String.valueOf(i.getComponent()));
        }
        assertTrue(stopped.toString(), stopped.contains(new ComponentName(app, AppBackEndService.class).toString()));
        assertTrue(stopped.toString(), stopped.contains(new ComponentName(app, PlayerService.class).toString()));
        // The process end is queued; it is taken off the queue here so the test run goes on.
        assertTrue(unschedule(ShutdownRunnable.class));
    }

    /** Removes a queued main-looper task of the given type; false when none is queued. */
    private static boolean unschedule(Class<?> type) {
        // Walks the queue's internal linked list of messages, starting at mMessages and following
        // each next, and stops at the first message whose callback has the given type.
        MessageQueue queue = Looper.getMainLooper().getQueue();
        for (Message msg = ReflectionHelpers.getField(queue, "mMessages"); msg != null;
                msg = ReflectionHelpers.getField(msg, "next")) {
            if (type.isInstance(msg.getCallback())) {
                // Removing by callback through the message's own handler drops every queued copy
                // of that runnable.
                msg.getTarget().removeCallbacks(msg.getCallback());
                return true;
            }
        }
        return false;
    }

    @Test
    public void boxCapabilitiesDecideTheMirrorProjectionAndAppMarketEntries() {
        ShadowSystemProperties.override("ro.config.hw_multiscreen", "true");
        home = openHome();
        assertEquals(View.VISIBLE, visibility(R.id.rl_projection));

        // The explicit package limits delivery to this app's receivers.
        Intent info = new Intent("com.huawei.remote.device_info").setPackage(home.getPackageName())
                .putExtra("push_app_enable", false).putExtra("reverse_mirror_enable", true)
                .putExtra("mirror_enable", false);
        home.sendBroadcast(info);
        idle();
        assertEquals(View.VISIBLE, visibility(R.id.rl_mirror));
        assertEquals(View.GONE, visibility(R.id.rl_projection));
        assertEquals(View.GONE, visibility(R.id.rl_app_market));

        // putExtra replaces the earlier values, so the same intent carries the opposite
        // capabilities.
        info.putExtra("push_app_enable", true).putExtra("reverse_mirror_enable", false)
                .putExtra("mirror_enable", true);
        home.sendBroadcast(info);
        idle();
        assertEquals(View.GONE, visibility(R.id.rl_mirror));
        assertEquals(View.VISIBLE, visibility(R.id.rl_projection));
        assertEquals(View.VISIBLE, visibility(R.id.rl_app_market));
    }

    @Test
    public void projectionNeedsTheSystemPropertyAndAsksForTheAppWhenNothingAnswers() {
        home = openHome();
        assertEquals(View.GONE, visibility(R.id.rl_projection));

        ShadowSystemProperties.override("ro.config.hw_multiscreen", "true");
        home = openHome();
        assertEquals(View.VISIBLE, visibility(R.id.rl_projection));
        // With this on, starting an activity that nothing resolves fails instead of being
        // recorded, which sends the click down its not-installed path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        home.findViewById(R.id.rl_projection).performClick();
        idle();
        assertEquals(home.getString(R.string.please_install_multiscreen_interactive),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mediaWorkEntryShowsOnlyWhenInstalledAndStartsIt() {
        home = openHome();
        assertEquals(View.GONE, visibility(R.id.rl_intervideo));

        PackageInfo mediaWork = new PackageInfo();
        mediaWork.packageName = "com.huawei.android.mediawork";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(mediaWork);
        // Entry visibility is decided when a screen opens, so a new home is needed to see the
        // installed package.
        home = openHome();
        assertEquals(View.VISIBLE, visibility(R.id.rl_intervideo));
        home.findViewById(R.id.rl_intervideo).performClick();
        // The click starts the package's welcome activity by explicit class name.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("com.huawei.android.mediawork.activity.WelcomeActivity", started.getComponent().getClassName());
    }
}
