/*
 * Holds integer constants named after layout dimensions for the main screen, game pad, device list
 * and more panel, grouped only by name prefix. There is no logic, state or call order: every field
 * is public static final and is read directly through the class name. Most fields get a literal in
 * their declaration, which makes them compile-time constants that javac copies into each class
 * that reads them. The two arc_progress fields are blank finals set in the static block, so
 * readers fetch them from this class at run time after it initializes.
 */
package com.huawei.pushapp;

/**
 * Has only static fields. The implicit public constructor still allows new DimenRes(), but such an
 * object carries no data.
 */
public final class DimenRes {

    /**
     * This compile-time constant is copied into callers when they are compiled. After this number
     * changes, every class that reads it must be recompiled, or it keeps the old value.
     */
    public static final int main_topbar_item_width = 2131296257;

    public static final int main_topbar_height = 2131296256;

    public static final int main_topbar_item_padding_h = 2131296259;

    public static final int main_topbar_item_height = 2131296258;

    public static final int main_topbar_item_padding_v = 2131296260;

    public static final int main_topbar_item_margin_v = 2131296261;

    public static final int main_topbar_device_width = 2131296262;

    public static final int main_topbar_device_height = 2131296263;

    public static final int main_topbar_padding = 2131296264;

    public static final int main_topbar_text_size = 2131296265;

    public static final int main_tv_lighting_height = 2131296266;

    public static final int main_tv_top_buttons_width = 2131296267;

    public static final int main_tv_top_buttons_height = 2131296268;

    public static final int main_tv_top_buttons_margin_top = 2131296269;

    public static final int main_tv_top_buttons_margin_left = 2131296270;

    public static final int main_tv_top_buttons_margin_right = 2131296271;

    public static final int main_volume_skb_padding_left = 2131296272;

    public static final int main_volume_skb_padding_right = 2131296273;

    public static final int main_volume_skb_margin_top = 2131296274;

    public static final int main_volume_skb_margin_bottom = 2131296275;

    /**
     * Each literal must fit in a signed int. 2131296276 is below Integer.MAX_VALUE, 2147483647, so
     * a literal above that bound would not compile.
     */
    public static final int main_keyboard_size = 2131296276;

    public static final int main_mouse_size = 2131296277;


    public static final int main_bottom_buttons_intervel = 2131296278;
    public static final int main_bottom_buttons_height = 2131296279;

    /**
     * Java identifiers are case-sensitive, so this name with its capital B is a different
     * identifier from an all-lowercase form, and callers must match the spelling exactly.
     */
    public static final int main_bottombar_paddingBottom = 2131296280;

    public static final int main_bottombar_padding_left = 2131296281;
    public static final int main_bottombar_padding_right = 2131296282;


    public static final int main_numbers_width = 2131296283;

    public static final int main_numbers_height = 2131296284;

    public static final int main_numbers_textSize = 2131296285;

    public static final int main_numbers_fontSize = 2131296286;

    public static final int main_numbers_angle = 2131296287;

    public static final int main_mode_topbar_hieght = 2131296288;

    public static final int main_mode_topbar_item_width = 2131296289;
    public static final int main_mode_topbar_item_height = 2131296290;

    public static final int main_sound_height = 2131296291;

    public static final int main_editbox_button_width = 2131296292;

    public static final int main_editbox_button_height = 2131296293;


    public static final int main_editbox_button_margin = 2131296294;

    public static final int main_editbox_button_text_size = 2131296295;

    public static final int main_editbox_padding = 2131296296;

    public static final int main_editbox_margin = 2131296297;

    public static final int main_tv_touch_track_width = 2131296298;

    public static final int main_tv_touch_track_height = 2131296299;

    public static final int main_header_mode_text_size = 2131296300;

    public static final int game_joypad_padding_left = 2131296301;
    public static final int game_joypad_padding_right = 2131296302;

    public static final int game_joypad_padding_top = 2131296303;

    public static final int game_joypad_padding_bottom = 2131296304;

    public static final int game_direction_width = 2131296305;

    public static final int game_option_layout_margin_left = 2131296306;

    public static final int game_option_layout_margin_right = 2131296307;

    public static final int game_option_btn_width = 2131296308;

    public static final int game_option_btn_height = 2131296309;

    public static final int game_option_text_size = 2131296310;

    public static final int game_button_width = 2131296311;

    public static final int game_btn_back_width = 2131296312;

    public static final int game_btn_back_height = 2131296313;

    public static final int game_btn_back_margin_bottom = 2131296314;

    public static final int game_switch_width = 2131296315;

    public static final int game_switch_height = 2131296316;

    public static final int game_switch_thumb_width = 2131296317;

    public static final int game_switch_thumb_height = 2131296318;

    public static final int game_switch_text_size = 2131296319;

    public static final int game_topbar_height = 2131296320;

    public static final int devices_list_item_height = 2131296321;

    public static final int devices_list_item_padding = 2131296322;

    public static final int devices_list_item_text_size = 2131296323;

    public static final int device_name_text_size_l = 2131296324;

    public static final int device_name_text_size_m = 2131296325;

    public static final int device_name_text_size_h = 2131296326;

    public static final int more_bottom_height = 2131296327;

    public static final int more_top_height = 2131296328;

    public static final int more_padding = 2131296329;


    /**
     * The six more_btn fields take 2131296330 through 2131296335, but not in declaration order:
     * search_padding, declared first, holds 2131296333, while power_padding, declared fourth,
     * holds 2131296330. The order of literal initializers has no effect, so these lines may be
     * reordered.
     */
    public static final int more_btn_search_padding = 2131296333;

    public static final int more_btn_search_top_margin = 2131296332;

    public static final int more_btn_search_height = 2131296331;

    public static final int more_btn_power_padding = 2131296330;

    public static final int more_btn_play_top_margin = 2131296334;

    public static final int more_btn_play_padding = 2131296335;

    public static final int more_play_layout_height = 2131296336;
    /**
     * 进度条最大高度 *
     */
    public static final int more_seekbar_max_height = 2131296337;

    /** 进度条最小高度 **/
    public static final int more_seekbar_min_height = 2131296338;

    /** 进度条最左最右间距 **/
    public static final int more_seekbar_left_right_margin = 2131296339;

    public static final int more_channel_top_margin = 2131296340;

    public static final int more_channel_bottom_margin = 2131296341;

    public static final int more_channel_left_right_padding = 2131296342;

    public static final int more_channel_horizontal_min_space = 2131296343;

    public static final int more_channel_vertical_min_space = 2131296344;

    /**
     * A constant expression like this one can serve as a switch case label. The two blank finals
     * that follow cannot, because their values are not known at compile time.
     */
    public static final int main_topbar_title_width = 2131296345;
    /**
     * Declared without an initializer, so Java requires the static block to assign it exactly
     * once. Removing or repeating that assignment is a compile error.
     */
    public static final int arc_progress_bg_size;
    /**
     * Like arc_progress_bg_size, this is read from this class at run time rather than copied into
     * callers, so changing its number only needs this class rebuilt.
     */
    public static final int arc_progress_rect_size;

    public static final int activity_horizontal_margin = 2131296346;

    public static final int activity_vertical_margin = 2131296347;

    public static final int fling_min_x = 2131296348;

    public static final int fling_min_y = 2131296349;

    public static final int fling_min_distance = 2131296350;

    static {
        arc_progress_bg_size = 2131296493;
        arc_progress_rect_size = 2131296494;
    }
}
