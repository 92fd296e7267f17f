/*
 * Int identifiers for layouts, used where a layout is inflated, such as setContentView or
 * LayoutInflater.inflate. Each value must equal the identifier assigned to that layout, or another
 * layout is inflated or the call throws.
 */
package com.huawei.iptv.vihome.reversemirror;

public final class LayoutRes {
    public static final int activity_main = 0x7f03000c;
    public static final int activity_stbmirror = 0x7f03001e;
    public static final int activity_stbmirror_alert = 0x7f03001f;
    public static final int activity_stbmirror_direction = 0x7f030020;
    public static final int activity_stbmirror_dragpanel = 0x7f030021;
    public static final int activity_stbmirror_menu = 0x7f030022;
    public static final int common_popup_bottom = 0x7f030039;
    public static final int common_popup_bottom_list_item = 0x7f03003a;
    public static final int device_selector = 0x7f030044;
    public static final int device_selector_item = 0x7f030045;
    public static final int dialog_especially_alert = 0x7f030046;
    public static final int vc_helper_item = 0x7f0300de;
    public static final int vc_layout_helper = 0x7f0300df;
    public static final int voice_dialog = 0x7f0300e2;
    public static final int voice_dialog_land = 0x7f0300e3;
}
