/*
 * Robolectric tests of the launch path and the app's own launcher entries. They resolve the
 * package's launcher activity, build LoadingActivity from it and step the paused main looper until
 * that activity starts the next screen. Wi-Fi state is faked through the shadow
 * ConnectivityManager before each launch, because the loading screen moves on only when Wi-Fi is
 * connected. The first-run test launches twice in one test, so the second launch sees whatever the
 * first one stored. launchAndLeave checks the separate launcher entries of the remote and
 * app-market screens and their two-press Back exit, and find searches a view tree for the guide's
 * pager.
 */
package com.huawei.multiscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.huawei.multiscreen.MultiScreenApplication;
import com.huawei.multiscreen.R;
import com.huawei.multiscreen.TestMultiScreenApplication;
import com.huawei.pushapp.IdRes;
import com.huawei.pushapp.activity.MainActivity;
import com.huawei.remote.BoxTestSupport;
import com.huawei.remote.client.activity.RemoteClientActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Launcher → guide on the first run, → home later; the guide leads to this package's home. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMultiScreenApplication.class)
public class LauncherTest {

    /**
     * Builds a MAIN/LAUNCHER intent limited to this package and pins it to the first activity the
     * package manager resolves; get(0) throws IndexOutOfBoundsException when nothing matches, and
     * with several launcher entries the result follows the resolve order.
     */
    private static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String name = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        return main.setClassName(app, name);
    }

    /**
     * Replaces the Wi-Fi NetworkInfo in the shadow ConnectivityManager, setting the detailed and
     * the coarse state together so that code reading either one gets the same answer; subtype is 0
     * and the network is marked available even when disconnected.
     */
    private static void wifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Launches the launcher activity and waits (bounded) for the screen it opens. */
    private static Intent launchAndFollow(long timeoutMs) throws InterruptedException {
        Intent intent = launcherIntent();
        // Fails at once if the resolved launcher entry is not LoadingActivity, since the loop
        // below only watches that activity.
        assertEquals(LoadingActivity.class.getName(), intent.getComponent().getClassName());
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, intent).setup().get();
        // The deadline is in nanoseconds, so 10000 ms becomes 10,000,000,000 ns; because timeoutMs
        // is a long, the product is computed in long arithmetic.
        long end = System.nanoTime() + timeoutMs * 1000000L;
        Intent next = null;
        // Each pass moves the paused main looper 100 ms of fake time forward so that delayed posts
        // run, then takes any started intent, and sleeps 10 ms of real time for background
        // threads; the loop returns null if nothing starts before the deadline.
        while (next == null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(loading).getNextStartedActivity();
            Thread.sleep(10);
        }
        return next;
    }

    @Test
    public void firstRunOpensTheGuideThenLaterRunsOpenHome() throws Exception {
        // The test application must have set the static app context before any screen is built.
        assertNotNull(MultiScreenApplication.getAppContext());
        // Connected Wi-Fi lets the loading screen go on; the next test shows that without it the
        // loading screen opens nothing.
        wifi(true);
        Intent first = launchAndFollow(10000);
        assertNotNull(first);
        assertEquals(HelpGuideActivity.class.getName(), first.getComponent().getClassName());

        // The first run is remembered: the next start goes straight home.
        Intent second = launchAndFollow(10000);
        assertNotNull(second);
        assertEquals(HomeActivity.class.getName(), second.getComponent().getClassName());
    }

    @Test
    public void withoutWifiTheLoadingScreenAsksForTheSettingsAndOpensNothing() throws Exception {
        // With Wi-Fi off the loop waits only the 2000 ms bound; null means no activity was started
        // in that time.
        wifi(false);
        assertNull(launchAndFollow(2000));
        // ShadowDialog returns the most recent dialog shown in the process, which here must be the
        // loading screen's settings prompt, still showing.
        Dialog note = ShadowDialog.getLatestDialog();
        assertNotNull(note);
        assertTrue(note.isShowing());
    }

    @Test
    public void guideHasThreePagesAndASwipeOffTheLastOneOpensThisPackagesHome() {
        // The extra marks the guide as opened from the loading screen; the settings test opens it
        // with "from_settings" instead.
        Intent guide = new Intent(RuntimeEnvironment.getApplication(), HelpGuideActivity.class)
                .putExtra("from_which_activity", "from_loading");
        HelpGuideActivity activity = Robolectric.buildActivity(HelpGuideActivity.class, guide).setup().get();
        // The pager is found by type through the decor view rather than by id.
        ViewPager pager = find(activity.getWindow().getDecorView(), ViewPager.class);
        assertEquals(3, pager.getAdapter().getCount());
        // Index 2 is the last of the three pages; idling lets the page change settle before the
        // touches.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();

        // Down at x=400 and up at x=100 on y=300 make a 300-pixel swipe to the left over 20 ms on
        // the last page; the events go straight to the activity's onTouch, not through view
        // dispatch.
        activity.onTouch(pager, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 400, 300, 0));
        activity.onTouch(pager, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
        activity.onTouch(pager, MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 100, 300, 0));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Opens screen from its own launcher entry: Back once only warns, a second Back leaves. */
    private static Activity launchAndLeave(Class<? extends Activity> screen, int label) {
        // Done before the screen is built, so everything the screen sets up during creation sees
        // it already in place.
        BoxTestSupport.pointAtLoopback();
        Application app = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo entry = null;
        // Keeps the last launcher entry whose activity name equals screen's; if none matches,
        // entry stays null and the label check below throws NullPointerException.
        for (ResolveInfo found : app.getPackageManager().queryIntentActivities(main, 0)) {
            entry = screen.getName().equals(found.activityInfo.name) ? found : entry;
        }
        // The entry's label must equal the given string resource, showing the screen has its own
        // labelled launcher entry.
        assertEquals(app.getString(label), entry.loadLabel(app.getPackageManager()).toString());
        // Built with the MAIN/LAUNCHER intent pinned to screen, as a tap on that entry delivers
        // it.
        Activity activity = Robolectric.buildActivity(screen, main.setClassName(app, screen.getName())).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first Back must be consumed, show the twice_action_exit toast and leave the activity
        // running; the same event sent again at once must finish it.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(app.getString(R.string.twice_action_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
        // The finished activity is returned so a caller can still read its views.
        return activity;
    }

    @Test
    public void standaloneRemoteStartsFromItsLauncherEntryAndASecondBackLeaves() {
        launchAndLeave(RemoteClientActivity.class, R.string.title_remote);
        BoxTestSupport.release(RuntimeEnvironment.getApplication());
    }

    @Test
    public void standaloneAppMarketStartsFromItsLauncherEntryListsItsAppsAndASecondBackLeaves() throws Exception {
        // findViewById still works on the finished activity because its view tree stays inflated.
        ListView apps = launchAndLeave(MainActivity.class, R.string.pushapp_title).findViewById(IdRes.app_listview);
        // Polls for up to 10000 ms until the list has an adapter holding exactly three apps.
        assertTrue(BoxTestSupport.waitFor(() -> apps.getAdapter() != null && apps.getAdapter().getCount() == 3, 10000));
        BoxTestSupport.release(RuntimeEnvironment.getApplication());
    }

    /**
     * Depth-first search in child index order: returns view itself if it is a T, otherwise the
     * first match found among its descendants, otherwise null; e.g. with two pagers under one
     * layout, the one at the lower child index is returned.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
