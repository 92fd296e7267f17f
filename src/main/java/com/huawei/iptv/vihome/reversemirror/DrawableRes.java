/*
 * Int resource identifiers for drawables, one static constant per name, for code that loads images
 * and selectors through Android's resource APIs. If a value differs from the identifier Android
 * assigns to that drawable, a lookup returns another resource or throws
 * Resources.NotFoundException. Constants are sorted by name, not by value, and the values have
 * gaps, so a new entry cannot be derived from its neighbours.
 */
package com.huawei.iptv.vihome.reversemirror;

public final class DrawableRes {
    public static final int alert_bg = 0x7f020008;
    public static final int alert_btn_cancle = 0x7f02000a;
    public static final int alert_btn_cancle_pressed = 0x7f02000b;
    public static final int alert_btn_delete = 0x7f02000c;
    public static final int alert_btn_delete_pressed = 0x7f02000d;
    public static final int alert_btn_left = 0x7f02000e;
    public static final int alert_btn_normal = 0x7f02000f;
    public static final int alert_btn_normal_pressed = 0x7f020010;
    public static final int alert_btn_one = 0x7f020011;
    public static final int alert_btn_right = 0x7f020012;
    public static final int alert_panel = 0x7f020014;
    /**
     * These three close entries have consecutive values, ending in 6a, 6b and 6c.
     */
    public static final int btn_record_close_drawable = 0x7f02006a;
    public static final int btn_record_close_normal = 0x7f02006b;
    public static final int btn_record_close_pressed = 0x7f02006c;
    public static final int btn_voice_close = 0x7f020075;
    public static final int especially_alert_btn = 0x7f0200f1;
    public static final int especially_alert_btn_cancel = 0x7f0200f2;
    public static final int especially_btn_press_left = 0x7f0200f3;
    public static final int especially_btn_press_one = 0x7f0200f4;
    public static final int especially_btn_press_right = 0x7f0200f5;
    public static final int ic_launcher = 0x7f02013c;
    public static final int ic_mic = 0x7f020142;
    /**
     * ic_mic is followed by four animation entries numbered 01 to 04, with consecutive values.
     */
    public static final int ic_mic_anim_01 = 0x7f020143;
    public static final int ic_mic_anim_02 = 0x7f020144;
    public static final int ic_mic_anim_03 = 0x7f020145;
    public static final int ic_mic_anim_04 = 0x7f020146;
    public static final int left_btn_text_color = 0x7f0201e0;
    public static final int line = 0x7f0201e2;
    public static final int loading = 0x7f0201eb;
    public static final int mask_80 = 0x7f0201fb;
    /**
     * Most menu buttons have focus, normal and selector entries at consecutive values. menu_mic
     * has only focus and normal, and menu_voice_selector takes the next value after them.
     */
    public static final int menu_game_focus = 0x7f020216;
    public static final int menu_game_normal = 0x7f020217;
    public static final int menu_game_selector = 0x7f020218;
    public static final int menu_gyro_focus = 0x7f020219;
    public static final int menu_gyro_normal = 0x7f02021a;
    public static final int menu_gyro_selector = 0x7f02021b;
    public static final int menu_home_focus = 0x7f02021c;
    public static final int menu_home_normal = 0x7f02021d;
    public static final int menu_home_selector = 0x7f02021e;
    public static final int menu_menu_focus = 0x7f02021f;
    public static final int menu_menu_normal = 0x7f020220;
    public static final int menu_menu_selector = 0x7f020221;
    public static final int menu_mic_focus = 0x7f020222;
    public static final int menu_mic_normal = 0x7f020223;
    public static final int menu_voice_selector = 0x7f020224;
    public static final int menu_volume_focus = 0x7f020225;
    public static final int menu_volume_normal = 0x7f020226;
    public static final int menu_volume_selector = 0x7f020227;
    public static final int mirror_alert = 0x7f020228;
    public static final int mirror_alert_bg = 0x7f020229;
    /**
     * Back and more list only focus and selector entries, while close also has a normal one.
     */
    public static final int mirror_button_back_focus = 0x7f02022a;
    public static final int mirror_button_back_selector = 0x7f02022b;
    public static final int mirror_button_close_focus = 0x7f02022c;
    public static final int mirror_button_close_normal = 0x7f02022d;
    public static final int mirror_button_close_selector = 0x7f02022e;
    public static final int mirror_button_more_focus = 0x7f02022f;
    public static final int mirror_button_more_selector = 0x7f020230;
    public static final int mirror_device_list_item_focused = 0x7f020232;
    public static final int mirror_device_list_item_normal = 0x7f020233;
    public static final int mirror_device_list_item_pressed = 0x7f020234;
    public static final int mirror_device_list_item_selector = 0x7f020235;
    /**
     * Each direction key has normal, pressed and selector entries at consecutive values.
     */
    public static final int mirror_direction_down_normal = 0x7f020236;
    public static final int mirror_direction_down_pressed = 0x7f020237;
    public static final int mirror_direction_down_selector = 0x7f020238;
    public static final int mirror_direction_left_normal = 0x7f020239;
    public static final int mirror_direction_left_pressed = 0x7f02023a;
    public static final int mirror_direction_left_selector = 0x7f02023b;
    public static final int mirror_direction_ok_normal = 0x7f02023c;
    public static final int mirror_direction_ok_pressed = 0x7f02023d;
    public static final int mirror_direction_ok_selector = 0x7f02023e;
    public static final int mirror_direction_right_normal = 0x7f02023f;
    public static final int mirror_direction_right_pressed = 0x7f020240;
    public static final int mirror_direction_right_selector = 0x7f020241;
    public static final int mirror_direction_up_normal = 0x7f020242;
    public static final int mirror_direction_up_pressed = 0x7f020243;
    public static final int mirror_direction_up_selector = 0x7f020244;
    public static final int mirror_menu_bg = 0x7f020247;
    public static final int mirror_more_back_bg = 0x7f020248;
    /**
     * The popup_bottom entries run consecutively from 0x7f0202c9 to 0x7f0202d0.
     */
    public static final int popup_bottom_bg = 0x7f0202c9;
    public static final int popup_bottom_btn_bg_selector = 0x7f0202ca;
    public static final int popup_bottom_btn_normal = 0x7f0202cb;
    public static final int popup_bottom_btn_pressed = 0x7f0202cc;
    public static final int popup_bottom_list_bg = 0x7f0202cd;
    public static final int popup_bottom_list_focused = 0x7f0202ce;
    public static final int popup_bottom_list_line = 0x7f0202cf;
    public static final int popup_bottom_list_selector = 0x7f0202d0;
    public static final int remote_dropmen_bg_shadow = 0x7f0202f9;
    public static final int remote_dropmenu_bg = 0x7f0202fa;
    public static final int remote_iv_checked = 0x7f020303;
    public static final int remote_line = 0x7f020305;
    public static final int right_btn_text_color = 0x7f02030d;
    public static final int speech_anim = 0x7f020345;
    public static final int speech_result_progress = 0x7f020346;
    public static final int vc_actor = 0x7f02037b;
    public static final int vc_app_icon = 0x7f02037c;
    public static final int vc_film = 0x7f02037d;
    public static final int vc_program = 0x7f02037e;
    public static final int voice_close_default = 0x7f020389;
    public static final int voice_close_press = 0x7f02038a;
}
