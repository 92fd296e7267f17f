/*
 * Int identifiers for views and other id resources, one static constant per name, used with
 * lookups such as findViewById. A value that does not equal the identifier the layouts were built
 * with makes findViewById return null or a different view.
 */
package com.huawei.iptv.vihome.reversemirror;

public final class IdRes {
    public static final int action_settings = 0x7f0704a1;
    public static final int actor = 0x7f070004;
    public static final int alert_footer_btn = 0x7f0701a0;
    public static final int alert_title = 0x7f07019e;
    public static final int alert_tv = 0x7f07019f;
    public static final int btnTVGame = 0x7f07012b;
    public static final int btnTVGyro = 0x7f07012a;
    public static final int btnTVHome = 0x7f070126;
    public static final int btnTVMenu = 0x7f070127;
    public static final int btnTVVoice = 0x7f070128;
    public static final int btnTVVolume = 0x7f070129;
    public static final int canale = 0x7f07019b;
    public static final int film = 0x7f070003;
    /**
     * width, height, program, film and actor are id constants, not sizes, and hold the lowest
     * values here, 0x7f070000 to 0x7f070004.
     */
    public static final int height = 0x7f070001;
    public static final int ib_close = 0x7f07049a;
    public static final int imageview_mic_anim = 0x7f070496;
    public static final int ivSpeechAnim = 0x7f070498;
    public static final int iv_recognize_status = 0x7f070497;
    public static final int iv_voice_help = 0x7f07049b;
    public static final int layAlert = 0x7f070113;
    public static final int layAlertRoot = 0x7f070115;
    public static final int layDirection = 0x7f070114;
    public static final int layMenuPanel = 0x7f070124;
    public static final int layRoot = 0x7f070111;
    public static final int layVideoView = 0x7f070112;
    public static final int leftBtn = 0x7f0701a1;
    public static final int line = 0x7f0701a2;
    public static final int list = 0x7f07019a;
    public static final int menuCircleLayout = 0x7f070125;
    public static final int mirror_btnClose = 0x7f070120;
    /**
     * Values for the direction buttons do not follow the alphabetical order: up 0x7f07011a, down
     * 11b, right 11c, left 11d, ok 11e.
     */
    public static final int mirror_btnDirectionDown = 0x7f07011b;
    public static final int mirror_btnDirectionLeft = 0x7f07011d;
    public static final int mirror_btnDirectionOk = 0x7f07011e;
    public static final int mirror_btnDirectionRight = 0x7f07011c;
    public static final int mirror_btnDirectionUp = 0x7f07011a;
    public static final int mirror_btnMore = 0x7f070123;
    public static final int mirror_btnTVBack = 0x7f070122;
    public static final int mirror_layDirection = 0x7f070119;
    public static final int mirror_layDragPanel = 0x7f07011f;
    public static final int mirror_layDragPanelBottom = 0x7f070121;
    public static final int pbSpeechResultAnim = 0x7f070499;
    public static final int popup_bottom_cancel_button = 0x7f07018c;
    public static final int popup_bottom_device_list = 0x7f07018b;
    public static final int popup_bottom_device_name = 0x7f07018d;
    public static final int program = 0x7f070002;
    public static final int progressBar1 = 0x7f070116;
    public static final int rigntBtn = 0x7f0701a3;
    public static final int rl_content = 0x7f070480;
    public static final int text1 = 0x7f07019c;
    public static final int top_content = 0x7f07019d;
    public static final int tv_message = 0x7f070495;
    public static final int tv_postfix = 0x7f070482;
    public static final int tv_prefix = 0x7f070481;
    public static final int txvAlert = 0x7f070118;
    public static final int txvError = 0x7f070117;
    public static final int vc_layout_helper_view = 0x7f070483;
    public static final int vhi_actor1 = 0x7f070486;
    public static final int vhi_actor2 = 0x7f070487;
    public static final int vhi_film = 0x7f070485;
    public static final int vhi_program = 0x7f070484;
    public static final int width = 0x7f070000;
}
