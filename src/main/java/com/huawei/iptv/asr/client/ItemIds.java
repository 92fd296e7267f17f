/*
 * Five int identifiers, consecutive from 0x7f0b0006 to 0x7f0b000a; its voice_dialog differs in
 * value from LayoutIds.voice_dialog.
 */
package com.huawei.iptv.asr.client;

public final class ItemIds {
	public static final int Divider=0x7f0b0006;
	public static final int Empty=0x7f0b0007;
	public static final int NumberItem=0x7f0b0008;
	public static final int ProgressBarLager=0x7f0b0009;
	public static final int voice_dialog = 0x7f0b000a;
}
