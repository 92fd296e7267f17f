package com.huawei.stb.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.stb.cloud.Account.AccountManager2;
import com.huawei.stb.cloud.ProductAdapter.Hicloud.HiCloudShareRequest;
import com.huawei.stb.cloud.ProductAdapter.ProductFactory;
import com.huawei.stb.cloud.Provider.CloudProvider;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.account.AccountServer;

/**
 * A fresh cloud process per test: the provider on its authority, the service created and bound
 * through the SDK's intent, and the account server stand-in on loopback.
 */
final class CloudTestSupport {
    static final String ACTION = "com.huawei.stb.cloud.ICloudService.CLOUD";
    static AccountServer accountServer;

    final Application app;
    final CloudService service;
    final RecordingCallback callback = new RecordingCallback();

    private CloudTestSupport(Application app, CloudService service) {
        this.app = app;
        this.service = service;
    }

    static synchronized AccountServer accountServer() throws Exception {
        if (accountServer == null) {
            accountServer = new AccountServer();
            accountServer.start(0);
        }
        System.setProperty("huawei.account.server", accountServer.baseUrl());
        return accountServer;
    }

    static CloudTestSupport start() throws Exception {
        accountServer();
        // statics of the previous test's process
        if (CloudProvider.accountDatabase != null) {
            CloudProvider.accountDatabase.close();
            CloudProvider.getMediaDatabase().close();
        }
        clear(CloudProvider.class, "accountHelper", "mediaHelper", "mediaDatabase", "accountDatabase");
        clear(AccountManager2.class, "instance");
        clear(ProductFactory.class, "products");
        clear(HiCloudShareRequest.class, "instance");
        CloudServiceSdk.getInstance().cloudConnection = null;
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(CloudProvider.class, CloudProvider.AUTHORITIES);
        CloudService service = Robolectric.buildService(CloudService.class).create().get();
        Intent intent = new Intent(ACTION).setPackage(app.getPackageName());
        IBinder binder = service.onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, CloudService.class), binder);
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        CloudTestSupport support = new CloudTestSupport(app, service);
        CloudServiceSdk.getInstance().registerCallBack(support.callback);
        return support;
    }

    private static void clear(Class<?> cls, String... names) throws Exception {
        for (String name : names) {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Registers an e-mail account on the account server, with the password as the app sends it. */
    static void registerOnServer(String account, String sentPassword) throws Exception {
        String body = "<registerCloudAccount><userAccount>" + account + "</userAccount><password>" + sentPassword
                + "</password><accountType>1</accountType></registerCloudAccount>";
        HttpURLConnection conn = (HttpURLConnection) new URL(accountServer.baseUrl()
                + "/AccountServer/IUserInfoMng/registerCloudAccount").openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        OutputStream out = conn.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        if (conn.getResponseCode() != 200) {
            throw new IllegalStateException("register failed " + conn.getResponseCode());
        }
        conn.disconnect();
    }

    /** Starts the login screens the service asked for, as the system would. */
    void runStartedActivities() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            Robolectric.buildActivity(activityClass(next), next).setup();
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends android.app.Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends android.app.Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (and started screens) until the condition holds, for at most 20 s. */
    void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            runStartedActivities();
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** What the service reported to the UI through CloudServiceSdk's callback. */
    static final class RecordingCallback implements ServiceCallback {
        final List<String> events = new ArrayList<String>();

        synchronized boolean has(String event) {
            return events.contains(event);
        }

        private synchronized void add(String event) {
            events.add(event);
        }

        public void onResult(int result) {
            add("result:" + result);
        }

        public void onError(int code, int extra, String info) {
            add("error:" + code + ":" + extra + ":" + info);
        }

        public void onFinished(int code, String info, int extra) {
            add("finished:" + code + ":" + info + ":" + extra);
        }

        public void onProgress(String info, int value) {
            add("progress:" + info + ":" + value);
        }

        public void onStatus(int status) {
            add("status:" + status);
        }

        public void onUpdate(String info, int value) {
            add("update:" + info + ":" + value);
        }

        public void onNotify(String info, int value) {
            add("notify:" + info + ":" + value);
        }
    }
}
