package com.huawei.multiscreen.module;

/**
 * 模块统一接口
 */
public interface Module {
}
