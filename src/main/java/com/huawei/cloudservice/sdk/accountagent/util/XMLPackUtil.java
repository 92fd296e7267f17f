/*
 * Moves account data between XML and the request data objects using XmlPull. For reading,
 * createXmlPullParser wraps a response byte array as UTF-8 input; the caller walks the events and,
 * at each start tag, passes the tag name to one of the get...InTag methods, which read that
 * element's text with nextText() and store it through the matching setter, ignoring tags they do
 * not know. For writing, createXmlSerializer binds a stream, and the set...Intag methods emit each
 * non-null field as a flat element through setTextIntag. These methods write only leaf elements,
 * so starting the document, wrapping elements and flushing are left to the caller.
 */
package com.huawei.cloudservice.sdk.accountagent.util;

import android.content.Context;
import android.util.Xml;

import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.DeviceInfo;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.SMSCountryInfo;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserAccountInfo;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserInfo;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserLoginInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * 功能：xml信息的打包与解包
 *
 */
public class XMLPackUtil {

    // 获取xml解包器
    public static XmlPullParser createXmlPullParser(byte[] responseData) throws XmlPullParserException {
        // A new factory and parser are made on each call, so parsers are never shared between
        // responses. Factory defaults apply, so the parser is not namespace-aware.
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        XmlPullParser parser = factory.newPullParser();
        InputStream inputStream = new ByteArrayInputStream(responseData);
        // The UTF-8 encoding is passed in explicitly, so the bytes are always decoded as UTF-8.
        parser.setInput(inputStream, "UTF-8");
        return parser;
    }

    // 获取xml打包器
    public static XmlSerializer createXmlSerializer(OutputStream outputStream) throws IOException {
        // Only the output and encoding are set here; startDocument is not called, so the caller
        // must write any XML declaration itself.
        XmlSerializer serializer = Xml.newSerializer();
        serializer.setOutput(outputStream, "UTF-8");
        return serializer;
    }

    /**
     * 功能：获取国家信息
     * 备注：  <br>
     *
     * @param parser xml解包器
     * @param countryInfo 国家信息对象
     * @param countryTag  标签
     * @param context     上下文
     * @throws IOException
     * @throws XmlPullParserException
     */
    public static void getCountryInfoInTag(XmlPullParser parser, SMSCountryInfo countryInfo, String countryTag,
            Context context) throws IOException, XmlPullParserException {
        // Precondition: the parser must be on the START_TAG named by countryTag, because
        // nextText() reads the text and moves the parser to the matching END_TAG. If any argument
        // is null, or the tag matches neither name, the parser is not advanced. Tag names are
        // matched case-sensitively.
        if (null == parser || null == countryInfo || countryTag == null) {
            return;
        }

        if ("countryCallingCode".equals(countryTag)) {
            countryInfo.setCallingCode(parser.nextText());
        } else if ("countryCode".equals(countryTag)) {
            // Besides the raw code, the country name is looked up from it through Util with the
            // given context, so both fields are filled from one element.
            String code = parser.nextText();
            countryInfo.setCountryCode(code);
            countryInfo.setCountryName(Util.getCountryNameByCountryCode(context, code));
        }
    }

    /**
     * Same contract as getCountryInfoInTag. These four tag names are the ones setDeviceInfoInTag
     * writes, so a DeviceInfo written by this class can be read back by this method.
     */
    public static void getDeviceInfoInTag(XmlPullParser parser, DeviceInfo info, String depTag)
            throws IOException, XmlPullParserException {
        if (null == parser || null == info || null == depTag) {
            return;
        }

        if ("deviceID".equals(depTag)) {
            info.setDeviceID(parser.nextText());
        } else if ("deviceType".equals(depTag)) {
            info.setDeviceType(parser.nextText());
        } else if ("terminalType".equals(depTag)) {
            info.setTerminalType(parser.nextText());
        } else if ("deviceAliasName".equals(depTag)) {
            info.setDeviceAliasName(parser.nextText());
        }
    }

    /**
     * "updateTime" is also handled by getUserInfoIntag; which object receives the value depends
     * only on which method the caller invokes for the enclosing element.
     */
    public static void getUserAccInfoInTag(XmlPullParser parser, UserAccountInfo userAccountInfo, String accountTag)
            throws IOException, XmlPullParserException {
        if (null == parser || null == userAccountInfo || null == accountTag) {
            return;
        }

        if ("accountState".equals(accountTag)) {
            userAccountInfo.setAccountState(parser.nextText());
        } else if ("accountType".equals(accountTag)) {
            userAccountInfo.setAccountType(parser.nextText());
        } else if ("accountValidStatus".equals(accountTag)) {
            userAccountInfo.setAccountValidStatus(parser.nextText());
        } else if ("updateTime".equals(accountTag)) {
            userAccountInfo.setUpdateTime(parser.nextText());
        } else if ("userAccount".equals(accountTag)) {
            userAccountInfo.setUserAccount(parser.nextText());
        } else if ("userEMail".equals(accountTag)) {
            userAccountInfo.setUserEMail(parser.nextText());
        } else if ("mobilePhone".equals(accountTag)) {
            userAccountInfo.setMobilePhone(parser.nextText());
        } else if ("emailState".equals(accountTag)) {
            userAccountInfo.setUserEmailState(parser.nextText());
        } else if ("mobilePhoneState".equals(accountTag)) {
            userAccountInfo.setMobilePhoneState(parser.nextText());
        }
    }

    /**
     * Tags are matched exactly, so "ServiceFlag", "InviterUserID" and "Inviter" must keep their
     * capital first letter. The "passwordAnswer" element is stored through setPasswordAnwser. Each
     * matched tag consumes its element via nextText(); an unmatched tag leaves the parser where it
     * was.
     */
    public static void getUserInfoIntag(XmlPullParser parser, UserInfo userInfo, String tag) throws IOException,
            XmlPullParserException {
        if (null == parser || null == userInfo || null == tag) {
            return;
        }

        if ("nickName".equals(tag)) {
            userInfo.setNickName(parser.nextText());
        } else if ("languageCode".equals(tag)) {
            userInfo.setLanguageCode(parser.nextText());
        } else if ("firstName".equals(tag)) {
            userInfo.setFirstName(parser.nextText());
        } else if ("lastName".equals(tag)) {
            userInfo.setLastName(parser.nextText());
        } else if ("userState".equals(tag)) {
            userInfo.setUserState(parser.nextText());
        } else if ("gender".equals(tag)) {
            userInfo.setGender(parser.nextText());
        } else if ("birthDate".equals(tag)) {
            userInfo.setBirthDate(parser.nextText());
        } else if ("address".equals(tag)) {
            userInfo.setAddress(parser.nextText());
        } else if ("occupation".equals(tag)) {
            userInfo.setOccupation(parser.nextText());
        } else if ("headPictureURL".equals(tag)) {
            userInfo.setHeadPictureURL(parser.nextText());
        } else if ("nationalCode".equals(tag)) {
            userInfo.setNationalCode(parser.nextText());
        } else if ("province".equals(tag)) {
            userInfo.setProvince(parser.nextText());
        } else if ("city".equals(tag)) {
            userInfo.setCity(parser.nextText());
        } else if ("passwordPrompt".equals(tag)) {
            userInfo.setPasswordPrompt(parser.nextText());
        } else if ("passwordAnswer".equals(tag)) {
            userInfo.setPasswordAnwser(parser.nextText());
        } else if ("cloudAccount".equals(tag)) {
            userInfo.setCloudAccount(parser.nextText());
        } else if ("ServiceFlag".equals(tag)) {
            userInfo.setServiceFlag(parser.nextText());
        } else if ("userValidStatus".equals(tag)) {
            userInfo.setUserValidStatus(parser.nextText());
        } else if ("InviterUserID".equals(tag)) {
            userInfo.setInviterUserID(parser.nextText());
        } else if ("Inviter".equals(tag)) {
            userInfo.setInviter(parser.nextText());
        } else if ("updateTime".equals(tag)) {
            userInfo.setUpdateTime(parser.nextText());
        }
    }

    /**
     * Same contract as the other readers: a matched tag consumes its element text, and a null
     * argument or unknown tag does nothing. No writer for login info exists in this class.
     */
    public static void getUserLoginInfoInTag(XmlPullParser parser, UserLoginInfo userLoginInfo, String loginTag)
            throws IOException, XmlPullParserException {
        if (null == parser || null == userLoginInfo || loginTag == null) {
            return;
        }

        if ("userID".equals(loginTag)) {
            userLoginInfo.setUserID(parser.nextText());
        } else if ("registerTime".equals(loginTag)) {
            userLoginInfo.setRegisterTime(parser.nextText());
        } else if ("unRegisterTime".equals(loginTag)) {
            userLoginInfo.setUnRegisterTime(parser.nextText());
        } else if ("lastLoginTime".equals(loginTag)) {
            userLoginInfo.setLastLoginTime(parser.nextText());
        } else if ("registerClientType".equals(loginTag)) {
            userLoginInfo.setRegisterClientType(parser.nextText());
        } else if ("lastLoginIP".equals(loginTag)) {
            userLoginInfo.setLastLoginIP(parser.nextText());
        } else if ("registerClientIP".equals(loginTag)) {
            userLoginInfo.setRegisterClientIP(parser.nextText());
        } else if ("registerFrom".equals(loginTag)) {
            userLoginInfo.setRegisterFrom(parser.nextText());
        }
    }

    /**
     * Writes the four fields in a fixed order; a null field leaves out its element entirely
     * instead of writing an empty one.
     */
    public static void setDeviceInfoInTag(XmlSerializer serializer, DeviceInfo info) throws IOException {
        if (null == serializer || null == info) {
            return;
        }

        setTextIntag(serializer, "deviceID", info.getDeviceID());
        setTextIntag(serializer, "deviceType", info.getDeviceType());
        setTextIntag(serializer, "terminalType", info.getTerminalType());
        setTextIntag(serializer, "deviceAliasName", info.getDeviceAliasName());
    }

    /**
     * The tag is written with a null namespace. For example, tag "city" with value "X" gives
     * <city>X</city>; a null value writes nothing, while an empty string still writes a city
     * element with no text. The serializer escapes markup characters in the value.
     */
    public static void setTextIntag(XmlSerializer serializer, String tag, String value) throws IOException {
        if (null == value || null == serializer || null == tag) {
            return;
        }
        serializer.startTag(null, tag).text(value).endTag(null, tag);
    }

    /**
     * Writes up to 21 elements in this order, skipping null fields. The order differs from the
     * reader in places, such as "Inviter" coming before "InviterUserID", which does no harm
     * because the reader matches each tag by name.
     */
    public static void setUserInfoIntag(XmlSerializer serializer, UserInfo userInfo) throws IOException {
        if (null == serializer || null == userInfo) {
            return;
        }

        setTextIntag(serializer, "nickName", userInfo.getNickName());
        setTextIntag(serializer, "languageCode", userInfo.getLanguageCode());
        setTextIntag(serializer, "firstName", userInfo.getFirstName());
        setTextIntag(serializer, "lastName", userInfo.getLastName());
        setTextIntag(serializer, "userState", userInfo.getUserState());
        setTextIntag(serializer, "gender", userInfo.getGender());
        setTextIntag(serializer, "birthDate", userInfo.getBirthDate());
        setTextIntag(serializer, "address", userInfo.getAddress());
        setTextIntag(serializer, "occupation", userInfo.getOccupation());
        setTextIntag(serializer, "headPictureURL", userInfo.getHeadPictureURL());
        setTextIntag(serializer, "nationalCode", userInfo.getNationalCode());
        setTextIntag(serializer, "province", userInfo.getProvince());
        setTextIntag(serializer, "city", userInfo.getCity());
        setTextIntag(serializer, "passwordPrompt", userInfo.getPasswordPrompt());
        setTextIntag(serializer, "passwordAnswer", userInfo.getPasswordAnwser());
        setTextIntag(serializer, "cloudAccount", userInfo.getCloudAccount());
        setTextIntag(serializer, "ServiceFlag", userInfo.getServiceFlag());
        setTextIntag(serializer, "userValidStatus", userInfo.getUserValidStatus());
        setTextIntag(serializer, "Inviter", userInfo.getInviter());
        setTextIntag(serializer, "InviterUserID", userInfo.getInviterUserID());
        setTextIntag(serializer, "updateTime", userInfo.getUpdateTime());
    }

}
