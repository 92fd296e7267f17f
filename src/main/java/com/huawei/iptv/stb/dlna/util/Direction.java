package com.huawei.iptv.stb.dlna.util;

/**
 * Declaration order fixes ordinal() and values(): LEFT 0, TOP 1, RIGHT 2, BOTTOM 3.
 */
public enum Direction {
    /**
     * left direction
     */
    LEFT,
    /**
     * top direction;
     */
    TOP,
    /**
     * right direction
     */
    RIGHT,
    /**
     * bottom direction
     */
    BOTTOM;
}
