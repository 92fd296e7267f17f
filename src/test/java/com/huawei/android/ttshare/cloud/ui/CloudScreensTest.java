/*
 * Drives the cloud login activity through its name and password fields and OK button, waits for
 * the activity to finish, and then checks the sign-in state at each layer. The second test then
 * logs off and checks that every layer is cleared. setUp starts the cloud support and reports
 * Wi-Fi as up before each test.
 */
package com.huawei.android.ttshare.cloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.huawei.android.ttshare.CoreTestSupport;
import com.huawei.android.ttshare.cloud.CloudLoginState;
import com.huawei.android.ttshare.cloud.UploadState;
import com.huawei.iptv.stb.dlna.util.PasswordEncrypter;
import com.huawei.stb.cloud.CloudServiceSdk;
import com.huawei.stb.cloud.CloudTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The cloud screens of the media share part, on the cloud service as the app binds it, under the app's Application. */
@RunWith(RobolectricTestRunner.class)
public class CloudScreensTest {
    /**
     * Set in setUp; its app and await are used by both tests.
     */
    private CloudTestSupport cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudTestSupport.start();
        CoreTestSupport.setWifi(true);
    }

    @Test
    public void loginScreenSignsInAndReturnsToTheCaller() throws Exception {
        // The account must exist on the server, with its encrypted password, before the screen can
        // sign in with it.
        CloudTestSupport.registerOnServer("kate@mail.example", PasswordEncrypter.encrypter("secret"));
        final HiCloudLoginActivity screen = Robolectric.buildActivity(HiCloudLoginActivity.class).setup().get();
        screen.userNameEdit.setText("kate@mail.example");
        screen.passwordEdit.setText("secret");
        // Ticks the remember-password box so the sign-in runs with that option on.
        screen.rememberPasswordCheckBox.setChecked(true);
        screen.okButton.performClick();

        // Sign-in runs asynchronously, so await polls until the screen finishes.
        cloud.await(() -> screen.isFinishing());
        // Checks the result code the screen hands back to its caller.
        assertEquals(666, shadowOf(screen).getResultCode());
        assertEquals("kate@mail.example", CloudLoginState.getAccountName(cloud.app));
        // The cloud SDK's own account record must agree with the app's stored login state.
        assertTrue(CloudServiceSdk.getAccountInfo(cloud.app, 1001, "kate@mail.example").isLoggedIn());
        // and photo sharing gets its session with the account
        cloud.await(() -> com.huawei.hicloud.photosharesdk.settings.AccountHelper.getAuthInfo(cloud.app).getSecret() != null);
    }

    @Test
    public void logOffSignsOutAndStopsTheService() throws Exception {
        CloudTestSupport.registerOnServer("mona@mail.example", PasswordEncrypter.encrypter("pw"));
        final HiCloudLoginActivity screen = Robolectric.buildActivity(HiCloudLoginActivity.class).setup().get();
        screen.userNameEdit.setText("mona@mail.example");
        screen.passwordEdit.setText("pw");
        screen.okButton.performClick();
        cloud.await(() -> screen.isFinishing());
        assertTrue(CloudLoginState.isLoggedIn(cloud.app));
        // Seeds a pending upload path so the test can see that logoff clears it.
        UploadState.uploadingPaths.add("/sdcard/DCIM/a.jpg");

        CloudLoginState.logoff(cloud.app);

        assertFalse(CloudLoginState.isLoggedIn(cloud.app));
        assertFalse(CloudServiceSdk.getAccountInfo(cloud.app, 1001, "mona@mail.example").isLoggedIn());
        // The service stop is matched by its intent action.
        assertEquals(CloudTestSupport.ACTION, shadowOf(cloud.app).getNextStoppedService().getAction());
        // Logoff also drops the SDK's connection to the cloud service.
        assertNull(CloudServiceSdk.getInstance().cloudConnection);
        assertTrue(UploadState.uploadingPaths.isEmpty());
    }
}
