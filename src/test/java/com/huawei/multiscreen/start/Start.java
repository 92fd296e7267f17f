package com.huawei.multiscreen.start;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: {@code ./start [ActivityClass | intent action]} runs this with -Dstart=..., and it opens that
 * screen (by default the launcher) and draws it to target/screen.png. It is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        StartRunner.open(System.getProperty("start", ""), new File("target/screen.png"));
    }
}
