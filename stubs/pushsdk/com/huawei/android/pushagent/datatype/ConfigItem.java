// Stand-in for the vendor push SDK (not on Maven Central): one typed setting of the push agent.
package com.huawei.android.pushagent.datatype;

public class ConfigItem {
    public final String name;
    public final Class clazz;
    public final Object value;

    public ConfigItem(String name, Class clazz, Object value) {
        this.name = name;
        this.clazz = clazz;
        this.value = value;
    }

    @Override
    public String toString() {
        return name + "=" + value;
    }
}
