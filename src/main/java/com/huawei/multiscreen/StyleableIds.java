/*
 * Pairs each styleable group's array of attribute ids with named index constants. A constant named
 * Group_attr gives the position of that attribute inside the array named Group, and that position
 * is how its value is read from the TypedArray built from the array. Indices must stay in step
 * with array order: moving an entry without renumbering its constant makes reads return a
 * different attribute.
 */
package com.huawei.multiscreen;

/**
 * Indices and attribute arrays of the styleable resources processed by aapt.
 */
public final class StyleableIds {
    /**
     * Example: AutoAdapterTextView_hTextSize is 2, so it selects the third and last of the three
     * entries in AutoAdapterTextView.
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
    public static final int CustomAbsSpinner_entries = 0;
    public static final int CustomAsrHelper_asr_background = 2;
    public static final int CustomAsrHelper_asr_postfix = 1;
    public static final int CustomAsrHelper_asr_postfix_type = 3;
    public static final int CustomAsrHelper_asr_prefix = 0;
    public static final int EcoGallery_animationDuration = 1;
    public static final int EcoGallery_gravity = 0;
    public static final int EcoGallery_spacing = 3;
    public static final int EcoGallery_unselectedAlpha = 2;
    public static final int NumberView_angle = 5;
    public static final int NumberView_arcColor = 3;
    public static final int NumberView_foreground = 4;
    public static final int NumberView_text = 0;
    public static final int NumberView_textColor = 2;
    public static final int NumberView_textSize = 1;
    public static final int PagerSlidingTabStrip_dividerColor = 2;
    public static final int PagerSlidingTabStrip_dividerPadding = 5;
    public static final int PagerSlidingTabStrip_indicatorColor = 0;
    public static final int PagerSlidingTabStrip_indicatorHeight = 3;
    public static final int PagerSlidingTabStrip_scrollOffset = 7;
    public static final int PagerSlidingTabStrip_shouldExpand = 9;
    public static final int PagerSlidingTabStrip_tabBackground = 8;
    public static final int PagerSlidingTabStrip_tabPaddingLeftRight = 6;
    /**
     * PagerSlidingTabStrip indices run from 0 to 11 over its twelve entries, so tabTextSize at 11
     * reads the last one.
     */
    public static final int PagerSlidingTabStrip_tabTextSize = 11;
    public static final int PagerSlidingTabStrip_textAllCaps = 10;
    public static final int PagerSlidingTabStrip_underlineColor = 1;
    public static final int PagerSlidingTabStrip_underlineHeight = 4;
    /**
     * Every ProgressBar constant carries the android_ prefix, and its eight indices cover
     * positions 0 to 7 of the ProgressBar array.
     */
    public static final int ProgressBar_android_max = 2;
    public static final int ProgressBar_android_maxHeight = 1;
    public static final int ProgressBar_android_maxWidth = 0;
    public static final int ProgressBar_android_minHeight = 7;
    public static final int ProgressBar_android_minWidth = 6;
    public static final int ProgressBar_android_progress = 3;
    public static final int ProgressBar_android_progressDrawable = 5;
    public static final int ProgressBar_android_secondaryProgress = 4;
    public static final int RatioLayout_ratio = 0;
    public static final int RatioLayout_ratioTo = 1;
    /**
     * In SeekBar the two android_ attributes take indices 0 and 1, and the other nine follow at 2
     * to 10.
     */
    public static final int SeekBar_android_thumb = 0;
    public static final int SeekBar_android_thumbOffset = 1;
    public static final int SeekBar_max = 3;
    public static final int SeekBar_orientation = 2;
    public static final int SeekBar_progress = 4;
    public static final int SeekBar_progressDrawable = 6;
    public static final int SeekBar_progressHeight = 5;
    public static final int SeekBar_thumb = 7;
    public static final int SeekBar_thumbHeight = 8;
    /**
     * thumbOffset is 10 while thumbWidth is 9: the constants follow array positions, not the order
     * in which they are listed here.
     */
    public static final int SeekBar_thumbOffset = 10;
    public static final int SeekBar_thumbWidth = 9;
    public static final int SettingView_checkedItem = 1;
    public static final int SettingView_settingItems = 2;
    public static final int SettingView_title = 0;
    /**
     * Theme holds a single entry, which is read at index 0.
     */
    public static final int Theme_android_disabledAlpha = 0;
    public static final int TouchDraw_drawHeight = 1;
    public static final int TouchDraw_drawWidth = 0;
    public static final int TouchPoint_pointHeight = 1;
    public static final int TouchPoint_pointWidth = 0;
    public static final int VerticalSeekBar_height = 1;
    public static final int VerticalSeekBar_width = 0;
    /**
     * Each array is what gets passed when obtaining styled attributes for its group, and its
     * length equals the number of index constants that group has.
     */
    public static final int[] AutoAdapterTextView = {2130771987, 2130771988, 2130771989};
    public static final int[] ChannelView = {2130771990, 2130771991};
    /**
     * CheckButton and CheckText hold the same single id, so both groups read one shared attribute
     * at index 0.
     */
    public static final int[] CheckButton = {2130771968};
    public static final int[] CheckText = {2130771968};
    public static final int[] CircleLayout = {2130771975, 2130771976};
    public static final int[] CustomAbsSpinner = {2130771997};
    public static final int[] CustomAsrHelper = {2130771971, 2130771972, 2130771973, 2130771974};
    public static final int[] EcoGallery = {2130771992, 2130771993, 2130771994, 2130771995};
    public static final int[] NumberView = {2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982};
    public static final int[] PagerSlidingTabStrip = {2130772001, 2130772002, 2130772003, 2130772004, 2130772005,
            2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012};
    public static final int[] ProgressBar = {16843039, 16843040, 16843062, 16843063, 16843064, 16843068, 16843071,
            16843072};
    public static final int[] RatioLayout = {2130771969, 2130771970};
    public static final int[] SeekBar = {16843074, 16843075, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017,
            2130772018, 2130772019, 2130772020, 2130772021};
    public static final int[] SettingView = {2130772022, 2130772023, 2130772024};
    public static final int[] Theme = {16842803};
    public static final int[] TouchDraw = {2130771983, 2130771984};
    public static final int[] TouchPoint = {2130771985, 2130771986};
    public static final int[] VerticalSeekBar = {2130771999, 2130772000};
}
