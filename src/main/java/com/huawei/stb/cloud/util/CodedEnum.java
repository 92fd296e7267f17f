/*
 * Gives an enum an integer code, which EnumMapper.buildCodeMap uses as the lookup key.
 */
package com.huawei.stb.cloud.util;

public interface CodedEnum
{
     int code();
}
