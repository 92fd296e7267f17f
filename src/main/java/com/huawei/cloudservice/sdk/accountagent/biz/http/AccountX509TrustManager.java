/*
 * Validates TLS certificates against a BKS keystore loaded from the app's assets rather than the
 * platform store. The constructor loads the keystore, builds trust managers from it, and keeps
 * only the X509 ones, failing if none are found. Client checks use the first kept manager. Server
 * checks try each kept manager in turn. The accepted issuers are the union of those reported by
 * all kept managers.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http;

import android.content.Context;

import com.huawei.cloudservice.sdk.accountagent.util.LogX;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 自定义的X509TrustManager，使用assets中的证书库校验证书
 *
 */
public class AccountX509TrustManager implements X509TrustManager{
	private final static String TAG = "AccountX509TrustManager";
	// we won't use standard java cacerts, it's JKS
	// we use BouncyCastle, it's BKS
	private static final String KEY_TYPE = "bks";
	private static final String TRUST_FILE = "hicloud.bks";
	private static final String TRUST_PASSWORD = "hicloud";
	private static final String TRUST_MANAGER_TYPE = "X509";
	/**
	 * Filled once by the constructor and never changed afterwards; after construction it holds at
	 * least one X509TrustManager.
	 */
	protected ArrayList m509TrustManager = new ArrayList();

	 /**
	  * The keystore file and password come from the constants above. A missing asset or wrong
	  * password surfaces as one of the declared checked exceptions.
	  */
	 AccountX509TrustManager(Context context) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException{
		TrustManagerFactory trustManagerFactory =
		TrustManagerFactory.getInstance(TRUST_MANAGER_TYPE);

		KeyStore ts = KeyStore.getInstance(KEY_TYPE);
		InputStream stream = context.getAssets().open(TRUST_FILE);
		stream.reset();
		ts.load(stream, TRUST_PASSWORD.toCharArray());
		stream.close();

		trustManagerFactory.init(ts);
		TrustManager trustManagers[] = trustManagerFactory.getTrustManagers();
		for (int i = 0; i < trustManagers.length; i++) {
			if (trustManagers[i] instanceof X509TrustManager)
				this.m509TrustManager.add((X509TrustManager) trustManagers[i]);
		}

		// A RuntimeException, not a checked one, so callers of the constructor do not need to
		// declare it.
		if (this.m509TrustManager.size() == 0) {
			throw new RuntimeException("Couldn't find a X509TrustManager!");
		}
	}

	/**
	 * Only the first kept manager decides; its CertificateException is logged and rethrown
	 * unchanged.
	 */
	public void checkClientTrusted(X509Certificate chain[], String authType) throws CertificateException {
		try {
			((X509TrustManager) this.m509TrustManager.get(0)).checkClientTrusted(chain, authType);
		} catch (CertificateException e) {
			LogX.e(TAG, "CertificateException" + (e == null ? "" : e.toString()));
			throw e;
		}
	}

	/**
	 * Accepts the chain as soon as any manager trusts it. For example, with two managers where the
	 * first throws and the second accepts, the method returns normally. If both throw, the second
	 * one's exception is rethrown.
	 */
	public void checkServerTrusted(X509Certificate chain[], String authType) throws CertificateException {
		CertificateException lastException = null;
		// The labelled block lets a successful check break out of the do-while loop at once.
		Loop: {
			Iterator iteratorTrustManager = this.m509TrustManager.iterator();
			do {
				if (!iteratorTrustManager.hasNext()) {
					// 没有任何TrustManager信任该证书链
					throw lastException != null ? lastException
							: new CertificateException("No X509TrustManager trusts the chain");
				}
				X509TrustManager xtm = (X509TrustManager) iteratorTrustManager.next();
				try {
					xtm.checkServerTrusted(chain, authType);
					break Loop;
				} catch (CertificateException e) {
					LogX.e(TAG, "CertificateException" + (e == null ? "" : e.toString()));
					lastException = e;
				}
			} while (true);
		}
	}

	/**
	 * Concatenates every manager's issuer array in list order, so an issuer trusted by two
	 * managers appears twice.
	 */
	public X509Certificate[] getAcceptedIssuers() {
		ArrayList issuers = new ArrayList();
		for (Iterator iteratorTrustManager = this.m509TrustManager.iterator(); iteratorTrustManager
				.hasNext(); issuers.addAll(Arrays
				.asList(((X509TrustManager) iteratorTrustManager.next())
						.getAcceptedIssuers())))
			;
		return (X509Certificate[]) issuers
				.toArray(new X509Certificate[issuers.size()]);
	}
}
