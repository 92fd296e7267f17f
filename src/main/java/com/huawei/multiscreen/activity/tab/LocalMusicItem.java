/*
 * Menu entry model for the intervideo title, subtitle and video icon. Its connection answer
 * depends on whether the mediawork package is installed on the device. isConnected looks the
 * package up again on every call, while busy and ready are always false.
 */
package com.huawei.multiscreen.activity.tab;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;

import com.huawei.common.library.lifecycle.ConnectionAware;
import com.huawei.multiscreen.R;
import com.huawei.multiscreen.util.Logger;

public class LocalMusicItem implements ConnectionAware {
    private Context context;
    private Resources resources;
    private String title;
    private String subtitle;
    private int icon;

    public LocalMusicItem(Context c) {
        context = c;
        resources = c.getResources();
        title = resources.getString(R.string.title_intervideo);
        subtitle = resources.getString(R.string.title_sub_intervideo);
        icon = R.drawable.icon_vod;
    }

    @Override
    public boolean isConnected() {
        PackageInfo mediaWorkPackage;
        try {
            mediaWorkPackage = context.getPackageManager().getPackageInfo("com.huawei.android.mediawork", 0);
        } catch (Exception localException) {
            Logger.warn("MultiScreen.Home.OTTVideoTab", localException);
            mediaWorkPackage = null;
        }
        // A missing package, where the lookup threw and left null, yields true. An installed one
        // yields false.
        if (mediaWorkPackage == null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }

}
