/*
 * Int identifiers for views; the film, actor and program constants sit apart at 0x7f070002 to
 * 0x7f070004, while the rest lie between 0x7f070480 and 0x7f07049b.
 */
package com.huawei.iptv.asr.client;

public final class ViewIds {

    public static final int film = 0x7f070003;
    public static final int ib_close = 0x7f07049a;
    public static final int actor = 0x7f070004;
    public static final int imageview_mic_anim = 0x7f070496;

    public static final int iv_recognize_status = 0x7f070497;
    public static final int ivSpeechAnim = 0x7f070498;
    public static final int iv_voice_help = 0x7f07049b;
    public static final int pbSpeechResultAnim = 0x7f070499;
    public static final int rl_content = 0x7f070480;

    public static final int tv_message = 0x7f070495;

    public static final int tv_postfix = 0x7f070482;

    public static final int tv_prefix = 0x7f070481;
    public static final int vc_layout_helper_view = 0x7f070483;
    public static final int program = 0x7f070002;

    /**
     * The four vhi constants run 0x7f070484 program, 0x7f070485 film, 0x7f070486 actor1 and
     * 0x7f070487 actor2, which differs from their declaration order.
     */
    public static final int vhi_actor1 = 0x7f070486;
	public static final int vhi_program = 0x7f070484;
    public static final int vhi_actor2 = 0x7f070487;
    public static final int vhi_film = 0x7f070485;
}
