/*
 * Builds the XML body for authenticating with a ticket held in the inherited mTgc field, and
 * parses the server's reply, as a subclass of HttpRequset. The constructor sets the inherited
 * mAuthType to 0. Setters supply client type, login channel and the device fields, and setHostUrl
 * can replace the default endpoint. pack() always writes a deviceInfo block, while unPack()
 * records only the result code and, on failure, the error fields.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http.request;

import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;
import com.huawei.cloudservice.sdk.accountagent.util.LogX;
import com.huawei.cloudservice.sdk.accountagent.util.TerminalInfo;
import com.huawei.cloudservice.sdk.accountagent.util.XMLPackUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * <P>
 * Title:TGC认证请求
 * </P>
 */
public class UserTGCAuthRequest extends HttpRequset {
	private static final String LOG_TAG = "UserTGCAuthRequest";

	private static final String TAG_REQUESTNAME = "UserTGCAuthReq";
	private static final String TAG_VERSION = "version";
	private static final String TGC = "TGCID";
	private static final String TAG_REQCLIENT_TYPE = "reqClientType";
	private static final String TAG_LOGINCHANNEL = "loginChannel";

	private String mReqClientType = "0";
	/**
	 * These four fields have package access, so code in the same package can assign them without
	 * the setters; pack reads them directly.
	 */
	String mDeviceId;
	String mMHID;
	String mUUID;
	String mDeviceType;
	private String mLoginChannel;

	private String mHostUrl = "https://setting.example/AccountServer/IUserInfoMng/userTGCAuth";

	public UserTGCAuthRequest() {
		mAuthType = 0;
	}

	@Override
	public String getHostUrl() {
		return mHostUrl;
	}

	@Override
	protected void unPack(String responseData) throws IOException,
			XmlPullParserException {
		XmlPullParser xmlPullParser = XMLPackUtil
				.createXmlPullParser(responseData.getBytes());

		int eventType = xmlPullParser.getEventType();
		String elementName;

		// Same start-tag loop as the other requests: error fields are kept only when they follow a
		// non-zero result element.
		while (eventType != XmlPullParser.END_DOCUMENT) {
			elementName = xmlPullParser.getName();

			switch (eventType) {
			case XmlPullParser.START_TAG:
				if ("result".equals(elementName)) {
					String resultCodeStr = xmlPullParser.getAttributeValue(
							null, "resultCode");
					// A missing or non-numeric resultCode attribute makes Integer.valueOf throw
					// NumberFormatException out of unPack.
					mResultCode = Integer.valueOf(resultCodeStr);
				}

				if (mResultCode != 0) {
					// 请求失败
					if ("errorCode".equals(elementName)) {
						mErrorCode = Integer.valueOf(xmlPullParser.nextText());
					} else if ("errorDesc".equals(elementName)) {
						mErrorDesc = xmlPullParser.nextText();
					}
				}
				break;

			default:
			}

			eventType = xmlPullParser.next();
		}
	}

	@Override
	protected String pack() {
		String packedData = null;

		// 打包成request xml格式
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		try {
			XmlSerializer xmlSerializer = XMLPackUtil
					.createXmlSerializer(outputStream);
			xmlSerializer.startDocument("UTF-8", true);

			xmlSerializer.startTag(null, TAG_REQUESTNAME);
			// TGCID is written first, before version. Its value comes from the inherited mTgc,
			// which this class only reads and never assigns.
			XMLPackUtil.setTextIntag(xmlSerializer, TGC, mTgc);
			// The ticket itself is secret, so only its presence is logged.
			LogX.e(LOG_TAG, "tgc present: " + (mTgc != null));
			XMLPackUtil.setTextIntag(xmlSerializer, TAG_VERSION, "01.01");
			XMLPackUtil.setTextIntag(xmlSerializer, TAG_REQCLIENT_TYPE,
					mReqClientType);
			// deviceInfo is written even when every device field is null. terminalType comes from
			// TerminalInfo rather than a setter, and loginChannel sits inside this block.
			xmlSerializer.startTag(null, "deviceInfo");
			XMLPackUtil.setTextIntag(xmlSerializer, "deviceID", mDeviceId);
			XMLPackUtil
					.setTextIntag(xmlSerializer, "deviceType", mDeviceType);
			XMLPackUtil.setTextIntag(xmlSerializer, "terminalType",TerminalInfo.getTerminalType());
			XMLPackUtil.setTextIntag(xmlSerializer, TAG_LOGINCHANNEL,
					mLoginChannel);
			XMLPackUtil.setTextIntag(xmlSerializer, "mhid", mMHID);
			XMLPackUtil.setTextIntag(xmlSerializer, "uuid", mUUID);
			xmlSerializer.endTag(null, "deviceInfo");

			xmlSerializer.endTag(null, TAG_REQUESTNAME);
			xmlSerializer.endDocument();

			packedData = outputStream.toString();
			// The packed request holds the ticket, so only its length is logged.
			LogX.i(LOG_TAG, "packedString length:" + packedData.length());
		} catch (IOException e) {
			// Lets the IOException escape unwrapped even though pack declares no checked
			// exception.
			throw rethrow(e);
		}

		return packedData;
	}

	public void setDeviceId(String deviceId) {
		mDeviceId = deviceId;
	}

	public void setDeviceType(String deviceType) {
		mDeviceType = deviceType;
	}

	/**
	 * Replaces the default endpoint; getHostUrl returns whatever value was set last.
	 */
	public void setHostUrl(String hostUrl) {
		mHostUrl = hostUrl;
	}

	public void setLoginChannel(String loginChannel) {
		mLoginChannel = loginChannel;
	}

	public void setMHID(String mhid) {
		mMHID = mhid;
	}

	public void setReqClientType(String reqClientType) {
		mReqClientType = reqClientType;
	}

	public void setUUID(String uuid) {
		mUUID = uuid;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The unchecked cast to the inferred T is erased, so the original Throwable is thrown
		// unchanged.
		throw (T) thrown;
	}

}
