/*
 * Holds a flat table of int drawable identifiers, one public static final field per name, so other
 * code can refer to each image, shape or selector by name instead of by a raw number. Most fields
 * get their value on the declaration line, which makes them compile-time constants that javac
 * copies into every class that reads them. The rest are declared blank and get their value once,
 * in the static block at the end, so readers fetch those at run time after the class is
 * initialized. The class has no methods and no mutable state. The values range from 0x7f020000 to
 * 0x7f020392 and are not consecutive, so callers should treat them as opaque keys.
 */
package com.huawei.android.ttshare;

/**
 * Declared final, so it cannot be subclassed. It has no instance fields, so callers use it only
 * through its static fields and never need an object of it.
 */
public final class DrawableResources
{
    /**
     * The initializer is a constant expression, so this field and every other field valued on its
     * declaration line is a compile-time constant. javac writes 0x7f020000 straight into each
     * class that reads accept, so changing the number here has no effect on those classes until
     * they are recompiled as well.
     */
    public static final int accept = 0x7f020000;
    /**
     * accept and accept_focuse differ by one here, but other name pairs differ by more. For
     * example, search_cancel is 0x7f020313 and search_cancel_click is 0x7f020315. Code must
     * therefore read each state from its own field rather than add an offset to a base id.
     */
    public static final int accept_focuse = 0x7f020001;
    public static final int actionbar_bottom = 0x7f020002;
    public static final int add_fav_pressed = 0x7f020003;
    public static final int add_fav_unclickable = 0x7f020004;
    public static final int add_fav_unpressed = 0x7f020005;
    public static final int addicon_finish = 0x7f020006;
    public static final int alert = 0x7f020007;
    public static final int alert_bg = 0x7f020008;
    public static final int alert_btn = 0x7f020009;
    /**
     * Values with hex letters in their low digits read quite differently in decimal. For example,
     * 0x7f02000a is 2130837514, which is what Integer.toString prints. Convert such a number back
     * to hex before searching this table for it.
     */
    public static final int alert_btn_cancle = 0x7f02000a;
    public static final int alert_btn_cancle_pressed = 0x7f02000b;
    public static final int alert_btn_delete = 0x7f02000c;
    public static final int alert_btn_delete_pressed = 0x7f02000d;
    public static final int alert_btn_left = 0x7f02000e;
    public static final int alert_btn_normal = 0x7f02000f;
    public static final int alert_btn_normal_pressed = 0x7f020010;
    public static final int alert_btn_one = 0x7f020011;
    public static final int alert_btn_right = 0x7f020012;
    public static final int alert_btn_selected = 0x7f020013;
    public static final int alert_panel = 0x7f020014;
    public static final int alert_password = 0x7f020015;
    /**
     * The value jumps from 0x7f020015 on alert_password to 0x7f02001e here. As a result,
     * alert_password + 1 = 0x7f020016 matches no field in this class, and the ids can't be walked
     * as a contiguous range.
     */
    public static final int arrow = 0x7f02001e;
    public static final int audio_lrc_bg = 0x7f020023;
    public static final int auto_login = 0x7f020024;
    public static final int auto_login_select = 0x7f020025;
    public static final int auto_login_selected = 0x7f020026;
    public static final int auto_login_selecter = 0x7f020027;
    public static final int auto_login_unselected = 0x7f020028;
    public static final int back_button_selector_white = 0x7f020029;
    public static final int back_selector = 0x7f02002a;
    public static final int background_card = 0x7f02002b;
    /**
     * A blank final: it has no value here and receives 0x7f02002c in the static block, which
     * places it between background_card (0x7f02002b) and beta (0x7f02002d). Because it is not a
     * compile-time constant, it can't serve as a switch case label, and reading it from another
     * class makes the JVM initialize DrawableResources first.
     */
    public static final int background_tab;
    public static final int beta = 0x7f02002d;
    public static final int bg_addto_favorite = 0x7f02002e;
    public static final int bg_btn_comm = 0x7f02002f;
    public static final int bg_focus_bottom = 0x7f020033;
    public static final int bg_home_bottom = 0x7f020034;
    public static final int bg_home_icon = 0x7f020035;
    public static final int bg_home_icon_select = 0x7f020036;
    public static final int bg_home_network_icon = 0x7f020038;
    public static final int bg_ishare = 0x7f020039;
    public static final int bg_menu_top = 0x7f02003a;
    public static final int bg_mypicture_select = 0x7f02003b;
    public static final int bg_picture_icon = 0x7f02003e;
    public static final int bg_picture_icon_select = 0x7f02003f;
    public static final int bg_rl_unpress = 0x7f020041;
    public static final int bg_seekbar = 0x7f020042;
    public static final int bg_volume_control = 0x7f020046;
    public static final int bottom_add_fav = 0x7f020047;
    public static final int bottom_delete_selector = 0x7f020048;
    public static final int btn_addto_favorite_unselect = 0x7f02004a;
    public static final int btn_playback_next = 0x7f020062;
    public static final int btn_playback_pause = 0x7f020063;
    public static final int btn_playback_play = 0x7f020064;
    public static final int btn_playback_pre = 0x7f020065;
    public static final int btn_press = 0x7f020068;
    public static final int button_bg = 0x7f020076;
    public static final int button_dark_shape = 0x7f020077;
    public static final int button_selector = 0x7f020078;
    public static final int button_white_shape = 0x7f020079;
    public static final int button_white_shape_new = 0x7f02007a;
    public static final int channel_item_bg = 0x7f02007b;
    public static final int channel_item_shape = 0x7f02007c;
    public static final int cloud_bg = 0x7f02007d;
    public static final int cloud_delete = 0x7f02007f;
    public static final int cloud_delete_click = 0x7f020080;
    public static final int cloud_edit_bg = 0x7f020081;
    public static final int cloud_edit_btn = 0x7f020082;
    public static final int cloud_edit_btn_click = 0x7f020083;
    /**
     * Gets 0x7f020084 in the static block, which fits between cloud_edit_btn_click (0x7f020083)
     * and cloud_exit (0x7f020085). Java requires exactly one assignment to each blank static final
     * before the initializer ends, so dropping its line in the static block, or assigning it
     * twice, stops the class from compiling.
     */
    public static final int cloud_edit_selector;
    public static final int cloud_exit = 0x7f020085;
    public static final int cloud_exit_pressed = 0x7f020086;
    public static final int cloud_exit_selector = 0x7f020087;
    public static final int cloud_ic_checkbox_share_list_check = 0x7f020088;
    public static final int cloud_icon_bg = 0x7f020089;
    public static final int cloud_in_sync = 0x7f02008a;
    public static final int cloud_input_bg = 0x7f02008b;
    public static final int cloud_login_del_btn = 0x7f02008c;
    public static final int cloud_logo = 0x7f02008d;
    public static final int cloud_modify_ensure = 0x7f02008e;
    public static final int cloud_modify_ensure_pressed = 0x7f02008f;
    public static final int cloud_modify_ensure_selector = 0x7f020090;
    public static final int cloud_modify_name = 0x7f020091;
    public static final int cloud_modify_name_pressed = 0x7f020092;
    public static final int cloud_modify_selector = 0x7f020093;
    public static final int cloud_new = 0x7f020094;
    public static final int cloud_new_press = 0x7f020095;
    public static final int cloud_person_bg_selector = 0x7f020096;
    public static final int cloud_personal_bg = 0x7f020097;
    public static final int cloud_personal_pressed_bg = 0x7f020098;
    public static final int cloud_record = 0x7f020099;
    public static final int cloud_take_pic = 0x7f02009a;
    /**
     * Receives 0x7f02009b in the static block, which fills the step between cloud_take_pic
     * (0x7f02009a) and cloud_upload (0x7f02009c). Once class initialization has finished, other
     * classes read 0x7f02009b here rather than the default int value 0.
     */
    public static final int cloud_toolbar_header;
    public static final int cloud_upload = 0x7f02009c;
    public static final int cloud_upload_bg = 0x7f02009d;
    public static final int cloud_upload_bg_pressed = 0x7f02009e;
    public static final int cloud_upload_btn = 0x7f02009f;
    public static final int cloud_upload_btn_selector = 0x7f0200a0;
    public static final int cloud_upload_progress_airsharing_bg = 0x7f0200a1;
    public static final int cloud_upload_progress_bg = 0x7f0200a2;
    public static final int commit_shape = 0x7f0200a3;
    public static final int common_imageview_defaultimage_grid;
    public static final int common_imageview_edit_48 = 0x7f0200a5;
    public static final int common_pause = 0x7f0200a6;
    public static final int common_pause_pressed = 0x7f0200a7;
    public static final int common_play = 0x7f0200a8;
    public static final int common_play_pressed = 0x7f0200a9;
    /**
     * common_pull and common_push are blank finals, set in the static block to 0x7f0200aa and
     * 0x7f0200ab. "case DrawableResources.common_push:" does not compile because the field is not
     * a constant expression, while "case DrawableResources.common_play:" does compile. Use if/else
     * or a map to branch on these two.
     */
    public static final int common_pull;
    public static final int common_push;
    public static final int common_seekbar_process_drawable_ttshare = 0x7f0200ac;
    public static final int common_seekbar_thumb = 0x7f0200ad;
    public static final int common_volume_bg = 0x7f0200ae;
    public static final int cue_arrow_left = 0x7f0200ca;
    public static final int cue_arrow_right = 0x7f0200cb;
    public static final int current_user_check = 0x7f0200cc;
    public static final int dark_dot = 0x7f0200ce;
    public static final int date_bg = 0x7f0200cf;
    /**
     * Set in the static block to 0x7f0200d0 and 0x7f0200d1 respectively, which lie between date_bg
     * (0x7f0200cf) and default_image (0x7f0200d2).
     */
    public static final int default_icon_album;
    public static final int default_icon_music;
    public static final int default_image = 0x7f0200d2;
    /**
     * A blank final (0x7f0200d3) next to default_movie_grid, which is a compile-time constant
     * (0x7f0200d4). Whether a field is inlined does not follow its name group, so check the static
     * block before relying on either behaviour.
     */
    public static final int default_movie;
    public static final int default_movie_grid = 0x7f0200d4;
    public static final int default_photo = 0x7f0200d5;
    public static final int del_cync;
    public static final int delete = 0x7f0200d7;
    public static final int delete_bg = 0x7f0200d8;
    public static final int delete_cancel = 0x7f0200d9;
    public static final int delete_cancel_click = 0x7f0200da;
    public static final int delete_click = 0x7f0200db;
    public static final int dialog_bg = 0x7f0200dc;
    public static final int dialog_btn_bg1 = 0x7f0200dd;
    public static final int dialog_btn_bg2 = 0x7f0200de;
    public static final int dialog_separator = 0x7f0200df;
    public static final int dialog_text = 0x7f0200e0;
    public static final int dmr_list_item_selector_button = 0x7f0200e1;
    public static final int dmr_list_item_view_selector = 0x7f0200e2;
    public static final int dot = 0x7f0200e3;
    public static final int down = 0x7f0200e4;
    /**
     * At 0x7f020392, this is the highest value in the class. It sits here among names near it
     * alphabetically, while its neighbours down (0x7f0200e4) and dropmen_bg_shadow (0x7f0200e5)
     * are far lower. Sorting the fields by value would move it to the end.
     */
    public static final int drop_bg = 0x7f020392;
    public static final int dropmen_bg_shadow = 0x7f0200e5;
    public static final int dropmenu_bg = 0x7f0200e6;
    public static final int edit_bg = 0x7f0200e7;
    public static final int edit_bg_click = 0x7f0200e8;
    public static final int edit_btn = 0x7f0200e9;
    public static final int edit_btn_click = 0x7f0200ea;
    public static final int edit_button_selector = 0x7f0200eb;
    public static final int edittext_bg = 0x7f0200ec;
    public static final int episede_bg = 0x7f0200ee;
    public static final int especially_alert_bg_bottom = 0x7f0200ef;
    public static final int especially_alert_bg_top = 0x7f0200f0;
    public static final int especially_alert_btn = 0x7f0200f1;
    public static final int especially_alert_btn_cancel = 0x7f0200f2;
    public static final int especially_btn_press_left = 0x7f0200f3;
    public static final int especially_btn_press_one = 0x7f0200f4;
    public static final int especially_btn_press_right = 0x7f0200f5;
    public static final int favor_bg = 0x7f0200f6;
    public static final int feedback_shape = 0x7f0200f7;
    public static final int fifty_cent_alpha = 0x7f0200f8;
    public static final int folder_bg = 0x7f0200fb;
    public static final int folder_icon_default = 0x7f0200fc;
    public static final int footer_btn_press = 0x7f0200fd;
    public static final int footer_push_bg = 0x7f0200ff;
    public static final int friend_del = 0x7f020100;
    public static final int friend_del_focuse = 0x7f020101;
    public static final int friends_bg = 0x7f020102;
    /**
     * Both border fields are set in the static block, to 0x7f020103 and 0x7f020104, directly after
     * friends_bg (0x7f020102).
     */
    public static final int gallery_item_border_default;
    public static final int gallery_item_border_selected;
    public static final int grid_push_bg = 0x7f02011f;
    public static final int help_music_play = 0x7f020120;
    public static final int help_myphone = 0x7f020121;
    public static final int helpguide_imageview_1 = 0x7f020122;
    /**
     * helpguide_imageview_1 is a constant (0x7f020122), while _2 to _4 are blank finals set to
     * 0x7f020123 through 0x7f020125. With the current numbers, helpguide_imageview_1 + 2 equals
     * helpguide_imageview_3 (0x7f020124), but nothing here enforces that. An array built from the
     * four fields keeps working if the numbers change.
     */
    public static final int helpguide_imageview_2;
    public static final int helpguide_imageview_3;
    public static final int helpguide_imageview_4;
    public static final int helpguide_indicator_press;
    public static final int helpguide_indicator_unpress;
    public static final int history_edit_bg = 0x7f020128;
    public static final int history_friends_left_edit_btn = 0x7f020129;
    public static final int history_friends_right_edit_btn = 0x7f02012a;
    public static final int home_network_icon_select = 0x7f02012d;
    public static final int horizontal_line = 0x7f02012e;
    public static final int huawei_ott;
    public static final int ic_audio_play = 0x7f020133;
    public static final int ic_checkbox_share_list_check;
    public static final int ic_checkbox_share_list_unchecked;
    public static final int ic_delete = 0x7f020139;
    public static final int ic_image_playl_def;
    public static final int ic_launcher = 0x7f02013c;
    public static final int ic_launcher_02 = 0x7f02013d;
    public static final int ic_slide_interval_press_left = 0x7f020149;
    public static final int ic_slide_interval_press_middle = 0x7f02014a;
    public static final int ic_slide_interval_press_right = 0x7f02014b;
    public static final int ic_slide_interval_selector_left = 0x7f02014c;
    public static final int ic_slide_interval_selector_middle = 0x7f02014d;
    public static final int ic_slide_interval_selector_right = 0x7f02014e;
    public static final int ic_slide_interval_split = 0x7f02014f;
    /**
     * Set in the static block to 0x7f020159. icon_arrow follows at 0x7f02015b, and 0x7f02015a
     * matches no field in this class.
     */
    public static final int icon;
    public static final int icon_arrow = 0x7f02015b;
    public static final int icon_back_home = 0x7f02015c;
    public static final int icon_back_music = 0x7f02015d;
    public static final int icon_bg = 0x7f02015e;
    public static final int icon_camera_drawable = 0x7f02015f;
    public static final int icon_camera_normal = 0x7f020160;
    public static final int icon_camera_pressed = 0x7f020161;
    public static final int icon_channel_education = 0x7f020162;
    public static final int icon_channel_forchild = 0x7f020163;
    public static final int icon_channel_hd = 0x7f020164;
    public static final int icon_channel_life = 0x7f020165;
    public static final int icon_channel_news = 0x7f020166;
    public static final int icon_channel_syntv = 0x7f020167;
    public static final int icon_checkbox_share;
    public static final int icon_checkbox_unshare;
    public static final int icon_cloud_network_off = 0x7f02016b;
    public static final int icon_common_push = 0x7f02016c;
    public static final int icon_control_volume = 0x7f02016d;
    public static final int icon_device_change = 0x7f02016e;
    public static final int icon_favorite_null = 0x7f020170;
    public static final int icon_file_cloud;
    public static final int icon_file_share = 0x7f020172;
    public static final int icon_file_video = 0x7f020173;
    public static final int icon_head = 0x7f020174;
    public static final int icon_home_device_off = 0x7f020175;
    public static final int icon_internet_cibn_logo = 0x7f020177;
    public static final int icon_internet_itv_logo = 0x7f020178;
    public static final int icon_item_folder = 0x7f020179;
    public static final int icon_item_image = 0x7f02017a;
    public static final int icon_item_music = 0x7f02017b;
    public static final int icon_item_picture = 0x7f02017c;
    public static final int icon_item_selected;
    public static final int icon_item_unselected;
    public static final int icon_item_video = 0x7f02017f;
    public static final int icon_menu = 0x7f020181;
    public static final int icon_myphone_on = 0x7f020184;
    public static final int icon_next_music = 0x7f020185;
    public static final int icon_opt_background = 0x7f020186;
    public static final int icon_pause_music;
    public static final int icon_play_music;
    public static final int icon_player_next = 0x7f020189;
    public static final int icon_player_next_foucs = 0x7f02018a;
    public static final int icon_player_pause = 0x7f02018b;
    public static final int icon_player_pause_foucs = 0x7f02018c;
    public static final int icon_player_play = 0x7f02018d;
    public static final int icon_player_play_foucs = 0x7f02018e;
    public static final int icon_player_previous = 0x7f02018f;
    public static final int icon_player_previous_foucs = 0x7f020190;
    public static final int icon_player_pull = 0x7f020191;
    public static final int icon_player_pull_foucs = 0x7f020192;
    public static final int icon_player_push = 0x7f020193;
    public static final int icon_player_push_foucs = 0x7f020194;
    public static final int icon_playing_drawable = 0x7f020195;
    public static final int icon_playing_normal = 0x7f020196;
    public static final int icon_playing_pressed = 0x7f020197;
    /**
     * The four play-mode icons get consecutive values 0x7f020198 through 0x7f02019b in the static
     * block. Because none of them is a compile-time constant, code that picks an icon per mode
     * must use if/else or an array of these fields rather than switch labels.
     */
    public static final int icon_playmode_orderly;
    public static final int icon_playmode_random;
    public static final int icon_playmode_repeat_list;
    public static final int icon_playmode_repeat_single;
    public static final int icon_previous_music = 0x7f02019c;
    public static final int icon_pull_music;
    public static final int icon_push_music;
    public static final int icon_random_play = 0x7f0201a0;
    public static final int icon_seekbar_process = 0x7f0201a2;
    public static final int icon_share_disable = 0x7f0201a5;
    public static final int icon_share_flag = 0x7f0201a6;
    public static final int icon_sort_flag = 0x7f0201a7;
    public static final int icon_stb_push = 0x7f0201a8;
    public static final int icon_upload_flag = 0x7f0201a9;
    public static final int icon_upload_process_flag;
    public static final int icon_upload_success_flag = 0x7f0201ab;
    public static final int icon_wait_upload_flag = 0x7f0201ad;
    public static final int icon_wait_upload_flag_image = 0x7f0201ae;
    public static final int image_cloud_sync;
    public static final int image_delete_btn = 0x7f0201b2;
    public static final int image_delete_cancel_btn = 0x7f0201b3;
    public static final int image_player_helper_tip_pic = 0x7f0201b4;
    public static final int imagelist_edit_cancel_share = 0x7f0201b5;
    public static final int imagelist_edit_cloudsync = 0x7f0201b6;
    public static final int imagelist_edit_cloudsync_selected;
    public static final int imagelist_edit_push = 0x7f0201b8;
    public static final int imagelist_edit_share = 0x7f0201b9;
    public static final int imagelist_edit_shareother = 0x7f0201ba;
    public static final int imagelist_sort_box_cloud = 0x7f0201bb;
    public static final int imagelist_sort_box_date = 0x7f0201bc;
    public static final int imagelist_sort_box_share = 0x7f0201bd;
    public static final int imagelist_sorttype_box_bg = 0x7f0201be;
    public static final int imagelist_sorttype_box_line = 0x7f0201bf;
    public static final int imagelist_sorttype_box_selected = 0x7f0201c0;
    public static final int imageplayer_back;
    public static final int imageplayer_back_click = 0x7f0201c2;
    public static final int imageplayer_bg_footer = 0x7f0201c3;
    public static final int imageplayer_bg_popupbottom_left = 0x7f0201c4;
    public static final int imageplayer_bg_popupbottom_right = 0x7f0201c5;
    public static final int imageplayer_bg_popupcontent = 0x7f0201c6;
    public static final int imageplayer_bg_popupheader = 0x7f0201c7;
    public static final int imageplayer_bottom_item_left_selector = 0x7f0201c8;
    public static final int imageplayer_bottom_item_middle_selector = 0x7f0201c9;
    public static final int imageplayer_bottom_item_right_selector = 0x7f0201ca;
    public static final int imageplayer_failpopup_alert = 0x7f0201cb;
    public static final int imageplayer_footer_cloud = 0x7f0201cc;
    public static final int imageplayer_footer_gallery = 0x7f0201cd;
    public static final int imageplayer_footer_pause_slide;
    public static final int imageplayer_footer_play_slide;
    public static final int imageplayer_footer_shareother = 0x7f0201d0;
    public static final int imageplayer_header_bg = 0x7f0201d1;
    public static final int imageplayer_imageview_beam = 0x7f0201d2;
    public static final int imageplayer_imageview_failpopup = 0x7f0201d3;
    public static final int imageplayer_imageview_slide = 0x7f0201d4;
    public static final int imageplayer_imageview_slidetitle = 0x7f0201d5;
    public static final int indicato_picture;
    public static final int indicato_video;
    public static final int indicator_music;
    public static final int input_bg = 0x7f0201d9;
    public static final int ishare = 0x7f0201db;
    public static final int ishare_start_logo = 0x7f0201dc;
    public static final int jiankang = 0x7f0201dd;
    public static final int left_btn_text_color = 0x7f0201e0;
    public static final int left_focuse = 0x7f0201e1;
    public static final int line = 0x7f0201e2;
    public static final int line_menu = 0x7f0201e3;
    public static final int list_foucs = 0x7f0201e4;
    public static final int list_item_bg_01;
    public static final int list_item_bg_02;
    public static final int list_item_selector = 0x7f0201e7;
    public static final int list_line = 0x7f0201e8;
    public static final int list_line_new = 0x7f0201e9;
    public static final int list_selector_background_pressed = 0x7f0201ea;
    public static final int loading = 0x7f0201eb;
    public static final int localmediacontent_sort_share = 0x7f0201ec;
    public static final int login_btn = 0x7f0201ed;
    public static final int login_btn_click = 0x7f0201ee;
    public static final int login_down = 0x7f0201ef;
    public static final int login_down_click = 0x7f0201f0;
    public static final int login_edittext = 0x7f0201f1;
    public static final int login_ok_btn = 0x7f0201f2;
    public static final int login_up = 0x7f0201f3;
    public static final int login_up_click = 0x7f0201f4;
    public static final int logined_user_bg = 0x7f0201f5;
    public static final int logo_backgound = 0x7f0201f6;
    public static final int main_setting = 0x7f0201f7;
    public static final int main_title_bar = 0x7f0201f8;
    public static final int maintab_line = 0x7f0201f9;
    public static final int maintab_line_selected = 0x7f0201fa;
    public static final int media_control_button_volume = 0x7f0201fc;
    /**
     * The left, middle and right selectors take consecutive values 0x7f0201fe, 0x7f0201ff and
     * 0x7f020200. The hex carry from ff to 200 is ordinary arithmetic and does not mark a new
     * group.
     */
    public static final int mediacontent_bottom_menu_left_selector = 0x7f0201fe;
    public static final int mediacontent_bottom_menu_middle_selector = 0x7f0201ff;
    public static final int mediacontent_bottom_menu_right_selector = 0x7f020200;
    public static final int mediacontent_button_bg = 0x7f020201;
    public static final int mediacontent_button_bg_click = 0x7f020202;
    public static final int mediacontent_menubar_top = 0x7f020203;
    public static final int mediacontent_sort_button_sjx = 0x7f020204;
    public static final int menu_click_background_left = 0x7f020213;
    public static final int menu_click_background_middle = 0x7f020214;
    public static final int menu_click_background_right = 0x7f020215;
    /**
     * The value jumps from 0x7f020215 on menu_click_background_right to 0x7f020249 here. This is
     * one of several large steps that make the ids unsuitable for range checks.
     */
    public static final int more_bg = 0x7f020249;
    public static final int music_bg_control = 0x7f020255;
    public static final int music_bg_push_btn = 0x7f020256;
    public static final int music_haibao_bg = 0x7f020257;
    public static final int music_haibao_bg_default;
    public static final int music_line = 0x7f020259;
    public static final int music_player_default_bg;
    public static final int music_player_default_icon;
    public static final int music_player_default_icon_bg = 0x7f02025c;
    public static final int music_player_next_btn = 0x7f02025d;
    public static final int music_player_pause_btn;
    public static final int music_player_play_btn;
    public static final int music_player_pre_btn = 0x7f020260;
    public static final int music_player_pull_btn;
    public static final int music_player_push_btn;
    public static final int music_player_split_line = 0x7f020263;
    public static final int my_hi_cloud_bg = 0x7f020264;
    public static final int my_hi_cloud_bg_click = 0x7f020265;
    public static final int my_hi_cloud_bg_selecter = 0x7f020266;
    public static final int myfav_bg = 0x7f020267;
    public static final int navi_bg = 0x7f020281;
    /**
     * The four network_ fields are blank finals set to 0x7f020282 through 0x7f020285. They follow
     * navi_bg (0x7f020281) and precede next (0x7f020287), and 0x7f020286 matches no field here.
     */
    public static final int network_other;
    public static final int network_pad;
    public static final int network_phone;
    public static final int network_stb;
    public static final int next = 0x7f020287;
    public static final int next_btn = 0x7f020288;
    public static final int next_btn_focuse = 0x7f020289;
    public static final int note_no_device = 0x7f02028a;
    public static final int note_wifi_off = 0x7f02028b;
    public static final int notice_content_bg = 0x7f02028c;
    public static final int notice_content_bg_focuse = 0x7f02028d;
    public static final int notice_logo;
    public static final int notification_bg = 0x7f02028f;
    public static final int notification_btn_close = 0x7f020290;
    public static final int notification_btn_drawable = 0x7f020291;
    public static final int notification_btn_next = 0x7f020292;
    public static final int notification_btn_pause;
    public static final int notification_btn_play;
    public static final int notification_btn_pre = 0x7f020295;
    public static final int notification_default_album;
    public static final int notifition_button_selector = 0x7f020297;
    public static final int ommon_dragtodmr_systembar = 0x7f020298;
    /**
     * At 0x7f020391, this is one below drop_bg and above white_dot (0x7f02038f), the last field by
     * name. Both this field and drop_bg break the order that their neighbours keep.
     */
    public static final int phone_bg = 0x7f020391;
    public static final int phone_cancel = 0x7f02029a;
    public static final int phone_cancel_menu = 0x7f02029b;
    public static final int phone_cancel_menu_bg = 0x7f02029c;
    public static final int phone_cancel_menu_selected = 0x7f02029d;
    /**
     * The category entries run from 0x7f02029e to 0x7f0202aa, but phone_category_sort (0x7f0202a5)
     * and phone_category_sort_bg (0x7f0202a6) fall inside that run. A loop over the numeric range
     * would therefore also pick up the two sort images. The eleven category fields are blank
     * finals, and the two sort fields are constants.
     */
    public static final int phone_category_comic;
    public static final int phone_category_documtent;
    public static final int phone_category_ent;
    public static final int phone_category_movie;
    public static final int phone_category_music;
    public static final int phone_category_opencourses;
    public static final int phone_category_qiyi;
    public static final int phone_category_sort = 0x7f0202a5;
    public static final int phone_category_sort_bg = 0x7f0202a6;
    public static final int phone_category_trailers;
    public static final int phone_category_travel;
    public static final int phone_category_tv;
    public static final int phone_category_variety;
    public static final int phone_my_account = 0x7f0202ab;
    public static final int phone_my_favor = 0x7f0202ac;
    public static final int phone_my_feedback = 0x7f0202ad;
    public static final int phone_my_played = 0x7f0202ae;
    public static final int phone_my_setting = 0x7f0202af;
    public static final int phone_my_setting_radio_bg = 0x7f0202b0;
    public static final int phone_my_setting_switch = 0x7f0202b1;
    public static final int phone_my_setting_switch_bg = 0x7f0202b2;
    public static final int phone_my_setting_switch_selected = 0x7f0202b3;
    public static final int phone_navi_cate = 0x7f0202b4;
    public static final int phone_navi_cate_selected = 0x7f0202b5;
    public static final int phone_navi_my = 0x7f0202b6;
    public static final int phone_navi_my_selected = 0x7f0202b7;
    public static final int phone_navi_off = 0x7f0202b8;
    public static final int phone_navi_off_selected = 0x7f0202b9;
    public static final int phone_navi_recom = 0x7f0202ba;
    public static final int phone_navi_recom_selected = 0x7f0202bb;
    public static final int phone_navi_top = 0x7f0202bc;
    public static final int phone_navi_top_selected = 0x7f0202bd;
    public static final int phone_radio = 0x7f0202be;
    public static final int phone_radio_selected = 0x7f0202bf;
    public static final int phone_remove = 0x7f0202c0;
    public static final int phone_remove_bg = 0x7f0202c1;
    public static final int phone_remove_menu = 0x7f0202c2;
    public static final int phone_remove_menu_bg = 0x7f0202c3;
    public static final int phone_remove_menu_selected = 0x7f0202c4;
    public static final int phone_remove_selected = 0x7f0202c5;
    public static final int phone_search_keyword_bg = 0x7f0202c6;
    public static final int player_thumb = 0x7f0202c7;
    public static final int pop_del_friend_btn = 0x7f0202c8;
    public static final int popup_bottom_bg = 0x7f0202c9;
    public static final int popup_bottom_btn_bg_selector = 0x7f0202ca;
    public static final int popup_bottom_btn_normal = 0x7f0202cb;
    public static final int popup_bottom_btn_pressed = 0x7f0202cc;
    public static final int popup_bottom_list_bg = 0x7f0202cd;
    public static final int popup_bottom_list_focused = 0x7f0202ce;
    public static final int popup_bottom_list_line = 0x7f0202cf;
    public static final int popup_bottom_list_selector = 0x7f0202d0;
    public static final int push_back_exit = 0x7f0202d7;
    public static final int push_back_icon = 0x7f0202d8;
    public static final int push_back_info_background = 0x7f0202d9;
    public static final int push_back_tv_icon = 0x7f0202da;
    public static final int push_to_tv_music = 0x7f0202db;
    public static final int push_to_tv_video = 0x7f0202dc;
    /**
     * The three push_tv_ fields are numbered 0x7f0202dd, 0x7f0202de and 0x7f0202df, in the same
     * order as their numeric suffixes.
     */
    public static final int push_tv_01 = 0x7f0202dd;
    public static final int push_tv_02 = 0x7f0202de;
    public static final int push_tv_03 = 0x7f0202df;
    public static final int qinchun = 0x7f0202e0;
    public static final int qiyi_text_color = 0x7f0202e1;
    public static final int random_play = 0x7f0202e2;
    public static final int refresh_device_list_icon = 0x7f0202e3;
    public static final int refresh_indicator_arrow_down = 0x7f0202e4;
    public static final int register = 0x7f0202e5;
    /**
     * Set in the static block to 0x7f0202e6, which lies between register (0x7f0202e5) and
     * register_click (0x7f0202e7).
     */
    public static final int register_btn;
    public static final int register_click = 0x7f0202e7;
    public static final int register_next__selecter = 0x7f0202e8;
    public static final int reject = 0x7f0202e9;
    public static final int reject_focuse = 0x7f0202ea;
    public static final int remote_dropmen_bg_shadow = 0x7f0202f9;
    public static final int remote_dropmenu_bg = 0x7f0202fa;
    public static final int remote_iv_checked = 0x7f020303;
    public static final int remote_line = 0x7f020305;
    public static final int research_icon = 0x7f02030b;
    public static final int right = 0x7f02030c;
    public static final int right_btn_text_color = 0x7f02030d;
    public static final int right_focuse = 0x7f02030e;
    public static final int search = 0x7f020311;
    public static final int search_bg = 0x7f020312;
    public static final int search_cancel = 0x7f020313;
    public static final int search_cancel_btn = 0x7f020314;
    /**
     * 0x7f020315 is two above search_cancel, because 0x7f020314 belongs to search_cancel_btn. The
     * same +2 pattern holds for search_del (0x7f020317) and search_del_click (0x7f020319).
     */
    public static final int search_cancel_click = 0x7f020315;
    public static final int search_del = 0x7f020317;
    public static final int search_del_btn = 0x7f020318;
    public static final int search_del_click = 0x7f020319;
    public static final int search_input = 0x7f02031a;
    public static final int search_input_bg = 0x7f02031b;
    public static final int search_input_select = 0x7f02031c;
    public static final int search_off = 0x7f02031e;
    public static final int search_submit = 0x7f02031f;
    public static final int second_title_bg = 0x7f020320;
    public static final int seek_thumb_normal = 0x7f020321;
    public static final int seekbar_progress_buffered = 0x7f020322;
    public static final int select_checkbox = 0x7f020323;
    public static final int selected_sjx = 0x7f020324;
    public static final int selector_home_icon = 0x7f020325;
    public static final int selector_home_network_icon = 0x7f020326;
    public static final int selector_home_picture_bottom = 0x7f020327;
    public static final int selector_home_picture_icon = 0x7f020328;
    public static final int send_bg = 0x7f020329;
    public static final int send_bg_click = 0x7f02032a;
    public static final int share_accept_btn = 0x7f02032e;
    public static final int share_alert = 0x7f02032f;
    public static final int share_cancel_btn = 0x7f020330;
    public static final int share_del = 0x7f020331;
    public static final int share_del_click = 0x7f020332;
    public static final int share_icon_bg = 0x7f020333;
    public static final int share_loading5 = 0x7f020334;
    public static final int share_loading_bg = 0x7f020335;
    public static final int share_menu_left = 0x7f020336;
    public static final int share_menu_left_click = 0x7f020337;
    public static final int share_menu_line = 0x7f020338;
    public static final int share_menu_middle = 0x7f020339;
    public static final int share_menu_middle_click = 0x7f02033a;
    public static final int share_menu_right = 0x7f02033b;
    public static final int share_menu_right_click = 0x7f02033c;
    public static final int share_new = 0x7f02033d;
    public static final int share_notice_content_bg_btn = 0x7f02033e;
    public static final int share_reject_btn = 0x7f02033f;
    public static final int sharemenu_item_left_selector = 0x7f020340;
    public static final int sharemenu_item_middle_selector = 0x7f020341;
    public static final int sharemenu_item_right_selector = 0x7f020342;
    public static final int shengnv = 0x7f020343;
    public static final int slide_interval_selected_layout = 0x7f020344;
    public static final int speed_up_progressbar = 0x7f020347;
    public static final int switch_my_account_input = 0x7f02034a;
    public static final int switch_my_account_login = 0x7f02034b;
    public static final int tab_bg = 0x7f02034c;
    public static final int tabs_pattern = 0x7f02034d;
    public static final int tabs_pattern_diagonal = 0x7f02034e;
    public static final int temporary_logo = 0x7f02034f;
    public static final int thumb_music_play_seekbar = 0x7f020353;
    public static final int thumb_music_play_seekbar_foucs = 0x7f020354;
    public static final int thumb_music_seekbar = 0x7f020355;
    public static final int thumb_music_seekbar_pressed = 0x7f020356;
    public static final int thumb_ttshare = 0x7f02035b;
    public static final int tips_push_to_tv = 0x7f02035d;
    public static final int title_right = 0x7f02035e;
    public static final int todown = 0x7f02035f;
    public static final int toolbar_arrow = 0x7f020360;
    public static final int toolbar_camera = 0x7f020361;
    public static final int toolbar_check_box = 0x7f020362;
    public static final int toolbar_footer = 0x7f020363;
    public static final int toolbar_footer_arrow = 0x7f020364;
    public static final int toolbar_footer_bg = 0x7f020365;
    public static final int toolbar_footer_line = 0x7f020366;
    public static final int toolbar_footer_show = 0x7f020367;
    /**
     * The toolbar_header variants run from 0x7f020368 to 0x7f02036d. They are separate from
     * cloud_toolbar_header (0x7f02009b), so a name suffix alone does not identify which id a
     * caller means.
     */
    public static final int toolbar_header = 0x7f020368;
    public static final int toolbar_header_and_shadow = 0x7f020369;
    public static final int toolbar_header_black = 0x7f02036a;
    public static final int toolbar_header_black_g = 0x7f02036b;
    public static final int toolbar_header_shadow = 0x7f02036c;
    public static final int toolbar_header_show = 0x7f02036d;
    public static final int toolbar_menu = 0x7f02036e;
    public static final int toolbar_play = 0x7f02036f;
    public static final int topbar_back = 0x7f020370;
    public static final int toup = 0x7f020373;
    public static final int tv = 0x7f020374;
    public static final int update_url_shape = 0x7f020375;
    public static final int upload_border = 0x7f020376;
    public static final int upload_cancel_bg = 0x7f020377;
    public static final int upload_process = 0x7f020378;
    public static final int upload_processbar = 0x7f020379;
    public static final int upload_processbar_airsharing = 0x7f02037a;
    public static final int verify_password = 0x7f02037f;
    public static final int verify_password_focuse = 0x7f020380;
    public static final int verify_password_selecter = 0x7f020381;
    public static final int video_back = 0x7f020382;
    public static final int video_back_pressed = 0x7f020383;
    /**
     * Both are blank finals, set to 0x7f020384 and 0x7f020385, between video_back_pressed
     * (0x7f020383) and video_player_other_devices (0x7f020386).
     */
    public static final int video_pause_drawable;
    public static final int video_play_drawable;
    public static final int video_player_other_devices = 0x7f020386;
    public static final int videoplayer_bottom_bg = 0x7f020387;
    public static final int videoplayer_head_bg = 0x7f020388;
    public static final int warning_password = 0x7f02038e;
    public static final int white_dot = 0x7f02038f;

    static {
			// Gives each blank final declared above its single value. This block runs during class
			// initialization. Reading a constant such as accept from another class does not
			// trigger it, because that value is inlined, while reading any field assigned here
			// does trigger it. Adding a blank field above needs a matching line here, or the class
			// will not compile.
			background_tab = 0x7f02002c;
			cloud_edit_selector = 0x7f020084;
			cloud_toolbar_header = 0x7f02009b;
			common_imageview_defaultimage_grid = 0x7f0200a4;
			common_pull = 0x7f0200aa;
			common_push = 0x7f0200ab;
			default_icon_album = 0x7f0200d0;
			default_icon_music = 0x7f0200d1;
			default_movie = 0x7f0200d3;
			del_cync = 0x7f0200d6;
			gallery_item_border_default = 0x7f020103;
			gallery_item_border_selected = 0x7f020104;
			helpguide_imageview_2 = 0x7f020123;
			helpguide_imageview_3 = 0x7f020124;
			helpguide_imageview_4 = 0x7f020125;
			helpguide_indicator_press = 0x7f020126;
			helpguide_indicator_unpress = 0x7f020127;
			huawei_ott = 0x7f02012f;
			// These two differ from cloud_ic_checkbox_share_list_check (0x7f020088) despite the
			// shared suffix, because they resolve to 0x7f020137 and 0x7f020138.
			ic_checkbox_share_list_check = 0x7f020137;
			ic_checkbox_share_list_unchecked = 0x7f020138;
			ic_image_playl_def = 0x7f02013a;
			icon = 0x7f020159;
			icon_checkbox_share = 0x7f020168;
			icon_checkbox_unshare = 0x7f020169;
			icon_file_cloud = 0x7f020171;
			icon_item_selected = 0x7f02017d;
			icon_item_unselected = 0x7f02017e;
			icon_pause_music = 0x7f020187;
			icon_play_music = 0x7f020188;
			// Assigns the play-mode ids declared earlier, in order orderly, random, repeat_list,
			// repeat_single, each one above the last.
			icon_playmode_orderly = 0x7f020198;
			icon_playmode_random = 0x7f020199;
			icon_playmode_repeat_list = 0x7f02019a;
			icon_playmode_repeat_single = 0x7f02019b;
			icon_pull_music = 0x7f02019e;
			icon_push_music = 0x7f02019f;
			icon_upload_process_flag = 0x7f0201aa;
			image_cloud_sync = 0x7f0201b1;
			imagelist_edit_cloudsync_selected = 0x7f0201b7;
			imageplayer_back = 0x7f0201c1;
			imageplayer_footer_pause_slide = 0x7f0201ce;
			imageplayer_footer_play_slide = 0x7f0201cf;
			indicato_picture = 0x7f0201d6;
			indicato_video = 0x7f0201d7;
			indicator_music = 0x7f0201d8;
			list_item_bg_01 = 0x7f0201e5;
			list_item_bg_02 = 0x7f0201e6;
			music_haibao_bg_default = 0x7f020258;
			music_player_default_bg = 0x7f02025a;
			music_player_default_icon = 0x7f02025b;
			music_player_pause_btn = 0x7f02025e;
			music_player_play_btn = 0x7f02025f;
			music_player_pull_btn = 0x7f020261;
			music_player_push_btn = 0x7f020262;
			network_other = 0x7f020282;
			network_pad = 0x7f020283;
			network_phone = 0x7f020284;
			network_stb = 0x7f020285;
			notice_logo = 0x7f02028e;
			notification_btn_pause = 0x7f020293;
			notification_btn_play = 0x7f020294;
			notification_default_album = 0x7f020296;
			// Assigns the phone_category_ blank finals. Note the step from 0x7f0202a4 to
			// 0x7f0202a7, which leaves 0x7f0202a5 and 0x7f0202a6 to the two sort constants
			// declared with their values.
			phone_category_comic = 0x7f02029e;
			phone_category_documtent = 0x7f02029f;
			phone_category_ent = 0x7f0202a0;
			phone_category_movie = 0x7f0202a1;
			phone_category_music = 0x7f0202a2;
			phone_category_opencourses = 0x7f0202a3;
			phone_category_qiyi = 0x7f0202a4;
			phone_category_trailers = 0x7f0202a7;
			phone_category_travel = 0x7f0202a8;
			phone_category_tv = 0x7f0202a9;
			phone_category_variety = 0x7f0202aa;
			register_btn = 0x7f0202e6;
			video_pause_drawable = 0x7f020384;
			// This is the final assignment of the block. After the block completes, the class is
			// initialized, and because every field is final, none of the values change afterwards.
			video_play_drawable = 0x7f020385;
    }
	
}
