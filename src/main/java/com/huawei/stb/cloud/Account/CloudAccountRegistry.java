/*
 * Process-wide registry of cloud accounts, keyed first by product id and then by account name,
 * which also drives periodic media refreshes. The constructor starts a background HandlerThread
 * with a RefreshHandler on its looper, and a Timer whose RefreshTask posts a message every 15 s.
 * getAccountByType creates and caches accounts on first request, and QQAccount removes them on
 * logout by locking the same map. Static phone mode and media sync flags are held alongside.
 */
package com.huawei.stb.cloud.Account;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.stb.cloud.Account.QQCloud.QQAccount;
import com.huawei.stb.cloud.Account.events.HiCloudLogin;
import com.huawei.stb.cloud.ProductAdapter.ProductFactory;
import com.huawei.stb.cloud.ProductAdapter.ProductType;
import com.huawei.stb.cloud.util.ContextHolder;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CloudAccountRegistry {

    private static boolean mediaSyncEnabled = false;
    private static boolean phoneMode = false;// 缺省是stb模式
    private static CloudAccountRegistry instance = null;

    /**
     * Maps an Integer product id to a HashMap from account name to CloudAccount. Structural
     * changes lock this map, and RefreshHandler iterates over a clone of it.
     */
    HashMap cloudAccounts;  //cloud account list

    private final HandlerThread refreshThread;
    Handler refreshHandler;
    private CloudAccount currentAccount;// 登录帐号的账号
    private final Timer refreshTimer;
    /**
     * Ticks left before the next URL update. RefreshTask lowers it by one per tick, and
     * RefreshHandler resets it to 720 once it drops below zero.
     */
    int refreshCountdown;
    private final TimerTask refreshTask;
    private final Context appContext;

    private CloudAccountRegistry() {
        cloudAccounts = new HashMap();
        currentAccount = null;
        refreshThread = new HandlerThread("Period-get-list", Thread.MIN_PRIORITY);
        refreshHandler = null;
        refreshTimer = new Timer();
        // 720 ticks at the 15 s period: the value first drops below zero after 721 ticks, about
        // 10815 s, or roughly three hours.
        refreshCountdown = 60*12;
        refreshTask = new RefreshTask(this);
        appContext = ContextHolder.getInstance().getContext();
        // The thread must be started first, because HandlerThread.getLooper returns null for a
        // thread that is not alive, and the handler needs that looper.
        if (!refreshThread.isAlive()) {
            refreshThread.start();
        }
        if (refreshHandler == null) {
            refreshHandler = new RefreshHandler(this, refreshThread.getLooper());
        }
        ProductFactory.initProducts();
        // The handler exists before the timer starts, so the first tick, 7.5 s after construction,
        // already has a handler to post to.
        refreshTimer.schedule(refreshTask, 7500L, 15000L);
        CloudLog.debugTag("AccountMgr", "Timer begin !");
    }

    /**
     * @param mode The phoneMode to set.
     */
    public static void setPhoneMode(boolean mode) {
        CloudAccountRegistry.phoneMode = mode;
    }

    /**
     * @return Returns the instance.
     */
    public static synchronized CloudAccountRegistry getInstance() {
        // Created lazily under the class lock, so concurrent first callers all get the same
        // instance.
        if (null == instance) {
            instance = new CloudAccountRegistry();
        }
        return instance;
    }

    /**
     * @param enabled the mediaSyncEnabled to set.
     */
    public static void setMediaSyncEnabled(boolean enabled) {
        mediaSyncEnabled = enabled;
    }

    /**
     * @return Returns the phoneMode.
     */
    public static boolean isPhoneMode() {
        return phoneMode;
    }

    /**
     * @return Returns the mediaSyncEnabled.
     */
    public static boolean isMediaSyncEnabled() {
        return mediaSyncEnabled;
    }

    /**
     * Returns the cached account for this product and name. On first request for HICLOUD or QQ it
     * creates one, makes it its own state listener and caches it. A null product or empty name
     * returns null without touching the map; any other product returns null and stores nothing.
     */
    public CloudAccount getAccountByType(ProductType productType, String account) {

        if ((productType == null) || StringUtils.isEmpty(account)) {
            CloudLog.debugTag("AccountMgr", "getAccountByType meet null pointer !");
            return null;
        }

        int productId=productType.getId();

        HashMap cloudAccountList;
        synchronized (cloudAccounts) {
            // The int id is boxed to Integer here and in put, matching the Integer keys
            // RefreshHandler casts back.
            cloudAccountList = (HashMap)cloudAccounts.get(productId);

            if (cloudAccountList == null) {
                cloudAccountList = new HashMap();

                cloudAccounts.put(productId, cloudAccountList);
            }

            CloudLog.errorTag("TSS", "strAccount:" + account);
            CloudAccount ica = (CloudAccount)cloudAccountList.get(account);
            CloudLog.errorTag("TSS", "ica:" + ica);
            // This lock is already held, and Java locks are reentrant, so this block never waits.
            synchronized (cloudAccounts) {
                Iterator iter = cloudAccountList.entrySet().iterator();

                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    Object key = entry.getKey();
                    Object val = entry.getValue();
                    CloudLog.errorTag("TSS", "key:" + key);
                    CloudLog.errorTag("TSS", "value:" + val);
                }
            }

            if (ica == null) {
                switch (productType) {

                case HICLOUD:
                  HiCloudLogin hiCloudLogin = new HiCloudLogin();
                  ica = hiCloudLogin;
                  hiCloudLogin.setListener(hiCloudLogin);
                  CloudLog.debugTag("AccountMgr", "Hicloud Account produced ! ");
                  cloudAccountList.put(account, ica);
                  break;
                case QQ:
                    QQAccount qqAccount = new QQAccount();
                    ica = qqAccount;
                    qqAccount.setListener(qqAccount);
                    CloudLog.debugTag("AccountMgr", "QQ Account produced ! ");
                    cloudAccountList.put(account, ica);
                    break;

                default:
                    break;
                }

            }

            return ica;
        }
    }

    /**
     * Returns the live map, not a copy. Callers that change it lock it first, as QQAccount does on
     * logout.
     */
    public HashMap getCloudAccounts() {
        return cloudAccounts;
    }

    public void setCurrentAccount(CloudAccount currentAccount) {
        this.currentAccount = currentAccount;
    }

    public CloudAccount getCurrentAccount() {
        return currentAccount;
    }

}
