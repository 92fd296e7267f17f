/*
 * Int identifiers for string resources, one static constant per name, for getString, setText and
 * similar calls. A value that does not equal the identifier assigned to that string shows the
 * wrong text or throws Resources.NotFoundException. Entries are sorted by name, not by value.
 */
package com.huawei.iptv.vihome.reversemirror;

public final class StringRes {
    public static final int action_settings = 0x7f0a0001;
    public static final int alert_dialog_text = 0x7f0a0003;
    public static final int alert_dialog_title = 0x7f0a0004;
    public static final int app_name = 0x7f0a0000;
    public static final int common_dialog_btn_text_no = 0x7f0a0006;
    public static final int common_dialog_btn_text_ok = 0x7f0a0007;
    public static final int common_dialog_btn_text_yes = 0x7f0a0005;
    public static final int hello_world = 0x7f0a0002;
    /**
     * The mirror_ entries span 0x7f0a001b to 0x7f0a0028 in a different order from their names; for
     * example, mirror_connectting is 0x7f0a001d and mirror_connect_failed is 0x7f0a0021.
     */
    public static final int mirror_connect_failed = 0x7f0a0021;
    public static final int mirror_connectting = 0x7f0a001d;
    public static final int mirror_disconnect = 0x7f0a0022;
    public static final int mirror_disconnect_alert = 0x7f0a0024;
    public static final int mirror_discover_failed = 0x7f0a0025;
    public static final int mirror_discover_failed_alert = 0x7f0a0026;
    public static final int mirror_discovering = 0x7f0a001c;
    public static final int mirror_fail = 0x7f0a001f;
    public static final int mirror_fail_alert = 0x7f0a0020;
    public static final int mirror_init_error = 0x7f0a001b;
    public static final int mirror_obtaining = 0x7f0a001e;
    public static final int mirror_unsupported = 0x7f0a0027;
    public static final int mirror_unsupported_alert = 0x7f0a0028;
    public static final int mirror_wifi_disabled = 0x7f0a0023;
    public static final int null_image = 0x7f0a000c;
    public static final int null_text = 0x7f0a000b;
    public static final int synchronize_now = 0x7f0a0008;
    public static final int synchronize_wifi = 0x7f0a0009;
    /**
     * The vc_ entries hold 0x7f0a000a and 0x7f0a000d through 0x7f0a001a.
     */
    public static final int vc_app_id = 0x7f0a000d;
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
