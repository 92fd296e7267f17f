/*
 * Sends a CheckAccountReq carrying an account type and user account, and keeps the server's answer
 * on whether the account exists. pack() serializes version, accountType and userAccount in that
 * order and logs the full body. unPack() stores the result code from the result tag. It then reads
 * either the existCloudAccount text or the errorCode/errorDesc pair.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http.request;

import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;
import com.huawei.cloudservice.sdk.accountagent.util.LogX;
import com.huawei.cloudservice.sdk.accountagent.util.XMLPackUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class CheckAccountRequest extends HttpRequset {

	private static final String LOG_TAG = "CheckAccountRequest";

	private static final String TAG_ACCOUNT_TYPE = "accountType";

	private static final String TAG_EXISTCLOUDACCOUNT = "existCloudAccount";

	private static final String TAG_REQUESTNAME = "CheckAccountReq";

	private static final String TAG_USER_ACCOUNT = "userAccount";

	/**
	 * Sent when setAccountType is not called before pack.
	 */
	private String mAccountType = "0";

	private String mHostUrl = "https://account.service.example/AccountServer/IUserInfoMng/checkAccount";

	private String mUserAccount;

	/**
	 * Stays null unless a reply with resultCode 0 contains an existCloudAccount tag; EXIST and
	 * NOTEXIST are the two values this class defines for it.
	 */
	private String mExistCloudAccount;

	public static final String EXIST = "1";

	public static final String NOTEXIST = "0";

	public String getExistCloudAccount() {
		return mExistCloudAccount;
	}

	@Override
	public String getHostUrl() {
		return this.mHostUrl;
	}

	@Override
	protected String pack() {
		try {
			ByteArrayOutputStream sreamWrite = new ByteArrayOutputStream();
			XmlSerializer serializer = XMLPackUtil
					.createXmlSerializer(sreamWrite);
			serializer.startDocument("UTF-8", true);
			serializer.startTag(null, TAG_REQUESTNAME);
			// The interface version is a literal here rather than a constant, so changing it means
			// editing this call.
			XMLPackUtil.setTextIntag(serializer, "version",
					"01.01");
			XMLPackUtil.setTextIntag(serializer, TAG_ACCOUNT_TYPE,
					mAccountType);
			XMLPackUtil.setTextIntag(serializer, TAG_USER_ACCOUNT,
					mUserAccount);
			serializer.endTag(null, TAG_REQUESTNAME);
			serializer.endDocument();
			// The whole body, userAccount included, is logged unmasked after decoding with the
			// platform default charset.
			String packedString = sreamWrite.toString();
			LogX.i(LOG_TAG, "packedString:" + packedString);
			return packedString;
		} catch (Throwable e) {
			throw sneakyThrow(e);
		}
	}

	public void setAccountType(String type) {
		this.mAccountType = type;
	}

	public void setUserAccount(String account) {
		this.mUserAccount = account;
	}

	@Override
	protected void unPack(String result) throws IOException,
			XmlPullParserException {
		// The reply is re-encoded with the platform default charset before parsing.
		byte[] dataSource = result.getBytes();
		XmlPullParser parser = XMLPackUtil.createXmlPullParser(dataSource);
		int type = parser.getEventType();

		while (XmlPullParser.END_DOCUMENT != type) {
			String nodeName = parser.getName();
			switch (type) {
			case XmlPullParser.START_TAG:

				// A missing or non-numeric resultCode attribute throws NumberFormatException. Each
				// start tag is checked against the code stored here, so a reply must put result
				// before existCloudAccount.
				if ("result".equals(nodeName)) {
					mResultCode = Integer.valueOf(parser.getAttributeValue(null,
							"resultCode"));
				}
				if (mResultCode == 0) {
					if (TAG_EXISTCLOUDACCOUNT.equals(nodeName)) {
						// nextText consumes the text and stops on the end tag, which the next()
						// call below skips.
						mExistCloudAccount = parser.nextText();
					}
				} else {
					if ("errorCode".equals(nodeName)) {
						// Non-numeric errorCode text throws NumberFormatException out of unPack.
						mErrorCode = Integer.valueOf(parser.nextText());
					} else if ("errorDesc".equals(nodeName)) {
						mErrorDesc = parser.nextText();
					}
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			default:
				break;
			}
			type = parser.next();

		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The erased cast rethrows the original throwable unchanged. The RuntimeException return
		// type lets pack write throw sneakyThrow(e), so the compiler sees no fall-through.
		throw (T) thrown;
	}

}
