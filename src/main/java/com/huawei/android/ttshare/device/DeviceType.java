package com.huawei.android.ttshare.device;

/**
 * 设备类型
 */
public enum DeviceType {
    /**
     * Any device whose type is never set stays OTHER, the DeviceInfo default.
     */
    PHONE, STB, PAD, PC, OTHER
}
