/*
 * Checks that the photo-share SDK's uirefresh, push and account broadcasts reach receivers
 * registered at run time, one per action. Each receiver collects the actionID extras it gets; the
 * test then triggers each action in turn, a push message, a friends lookup and a request with an
 * expired token, and waits for 5001, 4015 and 1000 respectively.
 */
package com.huawei.hicloud.photosharesdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.huawei.hicloud.photosharesdk.api.FolderLogic;
import com.huawei.hicloud.photosharesdk.api.FriendsLogic;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The SDK's broadcasts (uirefresh, push, account) reach receivers registered as the set-top-box
 * cloud service registers its own (one receiver per action here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BroadcastTest {

    /**
     * Collects the actionID extra of each broadcast, 0 when it is missing; the list allows adding
     * from the receiver while the test polls it.
     */
    private static List<Integer> listen(HiCloudTestSupport t, String action) {
        List<Integer> got = new CopyOnWriteArrayList<>();
        t.app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                got.add(intent.getIntExtra("actionID", 0));
            }
        }, new IntentFilter(action));
        return got;
    }

    @Test
    public void sdkBroadcastsReachTheCloudServiceReceivers() throws Exception {
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false);
        // the permission the SDK sends with is the app's own, granted when it is installed
        shadowOf(t.app).grantPermissions("com.huawei.photoshare.permissions");

        List<Integer> push = listen(t, "com.huawei.hicloud.photosharesdk.push");
        // A push message aimed at this app, carrying a device token and a JSON payload naming a
        // sharer and a share.
        Intent message = new Intent("com.huawei.android.push.intent.RECEIVE");
        message.setPackage(t.app.getPackageName());
        message.putExtra("device_token", "tok".getBytes(StandardCharsets.UTF_8));
        message.putExtra("msg_data", ("{\"code\":\"2\",\"sharer\":\"hal@mail.example\",\"shareName\":\"Band\","
                + "\"sharePath\":\"nsp://127.0.0.1/share/band\"}").getBytes(StandardCharsets.UTF_8));
        t.app.sendBroadcast(message);
        HiCloudTestSupport.waitFor("push delivered", () -> push.contains(5001));

        List<Integer> ui = listen(t, "com.huawei.hicloud.photosharesdk.uirefresh");
        // Asking whether an address is an account should bring 4015 on the uirefresh action.
        FriendsLogic.isHWAccountList(t.app, new String[] {"hal@mail.example"});
        HiCloudTestSupport.waitFor("uirefresh delivered", () -> ui.contains(4015));

        List<Integer> account = listen(t, "com.huawei.hicloud.photosharesdk.account");
        HiCloudTestSupport.server.expireToken(t.account);
        FolderLogic.getFolderInfoList(t.app, FolderLogic.TYPE_MYRECEIVE, FolderLogic.FROM_UI);
        HiCloudTestSupport.waitFor("account error delivered", () -> account.contains(1000));
    }
}
