/*
 * Receives product events for a QQ account and updates that QQAccount's fields (accountInfo,
 * productGroup, preCache, loggingIn) in place, then reports to the remote cloud listener and to
 * the account's state listener. A login copies the event's account info, stores it in the
 * database, registers this listener under the returned id, marks other accounts offline and starts
 * a flagged login. It also sets loggingIn, so the next photo list starts pre-caching. Logout and
 * failure mark accounts offline, cache the account, report, and then drop accountInfo. Photo
 * events broadcast the account id to receivers of the "com.huawei.stb.cloud.photo" action.
 */
package com.huawei.stb.cloud.Account.QQCloud;

import android.content.Intent;
import android.os.RemoteException;

import com.huawei.stb.cloud.Account.CloudAccountInfo;
import com.huawei.stb.cloud.PreCache.CacheService;
import com.huawei.stb.cloud.PreCache.CacheServiceFactory;
import com.huawei.stb.cloud.PreCache.PreCacheManager;
import com.huawei.stb.cloud.ProductAdapter.EventListener;
import com.huawei.stb.cloud.ProductAdapter.EventType;
import com.huawei.stb.cloud.ProductAdapter.ProductFactory;
import com.huawei.stb.cloud.ProductAdapter.ProductType;
import com.huawei.stb.cloud.aidl.MediaInfo;
import com.huawei.stb.cloud.util.DatabaseUtil;
import com.huawei.stb.cloud.util.CloudLog;
import com.tencent.tauth.UiError;

class QQProductListener implements EventListener
{
		final QQAccount account;
		
		QQProductListener(QQAccount qqAccount)
		{
			account = qqAccount;
		}
		
		@Override
		public void onEvent(EventType eventType, Object obj)
		{
			// A null event or payload is only logged, so the caller gets no error callback and no
			// state is changed.
			if(eventType == null || obj == null)
			{
				CloudLog.debugTag("QQCloudLogin", "ProductListener has got null pointer !");
			} else
			{
				CloudLog.debugTag("QQCloudLogin", "Result ==" + eventType);
				try
				{
					switch (eventType)
					{
						case EVENTTYPE_LOGIN:
							{
								CloudLog.debugTag("QQCloudLogin", "EVENTTYPE_LOGIN 1");
								// If the login activity is still open, it is asked to schedule its
								// exit before the account is processed.
								if(QQLoginActivity.getInstance() != null)
								{
									CloudLog.debugTag("QQCloudLogin", "EVENTTYPE_LOGIN 2");
									QQLoginActivity.getInstance().scheduleBackExit();
								}
								CloudLog.debugTag("QQCloudLogin", "EVENTTYPE_LOGIN 3");
								// For a login event the payload must be an CloudAccountInfo.
								CloudAccountInfo eventAccount = (CloudAccountInfo)obj;
								CloudLog.debugTag("QQCloudLogin", "EVENTTYPE_LOGIN 4");
								try
								{
									// Keeps the result of copy() rather than the event object. If
									// copy throws, only the stack trace is printed and accountInfo
									// keeps its previous value.
									account.accountInfo = eventAccount.copy();
								}
								catch(CloneNotSupportedException e)
								{
									e.printStackTrace();
								}
								CloudLog.debugTag("QQCloudLogin", "EVENTTYPE_LOGIN 5");
								account.accountInfo.setLoggedIn(true);
								CloudLog.debugTag("QQCloudLogin", "EVENTTYPE_LOGIN 6");
								account.accountInfo.setProduct(ProductType.QQ);
								account.accountInfo.setLoginType(account.loginType);
								try
								{
									// The database returns the account id, which registers this
									// listener with the product group and is stored in the
									// sync-period field. Any exception in this block is only
									// logged, and the steps after it still run.
									int accountId = DatabaseUtil.replaceOrInsertAccount(account.context, account.accountInfo);
									if(account.productGroup == null)
									{
										account.productGroup = ProductFactory.getProduct(ProductType.QQ);
									}
									account.productGroup.notifyEvent(this, accountId);
									account.accountInfo.setSyncPeriod(accountId);
									// This runs after setSyncPeriod because it is given the
									// account info, which now carries the id.
									DatabaseUtil.disableOtherAccountsOnline(account.context, account.accountInfo);
								}
								catch(Exception exception)
								{
									CloudLog.debug("ex:" + exception.toString());
									CloudLog.debug("ex:" + exception.getMessage());
								}
								CloudLog.debugTag("QQCloudLogin", "EVENTTYPE_LOGIN 7 : " + account.cloudListener);
								if(account.cloudListener != null)
								{
									CloudLog.debugTag("QQCloudLogin", "EVENTTYPE_LOGIN 7-1");
									try
									{
										account.cloudListener.onProgress(account.accountInfo.getAccountName(), account.accountInfo.getProduct().getValue());
									}
									catch(RemoteException e)
									{
										e.printStackTrace();
									}
								}
								CloudLog.debugTag("QQCloudLogin", "EVENTTYPE_LOGIN 8");
								// Both the pre-cache listener and loggingIn are set before
								// loginWithFlag, so the first EVENTTYPE_PHOTO_LIST that follows is
								// the one that starts caching.
								account.preCache = PreCacheManager.getInstance();
								try
								{
									CloudLog.debugTag("QQCloudLogin", "EVENTTYPE_LOGIN 8-1");
									account.preCache.setListener(account.cloudListener);
									CloudLog.debugTag("QQCloudLogin", "EVENTTYPE_LOGIN 8-2");
									account.loggingIn = true;
									CloudLog.debugTag("QQCloudLogin", "EVENTTYPE_LOGIN 8-3");
									// This check is repeated because the first try block may have
									// thrown before productGroup was created.
									if(account.productGroup == null)
									{
										CloudLog.debugTag("QQCloudLogin", "EVENTTYPE_LOGIN 8-4");
										account.productGroup = ProductFactory.getProduct(ProductType.QQ);
									}
									CloudLog.debugTag("QQCloudLogin", "EVENTTYPE_LOGIN 8-5");
									account.productGroup.loginWithFlag(account.accountInfo, true);
									CloudLog.debugTag("QQCloudLogin", "EVENTTYPE_LOGIN 8-6");
								}
								catch(Exception exception)
								{
									CloudLog.debug("2 ex:" + exception.toString());
									CloudLog.debug("2 ex:" + exception.getMessage());
								}
								CloudLog.debugTag("QQCloudLogin", "EVENTTYPE_LOGIN 9");
								// The state listener is told last and receives the updated copy.
								account.getListener().onAccountStateChanged(eventType, account.accountInfo);
								CloudLog.debugTag("QQCloudLogin", "EVENTTYPE_LOGIN 10");
							}
							return;
						case EVENTTYPE_LOGOUT:
							// Clearing loggingIn here means a photo list that arrives after logout
							// won't start caching.
							account.loggingIn = false;
							if(account.accountInfo == null)
							{
								account.accountInfo = null;
								return;
							}
							account.accountInfo.setLoggedIn(false);
							account.accountInfo.setDisplayName(null);
							// The ONLINE column is keyed by the id held in the sync-period field.
							DatabaseUtil.updateAccountBooleanColumn(account.context, "ONLINE", account.accountInfo.getSyncPeriod(), false);
							account.preCache = PreCacheManager.getInstance();
							account.preCache.cacheAccount(account.accountInfo);
							if(account.cloudListener != null)
							{
								account.cloudListener.onComplete(account.accountInfo.getAccountName(), account.accountInfo.getProduct().getValue());
							}
							account.getListener().onAccountStateChanged(eventType, account.accountInfo);
							// accountInfo is dropped only after both listeners have received it.
							account.accountInfo = null;
							return;
						case EVENTTYPE_FAILED:
							if(QQLoginActivity.getInstance() != null)
							{
								CloudLog.debugTag("QQCloudLogin", "EVENTTYPE_FAILED 1");
								QQLoginActivity.getInstance().scheduleBackExit();
							}
							// A failure sets every QQ account offline in the database, not only
							// the current one.
							DatabaseUtil.updateAllAccountsOnlineState(account.context, ProductType.QQ, false);
							if(account.accountInfo != null)
							{
								account.preCache = PreCacheManager.getInstance();
								account.preCache.cacheAccount(account.accountInfo);
							}
							// A String payload is reported with code 0, and a UiError with its own
							// code and detail. Any other payload sends no error callback, though
							// the state listener is still told.
							if(obj instanceof String)
							{
								String message = (String)obj;
								if(account.cloudListener != null)
								{
									account.cloudListener.onError(0, message);
								}
							}
							if(obj instanceof UiError)
							{
								UiError uiError = (UiError)obj;
								if(account.cloudListener != null)
								{
									account.cloudListener.onError(uiError.errorCode, uiError.errorDetail);
								}
							}
							account.getListener().onAccountStateChanged(eventType, account.accountInfo);
							// The state listener may receive null here if no account was held when
							// the failure arrived.
							account.accountInfo = null;
							return;
						case EVENTTYPE_PHOTO_LIST:
							// The source type carries the account id, and -1 means there is none;
							// payloads other than MediaInfo are ignored.
							if(obj instanceof MediaInfo)
							{
								CloudLog.debugTag("QQCloudLogin", "Event is MediaInfo !");
								MediaInfo mediaInfo = (MediaInfo)obj;
								if(mediaInfo != null && mediaInfo.getSourceType() != -1)
								{
									int accountId = mediaInfo.getSourceType();
									CloudLog.debugTag("QQCloudLogin", "Send msg to MyMedia! ");
									Intent intent = new Intent();
									intent.setAction("com.huawei.stb.cloud.photo");
									intent.putExtra("ACCOUNTID", String.valueOf(accountId));
									account.context.sendBroadcast(intent);
									// Only the first photo list after a login triggers pre-caching
									if(account.loggingIn)
									{
										account.loggingIn = false;
										if(accountId != -1)
										{
											// A fresh account info that carries only the id is
											// enough to pick the cache service and request
											// caching.
											CloudAccountInfo cacheAccountInfo = new CloudAccountInfo();
											cacheAccountInfo.setSyncPeriod(accountId);
											CacheService cacheService = CacheServiceFactory.getService(cacheAccountInfo);
											CloudLog.debugTag("QQCloudLogin", "IProductListener accountId!=-1");
											cacheService.requestCache(cacheAccountInfo, account.cloudListener);
										}
									}
								}
							}
							return;
						case EVENTTYPE_PHOTO_REFRESH:
							{
								// The payload is cast without a type check, and only
								// RemoteException is caught, so a payload of another type makes
								// this event throw. A refresh only broadcasts and never caches.
								MediaInfo mediaInfo = (MediaInfo)obj;
								if(mediaInfo != null && mediaInfo.getSourceType() != -1)
								{
									Intent intent = new Intent();
									intent.setAction("com.huawei.stb.cloud.photo");
									intent.putExtra("ACCOUNTID", String.valueOf(mediaInfo.getSourceType()));
									account.context.sendBroadcast(intent);
								}
							}
							return;
					}
				}
				catch(RemoteException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
