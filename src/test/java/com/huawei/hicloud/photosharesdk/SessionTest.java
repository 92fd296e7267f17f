/*
 * Drives a signed-in client against the HiCloudServer test server through sign-out, an expired
 * token and incoming push broadcasts. It checks the effects on the server account, on the local
 * album folders and on the broadcasts the client sends. Each test starts from
 * HiCloudTestSupport.signIn and then polls with waitFor, because push binding, sync and broadcast
 * handling finish in the background. An assertion placed before its matching waitFor would race
 * that work.
 */
package com.huawei.hicloud.photosharesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.huawei.hicloud.photosharesdk.api.AccountSettings;
import com.huawei.hicloud.photosharesdk.api.FolderLogic;
import com.huawei.hicloud.photosharesdk.api.vo.ShareFolder;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.hicloud.HiCloudServer;

/** Sign-out, push messages, switches and the server's error replies. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SessionTest {

    @Test
    public void signOutUnbindsPushAndClearsLocalData() throws Exception {
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false);
        HiCloudServer.Account acct = HiCloudTestSupport.server.account(t.account);
        // The push token is set only once registration has reached the server. Waiting for it here
        // keeps the later check, that sign-out clears it, from passing trivially.
        HiCloudTestSupport.waitFor("push token", () -> acct.getPushToken() != null);
        ShareFolder folder = AlbumTest.createAlbum(t, "Temp");
        assertTrue(new File(folder.getLocalPath()).isDirectory());

        // logOffSetting returns 0 on the success path asserted here. The album folder created
        // above must be gone afterwards, so sign-out also removes downloaded share data.
        assertEquals(0, AccountSettings.logOffSetting(t.app));
        assertNull(AccountSettings.getLogOnInfo(t.app));
        // Unbinding reaches the server in the background, so it is polled rather than asserted
        // right after logOffSetting.
        HiCloudTestSupport.waitFor("push unbound", () -> acct.getPushToken() == null);
        assertFalse(new File(folder.getLocalPath()).exists());
    }

    @Test
    public void expiredTokenIsReportedAsAccountError() throws Exception {
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false);
        // Invalidates the token on the server side only; the client still holds it, so the refusal
        // shows up on its next request.
        HiCloudTestSupport.server.expireToken(t.account);
        // the next sync's share query is refused with code 401
        FolderLogic.getFolderInfoList(t.app, FolderLogic.TYPE_MYRECEIVE, FolderLogic.FROM_UI);
        HiCloudTestSupport.waitFor("account error", () -> {
            for (Intent i : t.broadcasts("com.huawei.hicloud.photosharesdk.account")) {
                // Only an account broadcast with actionID 1000 counts. An intent without that
                // extra reads as the default 0, so it never matches.
                if (i.getIntExtra("actionID", 0) == 1000) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void pushedInvitationIsAnnounced() throws Exception {
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false);
        // Builds the push receive broadcast by hand and scopes it to this app's package. Both the
        // token and the message JSON travel as UTF-8 bytes.
        Intent push = new Intent("com.huawei.android.push.intent.RECEIVE");
        push.setPackage(t.app.getPackageName());
        push.putExtra("device_token", "tok".getBytes(StandardCharsets.UTF_8));
        push.putExtra("msg_data", ("{\"code\":\"2\",\"info\":\"PushShareInvite\",\"sharer\":\"frank@mail.example\","
                + "\"shareName\":\"Concert\",\"sharePath\":\"nsp://127.0.0.1/share/concert\"}").getBytes(StandardCharsets.UTF_8));
        t.app.sendBroadcast(push);
        HiCloudTestSupport.waitFor("invite announced", () -> {
            for (Intent i : t.broadcasts("com.huawei.hicloud.photosharesdk.push")) {
                // If the first matching announcement names another sharer, this poll returns false
                // without looking at later intents. The wait then keeps retrying until it times
                // out.
                if (i.getIntExtra("actionID", 0) == 5001 && "Concert".equals(i.getStringExtra("shareName"))) {
                    return "frank@mail.example".equals(i.getStringExtra("shareAccount"));
                }
            }
            return false;
        });
    }

    @Test
    public void pushIsIgnoredWhenSignedOut() throws Exception {
        HiCloudTestSupport t = HiCloudTestSupport.signIn(false);
        // Signing out first means the push below arrives with no account. This message also has no
        // info field, unlike the one in the invitation test.
        AccountSettings.logOffSetting(t.app);
        Intent push = new Intent("com.huawei.android.push.intent.RECEIVE");
        push.setPackage(t.app.getPackageName());
        push.putExtra("device_token", "tok".getBytes(StandardCharsets.UTF_8));
        push.putExtra("msg_data", ("{\"code\":\"2\",\"sharer\":\"gina@mail.example\",\"shareName\":\"Late\","
                + "\"sharePath\":\"nsp://127.0.0.1/share/late\"}").getBytes(StandardCharsets.UTF_8));
        t.app.sendBroadcast(push);
        // Waits until t.broadcasts lists the RECEIVE intent itself, so the emptiness check below
        // runs after delivery rather than before it.
        HiCloudTestSupport.waitFor("push delivered", () -> !t.broadcasts("com.huawei.android.push.intent.RECEIVE").isEmpty());
        assertTrue(t.broadcasts("com.huawei.hicloud.photosharesdk.push").isEmpty());
    }
}
