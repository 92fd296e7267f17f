/*
 * Holds seventeen animation resource ids as public static final int constants, each set from the
 * R.anim field of the same name.
 */
package com.huawei.android.ttshare;

/**
 * anim resources read by the media share code; the values come from the generated R.
 */
public final class AnimRes {
    /**
     * Each constant keeps the exact name of its R.anim field, so renaming or deleting an animation
     * resource makes this class fail to compile. In-and-out pairs such as activity_push_left_in
     * and activity_push_left_out are separate resources with separate ids.
     */
    public static final int activity_push_left_in = R.anim.activity_push_left_in;
    public static final int activity_push_left_out = R.anim.activity_push_left_out;
    public static final int activity_push_right_in = R.anim.activity_push_right_in;
    public static final int activity_push_right_out = R.anim.activity_push_right_out;
    public static final int audio_album_image_load_finish_in = R.anim.audio_album_image_load_finish_in;
    public static final int imageplayer_first_push_anim = R.anim.imageplayer_first_push_anim;
    public static final int push_tv_anim = R.anim.push_tv_anim;
    public static final int slide_down_in = R.anim.slide_down_in;
    public static final int slide_down_out = R.anim.slide_down_out;
    public static final int slide_left_out = R.anim.slide_left_out;
    public static final int slide_right_in = R.anim.slide_right_in;
    public static final int slide_up_in = R.anim.slide_up_in;
    public static final int slide_up_out = R.anim.slide_up_out;
    public static final int toolbar_slide_in = R.anim.toolbar_slide_in;
    public static final int toolbar_slide_out = R.anim.toolbar_slide_out;
    public static final int videoplayer_alpha_in = R.anim.videoplayer_alpha_in;
    public static final int videoplayer_alpha_out = R.anim.videoplayer_alpha_out;
}
