/*
 * Passes getApkInfos straight through to the ApkInfoSource given to its constructor.
 */
package com.huawei.pushapp.net;

import java.util.List;

public class ApkInfoDelegate {
    private ApkInfoSource apkInfoSource;

    public ApkInfoDelegate(ApkInfoSource source) {
        this.apkInfoSource = source;
    }

    public List getApkInfos() {
        return this.apkInfoSource.getApkInfos();
    }
}
