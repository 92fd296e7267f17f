/*
 * Keeps the account agent's local state and offers shared helpers for its screens. Account fields
 * go into a private settings.properties file through getProperties, setProperties and
 * removeProperties; each call reloads the whole file, changes it and rewrites it. Only the service
 * token is stored encrypted, by PasswordEncrypter, and getInfoFromPrefs decrypts it on read.
 * Last-login and binding data live in the "AccountAgent" SharedPreferences instead. Country lists
 * come from XML in app files, assets, resources or a device file, and are cached in static fields.
 * Site id, user id, login status and the result bundle are plain static values shared across the
 * process.
 */
package com.huawei.cloudservice.sdk.accountagent.util;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.cloudservice.CloudAccount;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.GetUserInfoRequest;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.SMSCountryInfo;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserAccountInfo;
import com.huawei.cloudservice.sdk.accountagent.ui.login.LoginActivity;
import com.huawei.cloudservice.sdk.accountagent.ui.login.PhoneLoginActivity;
import com.huawei.cloudservice.sdk.accountagent.ui.password.FindpwdTypeActivity;
import com.huawei.hicloud.photosharesdk.helper.StringUtil;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Util
{
  private static final String ATTRIBUTE_NAME = "name";

  private static final String ATTRIBUTE_NATIONAL_CODE = "code";

  private static final String COUNTRY_CONFIG_TAG = "country";

  private static final String ENTER = "\n";

  private static final int MAX_QUESTION_LENGTH = 128;

  private static final int NO_TITLE = -1;

  private static final String TAG = "Util";

  public static final String TYPE_EMAIL = "1";

  public static final String TYPE_PHONE = "2";

  public static final String TYPE_USER_NAME = "0";

  private static final String VERIFIED = "1";

  private static final String XML_PATH = "/data/cust/xml/hwAccountAgent_default_country.xml";

  /**
   * The SMSCountryInfo that getSMSCountryInfoList is filling between a CountryInfo start tag and
   * its end tag. It is static, so it is shared with every parse.
   */
  static SMSCountryInfo info;
  /**
   * Set by setResultBundle and read back unchanged by getResultBundle.
   */
  private static Bundle mBundle;
  private static int mLoginStatus;
  private static int mSiteId;
  private static String mUserId;

  /**
   * Base64 lookup table with one slot per byte value. The static block fills it, and decode skips
   * any byte whose slot holds -1.
   */
  private static byte[] codes = new byte[256];
  /**
   * Set only from the API level (11 or higher). Nothing about the screen is checked.
   */
  public static final boolean IS_TABLET;
  /**
   * Country cache filled lazily by getSMSAvailableCountryInfo and replaced wholesale by
   * saveSMSAvailableCountryInfo.
   */
  public static ArrayList countryInfoList;
  /**
   * Country names and national codes built by getCountries. After loading they are index-aligned
   * and sorted by national code.
   */
  private static CharSequence[] mCountryEntry;
  private static CharSequence[] mNationalCodeEntry;
  /**
   * Maps national code to country name. Entries from the custom country XML are keyed by
   * lower-cased, trimmed codes.
   */
  public static HashMap mCountryMap;
  /**
   * Set to true at the first CountryInfo start tag and not set back to false anywhere in this
   * class. After that, later child tags are passed to XMLPackUtil.
   */
  static boolean mCangetValue;
  /**
   * Set by getCountryList to the app's files directory plus a trailing slash.
   */
  private static String COUNTRY_PATH;
  public static final InputFilter customQuInputFilter;

  static
  {
    // Every slot starts at -1, so padding '=', whitespace and any other byte outside the alphabet
    // are ignored during decode.
    for (int i = 0; i < 256; ++i)
    {
      codes[i] = -1;
    }

    // Maps 'A'..'Z' to 0..25.
    for (int i = 65; i <= 90; i++)
    {
      codes[i] = (byte)(i - 65);
    }

    for (int i = 97; i <= 122; i++)
    {
      // Maps 'a'..'z' to 26..51.
      codes[i] = (byte)(i + 26 - 97);
    }

    for (int i = 48; i <= 57; i++)
    {
      // Maps '0'..'9' to 52..61.
      codes[i] = (byte)(i + 52 - 48);
    }

    // Maps '+' to 62 and '/' to 63, completing the 64-symbol alphabet.
    codes[43] = 62;
    codes[47] = 63;

    // Runs when the class loads, so the first use of Util turns on verbose logging.
    LogX.setLogLevel(LogX.LOG_VERBOSE);

    IS_TABLET = Build.VERSION.SDK_INT >= 11 ? true : false;
    countryInfoList = new ArrayList();
    mCountryEntry = null;
    mNationalCodeEntry = null;
    mCountryMap = new HashMap();

    mCangetValue = false;

    COUNTRY_PATH = null;

    // Strips line breaks and limits the question text to MAX_QUESTION_LENGTH characters
    customQuInputFilter = new InputFilter()
    {
      @Override
      public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
      {
        // After the newlines are removed, start and end are re-based onto the new string, so the
        // length check below measures only the text actually inserted.
        if (source.toString().contains(ENTER)) {
          source = source.subSequence(start, end).toString().replaceAll(ENTER, "");
          start = 0;
          end = source.length();
        }
        // keep is the room left once the replaced span dend-dstart is removed from dest. Example:
        // dest has 120 chars and 2 are being replaced, so keep = 128-118 = 10; pasting 15 chars
        // keeps only the first 10. When keep is 0 or less the input is rejected by returning an
        // empty string.
        int keep = MAX_QUESTION_LENGTH - (dest.length() - (dend - dstart));
        if (keep <= 0) {
          source = "";
        } else if (keep < end - start) {
          source = source.subSequence(start, keep + start);
        }
        return source;
      }
    };
  }

  /**
   * Removes only the ServiceToken key from the properties file, so other account fields stay. It
   * then opens the login screen that CloudAccount.checkIsUseAccountAgent selects.
   * FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of that screen forward and finishes the
   * activities above it.
   */
  public static void Relogin(Context context)
  {
    clearAccInfo(context, new String[] { "ServiceToken" });

    Intent intent = new Intent();
    if (CloudAccount.checkIsUseAccountAgent(context))
    {
      intent.setClass(context, LoginActivity.class);
    }
    else
    {
      intent.setClass(context, PhoneLoginActivity.class);
    }

    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }

  /**
   * Returns "0" for a user name, "1" for an email and "2" for a phone number. The digit check runs
   * last, so it overrides the '@' check. A leading '+' is first rewritten to "00": "+86123"
   * becomes "0086123", which is all digits, so the result is "2". An empty string also gives "2",
   * because isValidAllNumber accepts zero digits. Null gives "0".
   */
  public static String checkAccountType(String accountName)
  {
    String type = "0";

    if (accountName == null) {
      return type;
    }

    if (accountName.startsWith("+"))
    {
      accountName = accountName.replace("+", "00");
    }

    if (accountName.contains("@")) {
      type = "1";
    }
    if (isValidAllNumber(accountName)) {
      type = "2";
    }
    return type;
  }

  /**
   * Compares the user id and phone number saved by the previous call with the current ones. It
   * broadcasts only when the same user's bound phone number disappears or changes.
   */
  public static void checkPhoneBindStatus(Context context, GetUserInfoRequest getUserInfoRequest, String userId)
  {
    String lastUserId = getLastAccountUserId(context);
    String lastPhoneNum = getLastAccountBindPhoneNum(context);

    // Only the first phone account counts, and only if it is verified
    String currPhoneNum = "";
    if (getUserInfoRequest != null) {
      List userAccountInfoList = getUserInfoRequest.getUserAccountInfoList();
      if (userAccountInfoList != null) {
        for (Object item : userAccountInfoList) {
          UserAccountInfo accountInfo = (UserAccountInfo)item;
          if ("2".equals(accountInfo.getAccountType())) {
            if ("1".equals(accountInfo.getAccountState())) {
              currPhoneNum = accountInfo.getUserAccount();
            }
            break;
          }
        }
      }
    }

    LogX.v("Util", "checkPhoneBindStatus ===> lastUserId=" + lastUserId + " lastPhoneNum=" + lastPhoneNum + " UserId=" + userId + " phoneNum=" + currPhoneNum);

    // An empty userId leaves the stored pair untouched.
    if (TextUtils.isEmpty(userId))
    {
      LogX.v("Util", "the user account is not exists");
    }
    else if ((TextUtils.isEmpty(lastUserId)) || (!lastUserId.equals(userId)))
    {
      // Switching to another user records the new pair silently; no broadcast is sent.
      saveLastAccountUserInfo(context, userId, currPhoneNum);
    }
    else
    {
      if (!lastPhoneNum.equals(currPhoneNum))
      {
        // A phone number newly bound where none was stored is only recorded, without a broadcast.
        if (TextUtils.isEmpty(lastPhoneNum)) {
          saveLastAccountUserInfo(context, userId, currPhoneNum);
        } else if (TextUtils.isEmpty(currPhoneNum)) {
          // The phone was unbound: status 0 is broadcast with the old number, and
          // notifyPhoneBindStatusChanged then stores an empty number.
          notifyPhoneBindStatusChanged(context, 0, lastPhoneNum, userId);
        }
        else if ((!TextUtils.isEmpty(lastPhoneNum)) && (!TextUtils.isEmpty(currPhoneNum))) {
          // The phone number changed: status 3 is broadcast with the new number, which is then
          // stored.
          notifyPhoneBindStatusChanged(context, 3, currPhoneNum, userId);
        }
      }
    }
  }

  /**
   * Creates three device identifiers in the properties file, each only when it is missing, so they
   * persist across calls. getProperties returns null for an absent key and "" on a read failure;
   * TextUtils.isEmpty treats both as missing.
   */
  public static void checkProperties(Context context)
  {
    String deviceIdStr = null;
    // A DDID saved as the literal "NULL" (the device id was unavailable) is fetched again on the
    // next call.
    if (TextUtils.isEmpty(getProperties(context, "DDID")) || 
      "NULL".equals(getProperties(context, "DDID")))
    {
      TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      deviceIdStr = tm.getDeviceId();
      setProperties(context, "DDID", deviceIdStr == null ? "NULL" : deviceIdStr);
      LogX.v("Util", "DDID has been saved");
    }

    if (TextUtils.isEmpty(getProperties(context, "MHID")))
    {
      String macStr = null;

      WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
      if (wifiManager != null)
      {
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null)
        {
          macStr = wifiInfo.getMacAddress();
          // The MAC address is not stored directly. The stored MHID is the MD5 of the MAC joined
          // with a fixed suffix. When no WifiInfo is available, "NULL" is saved instead; unlike
          // DDID, that value is not empty and is never refetched.
          macStr = StringUtil.MD5(macStr + ":" + "Realm");
        }
      }

      setProperties(context, "MHID", macStr == null ? "NULL" : macStr);
      LogX.v("Util", "MHID has been saved");
    }

    if (TextUtils.isEmpty(getProperties(context, "UUID")))
    {
      // A random UUID, generated once and kept until the properties file is removed.
      UUID uuid = UUID.randomUUID();
      setProperties(context, "UUID", uuid.toString());
      LogX.v("Util", "UUID has been saved");
    }
  }

  public static void clearAccInfo(Context context, String[] keys)
  {
    removeProperties(context, keys);
  }

  /**
   * Removes the "imsi" entry written by saveImsi from the AccountAgent preferences.
   */
  public static void clearImsi(Context context) {
    SharedPreferences sharedPreferences = createSharedPreferences(context, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.remove("imsi");
    editor.commit();
  }

  /**
   * Uses the "AccountInfo" preferences file, which is separate from the "AccountAgent" file used
   * by createSharedPreferences.
   */
  public static SharedPreferences createAccountInfoPreferences(Context ctx, int mode)
  {
    return ctx.getSharedPreferences("AccountInfo", mode);
  }

  /**
   * Builds a single-choice list dialog with a theme chosen by IS_TABLET. A titleId of -1
   * (NO_TITLE) leaves the dialog without a title. The listener receives each tap; this method does
   * not dismiss the dialog.
   */
  public static Dialog createChooseDialog(Context context, int titleId, CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener)
  {
    ContextThemeWrapper cts = null;
    if (IS_TABLET)
    {
      cts = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Dialog);
    }
    else {
      cts = new ContextThemeWrapper(context, android.R.style.Theme_Light);
    }
    ArrayAdapter adapter = new ArrayAdapter(cts, 17367043, items);

    AlertDialog.Builder builder = new AlertDialog.Builder(cts);
    if (-1 != titleId) {
      builder.setTitle(titleId);
    }

    builder.setSingleChoiceItems(adapter, checkedItem, listener);

    return builder.create();
  }

  /**
   * Returns the builder rather than a dialog, so callers can add more before calling show(). The
   * positive button has no listener and only dismisses.
   */
  public static AlertDialog.Builder createCommonErrorDialog(Context context, String message)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setMessage(message);
    builder.setTitle(ResourceLoader.loadResourceId(context, "string", "CS_prompt_dialog_title"));
    builder.setIcon(17301543);
    builder.setPositiveButton(17039370, null);
    return builder;
  }

  /**
   * The picker starts on today's date from Calendar fields 1, 2 and 5 (year, month and day of
   * month).
   */
  public static Dialog createDateDialog(Context context, int titleId, DatePickerDialog.OnDateSetListener listener)
  {
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog dialog = new DatePickerDialog(context, listener, 
      calendar.get(1), calendar.get(2), calendar.get(5));

    if (-1 != titleId) {
      dialog.setTitle(titleId);
    }

    return dialog;
  }

  /**
   * Shows the message inside an inflated layout's CS_text view instead of through setMessage. Both
   * the layout and the view id are resolved by name through ResourceLoader.
   */
  public static AlertDialog.Builder createDeviceOverDialog(Context context, String message)
  {
    View contentView = View.inflate(context, 
      ResourceLoader.loadResourceId(context, "layout", "cloudservice_common_weblink_dialog"), null);

    TextView tv = (TextView)contentView.findViewById(ResourceLoader.loadResourceId(context, "id", "CS_text"));
    tv.setText(message);

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setView(contentView);
    builder.setTitle(ResourceLoader.loadResourceId(context, "string", "CS_prompt_dialog_title"));
    builder.setIcon(17301543);
    builder.setPositiveButton(17039370, null);

    return builder;
  }

  /**
   * The positive button runs oklistener. The negative button has no listener and only dismisses.
   * The builder is returned unshown.
   */
  public static AlertDialog.Builder createDialog(Context context, String message, DialogInterface.OnClickListener oklistener)
  {
    ContextThemeWrapper cts = null;
    if (IS_TABLET)
    {
      cts = new ContextThemeWrapper(context, android.R.style.Theme_Light);
    }
    else {
      cts = new ContextThemeWrapper(context, android.R.style.Theme_Light);
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(cts);
    builder.setTitle(ResourceLoader.loadResourceId(context, "string", "CS_prompt_dialog_title"));
    builder.setIcon(17301543);
    builder.setMessage(message);
    builder.setPositiveButton(17039370, oklistener);
    builder.setNegativeButton(17039360, null);

    return builder;
  }

  /**
   * Draws the drawable centred in a square bitmap with w+2 pixels per side, where w comes from a
   * dimension resource. Icons larger than the box are scaled down with their aspect ratio kept;
   * icons smaller on both sides keep their own size.
   */
  public static Bitmap createIconBitmap(Drawable icon, Context context) {
    Rect oldBounds = new Rect();
    Canvas canvas = new Canvas();
    canvas.setDrawFilter(new PaintFlagsDrawFilter(4, 2));
    int w = (int)context.getResources().getDimension(17104896);
    int h = w;
    int bitmapWidth = w + 2;
    int bitmapHeight = h + 2;

    // A PaintDrawable is given the box size as its intrinsic size, so it fills the box. A
    // BitmapDrawable whose bitmap has density 0 gets the display density, so its intrinsic size is
    // measured in screen pixels.
    if ((icon instanceof PaintDrawable)) {
      PaintDrawable painter = (PaintDrawable)icon;
      painter.setIntrinsicWidth(w);
      painter.setIntrinsicHeight(h);
    } else if ((icon instanceof BitmapDrawable))
    {
      BitmapDrawable bitmapDrawable = (BitmapDrawable)icon;
      if (bitmapDrawable.getBitmap().getDensity() == 0) {
        bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
      }
    }
    int sourceWidth = icon.getIntrinsicWidth();
    int sourceHeight = icon.getIntrinsicHeight();

    if ((sourceWidth > 0) && (sourceHeight > 0))
      if ((w < sourceWidth) || (h < sourceHeight)) {
        // Example with w = 48 and a 96x48 source: ratio is 2, so h becomes 24 and the icon is
        // drawn 48x24. On the 50x50 bitmap that gives left = 1 and top = 13. A square source
        // larger than the box hits neither branch and stays 48x48.
        float ratio = (float)sourceWidth / sourceHeight;

        if (sourceWidth > sourceHeight) {
          h = (int)(w / ratio);
        } else if (sourceHeight > sourceWidth) {
          w = (int)(h * ratio);
        }
      }
      else if ((sourceWidth < w) && (sourceHeight < h)) {
        // Example: a 20x30 source in a 48 box is drawn at 20x30, at left 15 and top 10.
        w = sourceWidth;
        h = sourceHeight;
      }
    Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
    canvas.setBitmap(bitmap);

    int left = (bitmapWidth - w) / 2;
    int top = (bitmapHeight - h) / 2;
    // The caller's bounds are saved and put back after drawing, so a drawable shared elsewhere is
    // not left moved or resized.
    oldBounds.set(icon.getBounds());
    icon.setBounds(left, top, left + w, top + h);
    icon.draw(canvas);
    icon.setBounds(oldBounds);

    return bitmap;
  }

  /**
   * Backing store for last-login data, IMSI, agreement version and country codes. Account
   * credentials are kept in settings.properties instead.
   */
  public static SharedPreferences createSharedPreferences(Context ctx, int mode)
  {
    return ctx.getSharedPreferences("AccountAgent", mode);
  }

  // Decodes Base64 data; returns an empty array when the input is malformed
  public static byte[] decode(byte[] data) {
    // The output length is the input length rounded up to groups of 4, times 3, minus one byte for
    // each trailing '='. Example: "TWE=" gives (4+3)/4*3 = 3, less 1 for the '=', so 2 bytes.
    int len = (data.length + 3) / 4 * 3;

    if ((data.length > 0) && (data[(data.length - 1)] == 61)) {
      --len;
    }

    if ((data.length > 1) && (data[(data.length - 2)] == 61))
      --len;
    byte[] out = new byte[len];

    int shift = 0;
    int accum = 0;
    int index = 0;

    // Each table hit adds 6 bits to accum, and each full 8 bits emits one byte. With "TWE=", T and
    // W yield the first byte with 4 bits left over; E yields the second with 2 bits left; '=' is
    // skipped.
    for (int ix = 0; ix < data.length; ++ix) {
      int value = codes[(data[ix] & 0xFF)];
      if (value >= 0) {
        accum <<= 6;
        shift += 6;
        accum |= value;
        if (shift >= 8) {
          shift -= 8;
          out[(index++)] = (byte)(accum >> shift & 0xFF);
        }
      }
    }

    // Any input whose decoded byte count differs from the length predicted from its size returns
    // empty. Examples are unpadded input such as "TWE" (3 predicted, 2 decoded) and input with
    // embedded whitespace.
    if (index != out.length)
    {
      return new byte[0];
    }
    return out;
  }

  /**
   * Deletes recursively. A path that does not exist counts as success. Results for the children
   * are ignored, so the return value reports only the final delete, which fails for a directory
   * that still has entries.
   */
  public static boolean deleteFile(File file)
  {
    LogX.e("Util", "deleteFile : file.getName=" + file.getName());

    if (!file.exists()) {
    	return true;
    }
    if (file.isDirectory()) {
    	File[] items = file.listFiles();
    	if (items != null) {
    		for (File item : items) {
    			deleteFile(item);
    		}
    	}
    }

    return file.delete();
  }

  /**
   * Null returns false. Otherwise the whole tree at htmlDir is deleted via deleteFile.
   */
  public static boolean deleteZipHtmlFile(String htmlDir)
  {
    if (htmlDir == null) {
      return false;
    }

    File file = new File(htmlDir);

    return deleteFile(file);
  }

  public static String emailAddressFormat(String email)
  {
    if (email == null) {
      return null;
    }

    return (email.charAt(0) + Pattern.compile("[A-Za-z0-9_.-]").matcher(email.substring(1, email.indexOf('@'))).replaceAll("*") + email.substring(email.indexOf('@'))).trim();
  }

  /**
   * Example: "+8613" becomes "008613". Null or empty input returns "". fomatPhoneNumberToPlus does
   * the reverse.
   */
  public static String fomatPhoneNumberTo00(Context ctx, String pnum)
  {
    if (TextUtils.isEmpty(pnum)) {
      return "";
    }

    if (pnum.startsWith("+"))
    {
      pnum = pnum.replace("+", "00");
    }

    return pnum;
  }

  /**
   * Example: "008613" becomes "+8613". Only a leading "00" is converted.
   */
  public static String fomatPhoneNumberToPlus(Context ctx, String pnum)
  {
    if (TextUtils.isEmpty(pnum)) {
      return "";
    }

    if (pnum.startsWith("00"))
    {
      pnum = "+" + pnum.substring(2);
    }

    return pnum;
  }

  public static int getAccountLoginStatus()
  {
    return mLoginStatus;
  }

  /**
   * Returns "0" until saveAgreementVersion has stored a value.
   */
  public static String getAgreementVersion(Context ctx)
  {
    SharedPreferences sharedPreferences = createSharedPreferences(ctx, Context.MODE_PRIVATE);

    return sharedPreferences.getString("agreement_version", "0");
  }

  /**
   * A "loginChannel" entry in the properties file overrides AppInfoUtil. The fallback runs only
   * when the key is absent (null); a read failure returns "", which is passed through.
   */
  public static String getAppChannel(Context context, String packageName)
  {
    String channel = getProperties(context, "loginChannel");
    if (channel == null)
    {
      channel = AppInfoUtil.getAppChannel(context, packageName);
    }
    return channel;
  }

  /**
   * Returns the decrypted service token, because getInfoFromPrefs decrypts the "ServiceToken" key.
   */
  public static String getAuthToken(Context ctx)
  {
    return getInfoFromPrefs(ctx, "ServiceToken");
  }

  /**
   * Matches the country name case-insensitively against the cached list and returns the first
   * hit's calling code, or null when there is none.
   */
  public static String getCallingCodeFromSMSCountryInfo(String smscountryname, Context context)
  {
    ArrayList countryList = getSMSAvailableCountryInfo(context);
    if (countryList.size() > 0) {
      for (int i = 0; i < countryList.size(); i++) {
        if (((SMSCountryInfo)countryList.get(i)).getCountryName().equalsIgnoreCase(smscountryname))
        {
          return ((SMSCountryInfo)countryList.get(i)).getCallingCode();
        }
      }
    }

    return null;
  }

  /**
   * For site "cloud" the access token is returned unchanged. For other sites the result is the
   * token's first 20 characters followed by MD5(token + ":" + siteID). A token shorter than 20
   * characters, or an empty argument, yields "".
   */
  public static String getCloudServiceToken(String accessToken, String siteID)
  {
    StringBuffer cloudServiceToken = new StringBuffer();

    if ((TextUtils.isEmpty(accessToken)) || (TextUtils.isEmpty(siteID))) {
      return cloudServiceToken.toString();
    }

    if (!"cloud".equals(siteID))
    {
      if (accessToken.length() >= 20) {
        String prefix = accessToken.substring(0, 20);

        String authPostfix = StringUtil.MD5(accessToken + ":" + siteID);

        cloudServiceToken.append(prefix).append(authPostfix);
      }
    }
    else {
      cloudServiceToken.append(accessToken);
    }

    return cloudServiceToken.toString();
  }

  /**
   * Returns 0 when there is no usable active network, 1 when Wi-Fi is connected or connecting, and
   * 2 for any other available network.
   */
  public static int getConnectType(Context ctx)
  {
    ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

    NetworkInfo nInfo = cm.getActiveNetworkInfo();
    if ((nInfo != null) && (nInfo.isAvailable())) {
      NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      return ((wifiInfo != null) && (wifiInfo.isConnectedOrConnecting())) ? 1 : 2;
    }

    return 0;
  }

  /**
   * Synchronized and lazy: it rebuilds only while either array is null or empty. The built-in
   * resource arrays are paired by index into mCountryMap, then entries from the custom device XML
   * are added or override existing ones.
   */
  public static synchronized void getCountries(Context ctx) {
    if ((mCountryEntry == null) || (mCountryEntry.length == 0) || (mNationalCodeEntry == null) || (mNationalCodeEntry.length == 0))
    {
      mCountryEntry = ctx.getResources().getTextArray(ResourceLoader.loadResourceId(ctx, "array", "CS_country"));
      mNationalCodeEntry = ctx.getResources().getTextArray(ResourceLoader.loadResourceId(ctx, "array", "CS_national_code"));

      mCountryMap = new HashMap();
      for (int i = 0; i < mCountryEntry.length; i++) {
        mCountryMap.put(mNationalCodeEntry[i], mCountryEntry[i]);
      }
      InputStream inputStream = null;
      try {
        inputStream = new FileInputStream("/data/cust/xml/hwAccountAgent_default_country.xml");
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, null);
        // When at least one valid custom entry was read, reloadCountry replaces the code list with
        // all of the map's keys, so codes that appear only in the custom file are included.
        if (loadConutryFromXml(parser, mCountryMap)) {
          reloadCountry(mCountryMap);
        }
      }
      catch (Exception e) {
        LogX.w("Util", "loadConutry occur an exception , e is " + e.toString());
      }
      finally
      {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException e) {
            LogX.e("Util", "inputstream can't close , exception is " + e.toString());
          }
        }
      }

      // The codes are sorted, then the names are rebuilt from the map in that order, so both
      // arrays stay index-aligned. If the custom file is missing, the open throws, the exception
      // is logged, and the built-in list is still sorted.
      Arrays.sort(mNationalCodeEntry);
      mCountryEntry = new CharSequence[mNationalCodeEntry.length];
      for (int i = 0; i < mCountryEntry.length; i++) {
        mCountryEntry[i] = ((CharSequence)mCountryMap.get(mNationalCodeEntry[i]));
      }
    }
  }

  /**
   * Uses the last saved calling code, falling back to the IP-based one. It keeps only the part
   * before the first space and turns a leading '+' into "00". Example: "+86 China" becomes "0086".
   * If nothing is saved, the result is "".
   */
  public static String getCountryCode(Context ctx)
  {
    String fullCountryCode = getLastCountryCode(ctx);
    if (TextUtils.isEmpty(fullCountryCode))
    {
      fullCountryCode = getIpCountryCallingCode(ctx);
    }
    if (fullCountryCode.contains(" "))
    {
      String[] temp = fullCountryCode.split(" ");

      fullCountryCode = replacePlus(temp[0]);
    }

    if (fullCountryCode.startsWith("+")) {
      fullCountryCode = fullCountryCode.replace("+", "00");
    }

    return fullCountryCode;
  }

  /**
   * Parses the given XML file from the app's private files directory. Any failure is logged and an
   * empty list is returned, because countryList is only replaced after a successful parse. The
   * call also sets COUNTRY_PATH.
   */
  public static ArrayList getCountryList(String fileName, Context context) {
    FileInputStream inputStream = null;
    ArrayList countryList = new ArrayList();
    try
    {
      COUNTRY_PATH = context.getFilesDir().getAbsolutePath() + "/";

      inputStream = new FileInputStream(COUNTRY_PATH + fileName);
      XmlPullParser parser = Xml.newPullParser();
      parser.setInput(inputStream, null);
      countryList = getSMSCountryInfoList(parser, context);
    } catch (Exception e) {
      LogX.w("Util", "get SMS country failed form local");
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return countryList;
  }

  /**
   * Walks the national_code XML resource until END_DOCUMENT (1). At the first START_TAG (2) whose
   * tag name equals nationalCode, ignoring case, it returns that tag's text. Otherwise it returns
   * null. The parser is closed in finally, even after the early return.
   */
  public static String getCountryName(Context context, String nationalCode)
  {
    XmlResourceParser parser = context.getResources().getXml(ResourceLoader.loadResourceId(context, "xml", "national_code"));
    try
    {
      while (true)
      {
        int xmlEventType = parser.next();
        if (xmlEventType == 1)
          break;
        if ((xmlEventType == 2) && (nationalCode.equalsIgnoreCase(parser.getName())))
        {
          return parser.nextText();
        }

      }

    }
    catch (XmlPullParserException e)
    {
      LogX.w("Util", "Got XmlPullParserException parsing countries " + e.toString());
    }
    catch (IOException e) {
      LogX.w("Util", "Got IOException  parsing countries " + e.toString());
    }
    finally {
      if ((parser instanceof XmlResourceParser)) {
        parser.close();
      }

    }
    return null;
  }

  /**
   * Calling codes must match exactly, including the '+', for example "+86" as in the default
   * entry. Returns "" when nothing matches.
   */
  public static String getCountryNameByCountryCallingCode(Context context, String countryCallingCode)
  {
    ArrayList countrys = getSMSAvailableCountryInfo(context);

    String countryName = "";
    for (int i = 0; i < countrys.size(); i++) {
      if (((SMSCountryInfo)countrys.get(i)).getCallingCode().equals(countryCallingCode))
      {
        countryName = ((SMSCountryInfo)countrys.get(i)).getCountryName();
        break;
      }
    }
    return countryName.toString();
  }

  /**
   * Fills mCountryMap on first use. It looks in the map first, then falls back to the XML
   * resource, and may return null. Keys taken from the custom XML are lower case, as in
   * getDefaultCountry's "cn".
   */
  public static String getCountryNameByCountryCode(Context context, String nationalCode)
  {
    if (mCountryMap.size() < 1) {
      getCountries(context);
    }
    Object oCutomCountry = mCountryMap.containsKey(nationalCode) ? (CharSequence)mCountryMap.get(nationalCode) : getCountryName(context, nationalCode);

    return (String)oCutomCountry;
  }

  /**
   * Formats the instant in the default time zone, for example 0 ms becomes 1970-01-01 plus the
   * zone offset. Returns null if formatting throws.
   */
  public static String getDateTime(long timeInMilliseconds)
  {
    String strDateTime = null;
    try
    {
      Date date = new Date(timeInMilliseconds);

      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      strDateTime = dateFormat.format(date);
    } catch (Exception e) {
      LogX.e("Util", e.toString());
    }
    return strDateTime;
  }

  /**
   * Last-resort entry for getSMSAvailableCountryInfo: calling code +86, country code cn, with the
   * name looked up through getCountryNameByCountryCode. It appends to the shared cache.
   */
  private static void getDefaultCountry(Context context)
  {
    SMSCountryInfo smsCountryInfo = new SMSCountryInfo();
    smsCountryInfo.setCallingCode("+86");
    smsCountryInfo.setCountryCode("cn");
    smsCountryInfo.setCountryName(getCountryNameByCountryCode(context, "cn"));
    countryInfoList.add(smsCountryInfo);
    LogX.v("Util", "get smscountrylist from defalut");
  }

  /**
   * Returns only the country names, in the order of the cached list. The result is an empty list
   * when no countries are known.
   */
  public static ArrayList getDisplayCountry(Context ctx)
  {
    InputStream inputStream = null;
    ArrayList countries = getSMSAvailableCountryInfo(ctx);

    ArrayList info = new ArrayList();

    if (countries == null) {
      try {
        inputStream = ctx.getResources().getAssets().open("countryInfolist.xml");
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, null);

        countries = getSMSCountryInfoList(parser, ctx);
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }

    if ((countries != null) && (countries.size() > 0)) {
      for (int i = 0; i < countries.size(); i++) {
        info.add(((SMSCountryInfo)countries.get(i)).getCountryName());
      }
      return info;
    }
    return info;
  }

  /**
   * Returns 0 unless a service token is stored and "siteId" parses as an int. Non-numeric site ids
   * fall back to 0.
   */
  public static int getGlobalSiteId(Context context)
  {
    LogX.i("Util", "getGlobalSiteId->context=" + context);
    int siteDomain = 0;

    if (!TextUtils.isEmpty(getInfoFromPrefs(context, "ServiceToken")))
    {
      String siteDomainString = getInfoFromPrefs(context, "siteId");
      if (!TextUtils.isEmpty(siteDomainString))
        try
        {
          siteDomain = Integer.valueOf(siteDomainString).intValue();
        } catch (NumberFormatException e) {
        }
    }
    return siteDomain;
  }

  /**
   * Only "ServiceToken" is decrypted, mirroring the encryption in saveInfoToPrefs and
   * saveAccInfoToPrefs. Other keys are returned raw: null when absent, "" when the file cannot be
   * read.
   */
  public static String getInfoFromPrefs(Context ctx, String key)
  {
    String srcValue = "";
    if ("ServiceToken".equals(key))
    {
      srcValue = getProperties(ctx, key);
      if (!TextUtils.isEmpty(srcValue))
        srcValue = PasswordEncrypter.decrypter(srcValue);
    }
    else
    {
      srcValue = getProperties(ctx, key);
    }
    return srcValue;
  }

  public static String getIpCountryCallingCode(Context ctx)
  {
    SharedPreferences sharedPreferences = createSharedPreferences(ctx, Context.MODE_PRIVATE);

    return sharedPreferences.getString(AccountAgentConstants.PREFERENCES_KEY_IP_COUNTRYCALLING, "");
  }

  /**
   * Lower-cased language of the current configuration locale, for example "zh" or "en".
   */
  public static String getLanguage(Context ctx)
  {
    Configuration cfg = ctx.getResources().getConfiguration();
    Locale currentLocale = cfg.locale;

    return currentLocale.getLanguage().toLowerCase();
  }

  /**
   * Written together with LastUserId by saveLastAccountUserInfo. checkPhoneBindStatus reads both
   * to detect binding changes.
   */
  public static String getLastAccountBindPhoneNum(Context ctx)
  {
    SharedPreferences sharedPreferences = createSharedPreferences(ctx, Context.MODE_PRIVATE);
    return sharedPreferences.getString("LastPhoneNum", "");
  }

  public static String getLastAccountUserId(Context ctx)
  {
    SharedPreferences sharedPreferences = createSharedPreferences(ctx, Context.MODE_PRIVATE);

    return sharedPreferences.getString("LastUserId", "");
  }

  /**
   * Written by saveLastAccountName only for phone logins (type "2"). Other account types leave the
   * previous value in place.
   */
  public static String getLastCountryCode(Context ctx)
  {
    SharedPreferences sharedPreferences = createSharedPreferences(ctx, Context.MODE_PRIVATE);

    return sharedPreferences.getString(AccountAgentConstants.PREFERENCES_KEY_LAST_COUNTRYCALLINGCODE, "");
  }

  /**
   * The greedy ^.* consumes as much as possible, so the group captures the last run of digits. The
   * lookbehind (?<!\d) makes that run start at its first digit rather than at its final digit.
   * Example: "ab12cd345ef" gives "345". Returns null when there is no digit, or when a line break
   * stops '.' from matching the whole string.
   */
  public static String getLastDigitString(String s) {
    String ret = null;
    Pattern patternSerialNObefore = Pattern.compile("^.*((?<!\\d)\\d+).*$");
    Matcher m = patternSerialNObefore.matcher(s);
    if (m.matches())
    {
      ret = m.group(1);
    }
    return ret;
  }

  public static String getLastImsi(Context ctx) {
    SharedPreferences sharedPreferences = createSharedPreferences(ctx, Context.MODE_PRIVATE);
    return sharedPreferences.getString("imsi", "");
  }

  public static String getLastLoginAccount(Context ctx)
  {
    SharedPreferences sharedPreferences = createSharedPreferences(ctx, Context.MODE_PRIVATE);
    return sharedPreferences.getString("accountName", "");
  }

  public static String getLastLoginAccountType(Context ctx)
  {
    SharedPreferences sharedPreferences = createSharedPreferences(ctx, Context.MODE_PRIVATE);

    // Defaults to "0", the user-name type (TYPE_USER_NAME).
    return sharedPreferences.getString(AccountAgentConstants.PREFERENCES_KEY_LAST_ACCOUNTTYPE, "0");
  }

  public static int getLogLevel(Context ctx)
  {
    SharedPreferences sharedPreferences = createSharedPreferences(ctx, Context.MODE_PRIVATE);

    return sharedPreferences.getInt(AccountAgentConstants.PREF_KEY_LOG_LEVEL, 0);
  }

  /**
   * ISO country code of the currently registered network; it can be empty when there is no
   * network.
   */
  public static String getNetworkCountry(Context ctx)
  {
    TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);

    return tm.getNetworkCountryIso();
  }

  public static String getPackageNameEx(Context context)
  {
    return context.getPackageName();
  }

  /**
   * Reads the value written by savePhoneBindStatus from the properties file.
   */
  public static String getPhoneBindStatus(Context context) {
    return getProperties(context, "bind_status");
  }

  /**
   * Removes the calling code returned by getCountryCode, in its "00" form, from the front of the
   * number. Example: "0086" and "008613912345678" give "13912345678". When the code is "" the
   * number is returned unchanged.
   */
  public static String getPhoneNoCountryCode(Context ctx, String pnum)
  {
    String cCode = getCountryCode(ctx);

    if (TextUtils.isEmpty(pnum)) {
      pnum = "";
    }
    else if (pnum.startsWith(cCode)) {
      pnum = pnum.substring(cCode.length());

      LogX.v("Util getPhone: ", pnum);
    }

    return pnum;
  }

  /**
   * Loads the whole file on every call. If the file does not exist, openFileOutput creates it
   * empty so that openFileInput does not throw; that stream is closed in finally. An absent key
   * returns null (from Properties), and "" is returned only on an I/O failure.
   */
  public static String getProperties(Context context, String key)
  {
    FileOutputStream fos = null;
    FileInputStream fis = null;
    try {
      Properties properties = new Properties();
      String filepath = context.getFilesDir().getPath() + "/" + "settings.properties";
      File propertiesfile = new File(filepath);
      if (!propertiesfile.exists())
      {
        fos = context.openFileOutput("settings.properties", Context.MODE_PRIVATE);
      }
      fis = context.openFileInput("settings.properties");
      properties.load(fis);

      String value = properties.getProperty(key);

      return value;
    } catch (FileNotFoundException e) {
      LogX.e("Util", "Can not find the file settings.properties");
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (fos != null)
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      if (fis != null) {
        try {
          fis.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return "";
  }

  /**
   * A "reqClientType" entry in the properties file overrides AppInfoUtil, using the same null-only
   * fallback as getAppChannel.
   */
  public static String getReqClientType(Context context)
  {
    String clientType = getProperties(context, "reqClientType");
    if (clientType == null) {
      clientType = AppInfoUtil.getClientType(context);
    }
    return clientType;
  }

  public static Bundle getResultBundle()
  {
    return mBundle;
  }

  /**
   * Fills the static cache from three sources in turn, stopping at the first non-empty result.
   * First the countryInfolist.xml file in the app's files directory (the name
   * writeSMSAvailableCountryXML can write), then the bundled asset of the same name, then the
   * single default entry. Once filled, the cached list itself is returned without any reading.
   */
  public static ArrayList getSMSAvailableCountryInfo(Context context)
  {
    InputStream inputStream = null;

    if (countryInfoList.size() == 0) {
      try {
        countryInfoList = getCountryList("countryInfolist.xml", context);
      }
      catch (Exception e) {
        LogX.w("Util", "get smscountrylist from server failed");
        LogX.w("Util", e.toString());
      }
      if (countryInfoList.size() > 0) {
        return countryInfoList;
      }
    }

    if (countryInfoList.size() == 0) {
      try
      {
        inputStream = context.getResources().getAssets().open("countryInfolist.xml");
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, null);
        countryInfoList = getSMSCountryInfoList(parser, context);
      }
      catch (Exception e) {
        LogX.w("Util", "get smscountrylist from local failed");
        LogX.w("Util", e.toString());
      } finally {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
      if (countryInfoList.size() > 0) {
        return countryInfoList;
      }

    }

    // After both files have failed, getDefaultCountry adds one entry, so the returned list always
    // has at least one country.
    if (countryInfoList.size() == 0) {
      getDefaultCountry(context);
    }
    return countryInfoList;
  }

  /**
   * Parses from the parser's current event until END_DOCUMENT (1). A START_TAG (2) for
   * countryInfoList restarts the result list, and one for CountryInfo begins a new static info.
   * Other start tags go to XMLPackUtil to fill fields. An END_TAG (3) for CountryInfo appends
   * info.
   */
  protected static ArrayList getSMSCountryInfoList(XmlPullParser xmlParser, Context context)
    throws IOException, XmlPullParserException
  {
    int eventType = xmlParser.getEventType();
    ArrayList smsCountryInfoList = new ArrayList();

    while (1 != eventType) {
      String name = xmlParser.getName();
      switch (eventType)
      {
      case 2:
        if ("countryInfoList".equals(name))
        {
          smsCountryInfoList = new ArrayList();
        } else if ("CountryInfo".equals(name)) {
          info = new SMSCountryInfo();
          mCangetValue = true;
        } else if (mCangetValue) {
          XMLPackUtil.getCountryInfoInTag(xmlParser, info, name, context);
        }
        break;
      case 3:
        if ("CountryInfo".equals(name)) {
          smsCountryInfoList.add(info);
        }
        break;
      }
      eventType = xmlParser.next();
    }

    return smsCountryInfoList;
  }

  public static int getSiteId()
  {
    Log.i("AccountAgent_log", "getSiteId->mSiteId=" + mSiteId);
    return mSiteId;
  }

  public static String getUserId()
  {
    Log.i("AccountAgent_log", "getUserId->mUserId=" + mUserId);
    return mUserId;
  }

  /**
   * Removes six account keys in a single rewrite. Device ids, UUID, deviceId, deviceType and the
   * bind status stay in the file.
   */
  public static void invalidateAccountInfo(Context context)
  {
    clearAccInfo(context, new String[] { "AccountName", "userId", "siteId", "ServiceToken", "phonenumber", "email" });
  }

  /**
   * Accepts only visible ASCII from '!' (33) to '~' (126), so spaces fail. Null or empty text
   * returns true.
   */
  public static boolean isAllInuptAllowed(String text)
  {
    if (!TextUtils.isEmpty(text)) {
      int length = text.length();
      for (int index = 0; index < length; index++) {
        char c = text.charAt(index);
        if ((33 <= c) && (c <= 126))
          continue;
        return false;
      }
    }
    return true;
  }

  // Removes from a password being typed every character that isAllInuptAllowed refuses
  public static void preventPasswordBiqType(Editable s)
  {
    if (s == null) {
      return;
    }
    // Walks from the end so that each deletion does not shift the indices still to be checked.
    // Example: "a b" loses the space at index 1 and becomes "ab".
    for (int index = s.length() - 1; index >= 0; index--) {
      char c = s.charAt(index);
      if ((c < 33) || (c > 126)) {
        s.delete(index, index + 1);
      }
    }
  }

  // Opens the choice between resetting the password by email and by phone
  public static void goFindPwdPage(Activity activity, int version, int requestCode)
  {
    // The version extra is passed to the next screen, and the result comes back to the caller's
    // onActivityResult under requestCode.
    Intent intent = new Intent(activity, FindpwdTypeActivity.class);
    intent.putExtra("version", version);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * False as soon as any non-null field contains a character that isAllInuptAllowed rejects. Null
   * fields are skipped, and no fields at all gives true.
   */
  public static boolean isAllPasswordInputAllowed(EditText... editTexts)
  {
    if ((editTexts != null) && (editTexts.length > 0)) {
      for (EditText editText : editTexts) {
        if ((editText != null) && (!isAllInuptAllowed(editText.getText().toString())))
        {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * False when any non-null field has leading or trailing whitespace, for example " abc".
   */
  public static boolean isBlankInputAllowed(EditText... editTexts)
  {
    if ((editTexts != null) && (editTexts.length > 0)) {
      for (EditText editText : editTexts) {
        if ((editText != null) && (isHeadOrEndExistBlank(editText.getText().toString())))
        {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Compares lengths before and after trim. Example: " ab" gives true, and "   " also gives true.
   * Null gives false.
   */
  public static boolean isHeadOrEndExistBlank(String text) {
    if (text != null) {
      String newText = text.trim();
      return newText.length() < text.length();
    }
    return false;
  }

  /**
   * Suffix match against the SIM's line number. Example: line "13912345678" matches
   * "008613912345678". An unknown or empty line number gives false.
   */
  public static boolean isOwnPhoneNum(Context ctx, String phoneNum)
  {
    TelephonyManager mTelephonyMgr = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);

    if ((!TextUtils.isEmpty(mTelephonyMgr.getLine1Number())) && (phoneNum.endsWith(mTelephonyMgr.getLine1Number())))
    {
      return true;
    }

    return false;
  }

  /**
   * Null counts as equal to a blank string. Examples: (null, "  ") gives true and (null, null)
   * gives true. Two non-null strings must match exactly, so "a" and "a " differ.
   */
  public static boolean isStringEquals(String a, String b)
  {
    if ((a != null) || (b != null))
    {
      if ((a != null) && (b != null))
        return a.equals(b);
      if (a == null) {
        return b.trim().length() == 0;
      }
      return a.trim().length() == 0;
    }

    return true;
  }

  public static boolean isValidAllNumber(String inputText)
  {
    if (inputText == null) {
      return false;
    }

    // Allows 0 to 128 ASCII digits, so "" matches. A leading '+' or inner spaces make it fail.
    Pattern pattern = Pattern.compile("^[0-9]{0,128}$");

    Matcher matcher = pattern.matcher(inputText);
    return matcher.matches();
  }

  public static boolean isValidAllPhoneNumber(String countryCallingCode, String phoneNumber)
  {
    // Only "+86" is checked: the number must be 11 digits starting with 1. Any other calling code
    // passes.
    if ("+86".equals(countryCallingCode))
    {
      Pattern pattern = Pattern.compile("^1[0-9]{10}$");
      Matcher matcher = pattern.matcher(phoneNumber);

      return matcher.matches();
    }

    return true;
  }

  /**
   * isValidString rejects blank text, so an empty code fails even though isValidAllNumber accepts
   * "".
   */
  public static boolean isValidAuthCode(EditText editText)
  {
    String text = editText.getText().toString();
    return (isValidString(text)) && (isValidAllNumber(text));
  }

  public static boolean isValidEmail(String inputText)
  {
    // Surrounding whitespace is allowed. The domain needs at least two labels of word characters,
    // so "a@localhost" fails, and so does a hyphenated domain such as "a@my-site.com". One fixed
    // address suffix is rejected even when the pattern matches.
    Pattern pattern = Pattern.compile("^\\s*([A-Za-z0-9_-]+(\\.\\w+)*@(\\w+\\.)+\\w+)\\s*$");
    Matcher matcher = pattern.matcher(inputText);
    if ((matcher.matches()) && (!inputText.endsWith("@inner.up.huawei")))
    {
      return true;
    }
    return false;
  }

  public static boolean isValidPhoneNumber(EditText editText)
  {
    String text = editText.getText().toString();
    return (isValidString(text)) && (isValidAllNumber(text));
  }

  public static boolean isValidString(String src)
  {
    return (src != null) && (src.trim().length() != 0);
  }

  /**
   * Returns false as soon as a character outside the allowed class is found. An empty name passes.
   */
  public static boolean isValidUsername(String userName)
  {
    Pattern pattern = Pattern.compile("[^a-zA-Z0-9-_.@]");
    Matcher matcher = pattern.matcher(userName);
    return !matcher.find();
  }

  /**
   * htmlDir is joined directly to the name, so it must end with a separator. Example: dir "docs/"
   * and name "terms" give "terms.html" when that file exists, otherwise null.
   */
  public static String loadAgreementName(String htmlDir, String fileName)
  {
    String file = null;
    try {
      File f = new File(htmlDir + fileName + ".html");
      if (f.exists()) {
        LogX.v("Util", "html file name is :" + f.getName());
        file = f.getName();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return file;
  }

  private static boolean loadConutryFromXml(XmlPullParser xml, HashMap countryMap)
  {
    boolean isCustomerSet = false;
    try
    {
      int xmlEventType;
      // The inner loop handles runs of START_TAG events, and the outer loop keeps reading until
      // END_DOCUMENT (1). Each country tag that has both a name and a code attribute is put into
      // the map under its lower-cased, trimmed code.
      do { while ((xmlEventType = xml.next()) == 2)
        {
          String tag = xml.getName();

          if ("country".equals(tag))
          {
            String countryName = xml.getAttributeValue(null, "name");

            String nationalCode = xml.getAttributeValue(null, "code");
            if ((isValidString(countryName)) && (isValidString(nationalCode)))
            {
              countryMap.put(nationalCode.toLowerCase().trim(), countryName);
              isCustomerSet = true;
            }
            else {
              LogX.w("Util", "The custom country node is null or empty!");
            }
          }
        }
      }while (xmlEventType != 1);
    } catch (XmlPullParserException e) {
      LogX.w("Util", "Got XmlPullParserException parsing countries " + e.toString());
    }
    catch (IOException e) {
      LogX.w("Util", "Got IOException  parsing countries " + e.toString());
    }
    finally {
      if ((xml instanceof XmlResourceParser)) {
        XmlResourceParser xmlrp = (XmlResourceParser)xml;
        xmlrp.close();
      }
    }
    // True when at least one custom entry was stored. A parse error stops reading but keeps the
    // entries already added.
    return isCustomerSet;
  }

  /**
   * Broadcasts the new binding state and then records it as the last known pair. Status 0 stores
   * an empty phone number, so the next checkPhoneBindStatus treats the phone as unbound.
   */
  public static void notifyPhoneBindStatusChanged(Context context, int bindStatus, String phoneNum, String userId)
  {
    LogX.v("Util", "notifyPhoneBindStatusChanged:::bindStatus = " + bindStatus + " phoneNum=" + phoneNum + " UserId=" + userId);

    Intent broadIntent = new Intent("com.huawei.android.PhoneBind.Status");

    broadIntent.putExtra("BindStatus", bindStatus);
    broadIntent.putExtra("PhoneNum", phoneNum);
    broadIntent.putExtra("userId", userId);

    // When IS_TABLET is true (API 11 or higher), the broadcast also reaches stopped packages.
    if (IS_TABLET) {
      broadIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
    }

    context.sendBroadcast(broadIntent);
    if (bindStatus == 0)
    {
      saveLastAccountUserInfo(context, userId, "");
    }
    else
    {
      saveLastAccountUserInfo(context, userId, phoneNum);
    }
  }

  public static void printVersion(Context context)
  {
    LogX.v("AccountAgent", "AccountAgent Version : " + ResourceLoader.loadResourceId(context, "string", "CS_cloud_version"));
  }

  /**
   * Replaces mNationalCodeEntry with every key of the map, built-in and custom, in hash order.
   * getCountries sorts them afterwards.
   */
  private static void reloadCountry(HashMap countryMap)
  {
    int countryLength = countryMap.size();
    Object[] countryNationalCodeSet = countryMap.keySet().toArray();
    Iterator countryIterator = countryMap.keySet().iterator();
    mNationalCodeEntry = new CharSequence[countryLength];
    for (int i = 0; (countryIterator.hasNext()) && (i < countryLength); i++)
      mNationalCodeEntry[i] = ((CharSequence)countryIterator.next());
  }

  /**
   * The file must be loaded before openFileOutput, because opening for output truncates it. If the
   * file is missing, only the header comment is written.
   */
  public static void removeProperties(Context context, String[] keys)
  {
    FileInputStream fis = null;
    FileOutputStream fos = null;
    try {
      Properties properties = new Properties();
      String filepath = context.getFilesDir().getPath() + "/" + "settings.properties";
      File propertiesfile = new File(filepath);
      if (propertiesfile.exists()) {
        fis = context.openFileInput("settings.properties");
        properties.load(fis);
      }

      fos = context.openFileOutput("settings.properties", Context.MODE_PRIVATE);
      for (String key : keys) {
        properties.remove(key);
      }
      properties.store(fos, "accountagent");
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (fos != null)
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      if (fis != null)
        try {
          fis.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
    }
  }

  /**
   * Only a leading '+' triggers the rewrite. Example: "+8613" becomes "008613".
   */
  public static String replacePlus(String phoneNumber)
  {
    if (phoneNumber.startsWith("+")) {
      return phoneNumber.replace("+", "00");
    }

    return phoneNumber;
  }

  public static String replaceStr(String val)
  {
    if (val != null)
    {
      return val.replace("\n", "#");
    }
    return null;
  }
  /**
   * Requires a non-empty userid and authToken, otherwise nothing is written and false is returned.
   * All eight keys go into one properties rewrite, with the token encrypted. Null account name,
   * siteId, phone and email are stored as "". deviceId and deviceType are stored as given, so they
   * must be non-null: Properties is a Hashtable and throws NullPointerException on null values.
   */
  public static boolean saveAccInfoToPrefs(Context ctx, String accountname, String userid, String siteId, String deviceId, String deviceType, String authToken, String phoneNumber, String email) {
    Log.v("Util", "saveAccInfoToPrefs START  userId=" + userid);

    if ((!TextUtils.isEmpty(userid)) && (!TextUtils.isEmpty(authToken)))
    {
      Log.v("Util", "saveAccInfoToPrefs 111");

      Log.v("Util", "AccountName=" + accountname + " siteId=" + siteId + " phoneNum=" + phoneNumber + " email=" + email);

      HashMap accountInfo = new HashMap();
      accountInfo.put("AccountName", accountname == null ? "" : accountname);
      accountInfo.put("userId", userid);
      accountInfo.put("siteId", siteId == null ? "" : siteId);
      accountInfo.put("deviceId", deviceId);
      accountInfo.put("deviceType", deviceType);
      accountInfo.put("ServiceToken", PasswordEncrypter.encrypter(authToken));
      accountInfo.put("phonenumber", phoneNumber == null ? "" : phoneNumber);
      accountInfo.put("email", email == null ? "" : email);

      setProperties(ctx, accountInfo);

      return true;
    }

    return false;
  }

  public static void saveAgreementVersion(Context ctx, String version)
  {
    SharedPreferences sharedPreferences = createSharedPreferences(ctx, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString("agreement_version", version);
    editor.commit();
  }

  /**
   * Saves nothing when no subscriber id is available, so an earlier IMSI is kept.
   */
  public static void saveImsi(Context ctx)
  {
    SharedPreferences sharedPreferences = createSharedPreferences(ctx, Context.MODE_PRIVATE);
    TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
    String  imsi = tm.getSubscriberId();
    if (!TextUtils.isEmpty(imsi)) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString("imsi", imsi);
      editor.commit();
    }
  }

  /**
   * Needs a non-empty key and a non-null value. ServiceToken is encrypted so that getInfoFromPrefs
   * can decrypt it; other keys are stored raw.
   */
  public static boolean saveInfoToPrefs(Context ctx, String whichItem, String srcValue)
  {
    if ((!TextUtils.isEmpty(whichItem)) && (srcValue != null))
    {
      if ("ServiceToken".equals(whichItem))
      {
        setProperties(ctx, whichItem, srcValue == null ? "" : PasswordEncrypter.encrypter(srcValue));
      }
      else
      {
        setProperties(ctx, whichItem, srcValue == null ? "" : srcValue);
      }

      return true;
    }
    return false;
  }

  public static void saveIpCountryCode(Context ctx, String ipCountryCallingCode)
  {
    SharedPreferences sharedPreferences = createSharedPreferences(ctx, Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sharedPreferences.edit();
    editor.putString(AccountAgentConstants.PREFERENCES_KEY_IP_COUNTRYCALLING, ipCountryCallingCode);
    editor.commit();
  }

  /**
   * An empty account name saves nothing. The calling code is saved only for type "2" (phone).
   * AccountType must be non-null.
   */
  public static void saveLastAccountName(Context ctx, String AccountName, String AccountType, String CountryCallingCode)
  {
    SharedPreferences sharedPreferences = createSharedPreferences(ctx, Context.MODE_PRIVATE);

    if (!TextUtils.isEmpty(AccountName)) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString("accountName", AccountName);
      editor.putString(AccountAgentConstants.PREFERENCES_KEY_LAST_ACCOUNTTYPE, AccountType);
      if (AccountType.equals("2"))
      {
        editor.putString(AccountAgentConstants.PREFERENCES_KEY_LAST_COUNTRYCALLINGCODE, CountryCallingCode);
      }
      editor.commit();
    }
  }

  /**
   * An empty userId is ignored, so the stored pair is not cleared by a missing id.
   */
  public static void saveLastAccountUserInfo(Context ctx, String userId, String phoneNum)
  {
    SharedPreferences sharedPreferences = createSharedPreferences(ctx, Context.MODE_PRIVATE);

    if (!TextUtils.isEmpty(userId)) {
      SharedPreferences.Editor editor = sharedPreferences.edit();
      editor.putString("LastUserId", userId);
      editor.putString("LastPhoneNum", phoneNum);
      editor.commit();
    }
  }

  public static void savePhoneBindStatus(Context context, String bindStatus)
  {
    HashMap items = new HashMap();
    items.put("bind_status", bindStatus == null ? "" : bindStatus);

    setProperties(context, items);
  }

  /**
   * Writes both values into the properties file, in two separate rewrites. A null value leaves its
   * key unchanged.
   */
  public static void savePhoneToDb(Context ctx, String accountName, String phoneNum)
  {
    saveInfoToPrefs(ctx, "AccountName", accountName);
    saveInfoToPrefs(ctx, "phonenumber", phoneNum);
  }

  /**
   * Replaces the cache by reference. An empty list makes the next getSMSAvailableCountryInfo call
   * reload from the files.
   */
  public static void saveSMSAvailableCountryInfo(ArrayList smsAvailableCountryInfo)
  {
    countryInfoList = smsAvailableCountryInfo;
  }

  /**
   * The name, password and userId must be non-empty. Otherwise only a log line is written and
   * false is returned.
   */
  public static synchronized boolean saveUserAccountInfo(Context context, String accountname, String accountType, String countryCallingCode, String password, String authToken, String userId, int siteId, String deviceId, String deviceType)
  {
    if ((TextUtils.isEmpty(accountname)) || (TextUtils.isEmpty(password)) || (TextUtils.isEmpty(userId))) {
      Log.v("Util", "userName=" + accountname + " passwordEmpty=" + TextUtils.isEmpty(password) + " userId=" + userId);

      return false;
    }

    boolean isSucess = saveUserAccountInfoToDb(context, accountname, accountType, countryCallingCode, password, authToken, userId, siteId, deviceId, deviceType);

    return isSucess;
  }

  private static synchronized boolean saveUserAccountInfoToDb(Context context, String accountname, String accountType, String countryCallingCode, String password, String authToken, String userId, int siteId, String deviceId, String deviceType)
  {
    // Saves the IMSI and the last-login name first, then stores the account fields according to
    // type. A siteId of 0 or less is stored as "".
    Account addedAccount = new Account(accountname, "com.huawei.cloud");

    saveImsi(context);

    saveLastAccountName(context, accountname, accountType, countryCallingCode);

    boolean isSucess = false;

    if (accountType.equals("2"))
    {
      Log.v("Util", "saveUserAccountInfoToDb 111");

      // For phone accounts the stored number is the calling code plus the name, with a leading '+'
      // turned into "00". Example: "+86" and "13912345678" give "008613912345678".
      // countryCallingCode must be non-null here.
      isSucess = saveAccInfoToPrefs(context, accountname, userId, siteId > 0 ? String.valueOf(siteId) : "", deviceId, deviceType, authToken, replacePlus(countryCallingCode.concat(accountname)), "");
    }
    else if (isValidEmail(accountname))
    {
      Log.v("Util", "saveUserAccountInfoToDb 222");

      isSucess = saveAccInfoToPrefs(context, accountname, userId, siteId > 0 ? String.valueOf(siteId) : "", deviceId, deviceType, authToken, "", accountname);
    }
    else
    {
      Log.v("Util", "saveUserAccountInfoToDb 333");

      isSucess = saveAccInfoToPrefs(context, accountname, userId, siteId > 0 ? String.valueOf(siteId) : "", deviceId, deviceType, authToken, "", "");
    }

    if (isSucess)
    {
      return true;
    }

    return false;
  }

  /**
   * The positive button reads CS_retry and calls retrylistener; the negative one only dismisses.
   * The builder is returned unshown.
   */
  public static AlertDialog.Builder serverUnavailableDialog(Activity activity, DialogInterface.OnClickListener retrylistener)
  {
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setMessage(ResourceLoader.loadResourceId(activity, "string", "CS_server_unavailable_message"));
    builder.setTitle(ResourceLoader.loadResourceId(activity, "string", "CS_server_unavailable_title"));
    builder.setIcon(17301543);
    builder.setPositiveButton(ResourceLoader.loadResourceId(activity, "string", "CS_retry"), retrylistener);
    builder.setNegativeButton(17039360, null);

    return builder;
  }

  public static void setAccountLoginStatus(int status)
  {
    mLoginStatus = status;
  }

  /**
   * Replaces any existing focus listener on the field with a CommonFocusListener. That listener
   * wraps the caller's listener and carries the blank-input error text, loaded by name.
   */
  public static void setOnCommonFocusChangeListener(Context ctx, EditText editText, View.OnFocusChangeListener listener)
  {
    String emptyErrorMsg = ctx.getString(ResourceLoader.loadResourceId(ctx, "string", "CS_input_exist_invalid_blank"));

    editText.setOnFocusChangeListener(new CommonFocusListener(editText, listener, emptyErrorMsg));
  }

  public static void setOnPasswordFocusChangeListener(Context ctx, EditText editText, View.OnFocusChangeListener listener)
  {
    editText.setOnFocusChangeListener(new PasswordFocusListener(ctx, editText, listener));
  }

  /**
   * Loads the file before openFileOutput truncates it, then writes every entry back with the new
   * value. Only a call where both key and value are null returns early. A single null makes
   * setProperty throw, so both must be non-null.
   */
  public static void setProperties(Context context, String key, String value)
  {
    if ((value == null) && (key == null)) {
      return;
    }
    FileInputStream fis = null;
    FileOutputStream fos = null;
    try {
      Properties properties = new Properties();
      String filepath = context.getFilesDir().getPath() + "/" + "settings.properties";
      File propertiesfile = new File(filepath);
      if (propertiesfile.exists()) {
        fis = context.openFileInput("settings.properties");
        properties.load(fis);
      }
      fos = context.openFileOutput("settings.properties", Context.MODE_PRIVATE);

      properties.setProperty(key, value);
      properties.store(fos, "accountagent");
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (fos != null)
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      if (fis != null)
        try {
          fis.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
    }
  }

  /**
   * Merges all map entries into the existing file in one rewrite. As with the single-key form, the
   * file is read before openFileOutput truncates it.
   */
  public static void setProperties(Context context, HashMap map)
  {
    FileInputStream fis = null;
    FileOutputStream fos = null;
    try {
      Properties properties = new Properties();
      String filepath = context.getFilesDir().getPath() + "/" + "settings.properties";
      File propertiesfile = new File(filepath);
      if (propertiesfile.exists()) {
        fis = context.openFileInput("settings.properties");
        properties.load(fis);
      }
      fos = context.openFileOutput("settings.properties", Context.MODE_PRIVATE);

      properties.putAll(map);
      properties.store(fos, "accountagent");
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      try {
        if (fos != null) {
          fos.close();
        }
        if (fis != null)
          fis.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  public static void setResultBundle(Bundle bundle)
  {
    mBundle = bundle;
  }

  /**
   * Kept only in memory. saveAccInfoToPrefs stores the persisted siteId separately.
   */
  public static void setSiteId(int siteId)
  {
    mSiteId = siteId;
    Log.i("AccountAgent_log", "setSiteId->mSiteId=" + mSiteId);
  }

  public static void setUserId(String userId)
  {
    mUserId = userId;
    Log.i("AccountAgent_log", "setUserId->mUserId=" + mUserId);
  }

  public static void showSendMailToast(Context context)
  {
    Toast.makeText(context, ResourceLoader.loadResourceId(context, "string", "CS_verify_dialog_message"), Toast.LENGTH_LONG).show();
  }

  public static void showToast(Context context, int resourceId)
  {
    Toast.makeText(context, resourceId, Toast.LENGTH_LONG).show();
  }

  public static void showToast(Context context, String msg)
  {
    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
  }

  /**
   * Only the exact string "1" is true. Null and any other value are false.
   */
  public static boolean stringToBoolean(String val)
  {
    return val == null ? false : "1".equals(val);
  }

  /**
   * The name is appended directly to dir, so dir must end with a separator. Missing directories
   * are created and an existing file is overwritten. True is returned only after the write and
   * close both succeed.
   */
  public static boolean writeAgreement(Context context, String dir, String fileName, byte[] buffer)
  {
    boolean result = false;
    FileOutputStream outputStream = null;
    try {
      File path = new File(dir);

      if ((path.exists()) || (path.mkdirs())) {
        File agreementFile = new File(dir + fileName);
        outputStream = new FileOutputStream(agreementFile);
        outputStream.write(buffer);
        outputStream.close();
        result = true;
      }
    } catch (FileNotFoundException e) {
      LogX.e("Util", e.toString());
    } catch (IOException e) {
      LogX.e("Util", e.toString());
    } finally {
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }

  /**
   * Overwrites the named file in the app's private files directory, which is where getCountryList
   * reads from. Writing "countryInfolist.xml" feeds the first source of
   * getSMSAvailableCountryInfo, but only once its cache is empty.
   */
  public static boolean writeSMSAvailableCountryXML(Context context, String fileName, String xmlData) {
    boolean result = false;
    FileOutputStream outputStream = null;
    try {
      outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);

      outputStream.write(xmlData.getBytes());
      outputStream.close();
      result = true;
    } catch (FileNotFoundException e) {
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException e2) {
          e2.printStackTrace();
        }
      }
    } catch (IOException e) {
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException e2) {
          e2.printStackTrace();
        }
      }
    } finally {
      if (outputStream != null) {
        try {
          outputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }
}
