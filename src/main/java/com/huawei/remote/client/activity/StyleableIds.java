/*
 * Pairs each named int[] of attribute identifiers with int constants that give positions in that
 * array. A name of the form Array_attr holds the index of that attribute's identifier in Array, so
 * NumberView_angle = 5 picks NumberView[5] = 2130771982, the last of its six entries. Every index
 * constant is below the length of its array.
 */
package com.huawei.remote.client.activity;

public final class StyleableIds {
    /**
     * Declaration order differs from index order: lTextSize 0 reads 2130771987, mTextSize 1 reads
     * 2130771988 and hTextSize 2 reads 2130771989. Reordering an array's elements would silently
     * change which attribute each index names.
     */
    public static final int AutoAdapterTextView_hTextSize = 2;
    public static final int AutoAdapterTextView_lTextSize = 0;
    public static final int AutoAdapterTextView_mTextSize = 1;
    public static final int ChannelView_minHorizontalSpace = 0;
    public static final int ChannelView_minVerticalSpace = 1;
    public static final int CheckButton_checked = 0;
    public static final int CheckText_checked = 0;
    public static final int CircleLayout_rotationOffset = 0;
    public static final int CircleLayout_startAngle = 1;
    public static final int CustomAsrHelper_asr_background = 2;
    public static final int CustomAsrHelper_asr_postfix = 1;
    public static final int CustomAsrHelper_asr_postfix_type = 3;
    public static final int CustomAsrHelper_asr_prefix = 0;
    public static final int NumberView_angle = 5;
    public static final int NumberView_arcColor = 3;
    public static final int NumberView_foreground = 4;
    public static final int NumberView_text = 0;
    public static final int NumberView_textColor = 2;
    public static final int NumberView_textSize = 1;
    public static final int RatioLayout_ratio = 0;
    public static final int RatioLayout_ratioTo = 1;
    public static final int TouchDraw_drawHeight = 1;
    public static final int TouchDraw_drawWidth = 0;
    public static final int TouchPoint_pointHeight = 1;
    public static final int TouchPoint_pointWidth = 0;
    public static final int[] AutoAdapterTextView = {2130771987, 2130771988, 2130771989};
    public static final int[] ChannelView = {2130771990, 2130771991};
    /**
     * CheckButton and CheckText hold the same single identifier, 2130771968, so
     * CheckButton_checked and CheckText_checked, both 0, select the same value.
     */
    public static final int[] CheckButton = {2130771968};
    public static final int[] CheckText = {2130771968};
    public static final int[] CircleLayout = {2130771975, 2130771976};
    public static final int[] CustomAsrHelper = {2130771971, 2130771972, 2130771973, 2130771974};
    public static final int[] NumberView = {2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982};
    public static final int[] RatioLayout = {2130771969, 2130771970};
    public static final int[] TouchDraw = {2130771983, 2130771984};
    public static final int[] TouchPoint = {2130771985, 2130771986};
}
