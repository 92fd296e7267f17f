/*
 * Runs the account screens, a service and the receivers under Robolectric against a local
 * AccountServer. Tests type into views found by resource name and click their buttons. Replies
 * arrive asynchronously, so each test polls with waitFor, which pumps the main looper, until a
 * started activity, a field error, a result dialog or a server record appears. A finished sign-in
 * or registration shows up as a started activity whose "completed" extra is true, together with
 * the userId saved in preferences. Setup and teardown point HttpRequset at the server through the
 * same system property as AccountHelpersTest, and that class's Result is reused for direct helper
 * calls.
 */
package com.huawei.cloudservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.cloudservice.helper.RegisterHelper;
import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;
import com.huawei.cloudservice.sdk.accountagent.biz.receiver.AddAndRemovedPackageReceiver;
import com.huawei.cloudservice.sdk.accountagent.biz.service.CountryListService;
import com.huawei.cloudservice.sdk.accountagent.ui.login.LoginActivity;
import com.huawei.cloudservice.sdk.accountagent.ui.login.PhoneLoginActivity;
import com.huawei.cloudservice.sdk.accountagent.ui.login.PrivacyPolicyActivity;
import com.huawei.cloudservice.sdk.accountagent.ui.login.RegisterPhoneNumActivity;
import com.huawei.cloudservice.sdk.accountagent.ui.login.RegisterViaEmailActivity;
import com.huawei.cloudservice.sdk.accountagent.ui.login.RegisterViaPhoneNumberActivity;
import com.huawei.cloudservice.sdk.accountagent.ui.login.RequestRolicyActivity;
import com.huawei.cloudservice.sdk.accountagent.ui.login.SelectCountryActivity;
import com.huawei.cloudservice.sdk.accountagent.ui.password.FindpwdbyEmailActivity;
import com.huawei.cloudservice.sdk.accountagent.ui.password.FindpwdbyPhonenumberActivity;
import com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader;
import com.huawei.cloudservice.sdk.accountagent.util.Util;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.account.AccountServer;

/** The account screens and receivers, run against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountScreensTest {

    private static final String EMAIL = "ann@example.org";

    private AccountServer server;
    private Application app;

    /** Records the LoginHandler calls. */
    static class Handler extends LoginHandler {
        /**
         * Holds the accounts passed to onLogin; it stays null until a login is reported.
         */
        CloudAccount[] login;
        /**
         * Set once onLogout is called.
         */
        boolean logout;

        @Override
        protected void onLogin(CloudAccount[] acct) {
            login = acct;
        }

        @Override
        protected void onLogout() {
            logout = true;
        }

        /**
         * onFinish and onError are left empty because these tests check only login and logout.
         */
        @Override
        protected void onFinish(CloudAccount[] acct) {
        }

        @Override
        protected void onError(ErrorStatus error) {
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new AccountServer();
        server.start(0);
        System.setProperty(HttpRequset.SERVER_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(HttpRequset.SERVER_PROPERTY);
    }

    /**
     * Each of up to 1000 passes runs the due main-looper tasks, then checks the condition, then
     * sleeps 10 ms. Checking after idling lets UI updates posted by a reply count in the same
     * pass. After about ten seconds of sleeping, the wait fails with "condition not reached".
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached");
    }

    /** The latest shown dialog that is not a request's progress dialog, or null. */
    static AlertDialog resultDialog() {
        // ProgressDialog extends AlertDialog, so the latest alert may be the dialog shown while a
        // request runs. That one is skipped, as is any dialog already dismissed, so only a result
        // dialog still on screen is returned.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d != null && !(d instanceof ProgressDialog) && d.isShowing() ? d : null;
    }

    private int id(String name) {
        // Views are resolved by name at runtime through ResourceLoader, so the tests need no
        // generated id constants.
        return ResourceLoader.loadResourceId(app, "id", name);
    }

    private void register(String email, String password) throws Exception {
        // Registers through the helper directly, so the account exists before any screen opens; a
        // failed registration stops the test here.
        final AccountHelpersTest.Result r = new AccountHelpersTest.Result();
        new RegisterHelper(app).emailRegister(email, password, r);
        assertNull(r.await().error);
    }

    private LoginActivity typeLogin(ActivityController<LoginActivity> c, String email, String password) {
        LoginActivity a = c.get();
        ((EditText) a.findViewById(id("CS_email_name"))).setText(email);
        ((EditText) a.findViewById(id("CS_email_password"))).setText(password);
        Button login = (Button) a.findViewById(id("CS_btn_email_login"));
        // Filling both fields is expected to enable the login button before it is clicked.
        assertTrue(login.isEnabled());
        login.performClick();
        return a;
    }

    @Test
    public void signInFromCloudAccountReachesLoginHandler() throws Exception {
        register(EMAIL, "secret12");
        Handler handler = new Handler();
        // With no saved account, asking for accounts starts LoginActivity instead of answering the
        // handler at once.
        CloudAccount.getAccountsByType(app, "cloud", null, handler);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());

        // The started intent is passed on, so the login screen receives whatever getAccountsByType
        // put into it.
        final ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class, started).setup();
        final LoginActivity a = typeLogin(c, EMAIL, "secret12");
        // peek leaves the intent queued for the getNextStartedActivity call that follows.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent done = shadowOf(a).getNextStartedActivity();
        assertTrue(done.getBooleanExtra("completed", false));
        assertEquals(server.account(EMAIL).userId, Util.getInfoFromPrefs(app, "userId"));

        // Delivering the completion intent back to the login screen as a new intent makes it
        // report the account to the handler. The handler's first account carries the server's
        // userId under "userId".
        c.newIntent(done);
        ShadowLooper.idleMainLooper();
        assertNotNull(handler.login);
        assertEquals(server.account(EMAIL).userId, handler.login[0].getAccountInfo().getString("userId"));
    }

    @Test
    public void wrongPasswordAndUnknownAccountMarkTheFields() throws Exception {
        register(EMAIL, "secret12");
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        final LoginActivity a = typeLogin(c, EMAIL, "wrong123");
        final EditText password = (EditText) a.findViewById(id("CS_email_password"));
        // A wrong password marks the password field with an error.
        waitFor(() -> password.getError() != null);
        final EditText name = (EditText) a.findViewById(id("CS_email_name"));
        name.setText("bob@example.org");
        password.setText("secret12");
        SystemClockAdvance();
        a.findViewById(id("CS_btn_email_login")).performClick();
        // An unknown account marks the name field instead, and no userId is stored.
        waitFor(() -> name.getError() != null);
        assertTrue(TextUtils.isEmpty(Util.getInfoFromPrefs(app, "userId")));
    }

    /**
     * Advances the main looper's clock by three seconds and runs whatever becomes due. Delayed
     * work the screen posted after the previous click has therefore run before the next click.
     */
    private static void SystemClockAdvance() {
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void unreachableServerShowsNetworkDialog() throws Exception {
        // With the server stopped, the request cannot connect, and the screen shows the
        // CS_network_connect_error message.
        server.stop();
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        typeLogin(c, EMAIL, "secret12");
        waitFor(() -> resultDialog() != null);
        AlertDialog dialog = resultDialog();
        assertEquals(app.getString(ResourceLoader.loadResourceId(app, "string", "CS_network_connect_error")),
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void serverErrorStatusShowsServerErrorDialog() throws Exception {
        // a server that answers every request with 404
        com.sun.net.httpserver.HttpServer missing = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        // Binding to port 0 on loopback picks a free port. The property set next overrides the one
        // from setUp, and tearDown still clears it.
        missing.start();
        System.setProperty(HttpRequset.SERVER_PROPERTY, "http://127.0.0.1:" + missing.getAddress().getPort());
        try {
            ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
            typeLogin(c, EMAIL, "secret12");
            waitFor(() -> resultDialog() != null);
            // An error HTTP status shows CS_server_network_error rather than the connection
            // message. String.valueOf turns a null message into a failed comparison instead of an
            // exception.
            assertEquals(app.getString(ResourceLoader.loadResourceId(app, "string", "CS_server_network_error")),
                    String.valueOf(shadowOf(resultDialog()).getMessage()));
        } finally {
            // stop(0) closes the server at once without waiting for open exchanges.
            missing.stop(0);
        }
    }

    @Test
    public void countryListServiceFeedsSelectCountry() throws Exception {
        // Creates the service and delivers one start command with flags 0 and start id 1.
        Robolectric.buildService(CountryListService.class).create().startCommand(0, 1);
        final File list = new File(app.getFilesDir(), "countryInfolist.xml");
        // The service counts as done once it has written countryInfolist.xml under the files
        // directory and filled the static Util.countryInfoList with four entries.
        waitFor(() -> list.exists() && Util.countryInfoList.size() == 4);

        ActivityController<SelectCountryActivity> c = Robolectric.buildActivity(SelectCountryActivity.class).setup();
        ListView countries = (ListView) c.get().findViewById(id("CS_country_list"));
        assertEquals(4, countries.getAdapter().getCount());
        // Clicking row 1, the second country, finishes the screen with RESULT_OK and "+44" in the
        // "countryCalling_code" extra.
        shadowOf(countries).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(c.get()).getResultCode());
        assertEquals("+44", shadowOf(c.get()).getResultIntent().getStringExtra("countryCalling_code"));
    }

    @Test
    public void registerByEmailLogsTheNewAccountIn() throws Exception {
        ActivityController<RegisterViaEmailActivity> c = Robolectric.buildActivity(RegisterViaEmailActivity.class).setup();
        final RegisterViaEmailActivity a = c.get();
        ((EditText) a.findViewById(id("CS_eMail_name"))).setText(EMAIL);
        ((EditText) a.findViewById(id("CS_eMail_password"))).setText("secret12");
        // Submitting registers the account on the server and also logs it in, so the screen starts
        // its completion activity and saves the userId.
        a.findViewById(id("CS_btn_submit")).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra("completed", false));
        assertNotNull(server.account(EMAIL));
        assertEquals(server.account(EMAIL).userId, Util.getInfoFromPrefs(app, "userId"));
    }

    @Test
    public void registerByPhoneWithSmsCode() throws Exception {
        ActivityController<RegisterViaPhoneNumberActivity> c =
                Robolectric.buildActivity(RegisterViaPhoneNumberActivity.class).setup();
        final RegisterViaPhoneNumberActivity a = c.get();
        ((EditText) a.findViewById(id("CS_phone_number"))).setText("13800000001");
        // "Next" requests an SMS code and opens RegisterPhoneNumActivity, with the number in the
        // "user_phone" extra.
        a.findViewById(id("CS_btn_next")).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(RegisterPhoneNumActivity.class.getName(), next.getComponent().getClassName());
        // The extra holds the number with a leading "+", while the server keys codes by the 00
        // form. For example, "+86..." becomes "0086..." before the lookup.
        final String phone = next.getStringExtra("user_phone").replace("+", "00");
        String code = server.smsCode(phone, "4");
        assertNotNull(code);

        // The second screen is built from the same intent, so it carries the phone number.
        final RegisterPhoneNumActivity b = Robolectric.buildActivity(RegisterPhoneNumActivity.class, next).setup().get();
        EditText verify = (EditText) b.findViewById(id("CS_verifycode_edittext"));
        // Submits a code that cannot equal the issued one: "111111" if the server sent "000000",
        // otherwise "000000".
        verify.setText(code.equals("000000") ? "111111" : "000000");
        ((EditText) b.findViewById(id("CS_password"))).setText("secret12");
        b.findViewById(id("CS_btn_submit")).performClick();
        waitFor(() -> resultDialog() != null);
        // After the error dialog is dismissed and the looper idles, the code field carries an
        // error and the server still has no account for the number.
        resultDialog().dismiss();
        ShadowLooper.idleMainLooper();
        assertNotNull(verify.getError());
        assertNull(server.account(phone));

        SystemClockAdvance();
        // The correct code then completes registration and login in one submit.
        verify.setText(code);
        b.findViewById(id("CS_btn_submit")).performClick();
        waitFor(() -> shadowOf(b).peekNextStartedActivity() != null);
        assertTrue(shadowOf(b).getNextStartedActivity().getBooleanExtra("completed", false));
        assertEquals(server.account(phone).userId, Util.getInfoFromPrefs(app, "userId"));
    }

    @Test
    public void forgotPasswordByEmail() throws Exception {
        register(EMAIL, "secret12");
        final FindpwdbyEmailActivity a = Robolectric.buildActivity(FindpwdbyEmailActivity.class).setup().get();
        ((EditText) a.findViewById(id("CS_email_findpwd"))).setText(EMAIL);
        a.findViewById(id("CS_btn_next")).performClick();
        // Both must have happened: the confirmation dialog is showing and the server has recorded
        // the reset mail.
        waitFor(() -> resultDialog() != null && !server.resetMails().isEmpty());
        resultDialog().dismiss();
        ShadowLooper.idleMainLooper();
        // Once the dialog is dismissed, the screen reports RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void forgotPasswordByPhone() throws Exception {
        String phone = "008613800000002";
        AccountHelpersTest.Result sms = new AccountHelpersTest.Result();
        // The number is registered through the helpers first, so the screen has an existing
        // account to reset.
        new com.huawei.cloudservice.helper.GetSMSAuthCodeHelper(app).getSMSAuthCode(app, phone, "4", sms);
        sms.await();
        AccountHelpersTest.Result reg = new AccountHelpersTest.Result();
        new RegisterHelper(app).phoneRegister(phone, "secret12", server.smsCode(phone, "4"), reg);
        assertNull(reg.await().error);

        // The calling code is written straight onto the country button's text instead of being
        // chosen through SelectCountryActivity.
        final FindpwdbyPhonenumberActivity a = Robolectric.buildActivity(FindpwdbyPhonenumberActivity.class).setup().get();
        ((Button) a.findViewById(id("CS_Btn_select_country"))).setText("+86");
        ((EditText) a.findViewById(id("CS_phone_number"))).setText("13800000002");
        a.findViewById(id("CS_btn_retrieve")).performClick();
        // "Retrieve" makes the server issue a code under type "1" for the same number, and the
        // test polls until that code exists.
        waitFor(() -> server.smsCode(phone, "1") != null);
        SystemClockAdvance();
        ((EditText) a.findViewById(id("CS_verifycode_edittext"))).setText(server.smsCode(phone, "1"));
        ((EditText) a.findViewById(id("CS_password"))).setText("newpass1");
        a.findViewById(id("CS_btn_submit")).performClick();
        waitFor(() -> resultDialog() != null);
        resultDialog().dismiss();
        ShadowLooper.idleMainLooper();
        // After the result dialog is dismissed, the screen reports RESULT_OK, and the new password
        // then works for a phone login.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        AccountHelpersTest.Result login = new AccountHelpersTest.Result();
        new com.huawei.cloudservice.helper.LoginHelper(app, 0, app.getPackageName()).phoneLogin(phone, "newpass1", "+86", login);
        assertNull(login.await().error);
    }

    @Test
    public void agreementIsDownloadedAndUnpacked() throws Exception {
        final RequestRolicyActivity a = Robolectric.buildActivity(RequestRolicyActivity.class).setup().get();
        // The screen fetches the agreement on its own at creation and finishes itself with
        // RESULT_OK once the HTML file for the device language is saved.
        waitFor(() -> a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(new File(app.getFilesDir(), "privaces/" + Util.getLanguage(app) + ".html").exists());

        PrivacyPolicyActivity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // With the file in place, the policy screen starts no other activity and loads that local
        // file into its WebView.
        assertNull(shadowOf(policy).getNextStartedActivity());
        WebView web = (WebView) policy.findViewById(id("CS_webview"));
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/privaces/" + Util.getLanguage(app) + ".html"));
    }

    @Test
    public void logoutStatusAndAgentRemovalReachTheApp() throws Exception {
        register(EMAIL, "secret12");
        AccountHelpersTest.Result login = new AccountHelpersTest.Result();
        new com.huawei.cloudservice.helper.LoginHelper(app, 0, app.getPackageName()).emailLogin(EMAIL, "secret12", login);
        login.await();
        Handler handler = new Handler();
        CloudAccount.getAccountsByType(app, "cloud", null, handler);
        // The helper login already saved the account, so getAccountsByType reports it to onLogin
        // right away, without starting LoginActivity or idling the looper.
        assertNotNull(handler.login);

        // The status broadcast with AccountState 0 is handled once the looper idles, and it calls
        // the handler's onLogout.
        app.sendBroadcast(new Intent("com.huawei.android.UnifiedAccount.Status").putExtra("AccountState", 0));
        ShadowLooper.idleMainLooper();
        assertTrue(handler.logout);

        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.huawei.accountagent"));
        // The receiver is called directly with a removal of the account agent package. The stored
        // userId is then cleared, which the test waits for rather than checking at once.
        new AddAndRemovedPackageReceiver().onReceive(app, removed);
        waitFor(() -> TextUtils.isEmpty(Util.getInfoFromPrefs(app, "userId")));
    }

    @Test
    public void phoneLoginScreenSignsInWithCallingCode() throws Exception {
        String phone = "008613800000003";
        AccountHelpersTest.Result sms = new AccountHelpersTest.Result();
        new com.huawei.cloudservice.helper.GetSMSAuthCodeHelper(app).getSMSAuthCode(app, phone, "4", sms);
        sms.await();
        AccountHelpersTest.Result reg = new AccountHelpersTest.Result();
        new RegisterHelper(app).phoneRegister(phone, "secret12", server.smsCode(phone, "4"), reg);
        assertNull(reg.await().error);

        // The local number plus the "+86" calling code must resolve to the same account the helper
        // registered under its 0086-prefixed form, as the saved userId shows.
        final PhoneLoginActivity a = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((Button) a.findViewById(id("CS_Btn_select_country"))).setText("+86");
        ((EditText) a.findViewById(id("CS_phone_name"))).setText("13800000003");
        ((EditText) a.findViewById(id("CS_phone_password"))).setText("secret12");
        a.findViewById(id("CS_btn_phone_login")).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent done = shadowOf(a).getNextStartedActivity();
        assertTrue(done.getBooleanExtra("completed", false));
        assertEquals(server.account(phone).userId, Util.getInfoFromPrefs(app, "userId"));
    }
}
