/*
 * Holds a current area and a list of available areas, built from a JSON string by parse. parse
 * requires a currentArea key and treats areaLists as optional. It returns null when the text is
 * not valid JSON or when a required value is missing.
 */
package com.huawei.multiscreen.vo;

import android.text.TextUtils;

import com.huawei.android.ttshare.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * area value object
 */
public class AreaVO
{
    private static final String TAG = "MultiScreen.MediaQ.AreaVO";

    private String currentArea;

    private String[] areaLists;

    /**
     * parse area info from json
     * 
     * @param jsonStr content string
     * @return parsed area info, or null if the content cannot be parsed
     */
    public static AreaVO parse(String jsonStr)
    {
        JSONObject jsonobj = null;
        AreaVO areaVO = null;

        try
        {
            jsonobj = new JSONObject(jsonStr);
            // getString throws when currentArea is absent. Control then goes to the catch, and
            // parse returns null.
            String currentArea = jsonobj.getString("currentArea");

            areaVO = new AreaVO();
            // An empty value still yields an object, but its currentArea stays null.
            if (!TextUtils.isEmpty(currentArea))
            {
                areaVO.setCurrentArea(currentArea);

            }

            JSONArray areaLists = null;
            // Without an areaLists key, the array field stays null rather than becoming an empty
            // array.
            if (jsonobj.has("areaLists"))
            {
                areaLists = jsonobj.getJSONArray("areaLists");
                // The plain array has the same length as the JSON array, and entries are copied in
                // order.
                String[] tempAreaList = new String[areaLists.length()];
                for (int i = 0, len = areaLists.length(); i < len; i++)
                {
                    tempAreaList[i] = areaLists.getString(i);
                }

                areaVO.setAreaLists(tempAreaList);
            }

        }
        catch (Exception e)
        {
            // Any failure, including an areaLists value that is not an array, is logged and
            // discarded, so callers must check for null.
            LogUtil.warn(TAG, e);
            areaVO = null;
        }

        return areaVO;
    }

    public String getCurrentArea()
    {
        return currentArea;
    }

    public void setCurrentArea(String currentArea)
    {
        this.currentArea = currentArea;
    }

    public void setAreaLists(String[] areaLists)
    {
        this.areaLists = areaLists;
    }

    public String[] getAreaLists()
    {
        return areaLists;
    }
}
