/*
 * Four priority levels, whose ordinals follow declaration order, UNKNOWN first.
 */
package com.huawei.stb.cloud.Provider;

/**
 *  Priority levels
 */
public enum Priority {
    UNKNOWN, LOW, MIDDIE, HIGHT,
}
