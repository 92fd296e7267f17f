package com.huawei.iptv.asr.client.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextProcessor {

    /**
     * Removes , . ， and 。 then trims, e.g. " a, b. " gives "a b". A null text throws.
     */
    public static String stripPunctuation(String text) {
        String reg = "[,.，。]";
        Pattern p = Pattern.compile(reg);
        Matcher m = p.matcher(text);
        return m.replaceAll("").trim();
    }

    /**
     * e.g. join("tv", "x") gives "tv;x"; a null part becomes the text "null".
     */
    public static String join(String focus, String xcl) {
        return focus + ";" + xcl;
    }
}
