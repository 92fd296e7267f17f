/*
 * Resolves a method reflectively by name and parameter types, trying the class's declared methods,
 * then its public ones, then recursing into the superclass. It returns null and logs a warning
 * only when the chain runs out without a match.
 */
package com.huawei.remote.client.config;

import android.util.Log;

import java.lang.reflect.Method;

public class ReflectUtil {

	// Looks up a declared or public method, walking up the superclass chain
	public static Method findMethod(Class<?> classObj, String methodName,
			Class<?> parameterTypes[]) {
		Method method = null;
		try {
			method = classObj.getDeclaredMethod(methodName, parameterTypes);
		} catch (NoSuchMethodException e) {
			try {
				method = classObj.getMethod(methodName, parameterTypes);
			} catch (NoSuchMethodException e1) {
				if (classObj.getSuperclass() == null) {
					Log.w("IShare.Util", "No such method:" + methodName);
					return null;
				}
				// The recursion tries the parent's declared methods first, so non-public methods
				// of ancestors are found as well.
				method = findMethod(classObj.getSuperclass(), methodName, parameterTypes);
			}
		}
		return method;
	}

}
