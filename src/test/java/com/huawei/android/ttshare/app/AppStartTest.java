/*
 * Checks what application start-up under CoreTestApp leaves in place: the default crash handler,
 * the context holder, the started back-end and player services and a connected player. It also
 * checks that the crash handler writes an uncaught exception's message to a log file on external
 * storage. reset in tearDown clears the state start-up created, so one test does not see the
 * other's.
 */
package com.huawei.android.ttshare.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;

import com.huawei.android.ttshare.CoreTestApp;
import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.base.AppBackEndService;
import com.huawei.android.ttshare.player.MediaPlayerManager;
import com.huawei.android.ttshare.player.playerService.PlayerService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Start-up and crash capture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApp.class)
public class AppStartTest {
    @After
    public void tearDown() {
        CoreTestSupport.reset();
    }

    @Test
    public void startUpInstallsCrashHandlerBindsPlayerAndStartsBackEnd() {
        AppContextHolder app = (AppContextHolder) RuntimeEnvironment.getApplication();
        // Start-up has already run by the time the test body runs, so the handler must already be
        // installed as the process default.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertEquals(app.getApplicationContext(), AppContextHolder.getContext());

        List<String> started = new ArrayList<String>();
        Intent intent;
        // Each call removes one intent from the record of started services, so the loop drains all
        // of them and the checks below do not depend on start order.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(AppBackEndService.class.getName()));
        assertTrue(started.toString(), started.contains(PlayerService.class.getName()));
        // Binding completes asynchronously; waitFor runs the main looper for up to 5 seconds until
        // the player reports connected.
        assertTrue(CoreTestSupport.waitFor(() -> MediaPlayerManager.getInstance().isPlayerConnected(), 5000));
    }

    @Test
    public void crashAppendsStackToLogFile() throws Exception {
        File log = new File(Environment.getExternalStorageDirectory(), "airsharing/ishare.log");
        // The file is deleted first, so its presence afterwards proves this call wrote it.
        log.delete();
        // Calling the handler directly, rather than throwing, keeps the test thread alive for the
        // checks that follow.
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(),
                new IllegalStateException("player thread died"));
        assertTrue(log.exists());
        String text = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains("IllegalStateException: player thread died"));
        assertNotNull(text);
    }
}
