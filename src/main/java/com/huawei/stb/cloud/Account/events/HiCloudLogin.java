/*
 * Holds one CloudAccountInfo for a HiCloud account and drives a ProductCallback. Each operation
 * calls init(context), registers a HiCloudProductListener under an account id via notifyEvent, and
 * then asks the product to act. The listener later gets the result and updates this object's
 * package-visible fields. login stores the account record through the content provider and keeps
 * its id in the sync-period field. As an AccountStateListener, it also keeps
 * CloudAccountRegistry's current account and per-product account maps in step with login and
 * logout. setProductGroup must be called first, because productHandler is used here without a null
 * check.
 */
package com.huawei.stb.cloud.Account.events;

import android.content.ContentValues;
import android.content.Context;
import android.os.RemoteException;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;
import com.huawei.stb.cloud.Account.AbstractCloudAccount;
import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.Account.CloudAccountRegistry;
import com.huawei.stb.cloud.Account.AccountStateListener;
import com.huawei.stb.cloud.Account.CloudAccount;
import com.huawei.stb.cloud.Account.LoginType;
import com.huawei.stb.cloud.PreCache.PreCacheManager;
import com.huawei.stb.cloud.ProductAdapter.EventListener;
import com.huawei.stb.cloud.ProductAdapter.EventType;
import com.huawei.stb.cloud.ProductAdapter.ProductCallback;
import com.huawei.stb.cloud.ProductAdapter.ProductType;
import com.huawei.stb.cloud.aidl.CloudCallListener;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.ContextHolder;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.ProviderUris;
import com.huawei.stb.cloud.util.StringUtils;

import java.util.HashMap;

public class HiCloudLogin extends AbstractCloudAccount implements AccountStateListener
{

	private EventListener productListener;
	private CloudRequestHandler requestHandler;
	/**
	 * These fields are package-visible so that HiCloudProductListener can read and write them
	 * directly.
	 */
	ProductCallback productHandler;
	Context context;
	CloudAccountInfo account;
	CloudCallListener cloudListener;
	PreCacheManager productCache;

	public HiCloudLogin()
	{
		requestHandler = null;
		context = null;
		account = null;
		cloudListener = null;
		// The listener is bound to this instance. The context taken from ContextHolder can later
		// be replaced through setContext.
		productListener = new HiCloudProductListener(this);
		context = ContextHolder.getInstance().getContext();
	}

	/**
	 * Returns the name of the held account, not of the argument, and returns null when there is no
	 * account or name.
	 */
	String getAccountName(CloudAccountInfo accountInfo)
	{
		String accountName = null;
		if(account != null && account.getAccountName() != null)
		{
			accountName = account.getAccountName();
		} else
		{
			CloudLog.debugTag("HiCloudLogin", "Login account is null");
		}
		return accountName;
	}

	/**
	 * Builds the NAME, LOGINTYPE, ENCRYPTPASSWORD and PRODUCTTYPE columns of an account row. When
	 * values is null, it only logs.
	 */
	private void fillAccountValues(ContentValues values, CloudAccountInfo accountInfo)
	{
		if(values == null)
		{
			CloudLog.debugTag("HiCloudLogin", "initial account values is null !");
		} else
		{
			values.put("NAME", accountInfo.getAccountName());
			LoginType loginType = accountInfo.getLoginType();
			values.put("LOGINTYPE", Integer.valueOf(loginType.getValue()));
			// The encrypted password is only kept for automatic login
			if(LoginType.LOGINTYPE_AUTO == loginType)
			{
				// The user id field holds the output of PasswordEncrypter, which login sets.
				values.put("ENCRYPTPASSWORD", accountInfo.getUserId());
			} else
			{
				values.put("ENCRYPTPASSWORD", "");
			}
			values.put("PRODUCTTYPE", Integer.valueOf(accountInfo.getProduct().getValue()));
		}
	}

	@Override
	public void fetchMediaList()
	{
		CloudLog.debugTag("HiCloudLogin", (new StringBuilder("getMediaList mAccount = ")).append(account).toString());
		// The display name holds the auth token that the listener sets on login, so an empty one
		// means no token has been received yet.
		if(account != null && account.isLoggedIn() && !StringUtils.isEmpty(account.getDisplayName()))
		{
			CloudLog.debugTag("HiCloudLogin", (new StringBuilder("mProduct.getMediaList = ")).append(account.getAccountName()).toString());
			productHandler.init(context);
			productHandler.notifyEvent(productListener, account.getSyncPeriod());
			// Uses flag false here, while a completed login makes the listener call loginWithFlag
			// with true.
			productHandler.loginWithFlag(account, false);
		}
	}

	@Override
	public void login(int loginTypeValue, String accountName, String password)
	{
		// An existing account object is reused, so fields not set below, such as the logged-in
		// flag and display name, keep their old values.
		if(account == null)
		{
			account = new CloudAccountInfo();
		}
		account.setAccountName(accountName);
		LoginType loginType = LoginType.fromValue(loginTypeValue);
		CloudLog.debugTag("HiCloudLogin", (new StringBuilder("current account login type is :")).append(loginType).toString());
		account.setLoginType(loginType);
		account.setUserId(PasswordEncrypter.encrypter(password));
		account.setProduct(ProductType.HICLOUD);
		ContentValues values = new ContentValues();
		fillAccountValues(values, account);
		// Update the stored account record if one exists, otherwise insert it
		int accountId = DatabaseUtil.getAccountIdByName(account.getProduct(), accountName);
		// A nonzero id means the row exists. For example, on the first login of a name the lookup
		// gives 0, the row is inserted and looked up again (say it gets id 5), and 5 becomes the
		// sync period and the listener's id.
		if(accountId != 0)
		{
			// The update matches rows by name and product type.
			CloudLog.debugTag("HiCloudLogin", (new StringBuilder("The Record is existed, so update it; The result of updateAccountInfo is = ")).append(context.getContentResolver().update(ProviderUris.ACCOUNT_URI, values, "Name = ? AND PRODUCTTYPE = ?", new String[] {
				accountName, String.valueOf(account.getProduct().getValue())
			})).toString());
		} else
		{
			// The insert's returned URI is only logged, which is why the id is read again by name.
			CloudLog.debugTag("HiCloudLogin", (new StringBuilder("The result of initAccountInfo is = ")).append(context.getContentResolver().insert(ProviderUris.ACCOUNT_URI, values)).toString());
			accountId = DatabaseUtil.getAccountIdByName(account.getProduct(), accountName);
		}
		account.setSyncPeriod(accountId);
		productHandler.init(context);
		productHandler.notifyEvent(productListener, accountId);
		// The result comes back to HiCloudProductListener as EVENTTYPE_LOGIN with an account name
		// as its payload.
		productHandler.login(account);
	}

	@Override
	public void setContext(Context context)
	{
		this.context = context;
	}

	@Override
	public void onAccountStateChanged(EventType eventType, CloudAccountInfo accountInfo)
	{
		if(eventType == null)
		{
			CloudLog.debugTag("HiCloudLogin", "onStateChanged 's event == null");
		} else
		if(accountInfo == null || accountInfo.getProduct() == null || accountInfo.getAccountName() == null)
		{
			CloudLog.debugTag("HiCloudLogin", "onStateChanged 's accountInfo is null ! ");
		} else
		{
			String accountName = accountInfo.getAccountName();
			ProductType product = accountInfo.getProduct();
			// getAccountInfo() is dereferenced without a check, so this needs a held account with
			// a name. Events for any other name or product are ignored.
			if(!getAccountInfo().getAccountName().isEmpty() && getAccountInfo().getAccountName().equals(accountName) && getAccountInfo().getProduct() == accountInfo.getProduct())
			{
				if(EventType.EVENTTYPE_LOGIN == eventType)
				{
					// The registry maps a product value to a HashMap from account name to
					// CloudAccount. On login, the matching entry becomes the current account, and
					// a missing map only logs an error.
					if(CloudAccountRegistry.getInstance().getCloudAccounts() == null || CloudAccountRegistry.getInstance().getCloudAccounts().get(product.getValue()) == null)
					{
						CloudLog.errorTag("HiCloudLogin", (new StringBuilder("ERR: User has not set as active account with the name of : ")).append(accountName).toString());
					} else
					{
						CloudAccountRegistry.getInstance().setCurrentAccount((CloudAccount)((HashMap)CloudAccountRegistry.getInstance().getCloudAccounts().get(product.getValue())).get(accountName));
						CloudLog.debugTag("HiCloudLogin", (new StringBuilder("User has been set as active account with the name of : ")).append(accountName).toString());
					}
				} else
				if(EventType.EVENTTYPE_LOGOUT == eventType)
				{
					CloudAccountRegistry.getInstance();
					// Only in phone mode is the current account cleared, and only when it has the
					// same name as the one logging out.
					if(CloudAccountRegistry.isPhoneMode() && CloudAccountRegistry.getInstance().getCurrentAccount() != null && CloudAccountRegistry.getInstance().getCurrentAccount().getAccountInfo() != null && CloudAccountRegistry.getInstance().getCurrentAccount().getAccountInfo().getAccountName() != null && CloudAccountRegistry.getInstance().getCurrentAccount().getAccountInfo().getAccountName().equals(accountName))
					{
						CloudAccountRegistry.getInstance().setCurrentAccount(null);
					}
					// Removal happens while holding the registry's accounts map, so it is
					// serialized with other code that locks the same object.
					synchronized (CloudAccountRegistry.getInstance().getCloudAccounts()){
						CloudLog.debugTag("HiCloudLogin",(new StringBuilder("onStateChanged 's account == ")).append(accountName).toString());
						if(CloudAccountRegistry.getInstance().getCloudAccounts() != null && CloudAccountRegistry.getInstance().getCloudAccounts().get(product.getValue()) != null)
						{
							((HashMap)CloudAccountRegistry.getInstance().getCloudAccounts().get(product.getValue())).remove(accountName);
							CloudLog.debugTag("HiCloudLogin", (new StringBuilder("User has been moved out of active account list with the name of : ")).append(accountName).toString());
						}
					}
				}
			}
		}
	}

	@Override
	public void setProductGroup(ProductCallback callback)
	{
		productHandler = callback;
	}

	@Override
	public void setCloudListener(CloudCallListener listener)
	{
		CloudLog.debugTag("HiCloudLogin", "setICloudListener");
		cloudListener = listener;
	}

	@Override
	public void refreshToken(String accountName)
	{
		// All four of these must be set. Otherwise error 800801802 goes to the cloud listener if
		// one is set.
		if(accountName == null || productHandler == null || account == null || productListener == null)
		{
			CloudLog.debugTag("HiCloudLogin", (new StringBuilder("logout meet null strAccount ")).append("strAccount:").append(accountName).append(" mProduct:").append(productHandler).append(" mAccount:").append(account).append(" mProductListener:").append(productListener).toString());
			if(cloudListener != null)
			{
				try
				{
					cloudListener.onError(800801802, "parameter is null");
				}
				catch(RemoteException e)
				{
					e.printStackTrace();
				}
				return;
			}
		} else
		{
			productHandler.init(context);
			productHandler.notifyEvent(productListener, account.getSyncPeriod());
			// notifyEvent comes before onStatus so the status result reaches the listener under
			// the account's id.
			productHandler.onStatus(accountName, account.getSyncPeriod());
		}
	}

	@Override
	public void setUserInfo(String accountName, String arrayList, String metadataList)
	{
		productHandler.init(context);
		// Registered with id -1, the id register broadcasts carry, because no account id exists
		// before registration; the result comes back as EVENTTYPE_REGISTER.
		productHandler.notifyEvent(productListener, -1);
		// The three strings are passed to the product unchanged.
		productHandler.registerAccount(accountName, arrayList, metadataList);
	}

	@Override
	public CloudAccountInfo getAccountInfo()
	{
		return account;
	}

	@Override
	public void updateMediaUrls()
	{
		if(account != null && account.isLoggedIn() && !StringUtils.isEmpty(account.getDisplayName()))
		{
			CloudLog.debugTag("HiCloudLogin", (new StringBuilder("mProduct.getMediaList = ")).append(account.getAccountName()).toString());
			productHandler.init(context);
			// This registers with id 0 rather than the account's own id.
			productHandler.notifyEvent(productListener, 0);
			// The product's logout posts its URL update (what 0, PhotoUpdateCallback), not a logout event.
			productHandler.logout(account);
		}
	}
}
