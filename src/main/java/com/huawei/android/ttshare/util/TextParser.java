/*
 * Splits a string into segments for display and sorting. Non-Chinese characters gather into runs,
 * and each Chinese character stands alone with its first pinyin reading from pinyin4j, using a
 * format set up once in a shared instance.
 */
package com.huawei.android.ttshare.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits text into runs of non-Chinese text (type 1) and single Chinese characters with their
 * pinyin (type 2; type 3 when no pinyin is known).
 */
public class TextParser {
    private static TextParser instance;
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private TextParser() {
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * Lazily builds the one shared parser; it is synchronized so that two first callers cannot
     * create two parsers.
     */
    public static synchronized TextParser getInstance() {
        if (instance == null) {
            instance = new TextParser();
        }
        return instance;
    }

    public ArrayList<TextSegment> parse(String input) {
        ArrayList<TextSegment> segs = new ArrayList<TextSegment>();
        if (input == null) {
            return segs;
        }
        StringBuilder run = new StringBuilder();
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            // Characters outside the BMP arrive as two surrogate chars, neither of which is HAN,
            // so they stay in the run.
            if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
                run.append(c);
                continue;
            }
            // Flushing the run first keeps the order: "ab中c" yields LATIN "ab", then the
            // character, then LATIN "c".
            if (run.length() > 0) {
                segs.add(new TextSegment(TextSegment.LATIN, run.toString(), run.toString()));
                run.setLength(0);
            }
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                pinyin = null;
            }
            if (pinyin != null && pinyin.length > 0) {
                // For a character with several readings, only the first is kept as altText.
                segs.add(new TextSegment(TextSegment.PINYIN, String.valueOf(c), pinyin[0]));
            } else {
                segs.add(new TextSegment(TextSegment.UNKNOWN, String.valueOf(c), String.valueOf(c)));
            }
        }
        // Text after the last Chinese character is still in the run and must be flushed here.
        if (run.length() > 0) {
            segs.add(new TextSegment(TextSegment.LATIN, run.toString(), run.toString()));
        }
        return segs;
    }
}
