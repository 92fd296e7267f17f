/*
 * Validates account requests, resolves the product adapter and the registered account for a
 * product code, and hands the work to them. Early failures go to the listener through onError.
 * Each entry point trims the account name first and rejects an empty one. login and
 * confirmVerifyCode push this manager's context and listener into the CloudAccount before acting.
 * logout only attaches the product and refreshes the token, and register drives the product
 * adapter directly through a RegisterListener.
 */
package com.huawei.stb.cloud.login;

import android.content.Context;
import android.os.RemoteException;

import com.huawei.stb.cloud.Account.CloudAccountRegistry;
import com.huawei.stb.cloud.Account.CloudAccount;
import com.huawei.stb.cloud.Account.events.RegisterListener;
import com.huawei.stb.cloud.ProductAdapter.ProductCallback;
import com.huawei.stb.cloud.ProductAdapter.ProductFactory;
import com.huawei.stb.cloud.ProductAdapter.ProductType;
import com.huawei.stb.cloud.aidl.CloudCallListener;
import com.huawei.stb.cloud.util.CloudLog;
import com.huawei.stb.cloud.util.StringUtils;

public class CloudAccountManager implements CloudAccountApi {
	private Context context;
	private CloudCallListener listener;

	/**
	 * Does nothing when no listener is set. A RemoteException from a dead client is printed and
	 * swallowed, so the calling method carries on as if the error had been reported.
	 */
	private void sendError(int code, String info) {
		if (this.listener != null) {
			try {
				this.listener.onError(code, info);
				return;
			}
			catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void logout(int productType, String account) {
		CloudLog.debugTag("HWHiCloud", "Logout by productType ! ");
		// Trimming happens before the empty check, so a name made only of spaces is rejected and "
		// bob " is looked up as "bob".
		if (!StringUtils.isEmpty(account))
			account = account.trim();
		if (StringUtils.isEmpty(account))
			sendError(70001201, "empty user account");
		else {
			// A null account is reported as "have not logined" with 800801801, the same code as a
			// missing product.
			CloudAccount mCloudAccount = CloudAccountRegistry.getInstance().getAccountByType(ProductType.fromCode(productType), account);
			CloudLog.info("account OUT:" + mCloudAccount);
			if (mCloudAccount == null)
				sendError(800801801, "have not logined");
			else {
				ProductCallback mProductCallback = ProductFactory.getProduct(ProductType.fromCode(productType));
				if (mProductCallback == null)
					sendError(800801801, "no existed product");
				 else {
					// Unlike login, no context or listener is attached to the account before
					// refreshToken runs.
					mCloudAccount.setProductGroup(mProductCallback);
					mCloudAccount.refreshToken(account);
				}
			}
		}
	}

	@Override
	public void login(int loginType, String account, String password, int productType) {
		CloudLog.debugTag("HWHiCloud", "Login 1! ");
		if (!StringUtils.isEmpty(account))
			account = account.trim();
		// Reports through the listener directly rather than sendError, with the same outcome:
		// whether or not the error is delivered, the method ends without contacting the product.
		if (StringUtils.isEmpty(account)) {
			if (this.listener != null) {
				try {
					listener.onError(70001201, "empty user account");
					return;
				}
				catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
		else {
			ProductCallback product = ProductFactory.getProduct(ProductType.fromCode(productType));
			if (product == null) {
				if (this.listener != null) {
					try {
						listener.onError(800801801, "no existed product");
						return;
					}
					catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			}
			else {
				CloudAccount mCloudAccount = CloudAccountRegistry.getInstance().getAccountByType(ProductType.fromCode(productType), account);
				CloudLog.info("account IN:" + mCloudAccount);
				// This null lookup reports 70002001, whereas logout and confirmVerifyCode report
				// 800801801 for the same case.
				if (mCloudAccount == null) {
					if (listener != null) {
						try {
							listener.onError(70002001, "can't get account object");
							return;
						}
						catch (RemoteException e) {
							e.printStackTrace();
						}
					}
				}
				else {
					// The account receives the context, product and listener before login is
					// called, so the login runs with this manager's current values.
					mCloudAccount.setContext(context);
					mCloudAccount.setProductGroup(product);
					CloudLog.debugTag("HWHiCloud", "Login setICloudListener = " + this.listener);
					mCloudAccount.setCloudListener(this.listener);
					mCloudAccount.login(loginType, account, password);
				}
			}
		}
	}

	@Override
	public void setContext(Context context) {
		this.context = context;
	}

	@Override
	public void setListener(CloudCallListener listener) {
		this.listener = listener;
		CloudLog.debugTag("HWHiCloud", "setICloudListener = " + this.listener);
	}

	@Override
	public void register(String account, int productType, boolean flag) {
		CloudLog.debugTag("HWHiCloud", "registerByProductType by productType ! ");
		if (!StringUtils.isEmpty(account))
			account = account.trim();
		// Empty names report 800801800 here and in confirmVerifyCode, but 70001201 in login and
		// logout.
		if (StringUtils.isEmpty(account))
			sendError(800801800, "empty user account");
		else {
			ProductCallback product = ProductFactory.getProduct(ProductType.fromCode(productType));
			if (product == null)
				sendError(800801801, "no existed product");
			else if (this.context == null)
				sendError(800801801, "mContext null");
			else {
				// The adapter is initialised with the context and given the RegisterListener with
				// event code -1, and then it receives the account name and flag. The
				// RegisterListener carries this manager's callback.
				RegisterListener registerListener = new RegisterListener();
				registerListener.setCallListener(this.listener);
				product.init(this.context);
				product.notifyEvent(registerListener, -1);
				product.setFlag(account, flag);
			}
		}
	}

	@Override
	public void confirmVerifyCode(String accountName, String password, String verifyCode, int productType) {
		CloudLog.debugTag("HWHiCloud", "confirmVerifyCode by productType ! ");
		if (!StringUtils.isEmpty(accountName))
			accountName = accountName.trim();
		if (StringUtils.isEmpty(accountName))
			sendError(800801800, "empty user account");
		else {
			ProductCallback product = ProductFactory.getProduct(ProductType.fromCode(productType));
			if (product == null) {
				sendError(800801801, "no existed product");
			}
			else {
				CloudAccount account = CloudAccountRegistry.getInstance().getAccountByType(ProductType.fromCode(productType), accountName);
				if (account == null)
					sendError(800801801, "have not logined");
				else {
					account.setContext(this.context);
					account.setProductGroup(product);
					CloudLog.debugTag("HWHiCloud", "Login setICloudListener = " + this.listener);
					account.setCloudListener(this.listener);
					// confirmVerifyCode ends by storing the name, password and verify code on the
					// account; it does not call login.
					account.setUserInfo(accountName, password, verifyCode);
				}
			}
		}
	}
}
