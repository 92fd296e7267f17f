/*
 * Maps each code() of a CodedEnum enum to its constant; constants are visited in declaration
 * order, so a duplicate code keeps the later one.
 */
package com.huawei.stb.cloud.util;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class EnumMapper
{
    public static Map buildCodeMap(final Class elementType) {
        final Map hashMap = new HashMap();
        for (final Object next : EnumSet.allOf(elementType)) {
            hashMap.put(((CodedEnum)next).code(), next);
        }
        return hashMap;
    }
}
