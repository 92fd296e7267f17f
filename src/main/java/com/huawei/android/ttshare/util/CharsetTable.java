/*
 * Fills a package-visible static array with ten charset names when the class loads; each name's
 * index is fixed by its slot in the static block.
 */
package com.huawei.android.ttshare.util;

public class CharsetTable
{
    static String[] charsetNames = new String[10];

    static
    {
        charsetNames[0] = "GB2312";
        charsetNames[1] = "GBK";
        charsetNames[2] = "BIG5";
        charsetNames[3] = "UTF-8";
        charsetNames[4] = "UTF-16";
        charsetNames[5] = "EUC-KR";
        charsetNames[6] = "SJIS";
        charsetNames[7] = "EUC_JP";
        charsetNames[8] = "ASCII";
        charsetNames[9] = "ISO8859-1";
    }

}
