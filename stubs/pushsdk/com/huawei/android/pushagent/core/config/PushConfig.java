// Stand-in for the vendor push SDK (not on Maven Central): the push agent's settings, kept in SharedPreferences ("push_config").
// Defaults: USE_SSL 0 (plain channel), push server from the system property "huawei.push.server"
// (host:port, default 127.0.0.1:5222); the plain channel takes its port from "huawei.push.port" (default 5222).
package com.huawei.android.pushagent.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.android.pushagent.datatype.ConfigItem;

public final class PushConfig {
    public static final String SERVER_PROPERTY = "huawei.push.server";

    private PushConfig() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("push_config", Context.MODE_PRIVATE);
    }

    /** @return the item, or null when it is not set and has no default */
    public static ConfigItem getConfigItem(Context context, String name) {
        SharedPreferences p = prefs(context);
        if (!p.contains(name)) {
            if ("USE_SSL".equals(name)) {
                return new ConfigItem(name, Integer.class, Integer.valueOf(0));
            } else if ("server".equals(name)) {
                return new ConfigItem(name, String.class, System.getProperty(SERVER_PROPERTY, "127.0.0.1:5222"));
            }
            return null;
        }
        Object value = p.getAll().get(name);
        return new ConfigItem(name, value.getClass(), value);
    }

    public static void setConfigItem(Context context, ConfigItem item) {
        SharedPreferences.Editor e = prefs(context).edit();
        if (item.value == null) {
            e.remove(item.name);
        } else if (item.value instanceof Integer) {
            e.putInt(item.name, (Integer) item.value);
        } else if (item.value instanceof Long) {
            e.putLong(item.name, (Long) item.value);
        } else if (item.value instanceof Boolean) {
            e.putBoolean(item.name, (Boolean) item.value);
        } else {
            e.putString(item.name, String.valueOf(item.value));
        }
        e.commit();
    }
}
