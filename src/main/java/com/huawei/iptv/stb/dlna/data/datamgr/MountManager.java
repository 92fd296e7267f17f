/*
 * Gathers mounted storage details by reading two strings from a native library: a block-device XML
 * text and a mount table text. getMountInfo fetches both, retrying once if either is empty, and
 * hands them to parseXml. parseXml walks the XML and builds one MntInfo per element. For each
 * element it asks getMountPathByDevInfo to find a mount path for the element text in the mount
 * table, and islegally filters those candidates. No state is shared between calls; every call
 * works only on the strings passed in or just fetched.
 */
package com.huawei.iptv.stb.dlna.data.datamgr;

import com.huawei.iptv.stb.dlna.data.database.MntInfo;
import com.huawei.iptv.stb.dlna.util.Log;
import com.huawei.iptv.stb.dlna.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 磁盘信息(包含磁盘类型，标签，挂载路径，UUID，SN等)
 */
public class MountManager
{
    /**
     * Ends each field when getMountPathByDevInfo cuts out a path: a single space, so a candidate
     * runs from just after the device text up to the next space.
     */
    private static final String SEPARATOR = " ";

    private static final String TAG = "MountManager";

    /**
     * These attribute names are matched exactly and case-sensitively in parseXml, after trimming
     * whitespace from the attribute name.
     */
    private static final String UUID = "UUID";

    private static final String TIME = "TIME";

    private static final String LABEL = "LABEL";

    private static final String TYPE = "TYPE";

    private static final String DEVNO = "DEVNO";

    /**
     * Both natives are read by getMountInfo, which treats an empty result as a failed read and
     * tries again.
     */
    public static native String nativegetblkidtabinfo();

    public static native String nativegetmountsinfo();

    /**
     * The library must be loaded before either native method can be called; if loading throws, the
     * class fails to initialise.
     */
    static
    {
        System.loadLibrary("mntmgr");
    }

    /**
     * 获取磁盘挂载信息
     * 
     * @return
     *         磁盘信息
     */
    public static List getMountInfo()
    {
        List mntList = null;
        String strMountInfo = null;
        String strBlkidtabInfo = null;
        // Two attempts are made: a pass where either string is empty retries once, and if both
        // attempts fail the method returns null rather than an empty list.
        int loop = 2;
        while (loop-- > 0)
        {
            strMountInfo = nativegetmountsinfo();
            strBlkidtabInfo = nativegetblkidtabinfo();
            if (StringUtils.isEmpty(strBlkidtabInfo))
            {
                continue;
            }
            if (StringUtils.isEmpty(strMountInfo))
            {
                continue;
            }
            // Reached only when both strings are non-empty; the list can still be empty if no
            // element maps to an accepted mount path.
            mntList = parseXml(strBlkidtabInfo, strMountInfo);
            break;
        }
        return mntList;
    }

    /**
     * 根据字符串获取挂载点
     * 
     * @param strMountInfo
     *        strMountInfo
     * @param devInfo
     *        devInfo
     * @return
     *         挂载点
     */
    public static String getMountPathByDevInfo(final String strMountInfo, final String devInfo)
    {
        // Finds devInfo, skips it plus one separator character, and takes the text up to the next
        // space as a candidate; a candidate that islegally rejects makes the search resume from
        // the end of that candidate. Example: for "/dev/sda1 /mnt/sda1 vfat" and devInfo
        // "/dev/sda1", index 0 becomes 0+9+1=10, the next space is at 19, and substring(10,19)
        // gives "/mnt/sda1", which is accepted.
        if (StringUtils.isEmpty(strMountInfo) || StringUtils.isEmpty(devInfo))
        {
            Log.E(TAG, "getMountPathByDevInfo input-param empty");
            return null;
        }
        String result = null;
        int index = 0;
        int index2 = 0;
        Log.D(TAG, "getMountPathByDevInfo strMountInfo: " + strMountInfo + "  devInfo:" + devInfo);

        while (true)
        {
            // index2 carries the search start, so each pass resumes after the previous candidate;
            // once no further occurrence exists, null is returned.
            index = strMountInfo.indexOf(devInfo, index2);
            if (index == -1)
            {
                Log.D(TAG, "getMountPathByDevInfo can't find : " + devInfo);
                return null;
            }

            Log.D(TAG, "getMountPathByDevInfo index 1: " + index);
            index = index + devInfo.length() + 1;
            index2 = strMountInfo.indexOf(SEPARATOR, index);
            Log.D(TAG, "getMountPathByDevInfo index 2: " + index2);

            result = strMountInfo.substring(index, index2);
            // An empty candidate means the separator came right after the skipped character, so
            // the search simply moves on from that point.
            if (StringUtils.isEmpty(result))
            {
                Log.D(TAG, "getMountPathByDevInfo not found");
                continue;
            }
            if (islegally(result))
            {
                break;
            }
        }

        Log.D(TAG, "getMountPathByDevInfo result: -" + result);
        return result;
    }

    /**
     * True only for paths beginning "/mnt/mmcblk" or "/mnt/sd"; any other mount point found for
     * the device is skipped by the caller's loop.
     */
    private static boolean islegally(final String strPath)
    {
        if (strPath.startsWith("/mnt/mmcblk") || strPath.startsWith("/mnt/sd"))
        {
            return true;
        }
        return false;
    }

    /**
     * Each start tag becomes a new MntInfo, with UUID, TIME, LABEL and TYPE attributes copied in
     * and other attributes ignored. The element text is then looked up in strMountInfo. The entry
     * is added only when that text is non-empty and a mount path is found; otherwise it is
     * dropped.
     */
    public static List parseXml(final String strblkinfo, final String strMountInfo)
    {
        android.util.Log.e(TAG, "parseXml 1");
        XmlPullParser xmlPullParser = null;
        List mntList = new ArrayList();
        android.util.Log.e(TAG, "parseXml 2");
        try
        {
            xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
        }
        catch (XmlPullParserException e)
        {
            e.printStackTrace();
        }
        // 将blkid信息包装为输入流
        ByteArrayInputStream bais = new ByteArrayInputStream(strblkinfo.getBytes());
        try
        {
            // Any exception from here on, including a parse error, ends the loop and returns the
            // entries gathered so far instead of failing the call.
            xmlPullParser.setInput(bais, "utf-8");

            int eventType = xmlPullParser.getEventType();
            MntInfo mntInfo = null;
            while (eventType != XmlPullParser.END_DOCUMENT)
            {
                android.util.Log.e(TAG, "parseXml eventType:" + eventType);
                switch (eventType)
                {
                    case XmlPullParser.START_TAG: // 开始元素事件
                        mntInfo = new MntInfo();
                        int count = xmlPullParser.getAttributeCount();
                        for (int i = 0; i < count; i++)
                        {
                            String attrName = xmlPullParser.getAttributeName(i);
                            String attrValue = xmlPullParser.getAttributeValue(i);
                            if (attrName.trim().equals(UUID))
                            {
                                mntInfo.setUUID(attrValue);
                            }
                            else if (attrName.trim().equals(TIME))
                            {
                                mntInfo.setTime(attrValue);
                            }
                            else if (attrName.trim().equals(LABEL))
                            {
                                mntInfo.setLabel(attrValue);
                            }
                            else if (attrName.trim().equals(TYPE))
                            {
                                mntInfo.setType(attrValue);
                            }
                            Log.D(TAG, "xmlPullParser attrName = " + attrName + " attrValue = " + attrValue);
                        }
                        String tagName = xmlPullParser.getName();
                        // nextText leaves the parser on the matching end tag, so the next() at the
                        // bottom of the loop moves past this element.
                        String tagValue = xmlPullParser.nextText();
                        Log.D(TAG, "xmlPullParser TAG attrName = " + tagName + " attrValue = " + tagValue);
                        String strPath = null;
                        if (StringUtils.isNotEmpty(tagValue))
                        {
                            strPath = getMountPathByDevInfo(strMountInfo, tagValue);
                            if (StringUtils.isEmpty(strPath))
                            {
                                Log.D(TAG, "xmlPullParser strPath is empty");
                                break;
                            }
                        }
                        else
                        {
                            break;
                        }
                        // Falls through into the END_TAG case, which only breaks; end tags and
                        // other events need no work.
                        mntInfo.setMountPath(strPath);
                        mntList.add(mntInfo);
                    case XmlPullParser.END_TAG: // 结束元素事件
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        }
        catch (Exception e)
        {
            Log.E(TAG, "parseXml stopped by exception: " + e);
        }
        return mntList;
    }
}
