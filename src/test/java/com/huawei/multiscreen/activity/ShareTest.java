/*
 * Robolectric tests of sharing the app link from the home screen's share popup to WeChat, and of
 * how the app shows WeChat's reply. openSharePopup reaches the home screen through HomeShellTest
 * and opens the popup. installWeChat registers a WeChat package of a chosen version code in the
 * shadow package manager. Each send test clicks the friends or timeline button, then reads the
 * latest toast or the intent the application started. The last test builds WXEntryActivity
 * straight from a reply intent, and every test ends with HomeShellTest.releaseBoxLink.
 */
package com.huawei.multiscreen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.huawei.multiscreen.R;
import com.huawei.multiscreen.TestMultiScreenApplication;
import com.huawei.multiscreen.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Sharing the app link to WeChat friends or timeline, and WeChat's answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMultiScreenApplication.class)
public class ShareTest {
    /**
     * Runs after every test, including the reply test that never opens the home screen.
     */
    @After
    public void releaseBoxLink() {
        HomeShellTest.releaseBoxLink();
    }

    private static final String WECHAT = "com.tencent.mm";

    /**
     * Only the version code differs between tests: 1 is refused, while 0x21020001 is accepted and
     * the share is sent.
     */
    private static void installWeChat(int versionCode) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = WECHAT;
        info.versionCode = versionCode;
        pm.installPackage(info);
        // Adds WeChat's entry activity so that the share intent the app builds for that component
        // has an activity to resolve to.
        pm.addActivityIfNotPresent(new ComponentName(WECHAT, "com.tencent.mm.plugin.base.stub.WXEntryActivity"));
    }

    /**
     * Asserts that the popup is showing, so every share test starts from an open popup.
     */
    private static HomeActivity openSharePopup() {
        HomeActivity home = HomeShellTest.openHome();
        home.findViewById(R.id.iv_share).performClick();
        assertTrue(home.wxSharePopup.isShowing());
        return home;
    }

    @Test
    public void withoutWeChatTheShareAsksForItAndStaysOpen() {
        HomeActivity home = openSharePopup();
        // No WeChat package is installed here, so the click only toasts: the popup stays open and
        // no activity is started.
        home.wxSharePopup.getContentView().findViewById(R.id.wx_share_friends_btn).performClick();
        HomeShellTest.idle();
        assertEquals(home.getString(R.string.wxshare_uninstall_or_unsupport), ShadowToast.getTextOfLatestToast());
        assertTrue(home.wxSharePopup.isShowing());
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());
    }

    @Test
    public void tooOldWeChatIsRefusedToo() {
        // With version code 1 the timeline button gets the same toast as when WeChat is missing.
        installWeChat(1);
        HomeActivity home = openSharePopup();
        home.wxSharePopup.getContentView().findViewById(R.id.wx_share_timeline_btn).performClick();
        HomeShellTest.idle();
        assertEquals(home.getString(R.string.wxshare_uninstall_or_unsupport), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void friendsAndTimelineSendTheLinkToWeChatWithTheirScene() {
        installWeChat(0x21020001);
        HomeActivity home = openSharePopup();
        home.wxSharePopup.getContentView().findViewById(R.id.wx_share_friends_btn).performClick();
        // A successful send closes the popup, which is why the second send below has to reopen it.
        assertFalse(home.wxSharePopup.isShowing());
        Intent sent = shadowOf(home.getApplication()).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals(WECHAT, sent.getComponent().getPackageName());
        // The scene extra separates the two buttons: friends sends 0 here and timeline sends 1
        // below, and -1 would mean the extra is missing.
        assertEquals(0, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("http://appstore.example/app/APP_ID", sent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(home.getString(R.string.title_multiscreen_app), sent.getStringExtra("_wxobject_title"));
        assertNotNull(sent.getByteArrayExtra("_wxobject_thumbdata"));

        // The share button is clicked again because the first send closed the popup.
        home.findViewById(R.id.iv_share).performClick();
        home.wxSharePopup.getContentView().findViewById(R.id.wx_share_timeline_btn).performClick();
        sent = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(1, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void weChatsAnswerShowsItsResultAndCloses() {
        // The reply intent carries command type 2 and error code -2, and the app answers with the
        // first toast text.
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra("_wxapi_command_type", 2).putExtra("_wxapi_baseresp_errcode", -2);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertEquals("分享取消", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        // The same intent is reused with error code 0, and a fresh activity is built so that
        // onCreate reads the reply again.
        answer.putExtra("_wxapi_baseresp_errcode", 0);
        entry = Robolectric.buildActivity(WXEntryActivity.class, answer).setup().get();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }
}
