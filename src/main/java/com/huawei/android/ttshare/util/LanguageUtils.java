/*
 * Reports whether the app's current locale language is Chinese.
 */
package com.huawei.android.ttshare.util;

import android.content.Context;

import com.huawei.android.ttshare.app.AppContextHolder;

public class LanguageUtils {
    public static String fontFileName = "xxx.ttf";

    public static boolean isChineseLocale() {
        Context context = AppContextHolder.getContext();
        String lang = context.getResources().getConfiguration().locale.getLanguage();
        // Compares only the language code, so every zh locale returns true, whatever its region.
        return lang.equalsIgnoreCase("zh");
    }
}
