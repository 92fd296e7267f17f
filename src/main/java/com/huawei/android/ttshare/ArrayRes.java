package com.huawei.android.ttshare;

/**
 * array resources read by the media share code; the values come from the generated R.
 */
public final class ArrayRes {
    public static final int channels = R.array.channels;
    public static final int top_cids_sjdx = R.array.top_cids_sjdx;
}
