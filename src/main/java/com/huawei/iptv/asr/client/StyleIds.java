/*
 * Four int identifiers occupying 0x7f0c0000 to 0x7f0c0003; the three postfix constants are
 * declared in descending value order.
 */
package com.huawei.iptv.asr.client;

public final class StyleIds {

    public static final int postfix_actor = 0x7f0c0003;
    public static final int postfix_film = 0x7f0c0002;
    public static final int postfix_program = 0x7f0c0001;
    public static final int spoken_language_prefix = 0x7f0c0000;
}
