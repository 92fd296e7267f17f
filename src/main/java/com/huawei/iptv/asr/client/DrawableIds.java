/*
 * Int identifier constants for drawables, one public static final field per name, with no
 * behaviour beyond their literal values.
 */
package com.huawei.iptv.asr.client;

public final class DrawableIds {

    public static final int btn_record_close_drawable = 0x7f02006a;
    public static final int btn_record_close_normal = 0x7f02006b;
    public static final int btn_record_close_pressed = 0x7f02006c;
    public static final int btn_voice_close = 0x7f020075;
    public static final int ic_mic = 0x7f020142;
    /**
     * The four animation frames take consecutive values 0x7f020143 to 0x7f020146, and the whole
     * list is declared in ascending numeric order.
     */
    public static final int ic_mic_anim_01 = 0x7f020143;
    public static final int ic_mic_anim_02 = 0x7f020144;
    public static final int ic_mic_anim_03 = 0x7f020145;
    public static final int ic_mic_anim_04 = 0x7f020146;
    public static final int loading = 0x7f0201eb;
    public static final int mask_80 = 0x7f0201fb;
    public static final int speech_anim = 0x7f020345;
    public static final int speech_result_progress = 0x7f020346;
    public static final int vc_actor = 0x7f02037b;

    public static final int vc_app_icon = 0x7f02037c;
    public static final int vc_film = 0x7f02037d;
    public static final int vc_program = 0x7f02037e;
    public static final int voice_close_default = 0x7f020389;
    public static final int voice_close_press = 0x7f02038a;

}
