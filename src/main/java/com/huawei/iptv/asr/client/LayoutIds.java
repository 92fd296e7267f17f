/*
 * Int identifiers for four layouts; vc_helper_item holds a lower value than vc_layout_helper even
 * though it is declared after it.
 */
package com.huawei.iptv.asr.client;

public final class LayoutIds {

    public static final int vc_layout_helper = 0x7f0300df;
    public static final int vc_helper_item = 0x7f0300de;
    public static final int voice_dialog = 0x7f0300e2;
    public static final int voice_dialog_land= 0x7f0300e3;
}
