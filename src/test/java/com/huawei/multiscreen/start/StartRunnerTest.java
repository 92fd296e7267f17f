/*
 * Runs StartRunner against the real launcher chain, with native graphics and ScaledSleepClock so
 * the app's own threads progress. The first test checks three things: the chain ends on
 * HelpGuideActivity, the visible-view list has more than three lines, and a non-empty PNG is
 * written to a temporary folder. The second test checks that an intent action no manifest activity
 * answers is rejected with IllegalArgumentException.
 */
package com.huawei.multiscreen.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.huawei.multiscreen.TestMultiScreenApplication;
import com.huawei.remote.ScaledSleepClock;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start command opens the launcher as a phone would, lists the views of the screen reached and draws it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TestMultiScreenApplication.class, shadows = ScaledSleepClock.class)
public class StartRunnerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void opensTheLauncherChainAndDrawsTheScreen() throws Exception {
        File png = new File(folder.getRoot(), "screen.png");

        // An empty target opens the MAIN/LAUNCHER activity, and the runner then follows each
        // activity started in the package until none follows or its hop limit is reached.
        StartRunner.Screen screen = StartRunner.open("", png);

        assertEquals("com.huawei.multiscreen.activity.HelpGuideActivity", screen.activity.getClass().getName());
        assertTrue(screen.lines.toString(), screen.lines.size() > 3);
        assertTrue(png.length() > 0);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesAnActionNoActivityAnswers() throws Exception {
        // The png is null, so nothing would be drawn; intentFor throws before any activity is
        // launched.
        StartRunner.open("com.huawei.multiscreen.NO_SUCH_ACTION", null);
    }
}
