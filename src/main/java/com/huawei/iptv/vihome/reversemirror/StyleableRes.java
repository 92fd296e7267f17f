/*
 * Each index constant picks one element of its array. For example, CustomAsrHelper_asr_background
 * is 2 and selects 0x7f010005; the four CustomAsrHelper indices are not in declaration order.
 */
package com.huawei.iptv.vihome.reversemirror;

/**
 * Attribute arrays of the custom styleables and the indices into them.
 */
public final class StyleableRes {
    /**
     * CheckButton and CheckText hold the same single value, so both read checked at index 0.
     */
    public static final int[] CheckButton = { 0x7f010000 };
    public static final int CheckButton_checked = 0;
    public static final int[] CheckText = { 0x7f010000 };
    public static final int CheckText_checked = 0;
    public static final int[] CircleLayout = { 0x7f010007, 0x7f010008 };
    public static final int CircleLayout_rotationOffset = 0;
    public static final int CircleLayout_startAngle = 1;
    public static final int[] CustomAsrHelper = { 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006 };
    public static final int CustomAsrHelper_asr_background = 2;
    public static final int CustomAsrHelper_asr_postfix = 1;
    public static final int CustomAsrHelper_asr_postfix_type = 3;
    public static final int CustomAsrHelper_asr_prefix = 0;
    public static final int[] RatioLayout = { 0x7f010001, 0x7f010002 };
    public static final int RatioLayout_ratio = 0;
    public static final int RatioLayout_ratioTo = 1;
}
