/*
 * Login screen for a QQ account that exposes its latest instance through a static field so
 * QQAccount and LoginActivityWaiter can reach it. On creation it gets the QQ product and the
 * requesting account from the registry, registers the account's listener and schedules a state
 * check. The schedule methods post delayed messages to its own handler. Results from activities it
 * started are forwarded to the QQ adapter.
 */
package com.huawei.stb.cloud.Account.QQCloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.huawei.resources.LayoutRes;
import com.huawei.stb.cloud.Account.CloudAccountRegistry;
import com.huawei.stb.cloud.Account.CloudAccount;
import com.huawei.stb.cloud.ProductAdapter.ProductCallback;
import com.huawei.stb.cloud.ProductAdapter.ProductFactory;
import com.huawei.stb.cloud.ProductAdapter.ProductType;
import com.huawei.stb.cloud.ProductAdapter.qqcloud.QQCloudAdapter;
import com.huawei.stb.cloud.util.CloudLog;

public class QQLoginActivity extends Activity {
    static QQLoginActivity instance = null;
    private CloudAccount cloudAccount;
    private ProductCallback productGroup;
    private Handler handler = new QQLoginHandler(this);

    public static QQLoginActivity getInstance() {
        return instance;
    }

    public void setCloudAccount(CloudAccount cloudAccount) {
        this.cloudAccount = cloudAccount;
    }

    public void setProductGroup(ProductCallback productGroup) {
        this.productGroup = productGroup;
    }

    /**
     * Each schedule method first removes any pending message with the same code, so repeated calls
     * leave one message whose delay restarts. For example, two calls 300 ms apart fire once, about
     * 800 ms after the first.
     */
    public void scheduleStateCheck() {
        handler.removeMessages(0);
        Message msg = Message.obtain();
        msg.what = 0;
        handler.sendMessageDelayed(msg, 500L);
    }

    public void scheduleFinish() {
        handler.removeMessages(1);
        Message msg = Message.obtain();
        msg.what = 1;
        handler.sendMessageDelayed(msg, 500L);
    }

    public void scheduleBackExit() {
        handler.removeMessages(100000);
        Message msg = Message.obtain();
        msg.what = 100000;
        handler.sendMessageDelayed(msg, 2000L);
    }


    public ProductCallback getProductGroup() {
        return productGroup;
    }

    @Override
    protected void finalize() throws Throwable {
        CloudLog.info("finalize 1");
        if (instance == this) {
            instance = null;
        }
        super.finalize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Assumes ProductFactory holds a QQCloudAdapter for QQ; if no product is registered, the
        // result is dropped.
        QQCloudAdapter product = (QQCloudAdapter) ProductFactory.getProduct(ProductType.QQ);
        if (product != null) {
            product.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CloudLog.info("onCreate 1");
        // Build.VERSION.SDK is a string, so it is parsed before being compared with 14.
        if (Integer.parseInt(Build.VERSION.SDK) < 14) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        } else {
            requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            // Each setSystemUiVisibility call replaces the previous flags, so only the second
            // value stays in effect.
            getWindow().getDecorView().setSystemUiVisibility(1);
            getWindow().getDecorView().setSystemUiVisibility(4);
        }
        CloudLog.info("onCreate 2");
        // Set before super.onCreate so a waiter polling getInstance sees the screen as early as
        // possible; onStart sets it again when the screen returns.
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.qqlogin);
        CloudAccount account;
        ProductCallback pcb;
        pcb = ProductFactory.getProduct(ProductType.QQ);
        // Gets the manager's cached account that asked for this login (QQAccount.login passes its
        // name), so its listener hears the login. For ProductType.QQ getAccountByType only ever
        // stores a QQAccount, so the cast below holds.
        account=CloudAccountRegistry.getInstance().getAccountByType(ProductType.QQ,getIntent().getStringExtra("NAME"));
        // A missing or empty NAME extra makes getAccountByType return null, so the launching
        // intent must carry the account name.
        pcb.notifyEvent(((QQAccount)account).getProductCallback(), 0);
        // init gets this activity as its context, while QQAccount.fetchMediaList initialises the
        // product with its own stored context.
        pcb.init(this);
        
        setProductGroup(pcb);
        setCloudAccount(account);
        // The screen starts the login itself once it is up; LoginActivityWaiter gives up after
        // about 6 s and would leave a screen that comes up later waiting.
        scheduleStateCheck();
        CloudLog.info("onCreate 3");
    }

    @Override
    protected void onDestroy() {
        CloudLog.info("onDestroy 1");
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The exit is only scheduled 2 s later, and the key still goes to super, so the
                // default back handling also runs.
                scheduleBackExit();
                break;

            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        CloudLog.info("onStart 1");
        instance = this;
        super.onStart();
    }
}
