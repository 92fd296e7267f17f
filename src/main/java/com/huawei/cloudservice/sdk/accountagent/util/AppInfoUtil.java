/*
 * Reads the cloudservice_appinfo XML resource into a list of AppInfo records and answers two
 * questions from it: the default channel for an app id and the client type for the running
 * package. The parsed list is kept in static fields, and the first lookup of either kind loads it.
 * Channel lookups also build an id-to-channel map from that list. Failed lookups return "-1" for
 * the channel and "0" for the client type instead of throwing.
 */
package com.huawei.cloudservice.sdk.accountagent.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

public class AppInfoUtil
  {
    public static final String REQ_CLIENTTYP_DEFAULT = "0";
    public static final String TAG_CLIENTTYPE = "reqClientType";
    private static final String TAG = "AppInfo";
    private static final String TAG_APPINFO = "appInfo";
    private static final String TAG_APPID = "appID";
    private static final String TAG_SERVICEID = "serviceID";
    private static final String TAG_DEFAULTCHANNEL = "defaultChannel";
    /**
     * Channel returned when the id is unknown, has a blank channel, or the lookup throws.
     */
    private static final String errorChannel = "-1";
    /**
     * Filled from mAppInfos on first use; it holds only records whose id and channel are both
     * non-blank.
     */
    private static Map appInfoMap = new HashMap();
    private static List mAppInfos;
    /**
     * Caches the first non-blank client type found; it is not cleared afterwards.
     */
    private static String mClientType = null;
    
    
    
    /**
     * For example, "CLOUD" matches the alias test because case is ignored, but the map lookup that
     * follows is a case-sensitive HashMap get on the substituted id.
     */
    public static String getAppChannel(Context context, String appId)
    {
      String channel = errorChannel;
      try
      {
        if ("cloud".equalsIgnoreCase(appId))
          appId = "com.huawei.accountagent";
        LogX.v(TAG, "appID:" + appId);
        // If the XML gives no usable entries the map stays empty, so every later call walks the
        // list again.
        if ((appInfoMap == null) || (appInfoMap.isEmpty()))
          initAppInfoMap(context);
        channel = (String)appInfoMap.get(appId);
        if (isEmpty(channel))
          channel = errorChannel;
        LogX.v(TAG, "defaultChannel:" + channel);
      }
      catch (Exception e)
      {
        LogX.e(TAG, e.toString());
        channel = errorChannel;
      }
      return channel;
    }

    /**
     * Pull-parser pass over the resource: an appInfo start tag begins a new record, its child tags
     * fill that record through nextText, and the appInfo end tag appends it. The parser is closed
     * in finally whether parsing succeeds or throws.
     */
    private static List getAppInfos(Context context)
      throws IOException, XmlPullParserException
    {
      XmlResourceParser parser = context.getResources().getXml(ResourceLoader.loadResourceId(context, "xml", "cloudservice_appinfo"));
      try
      {
      int eventType = parser.getEventType();
      ArrayList appInfos = new ArrayList();
      // Record currently being filled; child tags write into whichever appInfo was opened last.
      Object appInfo = null;
      // 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
      while (1 != eventType)
      {
        String name = parser.getName();
        switch (eventType)
        {
        case 2:
          if ("appInfo".equals(name))
            appInfo = new AppInfo();
          else if ("appID".equals(name))
            ((AppInfo)appInfo).mAppID = parser.nextText();
          else if ("serviceID".equals(name))
            ((AppInfo)appInfo).mServiceID = parser.nextText();
          else if ("reqClientType".equals(name))
            ((AppInfo)appInfo).mClientType = parser.nextText();
          else if ("defaultChannel".equals(name))
            ((AppInfo)appInfo).mDefaultChannel = parser.nextText();
          break;
        case 3:
          if ("appInfo".equals(name))
            appInfos.add(appInfo);
          break;
        default:
          break;
        }
        // nextText leaves the parser on the child's end tag, so this next() moves past it and the
        // case 3 branch ignores any end tag other than appInfo.
        eventType = parser.next();
      }
      return appInfos;
      }
      finally
      {
        parser.close();
      }
    }

    /**
     * Returns the cache if it is set; otherwise it takes the first record whose id equals the
     * package name, ignoring case, and caches its client type. When nothing matches it returns "0"
     * without caching, so the search repeats on the next call.
     */
    public static String getClientType(Context context)
    {
      String clientType;
      if (!isEmpty(mClientType))
        clientType = mClientType;
      else
      {
        try
        {
          String packageName = context.getPackageName();
          if ("cloud".equalsIgnoreCase(packageName))
            packageName = "com.huawei.accountagent";
          if ((mAppInfos == null) || (mAppInfos.size() < 1))
            mAppInfos = getAppInfos(context);
          Iterator iterator = mAppInfos.iterator();
          AppInfo appInfo;
          do
          {
            if (!iterator.hasNext())
              return "0";
            appInfo = (AppInfo)iterator.next();
          }
          while ((isEmpty(appInfo.mAppID)) || (!appInfo.mAppID.equalsIgnoreCase(packageName)));
          mClientType = appInfo.mClientType;
          clientType = mClientType;
        }
        catch (Exception e)
        {
          LogX.e(TAG, e.toString());
          clientType = "0";
        }
      }
      return clientType;
    }

    private static void initAppInfoMap(Context context)
      throws IOException, XmlPullParserException
    {
      if ((mAppInfos == null) || (mAppInfos.size() < 1))
        mAppInfos = getAppInfos(context);
      Iterator iterator = mAppInfos.iterator();
      while (iterator.hasNext())
      {
        AppInfo appInfo = (AppInfo)iterator.next();
        if ((!isEmpty(appInfo.mAppID)) && (!isEmpty(appInfo.mDefaultChannel)))
          appInfoMap.put(appInfo.mAppID, appInfo.mDefaultChannel);
      }
    }

    /**
     * Whitespace-only text such as "  " counts as empty, not just null or "".
     */
    private static boolean isEmpty(String value)
    {
      return (value == null) || (value.trim().length() < 1);
    }

    /**
     * One appInfo element; the client type is "0" unless the XML supplies a reqClientType tag.
     */
    static class AppInfo
      {
        String mAppID;
        String mServiceID;
        String mClientType = AppInfoUtil.REQ_CLIENTTYP_DEFAULT;
        String mDefaultChannel;
      }
  }
