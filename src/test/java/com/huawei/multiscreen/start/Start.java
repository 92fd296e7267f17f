package com.huawei.multiscreen.start;

import com.huawei.multiscreen.TestMultiScreenApplication;
import com.huawei.remote.ScaledSleepClock;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: {@code ./start [ActivityClass | intent action]} runs this with -Dstart=..., and it opens that
 * screen (by default the launcher) and draws it to target/screen.png; -Dstart.extras="key=value ..." gives that
 * screen string extras. It is not part of the test suite. The application is the manifest's, answering bindService
 * for its player service as a phone does, and the app's own threads sleep for real (ScaledSleepClock).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = TestMultiScreenApplication.class, shadows = {ScaledSleepClock.class, PhoneAccountManager.class})
public class Start {
    @Test
    public void start() throws Exception {
        String extras = System.getProperty("start.extras", "").trim();
        StartRunner.open(System.getProperty("start", ""), new File("target/screen.png"),
                extras.isEmpty() ? new String[0] : extras.split("\\s+"));
    }
}
