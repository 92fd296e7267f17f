/*
 * Holds two integer constants: test as a literal, and apkinfos assigned in the static block.
 */
package com.huawei.pushapp;

public final class MiscRes
{
    public static final int test = 2131034117;

    public static final int apkinfos;

    static {
        apkinfos = 2131034112;
    }
}
