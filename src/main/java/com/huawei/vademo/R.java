package com.huawei.vademo;

public final class R {
	public static final class attr {
	}

	public static final class color {
		public static final int bright_foreground_dark = 0x7f040021;
		public static final int color_white = 0x7f04000e;
		public static final int contact_detail_item_normal = 0x7f040000;
		public static final int contact_detail_item_selected = 0x7f040002;
		public static final int contact_list_divider = 0x7f040003;
		public static final int contact_list_item_index_normal = 0x7f040001;
		public static final int conversation_human_message_color = 0x7f040005;
		public static final int conversation_human_message_color_cartoon = 0x7f04001d;
		public static final int conversation_human_message_color_female = 0x7f04001b;
		public static final int conversation_robot_message_color = 0x7f040004;
		public static final int conversation_robot_message_color_cartoon = 0x7f04001c;
		public static final int conversation_robot_message_color_female = 0x7f04001a;
		public static final int help_center_content_color = 0x7f04001f;
		public static final int help_center_text_color = 0x7f040020;
		public static final int help_center_title_color = 0x7f04001e;
		public static final int help_key_word = 0x7f040007;
		public static final int help_normal_word = 0x7f040008;
		public static final int help_note_word = 0x7f04000a;
		public static final int help_notice_word = 0x7f04000b;
		public static final int help_title_word = 0x7f040009;
		public static final int music_singer = 0x7f040025;
		public static final int music_song = 0x7f040024;
		public static final int music_title = 0x7f040022;
		public static final int music_title_loc_online = 0x7f040023;
		public static final int people_name = 0x7f040006;
		public static final int preview_text = 0x7f040018;
		public static final int set_info_textviewfont_color = 0x7f040017;
		public static final int sms_content_line = 0x7f04000c;
		public static final int stock_single_downtrend = 0x7f040016;
		public static final int stock_single_uptrend = 0x7f040015;
		public static final int text_shadow_color = 0x7f040019;
		public static final int title_color = 0x7f04000d;
		public static final int transparent = 0x7f04000f;
		public static final int weather_future_city = 0x7f040014;
		public static final int weather_future_date = 0x7f040013;
		public static final int weather_future_temp_range = 0x7f040012;
		public static final int weather_today_content = 0x7f040011;
		public static final int weather_today_title = 0x7f040010;
	}

	public static final class drawable {
		public static final int ic_launcher = 0x7f020000;
	}

	public static final class id {
		public static final int button1 = 0x7f070001;
		public static final int button2 = 0x7f070002;
		public static final int editText_content = 0x7f070000;
	}

	public static final class layout {
		public static final int main = 0x7f030000;
	}

	public static final class string {
		public static final int app_name = 0x7f050000;
		public static final int stateA = 0x7f050001;
		public static final int stateB1 = 0x7f050002;
		public static final int stateB2 = 0x7f050003;
		public static final int stateC = 0x7f050004;
		public static final int stateD = 0x7f050005;
	}

	public static final class style {
		public static final int ActionBarMenuStyle = 0x7f060007;
		public static final int ActionBarStyle = 0x7f060004;
		public static final int ActionBarTheme = 0x7f060000;
		public static final int AppError = 0x7f060011;
		public static final int ButtonText = 0x7f06000f;
		public static final int DialogAppErrorText = 0x7f060010;
		public static final int ExitDialogTheme = 0x7f060005;
		public static final int GuideActionBarStyle = 0x7f060003;
		public static final int GuideActionBarTheme = 0x7f060002;
		public static final int HumanTextCartoon = 0x7f06000c;
		public static final int HumanTextDefault = 0x7f06000b;
		public static final int HumanTextFemale = 0x7f06000d;
		public static final int RecepientText = 0x7f06000e;
		public static final int RobotTextCartoon = 0x7f060009;
		public static final int RobotTextDefault = 0x7f060008;
		public static final int RobotTextFemale = 0x7f06000a;
		public static final int StockSingleText = 0x7f060013;
		public static final int ThemeActivity_Theme = 0x7f060001;
		public static final int TitleTextStyle = 0x7f060006;
		public static final int WeatherText = 0x7f060012;
		public static final int customize_imagebutton = 0x7f060014;
	}
}
