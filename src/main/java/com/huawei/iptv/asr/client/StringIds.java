/*
 * Seventeen int identifiers for strings, filling 0x7f0a000a to 0x7f0a001a with no gaps or repeats;
 * declaration order does not follow value order, so finding a free value means scanning the whole
 * list.
 */
package com.huawei.iptv.asr.client;

public final class StringIds {

    public static final int null_image = 0x7f0a000c;
    public static final int null_text = 0x7f0a000b;
    public static final int vc_app_id = 0x7f0a000d;
    /**
     * vc_app_name holds the lowest value of the set, 0x7f0a000a.
     */
    public static final int vc_app_name = 0x7f0a000a;
    public static final int vc_engine_not_ready = 0x7f0a0014;
    public static final int vc_google_voice_not_support = 0x7f0a0013;
    public static final int vc_google_voice_prompt = 0x7f0a0016;
    public static final int vc_message_sender_prepare = 0x7f0a0018;
    public static final int vc_network_exception = 0x7f0a0012;
    public static final int vc_not_support_version = 0x7f0a001a;
    public static final int vc_vassistant_not_install = 0x7f0a0019;
    public static final int vc_voice_engine_prepare = 0x7f0a0017;
    public static final int vc_voice_receive = 0x7f0a000f;
    public static final int vc_voice_recognize_error = 0x7f0a0010;
    public static final int vc_voice_running = 0x7f0a0015;
    public static final int vc_voice_saynothing = 0x7f0a0011;
    public static final int vc_voice_start = 0x7f0a000e;
}
