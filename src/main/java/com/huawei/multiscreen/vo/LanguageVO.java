/*
 * Holds a current language and a list of available languages, built from a JSON string by parse.
 * parse requires a currentLanguage key and treats languageLists as optional. Invalid JSON, a
 * missing currentLanguage, or a languageLists value that is not an array makes it return null.
 */
package com.huawei.multiscreen.vo;

import android.text.TextUtils;

import com.huawei.android.ttshare.util.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * language value object
 */
public class LanguageVO
{
    private static final String TAG = "MultiScreen.MediaQ.LanguageVO";

    private String currentLanguage;

    private String[] languageLists;

    /**
     * parse language info from json
     * 
     * @param jsonStr String
     * @return parsed language info, or null if the content cannot be parsed
     */
    public static LanguageVO parse(String jsonStr)
    {
        JSONObject jsonobj = null;
        LanguageVO languageVO = null;

        try
        {
            jsonobj = new JSONObject(jsonStr);
            // getString throws when currentLanguage is absent, sending control to the catch so
            // parse returns null.
            String currentLanguage = jsonobj.getString("currentLanguage");

            languageVO = new LanguageVO();
            // An empty value still produces an object, but its currentLanguage remains null.
            if (!TextUtils.isEmpty(currentLanguage))
            {
                languageVO.setCurrentLanguage(currentLanguage);

            }

            JSONArray areaLists = null;
            // When the key is absent, languageLists stays null instead of becoming an empty array.
            if (jsonobj.has("languageLists"))
            {
                areaLists = jsonobj.getJSONArray("languageLists");
                // Sized to match the JSON array, so every entry fills one slot in the same order.
                String[] tempLanguageList = new String[areaLists.length()];
                for (int i = 0, len = areaLists.length(); i < len; i++)
                {
                    tempLanguageList[i] = areaLists.getString(i);
                }

                languageVO.setLanguageLists(tempLanguageList);
            }

        }
        catch (Exception e)
        {
            // Any parse failure is logged and swallowed, so callers see only a null result.
            LogUtil.warn(TAG, e);
            languageVO = null;
        }

        return languageVO;
    }

    public String getCurrentLanguage()
    {
        return currentLanguage;
    }

    public void setCurrentLanguage(String currentLanguage)
    {
        this.currentLanguage = currentLanguage;
    }

    public void setLanguageLists(String[] languageLists)
    {
        this.languageLists = languageLists;
    }

    public String[] getLanguageLists()
    {
        return languageLists;
    }
}
