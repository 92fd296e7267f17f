/*
 * Gives named int constants for animation resources. The values are fixed literals, so they have
 * to match the packaged resources, or a lookup would load the wrong animation or none.
 */
package com.huawei.remote.client.activity;

public final class AnimRes {
	/**
	 * Paired entries such as show and hide or enter and exit sit together here, but their numeric
	 * values are not ordered by name.
	 */
	public static final int touch_track_right = 2130968613;
	public static final int touch_track_left = 2130968612;
	public static final int touch_track_up = 2130968614;
	public static final int touch_track_down = 2130968611;
	public static final int game_top_bar_show_anim = 2130968588;
	public static final int game_top_bar_hide_anim = 2130968587;
	public static final int anim_switch_on = 2130968581;
	public static final int anim_switch_off = 2130968580;
	public static final int remote_popup_enter = 2130968593;
	public static final int remote_popup_exit = 2130968594;
	public static final int activity_push_right_in = 2130968578;
	public static final int activity_push_right_out = 2130968579;
	public static final int fade_in = 2130968583;
	public static final int fade_out = 2130968584;
	public static final int smooth_hide = 2130968605;
	public static final int smooth_show = 2130968606;
	public static final int remote_slide_out_right = 2130968598;
	public static final int remote_slide_out_left = 2130968597;
	public static final int remote_slide_in_right = 2130968596;
	public static final int remote_slide_in_left = 2130968595;
}
