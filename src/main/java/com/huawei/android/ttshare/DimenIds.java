/*
 * Gives fixed int values names, as public static final fields on a final class with no methods and
 * no mutable state. Most fields are set inline from a literal, so they are compile-time constants
 * that the Java compiler copies into every class that reads them. Ten fields are declared blank
 * and get their value in the static block at the end. That makes them ordinary static finals, read
 * at run time once the JVM has initialized the class on first access. No other call order is
 * needed.
 */
package com.huawei.android.ttshare;

/**
 * Acts only as a namespace for the fields. Fields are listed by name, not by value:
 * audio_player_btn_next_margin_left (2131296443) comes before
 * audio_player_btn_pause_or_play_margin_left (2131296442), so a field's place in the list says
 * nothing about its number.
 */
public final class DimenIds {
	/**
	 * These two take consecutive values, 2131296346 and 2131296347. Because the literal is inlined
	 * into readers, changing a number here only reaches classes that are compiled again against
	 * this one.
	 */
	public static final int activity_horizontal_margin = 2131296346;
	public static final int activity_vertical_margin = 2131296347;
	/**
	 * The audio_player_ fields are not grouped by value. The back-button paddings are 2131296394
	 * and 2131296395, while the next, pause-or-play and previous margins run from 2131296443 down
	 * to 2131296441 in reverse name order. Each field must therefore be matched by name, never by
	 * its offset from a neighbour.
	 */
	public static final int audio_player_btn_back_padding_left = 2131296394;
	public static final int audio_player_btn_back_padding_right = 2131296395;
	public static final int audio_player_btn_next_margin_left = 2131296443;
	public static final int audio_player_btn_pause_or_play_margin_left = 2131296442;
	public static final int audio_player_btn_pre_margin_left = 2131296441;
	public static final int audio_player_btn_top_height = 2131296406;
	public static final int audio_player_btn_top_margin_left = 2131296407;
	public static final int audio_player_btn_top_margin_right = 2131296408;
	public static final int audio_player_btn_top_margin_top = 2131296409;
	public static final int audio_player_btn_top_width = 2131296405;
	public static final int audio_player_current_time_padding = 2131296434;
	public static final int audio_player_current_time_text_size = 2131296435;
	public static final int audio_player_footer_control_layout_margin_bottom = 2131296436;
	public static final int audio_player_footer_control_layout_padding_left = 2131296437;
	public static final int audio_player_footer_control_layout_padding_right = 2131296438;
	/**
	 * Blank final with no value here; the static block sets it to 2131296398. It is not a constant
	 * expression, so unlike the literal fields around it, it cannot be a switch case label or an
	 * annotation argument.
	 */
	public static final int audio_player_haibao_height;
	public static final int audio_player_haibao_margin_top = 2131296399;
	public static final int audio_player_haibao_padding = 2131296400;
	/**
	 * Also blank, set to 2131296397 in the static block; its height partner above gets the next
	 * number, 2131296398.
	 */
	public static final int audio_player_haibao_width;
	public static final int audio_player_image_play_tv_margin_bottom = 2131296425;
	public static final int audio_player_lyric_textsize = 2131296404;
	public static final int audio_player_lyric_tips_margin_bottom = 2131296403;
	public static final int audio_player_lyric_tips_textsize = 2131296402;
	public static final int audio_player_music_artist_margin_top = 2131296423;
	public static final int audio_player_music_artist_text_size = 2131296424;
	public static final int audio_player_music_name_margin_top = 2131296421;
	public static final int audio_player_music_name_text_size = 2131296422;
	public static final int audio_player_music_seekbar_margin_bottom = 2131296428;
	/**
	 * The seekbar height pair is 2131296429 for max and 2131296430 for min. Nothing in the class
	 * ties either one to the other.
	 */
	public static final int audio_player_music_seekbar_max_height = 2131296429;
	public static final int audio_player_music_seekbar_min_height = 2131296430;
	public static final int audio_player_music_seekbar_padding_left = 2131296431;
	public static final int audio_player_music_seekbar_padding_right = 2131296432;
	public static final int audio_player_music_seekbar_padding_top = 2131296433;
	public static final int audio_player_music_seekbar_width = 2131296427;
	public static final int audio_player_playinfo_text_size = 2131296426;
	public static final int audio_player_push_bg_width_height = 2131296420;
	public static final int audio_player_seekbar_margin_top = 2131296401;
	public static final int audio_player_split_line_height = 2131296439;
	public static final int audio_player_split_line_margin_left = 2131296440;
	/**
	 * Both thumb sizes are blank finals, filled in the static block with 2131296445 for height and
	 * 2131296444 for width. Every blank static final must be definitely assigned exactly once, so
	 * dropping or repeating either assignment there stops the class from compiling.
	 */
	public static final int audio_player_thumb_height;
	public static final int audio_player_thumb_width;
	public static final int audio_player_title_maxwidth = 2131296396;
	public static final int audio_player_volume_bar_height = 2131296411;
	public static final int audio_player_volume_bar_margin_right = 2131296412;
	public static final int audio_player_volume_bar_margin_top = 2131296413;
	public static final int audio_player_volume_bar_width = 2131296410;
	public static final int audio_player_volume_control_bar_height = 2131296414;
	public static final int audio_player_volume_control_bar_margin_bottom = 2131296415;
	public static final int audio_player_volume_control_bar_max_height = 2131296416;
	public static final int audio_player_volume_control_bar_min_height = 2131296417;
	public static final int audio_player_volume_control_bar_padding_left = 2131296418;
	public static final int audio_player_volume_control_bar_padding_right = 2131296419;
	/**
	 * The suffixes are not in value order: _l is 2131296324, _m is 2131296325 and _h is
	 * 2131296326, even though _h is declared first.
	 */
	public static final int device_name_text_size_h = 2131296326;
	public static final int device_name_text_size_l = 2131296324;
	public static final int device_name_text_size_m = 2131296325;
	public static final int devices_list_item_height = 2131296321;
	public static final int devices_list_item_padding = 2131296322;
	public static final int devices_list_item_text_size = 2131296323;
	/**
	 * fling_min_distance is declared first but holds the largest of the three values, 2131296350.
	 * fling_min_x is 2131296348 and fling_min_y is 2131296349.
	 */
	public static final int fling_min_distance = 2131296350;
	public static final int fling_min_x = 2131296348;
	public static final int fling_min_y = 2131296349;
	/**
	 * The twenty game_ fields take every value from 2131296301 to 2131296320, one each. The order
	 * of those values is unrelated to the names, for example game_joypad_padding_left is
	 * 2131296301 and game_topbar_height is 2131296320.
	 */
	public static final int game_btn_back_height = 2131296313;
	public static final int game_btn_back_margin_bottom = 2131296314;
	public static final int game_btn_back_width = 2131296312;
	public static final int game_button_width = 2131296311;
	public static final int game_direction_width = 2131296305;
	public static final int game_joypad_padding_bottom = 2131296304;
	public static final int game_joypad_padding_left = 2131296301;
	public static final int game_joypad_padding_right = 2131296302;
	public static final int game_joypad_padding_top = 2131296303;
	public static final int game_option_btn_height = 2131296309;
	public static final int game_option_btn_width = 2131296308;
	public static final int game_option_layout_margin_left = 2131296306;
	public static final int game_option_layout_margin_right = 2131296307;
	public static final int game_option_text_size = 2131296310;
	public static final int game_switch_height = 2131296316;
	public static final int game_switch_text_size = 2131296319;
	public static final int game_switch_thumb_height = 2131296318;
	public static final int game_switch_thumb_width = 2131296317;
	public static final int game_switch_width = 2131296315;
	public static final int game_topbar_height = 2131296320;
	/**
	 * The help-screen values are spread out. height_help_image is 2131296450 and height_help_desc
	 * is 2131296451, while margin_help_title is 2131296492, far from marginleft_help_title
	 * (2131296454) and margintop_help_title (2131296455).
	 */
	public static final int height_help_desc = 2131296451;
	public static final int height_help_image = 2131296450;
	/**
	 * Both are blank finals; the static block assigns 2131296446 to the width and 2131296447 to
	 * the height. Reads of them therefore go through class initialization instead of being folded
	 * in at compile time.
	 */
	public static final int image_list_thumb_height;
	public static final int image_list_thumb_width;
	public static final int image_player_helper_tip_text_marginTop = 2131296448;
	/**
	 * main_topbar_height holds 2131296256 and main_topbar_item_width holds 2131296257, while
	 * main_topbar_title_width jumps to 2131296345. Nothing in the class checks that two fields
	 * carry different numbers.
	 */
	public static final int main_bottom_buttons_height = 2131296279;
	public static final int main_bottom_buttons_intervel = 2131296278;
	public static final int main_bottombar_paddingBottom = 2131296280;
	public static final int main_bottombar_padding_left = 2131296281;
	public static final int main_bottombar_padding_right = 2131296282;
	public static final int main_editbox_button_height = 2131296293;
	public static final int main_editbox_button_margin = 2131296294;
	public static final int main_editbox_button_text_size = 2131296295;
	public static final int main_editbox_button_width = 2131296292;
	public static final int main_editbox_margin = 2131296297;
	public static final int main_editbox_padding = 2131296296;
	public static final int main_header_mode_text_size = 2131296300;
	public static final int main_keyboard_size = 2131296276;
	public static final int main_mode_topbar_hieght = 2131296288;
	public static final int main_mode_topbar_item_height = 2131296290;
	public static final int main_mode_topbar_item_width = 2131296289;
	public static final int main_mouse_size = 2131296277;
	/**
	 * main_numbers_angle (2131296287) and main_numbers_fontSize (2131296286) are the two highest
	 * of the five main_numbers_ values, which start at 2131296283 for the width.
	 */
	public static final int main_numbers_angle = 2131296287;
	public static final int main_numbers_fontSize = 2131296286;
	public static final int main_numbers_height = 2131296284;
	public static final int main_numbers_textSize = 2131296285;
	public static final int main_numbers_width = 2131296283;
	public static final int main_sound_height = 2131296291;
	public static final int main_topbar_device_height = 2131296263;
	public static final int main_topbar_device_width = 2131296262;
	public static final int main_topbar_height = 2131296256;
	public static final int main_topbar_item_height = 2131296258;
	public static final int main_topbar_item_margin_v = 2131296261;
	public static final int main_topbar_item_padding_h = 2131296259;
	public static final int main_topbar_item_padding_v = 2131296260;
	public static final int main_topbar_item_width = 2131296257;
	public static final int main_topbar_padding = 2131296264;
	public static final int main_topbar_text_size = 2131296265;
	public static final int main_topbar_title_width = 2131296345;
	public static final int main_tv_lighting_height = 2131296266;
	public static final int main_tv_top_buttons_height = 2131296268;
	public static final int main_tv_top_buttons_margin_left = 2131296270;
	public static final int main_tv_top_buttons_margin_right = 2131296271;
	public static final int main_tv_top_buttons_margin_top = 2131296269;
	public static final int main_tv_top_buttons_width = 2131296267;
	public static final int main_tv_touch_track_height = 2131296299;
	public static final int main_tv_touch_track_width = 2131296298;
	public static final int main_volume_skb_margin_bottom = 2131296275;
	public static final int main_volume_skb_margin_top = 2131296274;
	public static final int main_volume_skb_padding_left = 2131296272;
	public static final int main_volume_skb_padding_right = 2131296273;
	public static final int margin_help_indicator = 2131296452;
	public static final int margin_help_title = 2131296492;
	public static final int marginleft_help_title = 2131296454;
	public static final int margintop_help_title = 2131296455;
	/**
	 * The eighteen more_ fields use every value from 2131296327 to 2131296344 exactly once.
	 * more_bottom_height opens the range and more_channel_vertical_min_space closes it.
	 */
	public static final int more_bottom_height = 2131296327;
	public static final int more_btn_play_padding = 2131296335;
	public static final int more_btn_play_top_margin = 2131296334;
	public static final int more_btn_power_padding = 2131296330;
	public static final int more_btn_search_height = 2131296331;
	public static final int more_btn_search_padding = 2131296333;
	public static final int more_btn_search_top_margin = 2131296332;
	public static final int more_channel_bottom_margin = 2131296341;
	public static final int more_channel_horizontal_min_space = 2131296343;
	public static final int more_channel_left_right_padding = 2131296342;
	public static final int more_channel_top_margin = 2131296340;
	public static final int more_channel_vertical_min_space = 2131296344;
	public static final int more_padding = 2131296329;
	public static final int more_play_layout_height = 2131296336;
	public static final int more_seekbar_left_right_margin = 2131296339;
	public static final int more_seekbar_max_height = 2131296337;
	public static final int more_seekbar_min_height = 2131296338;
	public static final int more_top_height = 2131296328;
	/**
	 * Blank final given 2131296453 in the static block. That places it between
	 * margin_help_indicator (2131296452) and marginleft_help_title (2131296454).
	 */
	public static final int padding_help_indicator;
	public static final int textsize_help_desc = 2131296457;
	public static final int textsize_help_title = 2131296456;
	public static final int ttshare_main_topbar_height = 2131296393;
	/**
	 * video_player_btn_push_marginRight (2131296449) stands apart from the other push-button
	 * fields, which run from 2131296470 to 2131296474.
	 */
	public static final int video_player_bottombar_padding = 2131296458;
	public static final int video_player_btn_back_height = 2131296465;
	public static final int video_player_btn_back_width = 2131296464;
	public static final int video_player_btn_play_height = 2131296462;
	public static final int video_player_btn_play_margin = 2131296463;
	public static final int video_player_btn_play_width = 2131296461;
	public static final int video_player_btn_push2_marginBottom = 2131296474;
	public static final int video_player_btn_push2_marginRight = 2131296473;
	public static final int video_player_btn_push_height = 2131296471;
	public static final int video_player_btn_push_marginRight = 2131296449;
	public static final int video_player_btn_push_padding = 2131296472;
	public static final int video_player_btn_push_width = 2131296470;
	public static final int video_player_btn_volume_height = 2131296467;
	public static final int video_player_btn_volume_marginRight = 2131296469;
	public static final int video_player_btn_volume_padding = 2131296468;
	public static final int video_player_btn_volume_width = 2131296466;
	public static final int video_player_other_devices_height = 2131296487;
	public static final int video_player_other_devices_marginBottom = 2131296489;
	public static final int video_player_other_devices_text_marginTop = 2131296488;
	public static final int video_player_other_devices_text_size = 2131296490;
	public static final int video_player_other_devices_width = 2131296486;
	/**
	 * Blank final set to 2131296491 in the static block, so it is read at run time rather than
	 * inlined.
	 */
	public static final int video_player_progress_dialog_size;
	public static final int video_player_seekbar_marginBottom = 2131296483;
	public static final int video_player_seekbar_maxheight = 2131296484;
	public static final int video_player_seekbar_thumbOffset = 2131296485;
	public static final int video_player_title_size = 2131296460;
	public static final int video_player_topbar_padding = 2131296459;
	public static final int video_player_txt_time_marginLeft = 2131296475;
	public static final int video_player_txt_time_size = 2131296476;
	/**
	 * Both panel sizes are blank. The static block gives the width 2131296477 and the height
	 * 2131296478, just below video_player_volumebar_maxheight (2131296479).
	 */
	public static final int video_player_volume_panel_height;
	public static final int video_player_volume_panel_width;
	public static final int video_player_volumebar_maxheight = 2131296479;
	public static final int video_player_volumebar_thumbHeight = 2131296481;
	public static final int video_player_volumebar_thumbOffset = 2131296482;
	public static final int video_player_volumebar_thumbWidth = 2131296480;

	static {
		video_player_volume_panel_width = 2131296477;
		video_player_volume_panel_height = 2131296478;
		image_list_thumb_width = 2131296446;
		image_list_thumb_height = 2131296447;
		padding_help_indicator = 2131296453;
		audio_player_haibao_width = 2131296397;
		audio_player_haibao_height = 2131296398;
		video_player_progress_dialog_size = 2131296491;
		audio_player_thumb_width = 2131296444;
		audio_player_thumb_height = 2131296445;
	}
	
}
