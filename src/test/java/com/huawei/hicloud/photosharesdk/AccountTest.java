package com.huawei.hicloud.photosharesdk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.huawei.hicloud.photosharesdk.api.AccountSettings;
import com.huawei.hicloud.photosharesdk.settings.AccountHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.hicloud.HiCloudServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountTest {

    @Test
    public void signInGetsSessionAndRegistersPush() throws Exception {
        // Signs in through the shared support; the session id and push token arrive later, so they
        // are polled for.
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false);
        assertEquals(t.account, AccountSettings.getLogOnInfo(t.app).getAccountName());
        HiCloudServer.Account acct = HiCloudTestSupport.server.account(t.account);
        HiCloudTestSupport.waitFor("session params", () -> AccountHelper.getAuthInfo(t.app).getSid() != null);
        HiCloudTestSupport.waitFor("push token", () -> acct.getPushToken() != null);
    }

    @Test
    public void signInAndOutByBroadcast() throws Exception {
        // Only prepares the account; the sign-in itself comes from the broadcast below.
        HiCloudTestSupport t = HiCloudTestSupport.prepare("user-broadcast@mail.example");
        Intent on = new Intent("com.huawei.hicloud.intent.action.HICLOUD_LOGON_ACTION");
        // The package is set so the broadcast reaches this app's receiver.
        on.setPackage(t.app.getPackageName());
        on.putExtra("isPhotoStreamOn", false);
        on.putExtra("accountName", t.account);
        on.putExtra("serviceToken", t.token);
        on.putExtra("deviceID", "device-2");
        on.putExtra("deviceIDType", "0");
        on.putExtra("deviceType", "0");
        on.putExtra("siteId", "1");
        t.app.sendBroadcast(on);
        HiCloudTestSupport.waitFor("signed in", () -> AccountHelper.getAuthInfo(t.app).getSid() != null);
        assertEquals(t.account, AccountSettings.getLogOnInfo(t.app).getAccountName());

        Intent off = new Intent("com.huawei.hicloud.intent.action.HICLOUD_LOGOFF_ACTION");
        off.setPackage(t.app.getPackageName());
        t.app.sendBroadcast(off);
        // Sign-out is complete once the SDK returns no logon info at all.
        HiCloudTestSupport.waitFor("signed out", () -> AccountSettings.getLogOnInfo(t.app) == null);
    }
}
