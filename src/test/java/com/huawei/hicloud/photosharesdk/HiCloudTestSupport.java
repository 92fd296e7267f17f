package com.huawei.hicloud.photosharesdk;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.huawei.hicloud.photosharesdk.api.AccountSettings;
import com.huawei.hicloud.photosharesdk.api.DirSetting;
import com.huawei.hicloud.photosharesdk.api.SwitcherSetting;
import com.huawei.hicloud.photosharesdk.api.vo.AccountInfo;
import com.huawei.hicloud.photosharesdk.api.vo.DirInfo;
import com.huawei.hicloud.photosharesdk.api.vo.PhotoSize;
import com.huawei.hicloud.photosharesdk.helper.ApplicationContext;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;
import com.huawei.hicloud.photosharesdk.logic.sync.LocalCloudSync;
import com.huawei.hicloud.photosharesdk3.logic.call.ThreadPoolManager;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import stubs.hicloud.HiCloudServer;

import static org.robolectric.Shadows.shadowOf;

/** One stand-in server per test run (the SDK reads its addresses once); one fresh account per test. */
final class HiCloudTestSupport {
    static HiCloudServer server;
    private static int accounts;

    final Application app;
    final String account;
    final String token;
    final File baseDir;

    private HiCloudTestSupport(Application app, String account, String token, File baseDir) {
        this.app = app;
        this.account = account;
        this.token = token;
        this.baseDir = baseDir;
    }

    static synchronized HiCloudServer server() throws Exception {
        if (server == null) {
            File root = Files.createTempDirectory("hicloud-standin").toFile();
            server = new HiCloudServer(root).start(0, 0);
            System.setProperty("hicloud.share.url", server.shareUrl());
            System.setProperty("hicloud.nsp.url", server.nspUrl());
        }
        return server;
    }

    /** Storage dir, switches (as the set-top box sets them) and a new signed-in account. */
    static HiCloudTestSupport signIn(boolean photoStream) throws Exception {
        String account;
        synchronized (HiCloudTestSupport.class) {
            account = "user" + (++accounts) + "@mail.example";
        }
        return signIn(photoStream, account);
    }

    static HiCloudTestSupport signIn(boolean photoStream, String account) throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        freshProcess();
        ApplicationContext.setContext(app);
        String token = "token-" + account;
        if (server.account(account) == null) {
            server.addAccount(account, token);
        }
        File base = Files.createTempDirectory("hicloud-base").toFile();
        // the device has room: 400 MB free on the storage dir
        ShadowStatFs.registerStats(base, 100000, 100000, 100000);
        DirInfo dir = new DirInfo();
        dir.setBaseDir(base.getAbsolutePath());
        PhotoSize abbr = new PhotoSize();
        abbr.setWidth(64);
        abbr.setHeight(64);
        PhotoSize big = new PhotoSize();
        big.setWidth(640);
        big.setHeight(640);
        dir.setAbbr_size(abbr);
        dir.setBig_size(big);
        DirSetting.setDir(app, dir);
        SwitcherSetting.setSwitcher(app, photoStream, true, true, false, 10000);
        SwitcherSetting.setSwitcherRec(app, false, "HwIPVideoCloud/2.2.1.4", false);
        AccountSettings.logOnSetting(app, accountInfo(account, token));
        waitFor("session of " + account, () -> AccountHelper.getAuthInfo(app).getSecret() != null);
        return new HiCloudTestSupport(app, account, token, base);
    }

    /** Storage dir and an account on the server, not yet signed in. */
    static HiCloudTestSupport prepare(String account) throws Exception {
        server();
        Application app = RuntimeEnvironment.getApplication();
        freshProcess();
        ApplicationContext.setContext(app);
        String token = "token-" + account;
        if (server.account(account) == null) {
            server.addAccount(account, token);
        }
        File base = Files.createTempDirectory("hicloud-base").toFile();
        ShadowStatFs.registerStats(base, 100000, 100000, 100000);
        DirInfo dir = new DirInfo();
        dir.setBaseDir(base.getAbsolutePath());
        DirSetting.setDir(app, dir);
        return new HiCloudTestSupport(app, account, token, base);
    }

    /**
     * Each test runs as a new start of the app: the SDK's process-wide context and sync singleton
     * are cleared (work left by an earlier test is stopped first).
     */
    static void freshProcess() throws Exception {
        if (ApplicationContext.getContext() != null) {
            LocalCloudSync.getInstance().stopSync();
            ThreadPoolManager.getInstance().start(ThreadPoolManager.THREAD_TYPE_ALL);
        }
        Field context = ApplicationContext.class.getDeclaredField("sContext");
        context.setAccessible(true);
        context.set(null, null);
        Field sync = LocalCloudSync.class.getDeclaredField("mSyncTask");
        sync.setAccessible(true);
        sync.set(null, null);
        // Robolectric keeps one instance of each manifest receiver and sets its pending result on the
        // sending thread, so two ordered SDK broadcasts sent back to back from a worker thread to the
        // media-share ShareReceiver finish each other's result ("Broadcast already finished").
        Application app = RuntimeEnvironment.getApplication();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if ("com.huawei.android.ttshare.receiver.ShareReceiver".equals(w.broadcastReceiver.getClass().getName())) {
                w.context.unregisterReceiver(w.broadcastReceiver);
            }
        }
    }

    static AccountInfo accountInfo(String account, String token) {
        AccountInfo info = new AccountInfo();
        info.setAccountName(account);
        info.setNickName(account.substring(0, account.indexOf('@')));
        info.setServiceToken(token);
        info.setDeviceID("device-1");
        info.setDeviceIDType("0");
        info.setDeviceType("0");
        info.setUserID("uid-" + account);
        info.setSiteID("1");
        info.setAuthType("0");
        return info;
    }

    /** Waits (bounded) for a condition, running the main looper meanwhile. */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** SDK broadcasts of the given action sent so far. */
    List<Intent> broadcasts(String action) {
        List<Intent> list = new ArrayList<>();
        // a copy: the SDK's worker threads send broadcasts while this looks
        for (Intent i : new ArrayList<>(shadowOf(app).getBroadcastIntents())) {
            if (action.equals(i.getAction())) {
                list.add(i);
            }
        }
        return list;
    }

    boolean hasUiRefresh(int actionId) {
        for (Intent i : broadcasts("com.huawei.hicloud.photosharesdk.uirefresh")) {
            if (i.getIntExtra("actionID", -1) == actionId) {
                return true;
            }
        }
        return false;
    }
}
