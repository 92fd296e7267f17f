/*
 * Implements the QQ cloud account. login opens QQLoginActivity unless the database already marks
 * the name active, and a helper thread then waits for that screen so it can start a state check.
 * On each refresh tick, fetchMediaList hands the product callback and sync period to the product
 * group and starts a fetch, but only for a logged-in account with a non-empty display name. State
 * events for this same account make it the registry's current account on login and remove it from
 * the registry's list on logout.
 */
package com.huawei.stb.cloud.Account.QQCloud;

import android.content.Context;
import android.content.Intent;

import com.huawei.stb.cloud.Account.AbstractCloudAccount;
import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.Account.CloudAccountRegistry;
import com.huawei.stb.cloud.Account.AccountStateListener;
import com.huawei.stb.cloud.Account.LoginType;
import com.huawei.stb.cloud.PreCache.PreCacheManager;
import com.huawei.stb.cloud.ProductAdapter.EventType;
import com.huawei.stb.cloud.ProductAdapter.ProductCallback;
import com.huawei.stb.cloud.ProductAdapter.EventListener;
import com.huawei.stb.cloud.ProductAdapter.ProductType;
import com.huawei.stb.cloud.aidl.CloudCallListener;
import com.huawei.stb.cloud.util.ActivityStarter;
import com.huawei.stb.cloud.util.ContextHolder;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.StringUtils;

import java.util.HashMap;

/**
 * Account for ProductType.QQ that also acts as its own state listener, wired up by
 * CloudAccountRegistry. It keeps the manager's current account and account lists in step with login and
 * logout events.
 */
public class QQAccount extends AbstractCloudAccount implements AccountStateListener {
    Context context;
    PreCacheManager preCache;
    
    CloudAccountInfo accountInfo;
    CloudCallListener cloudListener;
    
    LoginType loginType;
    boolean loggingIn;
    ProductCallback productGroup;
    private EventListener productCallback;
    
    public QQAccount() {
    	context = null;
        accountInfo = null;
        cloudListener = null;
        loggingIn = false;
        // One listener instance for this account's lifetime; QQLoginActivity registers it with the
        // product through getProductCallback.
        productCallback = new QQProductListener(this);
        context = ContextHolder.getInstance().getContext();        
    }

    @Override
    public void fetchMediaList() {
          // Skips the tick unless the info exists, is logged in and has a non-empty display name.
          // Past this check, productGroup must already have been set through setProductGroup.
          if (accountInfo == null || !accountInfo.isLoggedIn() || 
                  StringUtils.isEmpty(accountInfo.getDisplayName())) {
              return;
          }

          CloudLog.debugTag("QQCloudLogin", "mProduct.getMediaList = " + accountInfo.getAccountName());
          this.productGroup.init(context);
          this.productGroup.notifyEvent(this.getProductCallback(), accountInfo.getSyncPeriod());//设置刷新任务周期
          this.productGroup.loginWithFlag(accountInfo, false);//获取媒体列表

    }

    @Override
    public void login(int type, String username, String token) {
        loginType = LoginType.fromCode(type);
        CloudLog.debugTag("QQCloudLogin", "current account login type is :" + loginType + " listener = " + cloudListener);
        // With an empty name or token no screen is opened, but the waiter below still starts when
        // the name is not active.
        if (!StringUtils.isEmpty(username) && !StringUtils.isEmpty(token)) {
            // The database already marks this name active for QQ, so no login screen is needed and
            // the call ends here.
            if (DatabaseUtil.isAccountActive(context,username, ProductType.QQ)) {
                return;
            }

            if (QQLoginActivity.getInstance() != null ) {
                // Only one login screen at a time: a screen still open from an earlier request is
                // closed before a new one starts for this name.
                QQLoginActivity.getInstance().finish();
            }

            Intent intent = new Intent();
            intent.setClass(context, QQLoginActivity.class);
            intent.putExtra("NAME", username);
            // NEW_TASK allows starting from a non-Activity context, and NO_HISTORY keeps the
            // screen out of the back stack once left.
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityStarter.startActivity(context, intent, true);

        }

        // Checked again after the screen is started; the waiter runs only while the name is still
        // not active.
        if (DatabaseUtil.isAccountActive(context, username, ProductType.QQ)) {
            CloudLog.debugTag("QQCloudLogin", "current account has logined!");
            
        } else {
            Thread thdQQ = new LoginActivityWaiter(this);
            thdQQ.start(); 
        }
        
    }

    @Override
    public void setContext(Context ctx) {
        context = ctx;
    }

    
    @Override
    public void onAccountStateChanged(EventType event, CloudAccountInfo accountInfo) {
    	// The accountInfo parameter hides the field, so this account's own info is reached through
    	// getAccountInfo() and must already carry a name.
    	HashMap cloudAccounts;
        if (event == null) {
            CloudLog.debugTag("QQCloudLogin", "onStateChanged 's event == null");
        } else {
            if (accountInfo == null || accountInfo.getProduct() == null || accountInfo.getAccountName() == null) {
                CloudLog.debugTag("QQCloudLogin", "onStateChanged 's accountInfo is null ! ");
            } else {
                String account = accountInfo.getAccountName();
                ProductType productType = accountInfo.getProduct();
                // Events naming another account or product are ignored.
                if (!this.getAccountInfo().getAccountName().isEmpty()
                		&& this.getAccountInfo().getAccountName().equals(account) 
                		&& this.getAccountInfo().getProduct() == accountInfo.getProduct()) {
                    if (EventType.EVENTTYPE_LOGIN == event) {
                        // This account hears its own events; the manager holds it under the name the binder was given.
                        CloudAccountRegistry.getInstance().setCurrentAccount(this);
                        CloudLog.debugTag("QQCloudLogin", "User has been set as active account with the name of : " + account);
                    } else if (EventType.EVENTTYPE_LOGOUT == event) {
                        // The current account is cleared only in phone mode, and only if its name
                        // matches; in set-top-box mode it is left unchanged.
                        if ((CloudAccountRegistry.isPhoneMode()) && (CloudAccountRegistry.getInstance().getCurrentAccount() != null)
                                && (CloudAccountRegistry.getInstance().getCurrentAccount().getAccountInfo().getAccountName().equals(account))) {
                        	CloudAccountRegistry.getInstance().setCurrentAccount(null);
                        }

                        cloudAccounts = CloudAccountRegistry.getInstance().getCloudAccounts();

                        synchronized (cloudAccounts) {
                            CloudLog.debugTag("QQCloudLogin", "onStateChanged 's account == " + account);
                            // The inner map exists for any product getAccountByType has been asked
                            // for. Removing the name drops this account from later refresh ticks.
                            HashMap cloudAccountList = (HashMap)cloudAccounts.get(productType.getId());
                            cloudAccountList.remove(account);
                            CloudLog.debugTag("QQCloudLogin", "User has been moved out of active account list with the name of : " + account);
                        }
                    }
                }
            }
        }
    }

    
    @Override
    public void setProductGroup(ProductCallback pg) {
        productGroup = pg;
           
    }

    @Override
    public void setCloudListener(CloudCallListener l) {
        cloudListener = l;
        CloudLog.debugTag("QQCloudLogin", "setICloudListener ：" + cloudListener);
    }

    
    @Override
    public void refreshToken(String token) {
        // Each call starts a new QQLoginWaitThread for this account.
        Thread thdQQ = new QQLoginWaitThread(this);
        thdQQ.start(); 
    }

    
    @Override
    public void setUserInfo(String userId, String displayName, String avatarUrl) {
    }

    
    @Override
    public CloudAccountInfo getAccountInfo() {
        return accountInfo;
    }

    
    /**
     * RefreshHandler calls this when its countdown expires; for this class that tick does nothing.
     */
    @Override
    public void updateMediaUrls() {
        
    }

    public EventListener getProductCallback() {
        return productCallback;
    }
    
}
