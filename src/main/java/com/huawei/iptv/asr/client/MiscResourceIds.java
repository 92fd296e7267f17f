/*
 * Eight int identifier constants that fill the range 0x7f080004 to 0x7f08000b with no gaps or
 * repeats.
 */
package com.huawei.iptv.asr.client;

public final class MiscResourceIds {

    public static final int transparent_0 = 0x7f080004;
    public static final int transparent_1 = 0x7f080005;
    public static final int transparent_2 = 0x7f080006;
    public static final int voice_dialog_bg = 0x7f080007;
    public static final int voice_recognize_text = 0x7f080008;
    public static final int voice_recognize_text_bak = 0x7f080009;
    /**
     * Declared before the result entry yet holds the higher value, 0x7f08000b against 0x7f08000a,
     * so declaration order is not value order.
     */
    public static final int voice_recognize_text_error = 0x7f08000b;
    public static final int voice_recognize_text_result = 0x7f08000a;
}
