/*
 * Gives fixed int values names, as public static final fields on a final class with no methods and
 * no mutable state. Fields set from a literal are compile-time constants, copied by the compiler
 * into each class that reads them. The rest are blank finals that receive their numbers in the
 * static block at the end; they are read at run time after the JVM initializes the class on first
 * access. Either way the values never change, and no call order beyond that initialization is
 * needed.
 */
package com.huawei.android.ttshare;

/**
 * Entries are listed by name, not by value: activity_cloud_person holds 2130903041 and
 * vod_detail_info holds 2130903265. Between them, search (2130903242) follows recommendation
 * (2130903225), so neighbouring names need not have neighbouring numbers.
 */
public final class LayoutIds {
	public static final int activity_cloud_person = 2130903041;
	public static final int activity_favorite = 2130903042;
	/**
	 * Blank final set to 2130903043 in the static block, between activity_favorite (2130903042)
	 * and activity_home (2130903044). Unlike those two, it cannot be a switch case label.
	 */
	public static final int activity_hicloud_login;
	public static final int activity_home = 2130903044;
	/**
	 * The three activity_home_ blanks get 2130903045 for deviceitem, 2130903046 for devicelist and
	 * 2130903047 for group. The static block assigns them in a different order, which has no
	 * effect.
	 */
	public static final int activity_home_deviceitem;
	public static final int activity_home_devicelist;
	public static final int activity_home_group;
	/**
	 * The internet group is all blank: activity_internet is 2130903048,
	 * activity_internet_clouditem is 2130903049 and activity_internet_cloudlist is 2130903050.
	 */
	public static final int activity_internet;
	public static final int activity_internet_clouditem;
	public static final int activity_internet_cloudlist;
	public static final int activity_ishare_to_others = 2130903051;
	public static final int activity_main = 2130903052;
	/**
	 * Blank final set to 2130903053. The next literal field, activity_modify_nick_name, is
	 * 2130903056.
	 */
	public static final int activity_media_player;
	public static final int activity_modify_nick_name = 2130903056;
	public static final int activity_music_list;
	public static final int activity_my_hi_cloud = 2130903058;
	public static final int activity_my_share = 2130903059;
	public static final int activity_my_video = 2130903060;
	/**
	 * The native player pair is set in the static block: the layout gets 2130903061 and the volume
	 * layout gets 2130903062.
	 */
	public static final int activity_native_player_layout;
	public static final int activity_native_player_volume_layout;
	public static final int activity_other_album;
	public static final int activity_password_validate = 2130903064;
	public static final int activity_playlist;
	public static final int activity_register = 2130903066;
	public static final int activity_register_success = 2130903067;
	public static final int activity_search_result = 2130903068;
	public static final int activity_share = 2130903069;
	/**
	 * The three artist fields mix both kinds. artist_list_item (2130903077) and artist_list_layout
	 * (2130903079) are blank, while artist_list_item_title (2130903078) is a literal. A switch can
	 * use the title as a case label but not its two neighbours.
	 */
	public static final int artist_list_item;
	public static final int artist_list_item_title = 2130903078;
	public static final int artist_list_layout;
	public static final int audicontent_list = 2130903080;
	public static final int audio_player = 2130903081;
	public static final int audio_player_new;
	public static final int audio_player_statusbar = 2130903083;
	public static final int audiocontent_layout_main = 2130903084;
	public static final int base = 2130903085;
	public static final int baselist_to_push_popupwindow;
	public static final int bogus_content = 2130903088;
	public static final int bottom = 2130903089;
	public static final int channel = 2130903090;
	public static final int channel_grid_item = 2130903091;
	public static final int cloud_login = 2130903093;
	public static final int cloud_network = 2130903094;
	public static final int cloud_shares = 2130903095;
	/**
	 * Blank final set to 2130903096 in the static block, just before common_popup_bottom
	 * (2130903097).
	 */
	public static final int common_layout_progress_dialog_fullscreen;
	public static final int common_popup_bottom = 2130903097;
	public static final int common_popup_bottom_list_item = 2130903098;
	public static final int conditionl_item = 2130903099;
	public static final int copyright = 2130903100;
	public static final int custom_notification = 2130903102;
	public static final int debug_setting = 2130903107;
	public static final int dialog_especially_alert = 2130903110;
	public static final int dialog_progress;
	public static final int dialog_share_message = 2130903112;
	public static final int dmsmedia_adapter_view = 2130903113;
	public static final int dmsmediaactivity_view = 2130903114;
	public static final int editable_listview;
	public static final int episode_list = 2130903116;
	public static final int feedfack_new = 2130903118;
	public static final int film_item = 2130903119;
	public static final int fragmen_cloud_image = 2130903120;
	/**
	 * Every fragment_ field from fragment_music_layout to fragment_video_layout is blank. The
	 * static block fills them with the values 2130903121 to 2130903127, in name order.
	 */
	public static final int fragment_music_layout;
	public static final int fragment_music_list;
	public static final int fragment_other_album;
	public static final int fragment_pager;
	public static final int fragment_photo_layout;
	public static final int fragment_playlist;
	public static final int fragment_video_layout;
	public static final int friends_edittext_item = 2130903128;
	public static final int gallery_item;
	public static final int grid_icon_item;
	public static final int grid_to_push_popupwindow;
	public static final int header = 2130903133;
	/**
	 * The help guide fields alternate between the two kinds. helpguide_layout (2130903135) and
	 * helpguide_view_1 (2130903137) are blank. helpguide_view (2130903136) and helpguide_view_2 to
	 * helpguide_view_4 (2130903138 to 2130903140) are inlined literals.
	 */
	public static final int helpguide_layout;
	public static final int helpguide_view = 2130903136;
	public static final int helpguide_view_1;
	public static final int helpguide_view_2 = 2130903138;
	public static final int helpguide_view_3 = 2130903139;
	public static final int helpguide_view_4 = 2130903140;
	public static final int home_activity;
	public static final int imageinfo_popup = 2130903144;
	public static final int imageplayer_layout_choosedmritem = 2130903145;
	public static final int imageplayer_layout_main = 2130903146;
	public static final int imageplayer_layout_slideintervalitem = 2130903147;
	public static final int imageplayers_layout_main;
	public static final int info = 2130903149;
	public static final int info_item = 2130903150;
	public static final int item_data_list;
	public static final int item_file_cloud_album = 2130903152;
	public static final int item_friend_edit = 2130903153;
	public static final int item_logined_users = 2130903154;
	public static final int item_my_album = 2130903155;
	public static final int item_others_share_to_me = 2130903156;
	public static final int item_search_result_list = 2130903157;
	public static final int item_send_friends = 2130903158;
	public static final int item_share_notice = 2130903159;
	public static final int list_grid_item = 2130903160;
	public static final int list_section = 2130903161;
	/**
	 * Blank final set to 2130903162 in the static block, just before listview_item_musicfolder
	 * (2130903163).
	 */
	public static final int list_to_push_popupwindow_animation;
	public static final int listview_item_musicfolder;
	public static final int loading_view;
	public static final int local_directory_list = 2130903166;
	public static final int local_directory_share = 2130903167;
	public static final int local_player_merge = 2130903168;
	public static final int local_share_view = 2130903169;
	public static final int localfile_view = 2130903170;
	public static final int localmedia_adapter_view = 2130903171;
	public static final int localmediaactivity_view = 2130903172;
	public static final int login_dialog = 2130903173;
	public static final int main = 2130903174;
	public static final int main_activity = 2130903175;
	public static final int main_network_device = 2130903176;
	public static final int mainactivity_bar_adapter = 2130903177;
	public static final int media_content = 2130903178;
	public static final int media_info_popupwindow = 2130903179;
	public static final int mediacontent_video_list;
	public static final int movie_list = 2130903189;
	public static final int music_fragment_list_header;
	public static final int network_device = 2130903194;
	/**
	 * All three notification fields are blank, with values 2130903195 for notification_share,
	 * 2130903196 for notificationbar_music and 2130903197 for notificationbar_music_bigcontent.
	 */
	public static final int notification_share;
	public static final int notificationbar_music;
	public static final int notificationbar_music_bigcontent;
	public static final int offline = 2130903198;
	public static final int optinplayerpopupwindow_edit_filename = 2130903199;
	public static final int other_album_list_item;
	public static final int phone_inc_my_account = 2130903202;
	public static final int phone_inc_my_favor = 2130903203;
	public static final int phone_inc_my_feedback_head = 2130903204;
	public static final int phone_inc_my_setting = 2130903205;
	public static final int play_history = 2130903206;
	public static final int play_history_item = 2130903207;
	public static final int play_record = 2130903208;
	public static final int play_record_item = 2130903209;
	/**
	 * The item view is given 2130903210 and the list view 2130903211, both in the static block.
	 */
	public static final int play_to_other_device_item_view;
	public static final int play_to_other_device_list_view;
	public static final int player_longclick_opt = 2130903212;
	public static final int player_longclick_opt_viewtitle = 2130903213;
	public static final int pop_edit_history_friends = 2130903214;
	public static final int pop_friend_del = 2130903215;
	public static final int pop_image_delete;
	public static final int popwindow_help = 2130903217;
	public static final int popwindow_longclick_push = 2130903218;
	public static final int provider_item = 2130903219;
	public static final int pull_refresh_footer;
	public static final int qiyi = 2130903222;
	public static final int qqlogin = 2130903223;
	public static final int ranking_list = 2130903224;
	public static final int recommendation = 2130903225;
	public static final int search = 2130903242;
	public static final int searchresult_adapter = 2130903243;
	public static final int searchresult_layout = 2130903244;
	public static final int setting = 2130903245;
	public static final int setting_edit_dialog = 2130903246;
	public static final int setting_new = 2130903247;
	public static final int setting_pop = 2130903248;
	public static final int share = 2130903249;
	public static final int share_item_multiselect = 2130903250;
	public static final int simple_item_logined_users = 2130903252;
	public static final int sort_type_popwindow = 2130903253;
	public static final int test_favorite = 2130903256;
	/**
	 * These three are blank and set to 2130903257, 2130903258 and 2130903259 in name order. The
	 * literal tv_item (2130903260) follows them.
	 */
	public static final int toobar_ilist_tem;
	public static final int top_alert_message_rl;
	public static final int top_menu;
	public static final int tv_item = 2130903260;
	public static final int tv_list = 2130903261;
	public static final int videoplayer_layout_main = 2130903264;
	public static final int vod_detail_info = 2130903265;

	static {
		artist_list_item = 2130903077;
		artist_list_layout = 2130903079;
		top_alert_message_rl = 2130903258;
		common_layout_progress_dialog_fullscreen = 2130903096;
		loading_view = 2130903165;
		pull_refresh_footer = 2130903220;
		gallery_item = 2130903129;
		grid_icon_item = 2130903130;
		top_menu = 2130903259;
		toobar_ilist_tem = 2130903257;
		audio_player_new = 2130903082;
		grid_to_push_popupwindow = 2130903132;
		home_activity = 2130903142;
		imageplayers_layout_main = 2130903148;
		pop_image_delete = 2130903216;
		helpguide_view_1 = 2130903137;
		baselist_to_push_popupwindow = 2130903086;
		list_to_push_popupwindow_animation = 2130903162;
		helpguide_layout = 2130903135;
		item_data_list = 2130903151;
		editable_listview = 2130903115;
		listview_item_musicfolder = 2130903163;
		music_fragment_list_header = 2130903193;
		other_album_list_item = 2130903200;
		mediacontent_video_list = 2130903180;
		dialog_progress = 2130903111;
		activity_music_list = 2130903057;
		activity_playlist = 2130903065;
		fragment_playlist = 2130903126;
		fragment_music_list = 2130903122;
		fragment_music_layout = 2130903121;
		fragment_other_album = 2130903123;
		fragment_video_layout = 2130903127;
		fragment_photo_layout = 2130903125;
		fragment_pager = 2130903124;
		notification_share = 2130903195;
		notificationbar_music = 2130903196;
		notificationbar_music_bigcontent = 2130903197;
		play_to_other_device_item_view = 2130903210;
		play_to_other_device_list_view = 2130903211;
		activity_home_deviceitem = 2130903045;
		activity_home_group = 2130903047;
		activity_home_devicelist = 2130903046;
		activity_internet_cloudlist = 2130903050;
		activity_hicloud_login = 2130903043;
		activity_internet_clouditem = 2130903049;
		activity_internet = 2130903048;
		activity_other_album = 2130903063;
		activity_media_player = 2130903053;
		activity_native_player_volume_layout = 2130903062;
		activity_native_player_layout = 2130903061;
	}
}
