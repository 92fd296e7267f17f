package com.huawei.iptv.stb.dlna.ui.common;

/**
 * 本地多媒体条目过滤的枚举。
 */
public enum ENUMLAYOUTDISPLAYFILTERTYPE {

    /**
     * 全部
     */
    ENUM_LDFT_ALL,

    /**
     * 视频
     */
    ENUM_LDFT_VIDEO,

    /**
     * 音频
     */
    ENUM_LDFT_AUDIO,

    /**
     * 图片
     */
    ENUM_LDFT_IMAGE;

}
