/*
 * Returns a raw list; XmlApkInfoSource fills it with AppInfo entries read from an XML resource.
 */
package com.huawei.pushapp.net;

import java.util.List;

public interface ApkInfoSource {
    List getApkInfos();
}
