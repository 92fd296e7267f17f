package com.huawei.remote;

import android.os.Looper;
import android.os.SystemClock;

import java.time.Duration;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Test clock for the live-room threads: Robolectric's SystemClock.sleep only moves the fake clock,
 * so the search (10 s) and heartbeat (15 s) loops would spin. Off the main thread this sleeps for
 * real, one tenth of the time asked.
 */
@Implements(value = SystemClock.class, isInAndroidSdk = false)
public class ScaledSleepClock extends ShadowPausedSystemClock {

    @Implementation
    protected static void sleep(long millis) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
            return;
        }
        try {
            Thread.sleep(Math.max(1L, millis / 10));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
