/*
 * Drives each account helper against a local AccountServer over HTTP. Each test checks both the
 * callback and the state the helper leaves behind in preferences, in files and on the server.
 * setUp starts the server on a free port and points HttpRequset at it through a system property.
 * tearDown stops the server and clears the property, so no later test reaches a dead address.
 * Every helper call takes a Result, whose await pumps the main looper until onFinish or onError
 * arrives; the test then reads either the Bundle or the ErrorStatus code. Small private wrappers
 * cover email registration, email login and fetching the SMS code the server issued.
 */
package com.huawei.cloudservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.huawei.cloudservice.helper.GetAgreementHelper;
import com.huawei.cloudservice.helper.GetCountryListHelper;
import com.huawei.cloudservice.helper.GetSMSAuthCodeHelper;
import com.huawei.cloudservice.helper.GetUserInfoHelper;
import com.huawei.cloudservice.helper.LoginHelper;
import com.huawei.cloudservice.helper.LogoutHelper;
import com.huawei.cloudservice.helper.RegisterHelper;
import com.huawei.cloudservice.helper.ResetPswdBySmsAuthCodeHelper;
import com.huawei.cloudservice.helper.ResetPwdByEmailHelper;
import com.huawei.cloudservice.helper.ResetUserPwdByOldHelper;
import com.huawei.cloudservice.helper.ServiceLogoutHelper;
import com.huawei.cloudservice.helper.UpdateUserInfoHelper;
import com.huawei.cloudservice.helper.exception.ParamsErrorException;
import com.huawei.cloudservice.sdk.accountagent.biz.http.HttpRequset;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.SMSCountryInfo;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserAccountInfo;
import com.huawei.cloudservice.sdk.accountagent.biz.http.request.data.UserInfo;
import com.huawei.cloudservice.sdk.accountagent.util.Util;

import java.io.File;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.account.AccountServer;

/** The helper API for host apps, run against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountHelpersTest {

    private static final String EMAIL = "ann@example.org";
    private static final String PHONE = "008613800000001";

    private AccountServer server;
    private Context context;

    /** Collects one callback of a helper. */
    static class Result implements CloudRequestHandler {
        /**
         * Holds the bundle from onFinish; it stays null when onError fired instead.
         */
        Bundle bundle;
        ErrorStatus error;
        /**
         * Either callback sets this flag, and await stops polling on it.
         */
        boolean done;

        @Override
        public void onFinish(Bundle pResult) {
            bundle = pResult;
            done = true;
        }

        @Override
        public void onError(ErrorStatus e) {
            error = e;
            done = true;
        }

        /**
         * Each pass runs the tasks queued on the main looper, where posted callbacks run, then
         * sleeps 10 ms if still not done. The 1000 passes bound the wait to roughly ten seconds of
         * sleeping before the assertion fails with "no callback". Returning this lets a caller
         * chain straight into .error or .bundle.
         */
        Result await() throws InterruptedException {
            for (int i = 0; i < 1000 && !done; i++) {
                ShadowLooper.idleMainLooper();
                if (!done) {
                    Thread.sleep(10);
                }
            }
            assertTrue("no callback", done);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new AccountServer();
        // Port 0 lets the operating system choose a free port, and baseUrl then reports the
        // address actually bound.
        server.start(0);
        // The helpers take the server address from this property, so it must be set before any
        // helper is created.
        System.setProperty(HttpRequset.SERVER_PROPERTY, server.baseUrl());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps this server's address from leaking into other test classes
        // that read it.
        System.clearProperty(HttpRequset.SERVER_PROPERTY);
    }

    private Result registerEmail(String email, String password) throws Exception {
        Result r = new Result();
        new RegisterHelper(context).emailRegister(email, password, r);
        return r.await();
    }

    private Result emailLogin(String email, String password) throws Exception {
        Result r = new Result();
        // LoginHelper gets the caller's own package name, and every login in these tests is built
        // the same way.
        new LoginHelper(context, 0, context.getPackageName()).emailLogin(email, password, r);
        return r.await();
    }

    private String smsCode(String type) throws Exception {
        Result r = new Result();
        new GetSMSAuthCodeHelper(context).getSMSAuthCode(context, PHONE, type, r);
        assertNull(r.await().error);
        // The server is asked for the code it recorded for this phone and type, so a test can
        // submit either the exact code or a different one.
        return server.smsCode(PHONE, type);
    }

    @Test
    public void registerThenLoginSavesAccount() throws Exception {
        Result reg = registerEmail(EMAIL, "secret12");
        assertNull(reg.error);
        Result login = emailLogin(EMAIL, "secret12");
        assertNull(login.error);
        // The userId in the bundle must match the server's record and be saved under "userId". The
        // email must be saved under "AccountName" and the server's first issued token under
        // "ServiceToken".
        String userId = login.bundle.getString(LoginHelper.USERID_KEY);
        assertEquals(server.account(EMAIL).userId, userId);
        assertEquals(userId, Util.getInfoFromPrefs(context, "userId"));
        assertEquals(EMAIL, Util.getInfoFromPrefs(context, "AccountName"));
        assertEquals(server.account(EMAIL).tokens.get(0), Util.getInfoFromPrefs(context, "ServiceToken"));
    }

    @Test
    public void loginErrorsComeBackAsErrorStatus() throws Exception {
        registerEmail(EMAIL, "secret12");
        // Each failing call delivers the server's own error code through onError: a wrong
        // password, an unknown user, and registering an address that is already taken.
        assertEquals(AccountServer.ERROR_PASSWORD, emailLogin(EMAIL, "wrong123").error.getErrorCode());
        assertEquals(AccountServer.USERNAME_NOT_EXIST, emailLogin("bob@example.org", "secret12").error.getErrorCode());
        assertEquals(AccountServer.USERNAME_EXIST, registerEmail(EMAIL, "other123").error.getErrorCode());
        // Neither the registration nor the failed logins write a service token to preferences.
        assertTrue(TextUtilsEmpty(Util.getInfoFromPrefs(context, "ServiceToken")));
    }

    /**
     * Same test as TextUtils.isEmpty, in plain Java: true for null or for a zero-length string.
     */
    private static boolean TextUtilsEmpty(String s) {
        return s == null || s.length() == 0;
    }

    @Test
    public void unreachableServerGivesIoErrorCode() throws Exception {
        // Stopping the server first makes the connection fail. The helper reports this as error
        // code 1005 rather than as a server code.
        server.stop();
        assertEquals(1005, emailLogin(EMAIL, "secret12").error.getErrorCode());
    }

    @Test
    public void phoneRegisterNeedsTheIssuedSmsCode() throws Exception {
        String code = smsCode(GetSMSAuthCodeHelper.REGIST_TYPE);
        assertNotNull(code);
        Result wrong = new Result();
        // Picks a code that can never equal the issued one: if the server sent "000000" the test
        // submits "111111", otherwise it submits "000000". The rejected attempt leaves the issued
        // code usable, since the same code succeeds next.
        new RegisterHelper(context).phoneRegister(PHONE, "secret12", code.equals("000000") ? "111111" : "000000", wrong);
        assertEquals(AccountServer.ERROR_AUTHCODE, wrong.await().error.getErrorCode());
        Result right = new Result();
        new RegisterHelper(context).phoneRegister(PHONE, "secret12", code, right);
        assertNull(right.await().error);
        Result login = new Result();
        // The phone account is usable for login right away, with the calling code passed as its
        // own argument.
        new LoginHelper(context, 0, context.getPackageName()).phoneLogin(PHONE, "secret12", "+86", login);
        assertNull(login.await().error);
    }

    @Test
    public void resetPasswordBySmsThenLoginWithNewOne() throws Exception {
        String reg = smsCode(GetSMSAuthCodeHelper.REGIST_TYPE);
        Result registered = new Result();
        new RegisterHelper(context).phoneRegister(PHONE, "secret12", reg, registered);
        assertNull(registered.await().error);
        // The reset needs a second code, requested with the reset type; the registration code is
        // not reused.
        String code = smsCode(GetSMSAuthCodeHelper.RESETPWD_TYPE);
        Result bad = new Result();
        // Appending "9" makes the submitted code one character longer than the issued one, so it
        // cannot match.
        new ResetPswdBySmsAuthCodeHelper(context).resetPswdBySmsAuthCode(PHONE, "newpass1", code + "9", bad);
        assertEquals(AccountServer.ERROR_AUTHCODE, bad.await().error.getErrorCode());
        Result ok = new Result();
        new ResetPswdBySmsAuthCodeHelper(context).resetPswdBySmsAuthCode(PHONE, "newpass1", code, ok);
        assertNull(ok.await().error);
        Result login = new Result();
        new LoginHelper(context, 0, context.getPackageName()).phoneLogin(PHONE, "newpass1", "+86", login);
        assertNull(login.await().error);
    }

    @Test
    public void smsCodeForResetOfUnknownNumberFails() throws Exception {
        Result r = new Result();
        new GetSMSAuthCodeHelper(context).getSMSAuthCode(context, PHONE, GetSMSAuthCodeHelper.RESETPWD_TYPE, r);
        // The server is a new instance for each test and no account uses this number yet, so
        // asking for a reset code fails with PHONE_NOT_EXIST.
        assertEquals(AccountServer.PHONE_NOT_EXIST, r.await().error.getErrorCode());
    }

    @Test(expected = ParamsErrorException.class)
    public void smsCodeRejectsUnknownRequestType() throws Exception {
        // The type "9" is rejected synchronously: the call itself throws ParamsErrorException, so
        // the Result is never awaited.
        new GetSMSAuthCodeHelper(context).getSMSAuthCode(context, PHONE, "9", new Result());
    }

    @Test
    public void userInfoUpdateAndQueryUseTheStoredUser() throws Exception {
        registerEmail(EMAIL, "secret12");
        String userId = emailLogin(EMAIL, "secret12").bundle.getString(LoginHelper.USERID_KEY);
        UserInfo info = new UserInfo();
        info.setNickName("Ann");
        Result upd = new Result();
        // The update authenticates with the ServiceToken that the login just stored.
        new UpdateUserInfoHelper(context, 0, context.getPackageName()).updateUserInfo(info,
                Util.getInfoFromPrefs(context, "ServiceToken"), upd);
        assertNull(upd.await().error);
        Result get = new Result();
        // The query takes only the userId. The returned bundle holds the profile as a UserInfo
        // parcelable and the account list, whose first entry is the registered email.
        new GetUserInfoHelper(context).getUserInfo(userId, get);
        get.await();
        assertNull(get.error);
        assertEquals("Ann", ((UserInfo) get.bundle.getParcelable(GetUserInfoHelper.USER_INFO_KEY)).getNickName());
        ArrayList<UserAccountInfo> accounts = get.bundle.getParcelableArrayList(GetUserInfoHelper.ACCOUNT_INFO_KEY);
        assertEquals(EMAIL, accounts.get(0).getUserAccount());
    }

    @Test
    public void resetByEmailAndByOldPassword() throws Exception {
        registerEmail(EMAIL, "secret12");
        Result mail = new Result();
        new ResetPwdByEmailHelper(context).getResetPwdEmail(EMAIL, mail);
        assertNull(mail.await().error);
        // The server records each reset mail it is asked to send, and exactly one is expected.
        assertEquals(1, server.resetMails().size());
        Result old = new Result();
        new ResetUserPwdByOldHelper(context).resetUserPwdByOld(EMAIL, "secret12", "changed1", old);
        assertNull(old.await().error);
        // After the change, the old password fails with ERROR_PASSWORD and the new one logs in.
        assertEquals(AccountServer.ERROR_PASSWORD, emailLogin(EMAIL, "secret12").error.getErrorCode());
        assertNull(emailLogin(EMAIL, "changed1").error);
    }

    @Test
    public void logoutsDropTheTokens() throws Exception {
        registerEmail(EMAIL, "secret12");
        String userId = emailLogin(EMAIL, "secret12").bundle.getString(LoginHelper.USERID_KEY);
        Result service = new Result();
        // The service logout removes every token the server holds for the account.
        new ServiceLogoutHelper(context).logout(context, service);
        assertNull(service.await().error);
        assertTrue(server.account(EMAIL).tokens.isEmpty());
        // A fresh login issues a new token, so the following LogoutHelper call has something to
        // drop; that call also clears the stored userId.
        emailLogin(EMAIL, "secret12");
        Result logout = new Result();
        new LogoutHelper(context).logout(userId, logout);
        assertNull(logout.await().error);
        assertTrue(server.account(EMAIL).tokens.isEmpty());
        assertTrue(TextUtilsEmpty(Util.getInfoFromPrefs(context, "userId")));
        // the session has ended: the server asks for a new login
        Result info = new Result();
        new GetUserInfoHelper(context).getUserInfo(userId, info);
        assertEquals(AccountServer.TOKEN_INVALID, info.await().error.getErrorCode());
    }

    @Test
    public void countryListAndAgreementAreFetched() throws Exception {
        Result countries = new Result();
        new GetCountryListHelper(context).getSMSCountryList(countries);
        ArrayList<SMSCountryInfo> list = countries.await().bundle.getParcelableArrayList(GetCountryListHelper.COUNTRY_LIST_KEY);
        // The first country the server lists has the calling code "+86".
        assertEquals("+86", list.get(0).getCallingCode());
        String language = Util.getLanguage(context);
        // The agreement is registered under the language Util.getLanguage reports, which is also
        // the name the saved file is checked under.
        server.setAgreement(language, "7", "<html><body>terms</body></html>");
        Result agreement = new Result();
        new GetAgreementHelper(context).getAgreement(agreement);
        assertNull(agreement.await().error);
        // A successful fetch writes the HTML to privaces/<language>.html under the files directory
        // and stores the version string "7".
        assertTrue(new File(context.getFilesDir(), "privaces/" + language + ".html").exists());
        assertEquals("7", Util.getAgreementVersion(context));
    }

    @Test
    public void agreementInUnknownLanguageIsAnError() throws Exception {
        // With no agreement for the device language, the helper fails with COMMOMINFO_NOT_EXIST
        // and the stored version reads "0".
        server.removeAgreement(Util.getLanguage(context));
        Result agreement = new Result();
        new GetAgreementHelper(context).getAgreement(agreement);
        assertEquals(AccountServer.COMMOMINFO_NOT_EXIST, agreement.await().error.getErrorCode());
        assertEquals("0", Util.getAgreementVersion(context));
    }

    @Test
    public void serverErrorCodesHaveTheirOwnPrompts() {
        // getExpectedErrorPrompt maps a known server code to its string resource, looked up here
        // by name through ResourceLoader. A code it does not map, such as 70009999, yields null.
        assertEquals(context.getString(com.huawei.cloudservice.sdk.accountagent.util.ResourceLoader.loadResourceId(
                context, "string", "CS_username_not_exist")),
                com.huawei.cloudservice.sdk.accountagent.biz.http.HttpStatusCode.getExpectedErrorPrompt(context,
                        AccountServer.USERNAME_NOT_EXIST));
        assertNull(com.huawei.cloudservice.sdk.accountagent.biz.http.HttpStatusCode.getExpectedErrorPrompt(context,
                70009999));
    }
}
