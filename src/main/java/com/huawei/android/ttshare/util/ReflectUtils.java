package com.huawei.android.ttshare.util;

import android.util.Log;

import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * Finds a method by name and parameter types, searching the superclasses too.
     * Returns null if none is found.
     */
    public static Method findMethod(Class clazz, String methodName, Class[] params) {
        // getDeclaredMethod finds a method of any visibility on this class only, and getMethod
        // finds public inherited ones. The recursion reaches non-public methods of superclasses.
        // Past the root class, null is returned and a warning logged.
        Method method = null;
        try {
            method = clazz.getDeclaredMethod(methodName, params);
        } catch (NoSuchMethodException e) {
            try {
                method = clazz.getMethod(methodName, params);
            } catch (NoSuchMethodException ex) {
                if (null == clazz.getSuperclass()) {
                    Log.w("IShare.Util", "No such method:" + methodName);
                } else {
                    method = findMethod(clazz.getSuperclass(), methodName, params);
                }
            }
        }
        return method;
    }
}
