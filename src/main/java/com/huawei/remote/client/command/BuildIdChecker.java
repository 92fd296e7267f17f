/*
 * Decides support from the app's build ID. The result is true when the ID is empty or does not
 * start with the checked prefix. The non-empty fallback string also gives true if it comes back.
 */
package com.huawei.remote.client.command;

import android.text.TextUtils;

import com.huawei.common.library.remote.AppInfoHelper;

public class BuildIdChecker {

    public static boolean isSupported(AppInfoHelper appInfo) {
        String buildId = appInfo.getAppInfo("huawei.vihome.build_id", "undefind");
        //TextUtils为空或者M310未开头则支持
        return TextUtils.isEmpty(buildId) || !buildId.startsWith("M310");
    }

}
