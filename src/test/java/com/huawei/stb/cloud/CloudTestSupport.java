package com.huawei.stb.cloud;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.gallery.GalleryStandIn;
import com.huawei.stb.cloud.Account.CloudAccountRegistry;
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
public final class CloudTestSupport {
    public static final String ACTION = "com.huawei.stb.cloud.ICloudService.CLOUD";
    public static AccountServer accountServer;
    public static stubs.hicloud.HiCloudServer shareServer;

    public final Application app;
    public final CloudService service;
    public final RecordingCallback callback = new RecordingCallback();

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
        // the photo-share SDK's servers, which the first sync signs in to
        if (shareServer == null) {
            shareServer = new stubs.hicloud.HiCloudServer(java.nio.file.Files.createTempDirectory("share").toFile()).start(0, 0);
        }
        System.setProperty("hicloud.share.url", shareServer.shareUrl());
        System.setProperty("hicloud.nsp.url", shareServer.nspUrl());
        // the album mirror's gallery server: the one stand-in of the run, settings pointed at it
        GalleryStandIn.server();
        return accountServer;
    }

    public static CloudTestSupport start() throws Exception {
        accountServer();
        // statics of the previous test's process, and the timer and threads that would still act
        // on this test's provider
        Object manager = get(CloudAccountRegistry.class, null, "instance");
        if (manager != null) {
            ((java.util.Timer) get(CloudAccountRegistry.class, manager, "refreshTimer")).cancel();
        }
        if (ProductFactory.products != null) {
            for (Object product : ProductFactory.products.values()) {
                Object thread = get(product.getClass(), product, "requestThread");
                if (thread instanceof android.os.HandlerThread) {
                    // and wait for the message it is on: a mirror reply there remakes the photo
                    // request singleton (cleared below) on this dying thread
                    ((android.os.HandlerThread) thread).quit();
                    ((android.os.HandlerThread) thread).join();
                }
            }
        }
        // the pre-cache threads, kept per account id, which this test's accounts reuse
        for (Object cache : com.huawei.stb.cloud.PreCache.CacheServiceFactory.serviceMap.values()) {
            Object thread = get(cache.getClass(), cache, "handlerThread");
            if (thread instanceof android.os.HandlerThread) {
                ((android.os.HandlerThread) thread).quit();
            }
        }
        com.huawei.stb.cloud.PreCache.CacheServiceFactory.serviceMap.clear();
        if (CloudProvider.accountDatabase != null) {
            CloudProvider.accountDatabase.close();
            CloudProvider.getMediaDatabase().close();
        }
        clear(CloudProvider.class, "accountHelper", "mediaHelper", "mediaDatabase", "accountDatabase");
        clear(CloudAccountRegistry.class, "instance");
        clear(ProductFactory.class, "products");
        clear(HiCloudShareRequest.class, "instance");
        clear(com.huawei.stb.cloud.ProductAdapter.Hicloud.HiCloudPhotoRequest.class, "obj");
        com.huawei.stb.cloud.ProductAdapter.Hicloud.HiCloudPhotoRequest.requesting = false;
        clear(com.huawei.hidisk.logic.upload.UploadManager.class, "instance");
        com.huawei.hidisk.logic.upload.UploadManager.uploadingViewList.clear();
        com.huawei.gallery.Gallery.AppContext = null;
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

    /**
     * For screen tests that sign in to the photo-share SDK: its back-to-back ordered broadcasts to
     * these receivers trip Robolectric ("Broadcast already finished").
     */
    public void quietShareReceivers() {
        for (org.robolectric.shadows.ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.broadcastReceiver instanceof com.huawei.android.ttshare.receiver.ShareReceiver
                    || w.broadcastReceiver instanceof com.huawei.stb.cloud.Receiver.ShareMessageReceiver) {
                w.context.unregisterReceiver(w.broadcastReceiver);
            }
        }
    }

    private static Object get(Class<?> cls, Object owner, String name) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private static void clear(Class<?> cls, String... names) throws Exception {
        for (String name : names) {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Registers an e-mail account on the account server, with the password as the app sends it. */
    public static void registerOnServer(String account, String sentPassword) throws Exception {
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

    /**
     * Lets the next mirror tick open a gallery session with the token the app derives from its
     * sign-in (the gallery stand-in checks it with the account stand-in); returns that token.
     */
    public String openGallerySession(String account) throws Exception {
        String token = galleryToken(account);
        final java.util.Map<String, Integer> hits = GalleryStandIn.server().hits;
        final int listed = hits.getOrDefault("/gallery/rest/album/getalbum", 0);
        CloudAccountRegistry.getInstance().getCurrentAccount().fetchMediaList();
        // the albums are listed only once the session is open
        await(() -> hits.getOrDefault("/gallery/rest/album/getalbum", 0) > listed);
        return token;
    }

    /** The gallery token the app derives from the account's last sign-in. */
    public static String galleryToken(String account) {
        List<String> tokens = accountServer.account(account).tokens;
        return com.huawei.cloudservice.sdk.accountagent.util.Util.getCloudServiceToken(
                tokens.get(tokens.size() - 1), "com.huawei.gallery").toLowerCase();
    }

    /** Waits until the album mirror that a login starts has taken its first step. */
    /**
     * Signs the account in through the SDK, waits for its album mirror, and puts the photos a.jpg and
     * b.jpg of "/Netdisk/album" in its media table. Returns the account id.
     */
    public int signInWithTwoPhotos(String accountName) throws Exception {
        registerOnServer(accountName, com.huawei.iptv.stb.dlna.util.PasswordEncrypter.encrypter("pw"));
        com.huawei.stb.cloud.Account.CloudAccountInfo account = new com.huawei.stb.cloud.Account.CloudAccountInfo();
        account.setAccountName(accountName);
        account.setUserId("pw");
        account.setLoginType(com.huawei.stb.cloud.Account.LoginType.LOGINTYPE_MANUAL);
        CloudServiceSdk.login(app, 1001, account);
        await(() -> callback.has("update:" + accountName + ":1001"));
        awaitMirror();
        int id = CloudServiceSdk.getActiveAccountId(app);
        android.net.Uri table = com.huawei.stb.cloud.util.DatabaseUtil.getMediaUri(
                com.huawei.stb.cloud.util.DatabaseUtil.getMediaTableName(app, id));
        app.getContentResolver().insert(table, new android.content.ContentValues());
        for (String name : new String[] {"a.jpg", "b.jpg"}) {
            android.content.ContentValues v = new android.content.ContentValues();
            v.put("ACCOUNTID", id);
            v.put("FOLDERNAME", "/Netdisk/album");
            v.put("MEDIANAME", name);
            v.put("MEDIAURL", "http://127.0.0.1:1/" + name);
            v.put("MEDIATYPE", 0);
            v.put("FRIENDACCOUNTNAME", "0");
            org.junit.Assert.assertNotNull(app.getContentResolver().insert(table, v));
        }
        return id;
    }

    public void awaitMirror() throws Exception {
        Object product = ProductFactory.getProduct(com.huawei.stb.cloud.ProductAdapter.ProductType.HICLOUD);
        android.os.HandlerThread thread = (android.os.HandlerThread) get(product.getClass(), product, "requestThread");
        shadowOf(thread.getLooper()).idle();
    }

    /** Starts the login screens the service asked for, as the system would. */
    public void runStartedActivities() {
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
    public void await(BooleanSupplier condition) throws InterruptedException {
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
    public static final class RecordingCallback implements ServiceCallback {
        public final List<String> events = new ArrayList<String>();

        public synchronized boolean has(String event) {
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
