/*
 * Gives each layout name a fixed int identifier and has no methods or mutable state. Fields with a
 * value at their declaration are compile-time constants, so the compiler copies them into every
 * class that reads them. The nine fields declared without a value are set in the static block and
 * read from this class at run time. All values lie between 2130903052 and 2130903267, and no two
 * are equal.
 */
package com.huawei.remote.client.activity;

public final class LayoutIds {
    public static final int activity_main = 2130903052;
    public static final int activity_stbmirror = 2130903070;
    public static final int activity_stbmirror_alert = 2130903071;
    public static final int activity_stbmirror_direction = 2130903072;
    public static final int activity_stbmirror_dragpanel = 2130903073;
    public static final int activity_stbmirror_menu = 2130903074;
    public static final int common_popup_bottom = 2130903097;
    public static final int common_popup_bottom_list_item = 2130903098;
    public static final int device_selector = 2130903108;
    public static final int device_selector_item = 2130903109;
    public static final int dialog_especially_alert = 2130903110;
    public static final int mode_view_item = 2130903188;
    public static final int remote_actionbar = 2130903226;
    /**
     * Declared without a value, so it must be assigned exactly once in the static block below; the
     * compiler rejects the class if that assignment is removed or repeated.
     */
    public static final int remote_activity_main;
    public static final int remote_dialog_especially_alert = 2130903228;
    public static final int remote_fragment_controller;
    public static final int remote_fragment_game;
    public static final int remote_fragment_input;
    public static final int remote_fragment_keyboard = 2130903232;
    public static final int remote_fragment_mode = 2130903233;
    public static final int remote_fragment_more;
    public static final int remote_fragment_more_mediaq;
    public static final int remote_fragment_mouse = 2130903236;
    public static final int remote_fragment_slide = 2130903237;
    public static final int remote_play_to_other_device_item_view;
    public static final int remote_play_to_other_device_list_view;
    public static final int remote_volume_pop_win;
    public static final int vc_helper_item = 2130903262;
    public static final int vc_layout_helper = 2130903263;
    public static final int voice_dialog = 2130903266;
    public static final int voice_dialog_land = 2130903267;

    static {
        remote_activity_main = 2130903227;
        remote_fragment_controller = 2130903229;
        remote_fragment_game = 2130903230;
        remote_fragment_input = 2130903231;
        remote_fragment_more = 2130903234;
        remote_fragment_more_mediaq = 2130903235;
        remote_play_to_other_device_item_view = 2130903238;
        remote_play_to_other_device_list_view = 2130903239;
        remote_volume_pop_win = 2130903240;
    }
}
