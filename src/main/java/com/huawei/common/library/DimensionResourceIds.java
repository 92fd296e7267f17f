/*
 * Copies R.dimen values into int constants with matching names, grouped under the Main, popup and
 * More headings. Each initializer names its R.dimen field directly, so renaming or removing a
 * field there stops this class compiling. Names such as main_bottom_buttons_intervel and
 * main_mode_topbar_hieght must stay spelled as they are in R.dimen.
 */
package com.huawei.common.library;

/** dimens资源常量 */
public final class DimensionResourceIds {
	/**
	 * Activity margin pair; like every constant here, it is set once when the class is initialized
	 * and never changed.
	 */
	public static final int activity_horizontal_margin = R.dimen.activity_horizontal_margin;
	public static final int activity_vertical_margin = R.dimen.activity_vertical_margin;
	
	/***************************** Main *******************************/
	public static final int main_keyboard_size = R.dimen.main_keyboard_size;
	/**
	 * Main screen keyboard and mouse sizes, then the spacing and height of the bottom button row.
	 */
	public static final int main_mouse_size = R.dimen.main_mouse_size;
	public static final int main_bottom_buttons_intervel = R.dimen.main_bottom_buttons_intervel;
	public static final int main_bottom_buttons_height = R.dimen.main_bottom_buttons_height;
	
	/** 顶部栏高度 */
	public static final int main_topbar_height = R.dimen.main_topbar_height;
	/*	宽度 */
	public static final int main_topbar_item_width = R.dimen.main_topbar_item_width;
	/** 高度 */
	public static final int main_topbar_item_height = R.dimen.main_topbar_item_height;
	/** 横向内间距 */
	public static final int main_topbar_item_padding_h = R.dimen.main_topbar_item_padding_h;
	/** 纵向内间距 */
	public static final int main_topbar_item_padding_v = R.dimen.main_topbar_item_padding_v;
	/** 外间距 */
	public static final int main_topbar_item_margin_v = R.dimen.main_topbar_item_margin_v;
	
	public static final int main_topbar_device_width = R.dimen.main_topbar_device_width;
	public static final int main_topbar_device_height = R.dimen.main_topbar_device_height;
	public static final int main_topbar_padding = R.dimen.main_topbar_padding;
	public static final int main_topbar_text_size = R.dimen.main_topbar_text_size;
	/**
	 * TV controls: the lighting height, then the top-button size and its three margins (top, left,
	 * right).
	 */
	public static final int main_tv_lighting_height = R.dimen.main_tv_lighting_height;
	public static final int main_tv_top_buttons_width = R.dimen.main_tv_top_buttons_width;
	public static final int main_tv_top_buttons_height = R.dimen.main_tv_top_buttons_height;
	public static final int main_tv_top_buttons_margin_top = R.dimen.main_tv_top_buttons_margin_top;
	public static final int main_tv_top_buttons_margin_left = R.dimen.main_tv_top_buttons_margin_left;
	public static final int main_tv_top_buttons_margin_right = R.dimen.main_tv_top_buttons_margin_right;
	/**
	 * Volume skb spacing: two paddings and two margins.
	 */
	public static final int main_volume_skb_padding_left = R.dimen.main_volume_skb_padding_left;
	public static final int main_volume_skb_padding_right = R.dimen.main_volume_skb_padding_right;
	public static final int main_volume_skb_margin_top = R.dimen.main_volume_skb_margin_top;
	public static final int main_volume_skb_margin_bottom = R.dimen.main_volume_skb_margin_bottom;
	
	//Common
	public static final int main_bottombar_paddingBottom = R.dimen.main_bottombar_paddingBottom ;
	//Common
	public static final int main_bottombar_padding_left = R.dimen.main_bottombar_padding_left ;
	//Common
	public static final int main_bottombar_padding_right = R.dimen.main_bottombar_padding_right ;
	
	/**
	 * Five values for the numbers block; it has both a textSize and a fontSize entry, plus an
	 * angle.
	 */
	public static final int main_numbers_width = R.dimen.main_numbers_width ;
	
	public static final int main_numbers_height = R.dimen.main_numbers_height ;

	public static final int main_numbers_textSize = R.dimen.main_numbers_textSize ;
	
	public static final int main_numbers_fontSize = R.dimen.main_numbers_fontSize ;
	
	public static final int main_numbers_angle = R.dimen.main_numbers_angle ;
	
	/** 模式顶部栏高度 */
	public static final int main_mode_topbar_hieght = R.dimen.main_mode_topbar_hieght ;
	
	/**
	 * Item size inside the mode top bar whose height is declared just above.
	 */
	public static final int main_mode_topbar_item_width = R.dimen.main_mode_topbar_item_width ;
	
	public static final int main_mode_topbar_item_height = R.dimen.main_mode_topbar_item_height ;
	
	public static final int main_sound_height = R.dimen.main_sound_height ;
	
	/** 编辑框 */
	public static final int main_editbox_padding = R.dimen.main_editbox_padding ;
	/**
	 * Edit box margin, then its button size, margin and text size.
	 */
	public static final int main_editbox_margin = R.dimen.main_editbox_margin ;
	public static final int main_editbox_button_width = R.dimen.main_editbox_button_width ;
	public static final int main_editbox_button_height = R.dimen.main_editbox_button_height ;
	public static final int main_editbox_button_margin = R.dimen.main_editbox_button_margin ;
	public static final int main_editbox_button_text_size = R.dimen.main_editbox_button_text_size ;
	/**
	 * Touch track size and the header mode text size follow the edit box group without a heading
	 * of their own.
	 */
	public static final int main_tv_touch_track_width = R.dimen.main_tv_touch_track_width ;
	public static final int main_tv_touch_track_height = R.dimen.main_tv_touch_track_height ;
	public static final int main_header_mode_text_size = R.dimen.main_header_mode_text_size ;
	//-- Main popup
	/** -- 弹窗 -- */
	public static final int devices_list_item_height = R.dimen.devices_list_item_height ;
	/**
	 * Device list row padding and text size, completing the popup row whose height is given above.
	 */
	public static final int devices_list_item_padding = R.dimen.devices_list_item_padding ;
	public static final int devices_list_item_text_size = R.dimen.devices_list_item_text_size ;
	/**
	 * Game screen: the top bar height and the four joypad paddings.
	 */
	public static final int game_topbar_height = R.dimen.game_topbar_height ;
	public static final int game_joypad_padding_left = R.dimen.game_joypad_padding_left ;
	public static final int game_joypad_padding_right = R.dimen.game_joypad_padding_right ;
	public static final int game_joypad_padding_top = R.dimen.game_joypad_padding_top ;
	public static final int game_joypad_padding_bottom = R.dimen.game_joypad_padding_bottom ;
	/**
	 * Direction pad width, then the option layout margins, button size and text size.
	 */
	public static final int game_direction_width = R.dimen.game_direction_width ;
	public static final int game_option_layout_margin_left = R.dimen.game_option_layout_margin_left ;
	public static final int game_option_layout_margin_right = R.dimen.game_option_layout_margin_right ;
	public static final int game_option_btn_width = R.dimen.game_option_btn_width ;
	public static final int game_option_btn_height = R.dimen.game_option_btn_height ;
	public static final int game_option_text_size = R.dimen.game_option_text_size ;
	/**
	 * Game button width, then the back button's width, height and bottom margin.
	 */
	public static final int game_button_width = R.dimen.game_button_width ;
	public static final int game_btn_back_width = R.dimen.game_btn_back_width ;
	public static final int game_btn_back_height = R.dimen.game_btn_back_height ;
	public static final int game_btn_back_margin_bottom = R.dimen.game_btn_back_margin_bottom ;
	/**
	 * Switch track and thumb sizes, plus the switch text size.
	 */
	public static final int game_switch_width = R.dimen.game_switch_width ;
	public static final int game_switch_height = R.dimen.game_switch_height ;
	public static final int game_switch_thumb_width = R.dimen.game_switch_thumb_width ;
	public static final int game_switch_thumb_height = R.dimen.game_switch_thumb_height ;
	public static final int game_switch_text_size = R.dimen.game_switch_text_size ;
	/**
	 * Three device name text sizes, suffixed l, m and h.
	 */
	public static final int device_name_text_size_l = R.dimen.device_name_text_size_l ;
	public static final int device_name_text_size_m = R.dimen.device_name_text_size_m ;
	public static final int device_name_text_size_h = R.dimen.device_name_text_size_h ;
	//-- More
	/** -- 更多 -- */
	public static final int more_bottom_height = R.dimen.more_bottom_height ;
	/**
	 * More screen: top height, shared padding, and the power, search and play button spacing.
	 */
	public static final int more_top_height = R.dimen.more_top_height ;
	public static final int more_padding = R.dimen.more_padding ;
	public static final int more_btn_power_padding = R.dimen.more_btn_power_padding ;
	public static final int more_btn_search_height = R.dimen.more_btn_search_height ;
	public static final int more_btn_search_top_margin = R.dimen.more_btn_search_top_margin ;
	public static final int more_btn_search_padding = R.dimen.more_btn_search_padding ;
	public static final int more_btn_play_top_margin = R.dimen.more_btn_play_top_margin ;
	public static final int more_btn_play_padding = R.dimen.more_btn_play_padding ;
	public static final int more_play_layout_height = R.dimen.more_play_layout_height ;
	/**
	 * Seekbar height bounds, max then min, and its side margin.
	 */
	public static final int more_seekbar_max_height = R.dimen.more_seekbar_max_height ;
	public static final int more_seekbar_min_height = R.dimen.more_seekbar_min_height ;
	public static final int more_seekbar_left_right_margin = R.dimen.more_seekbar_left_right_margin ;
	/**
	 * Channel area margins and padding, and the minimum horizontal and vertical spacing.
	 */
	public static final int more_channel_top_margin = R.dimen.more_channel_top_margin ;
	public static final int more_channel_bottom_margin = R.dimen.more_channel_bottom_margin ;
	public static final int more_channel_left_right_padding = R.dimen.more_channel_left_right_padding ;
	public static final int more_channel_horizontal_min_space = R.dimen.more_channel_horizontal_min_space ;
	public static final int more_channel_vertical_min_space = R.dimen.more_channel_vertical_min_space ;
	
	/**
	 * This title width sits outside the Main group even though it uses the main_topbar prefix.
	 */
	public static final int main_topbar_title_width = R.dimen.main_topbar_title_width;
	
	/**
	 * Three fling thresholds: a minimum distance, then per-axis minimums for y and x.
	 */
	public static final int fling_min_distance = R.dimen.fling_min_distance ;
	public static final int fling_min_y = R.dimen.fling_min_y ;
	public static final int fling_min_x = R.dimen.fling_min_x ;
}
