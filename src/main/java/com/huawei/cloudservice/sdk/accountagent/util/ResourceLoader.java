/*
 * Finds a resource id by reflection on the app's generated R class. For example, type "layout" and
 * name "x" read the static field x of the R$layout class under the running package name. Any
 * failure is logged and gives 0.
 */
package com.huawei.cloudservice.sdk.accountagent.util;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;

public class ResourceLoader {
    public static int loadResourceId(Context context, String resourceType, String resourceName) {
        int resouceId = 0;
        try {
            Class cls = Class.forName(context.getPackageName() + ".R$" + resourceType);
            Field field = cls.getField(resourceName);
            // Field.get ignores its argument for a static field, so the name passed here has no
            // effect.
            resouceId = Integer.parseInt(field.get(field.getName()).toString());
        } catch (Exception e) {
            Log.e("ResourceLoader", "!!!!!!!!!!! ResourceLoader: reflect resource error-resourceType=" + resourceType + "--resourceName=" + resourceName);
        }
        return resouceId;
    }
}
