package com.huawei.android.ttshare.util;

/**
 * One run of text found by TextParser. For a Chinese character (type 2) altText holds its pinyin,
 * used as the sort key.
 */
public class TextSegment {
    public static final int LATIN = 1;
    public static final int PINYIN = 2;
    public static final int UNKNOWN = 3;

    public int type;
    public String text;
    public String altText;

    public TextSegment(int type, String text, String altText) {
        this.type = type;
        this.text = text;
        this.altText = altText;
    }
}
