package com.huawei.android.ttshare;

/**
 * color resources read by the media share code; the values come from the generated R.
 */
public final class ColorIds {
    public static final int bgblack = R.color.bgblack;
    public static final int black = R.color.black;
    public static final int hafl_alpha = R.color.hafl_alpha;
    public static final int push_anim_bg = R.color.push_anim_bg;
    public static final int qiyi_grey = R.color.qiyi_grey;
    public static final int transparent = R.color.transparent;
}
