/*
 * Handles product results for one HiCloudLogin, reading and updating its account, context, cloud
 * listener and product handler fields directly. Login and logout events carry an account name that
 * must equal the held one. A mismatch sends error 800801802 but still notifies the state listener.
 * A matching login marks the account online, stores the auth token as the display name and in the
 * STRTOKEN column, then starts a flagged login; a matching logout marks it offline and caches it.
 * Failures carry an Integer code, photo lists request caching, and register and verify results are
 * forwarded with code 1001.
 */
package com.huawei.stb.cloud.Account.events;

import android.content.ContentValues;
import android.os.RemoteException;

import com.huawei.cloudservice.sdk.accountagent.util.Util;
import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.PreCache.CacheService;
import com.huawei.stb.cloud.PreCache.CacheServiceFactory;
import com.huawei.stb.cloud.PreCache.PreCacheManager;
import com.huawei.stb.cloud.ProductAdapter.EventListener;
import com.huawei.stb.cloud.ProductAdapter.EventType;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.ProviderUris;

import java.util.ArrayList;

class HiCloudProductListener implements EventListener
{
		final HiCloudLogin owner;
		
		HiCloudProductListener(HiCloudLogin login)
		{
			owner = login;
		}
		
		@Override
		public void onEvent(EventType eventType, Object obj)
		{
			// Null input is only logged and produces no callback.
			if(eventType == null || obj == null)
			{
				CloudLog.debugTag("HiCloudLogin", "ProductListener has got null pointer !");
				return;
			}
			CloudLog.debugTag("HiCloudLogin", (new StringBuilder("Result ==")).append(eventType).toString());
			try
			{
				switch (eventType)
				{
					case EVENTTYPE_LOGIN:
					{
						// With no held account the name is null, so equals fails and the mismatch
						// path runs, passing a null account to the state listener.
						String accountName = owner.getAccountName(owner.account);
						// The payload is cast to String unchecked, and only RemoteException is
						// caught below.
						String callbackName = (String)obj;
						if(!callbackName.equals(accountName))
						{
							CloudLog.debugTag("HiCloudLogin", (new StringBuilder("Login account dismatch ! ")).append(accountName).append("!!!!!!!!!!").append(callbackName).toString());
							owner.getListener().onAccountStateChanged(eventType, owner.account);
							if(owner.cloudListener != null)
							{
								owner.cloudListener.onError(800801802, "mAccount call back is null");
							}
							return;
						}
						owner.account.setLoggedIn(true);
						// ONLINE is written only when the stored value reads 0.
						if(DatabaseUtil.getAccountIntColumn(owner.context, "ONLINE", String.valueOf(owner.account.getSyncPeriod())) == 0)
						{
							DatabaseUtil.updateAccountBooleanColumn(owner.context, "ONLINE", owner.account.getSyncPeriod(), true);
						}
						// The same token goes into the display name, which fetchMediaList and
						// updateMediaUrls check, and into the STRTOKEN column of the row whose
						// ACCOUNTID is the sync period.
						String authToken = Util.getAuthToken(owner.context);
						owner.account.setDisplayName(authToken);
						ContentValues values = new ContentValues();
						values.put("STRTOKEN", authToken);
						owner.context.getContentResolver().update(ProviderUris.ACCOUNT_URI, values, " ACCOUNTID = ? ", new String[] {
							String.valueOf(owner.account.getSyncPeriod())
						});
						CloudLog.debugTag("HiCloudLogin", (new StringBuilder(String.valueOf(accountName))).append(owner.account.getProduct()).toString());
						if(owner.cloudListener != null)
						{
							try
							{
								owner.cloudListener.onProgress(accountName, owner.account.getProduct().getValue());
							}
							catch(RemoteException e)
							{
								e.printStackTrace();
							}
						}
						owner.productCache = PreCacheManager.getInstance();
						owner.productCache.setListener(owner.cloudListener);
						// The flagged product login runs before the state listener is told.
						owner.productHandler.loginWithFlag(owner.account, true);
						owner.getListener().onAccountStateChanged(eventType, owner.account);
						return;
					}
					case EVENTTYPE_LOGOUT:
					{
						String accountName = owner.getAccountName(owner.account);
						String callbackName = (String)obj;
						if(!callbackName.equals(accountName))
						{
							CloudLog.debugTag("HiCloudLogin", "Logout account dismatch ! ");
							owner.getListener().onAccountStateChanged(eventType, owner.account);
							if(owner.cloudListener != null)
							{
								owner.cloudListener.onError(800801802, "user name not equals accountName");
							}
							return;
						}
						owner.account.setLoggedIn(false);
						// Clearing the display name stops fetchMediaList and updateMediaUrls from
						// acting until the next login.
						owner.account.setDisplayName(null);
						DatabaseUtil.updateAccountBooleanColumn(owner.context, "ONLINE", owner.account.getSyncPeriod(), false);
						owner.productCache = PreCacheManager.getInstance();
						owner.productCache.cacheAccount(owner.account);
						if(owner.cloudListener != null)
						{
							owner.cloudListener.onComplete(accountName, owner.account.getProduct().getValue());
						}
						owner.getListener().onAccountStateChanged(eventType, owner.account);
						return;
					}
					case EVENTTYPE_FAILED:
					{
						String accountName = owner.getAccountName(owner.account);
						// A payload that isn't an Integer ends handling without any callback.
						if(!(obj instanceof Integer))
						{
							CloudLog.debugTag("HiCloudLogin", "Login errorcode dismatch ! ");
							return;
						}
						if(accountName != null)
						{
							int lastGetPhotoTime = DatabaseUtil.getAccountIntColumn(owner.context, "LASTGETPHOTOTIME", String.valueOf(owner.account.getSyncPeriod()));
							int hasNew = DatabaseUtil.getAccountIntColumn(owner.context, "HASNEW", String.valueOf(owner.account.getSyncPeriod()));
							// Drop the stored account if nothing was ever fetched for it
							if(lastGetPhotoTime == 0 && hasNew == 0)
							{
								DatabaseUtil.deleteAccount(owner.context, accountName, owner.account.getProduct().getValue());
							}
							owner.account.setLoggedIn(false);
							owner.account.setDisplayName(null);
						}
						int errorCode = ((Integer)obj).intValue();
						if(owner.cloudListener != null)
						{
							// The account name is sent as the message and is null when no account
							// is held.
							owner.cloudListener.onError(errorCode, accountName);
						}
						owner.getListener().onAccountStateChanged(eventType, owner.account);
						return;
					}
					case EVENTTYPE_PHOTO_LIST:
					{
						ArrayList mediaList = (ArrayList)obj;
						if(mediaList != null && mediaList.size() > 0)
						{
							
							// Only the first item's source type is used as the account id. An
							// empty list or an id of -1 does nothing, and without a cloud listener
							// no cache is requested.
							MediaInfo mediaInfo = (MediaInfo)mediaList.get(0);
							if(mediaInfo != null && mediaInfo.getSourceType() != -1)
							{
								int accountId = mediaInfo.getSourceType();
								CloudAccountInfo accountInfo = new CloudAccountInfo();
								accountInfo.setSyncPeriod(accountId);
								CacheService cacheService = CacheServiceFactory.getService(accountInfo);
								CloudLog.debugTag("HiCloudLogin", "IProductListener accountId!=-1");
								if(owner.cloudListener != null)
								{
									cacheService.requestCache(accountInfo, owner.cloudListener);
								}
							}
						}
						return;
					}
					
					case EVENTTYPE_REGISTER:
					{
						String result = (String)obj;
						CloudLog.debugTag("HiCloudLogin", "EVENTTYPE_REGISTER");
						if(owner.cloudListener != null)
						{
							// Register results are forwarded through onResume, and verify-code
							// results through onPause, both with 1001.
							owner.cloudListener.onResume(result, 1001);
						}
						return;
					}
					
					case EVENTTYPE_VERIFY_CODE:
					{
						String result = (String)obj;
						CloudLog.debugTag("HiCloudLogin", "EVENTTYPE_REGISTER");
						if(owner.cloudListener != null)
						{
							owner.cloudListener.onPause(result, 1001);
						}
					}
				}
			}
			catch(RemoteException e)
			{
				e.printStackTrace();
			}
		}
	}
