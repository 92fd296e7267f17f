/*
 * Sends a ChkHasPasswdAcctReq with an account type and user account. It keeps the server's
 * existCloudAccount code, read against the three ACCOUNT_* constants. pack() writes version,
 * accountType and userAccount in that order and logs the body. unPack() records the result code
 * from the result tag, then either that code or the errorCode/errorDesc pair.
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

public class CheckHasPwdAccount extends HttpRequset {

	private static final String LOG_TAG = "CheckHasPwdAccount";

	private static final String TAG_ACCOUNT_TYPE = "accountType";

	/**
	 * Reply tag whose text is stored in isExistCloudAccountType.
	 */
	private static final String TAG_ISCLOUD_ACCOUNT = "existCloudAccount";
	
	private static final String TAG_REQUESTNAME = "ChkHasPasswdAcctReq";

	private static final String TAG_USER_ACCOUNT = "userAccount";

	/**
	 * Sent when setAccountType is not called before pack.
	 */
	private String mAccountType = "0";

	private String mHostUrl = "https://account.service.example/AccountServer/IUserInfoMng/chkHasPasswdAcct";

	private String mUserAccount;

	private String isExistCloudAccountType ;// 用户是否存在该用户详见  ACCOUNT_NOT_EXIST，ACCOUNT_HOTTALK_EXIST_HASPWD，ACCOUNT_HOTTALK_EXIST_NOPWD
	
	public static final String ACCOUNT_NOT_EXIST = "0";
	
	public static final String ACCOUNT_HOTTALK_EXIST_HASPWD = "1";
	
	public static final String ACCOUNT_HOTTALK_EXIST_NOPWD = "2";
	
	public static final String INTERFACE_VERSION = "01.01";
	
	/**
	 * Returns null until a reply with resultCode 0 supplies an existCloudAccount tag; the value is
	 * the raw text, not checked against the constants.
	 */
	public String getCloudAccountType() {
		return isExistCloudAccountType;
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
			// Uses INTERFACE_VERSION, so changing that public constant changes the version sent.
			XMLPackUtil.setTextIntag(serializer, "version",
					INTERFACE_VERSION);

			XMLPackUtil.setTextIntag(serializer, TAG_ACCOUNT_TYPE,
					mAccountType);
			XMLPackUtil.setTextIntag(serializer, TAG_USER_ACCOUNT,
					mUserAccount);
			serializer.endTag(null, TAG_REQUESTNAME);
			serializer.endDocument();
			// Decoded with the platform default charset and then logged in full, account included.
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
				// start tag is judged by the code stored here, so result must come before
				// existCloudAccount in the reply.
				if ("result".equals(nodeName)) {
					mResultCode = Integer.valueOf(parser.getAttributeValue(null,
							"resultCode"));
				}
				if (mResultCode == 0) {
					if (TAG_ISCLOUD_ACCOUNT.equals(nodeName)) { 
						// nextText consumes the text and leaves the parser on the end tag, which
						// next() below skips.
						isExistCloudAccountType = parser.nextText(); 
						 LogX.i(LOG_TAG, "isExistCloudAccountType: " + isExistCloudAccountType);
					}
				} else {
					if ("errorCode".equals(nodeName)) {
						// A non-numeric errorCode text throws NumberFormatException out of unPack.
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
		// type lets pack write throw sneakyThrow(e).
		throw (T) thrown;
	}

}
