// Stand-in for the account sign-in server (the AccountServer the account SDK posts XML to). It
// listens on loopback only, keeps the accounts registered through it in memory, issues SMS codes
// (readable through smsCode(...) or GET /sms?phone=...) and answers login, check, SMS code,
// reset, user-info and logout requests from that state. User-info and logout requests must carry
// (in the Authorization header) a token a login issued to that user and no logout ended, else they
// are answered 70002013 (expired session). The other stand-in services check the service tokens
// users bring them with it (serviceTokenAuth, through verify(...)).
//
// Start: java -cp <classes> stubs.account.AccountServer [port]   (then run the app with
// -Dhuawei.account.server=http://127.0.0.1:<port>); tests call start(0) and stop().
package stubs.account;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AccountServer {

    public static final int USERNAME_NOT_EXIST = 70002001;
    public static final int USERNAME_EXIST = 70002002;
    public static final int ERROR_PASSWORD = 70002003;
    public static final int COMMOMINFO_NOT_EXIST = 70002005;
    public static final int OLD_PWD_ERROR = 70002023;
    public static final int PHONE_NOT_EXIST = 70002028;
    public static final int ERROR_AUTHCODE = 70002039;
    public static final int ERROR_PARAMS = 70001201;
    /** The token is not one a login issued, or its session has ended. */
    public static final int TOKEN_INVALID = 70002013;

    /** One registered account. */
    public static class Account {
        public final String userId;
        public final String accountType;
        public final String userAccount;
        public volatile String password;
        public final Map<String, String> userInfo = new LinkedHashMap<String, String>();
        public final List<String> tokens = new ArrayList<String>();

        Account(String userId, String accountType, String userAccount, String password) {
            this.userId = userId;
            this.accountType = accountType;
            this.userAccount = userAccount;
            this.password = password;
        }
    }

    private static final Pattern TAG = Pattern.compile("<(\\w+)>([^<]*)</\\1>");

    private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    /** phone number + "/" + request type -> last code sent */
    private final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
    /** addresses the reset mail was sent to */
    private final List<String> resetMails = new ArrayList<String>();
    /** calling code -> ISO country code */
    private final Map<String, String> countries = new LinkedHashMap<String, String>();
    /** language -> { version, html } */
    private final Map<String, String[]> agreements = new LinkedHashMap<String, String[]>();
    private final AtomicInteger nextUserId = new AtomicInteger(10000001);
    private final SecureRandom random = new SecureRandom();
    private final int siteId;
    private HttpServer server;

    public AccountServer() {
        this(1);
    }

    public AccountServer(int siteId) {
        this.siteId = siteId;
        countries.put("+86", "CN");
        countries.put("+44", "GB");
        countries.put("+49", "DE");
        countries.put("+1", "US");
        agreements.put("en", new String[] {"1", "<html><body><h1>Service agreement</h1>"
                + "<p>Terms of the account service and how your data is kept.</p></body></html>"});
    }

    /** Starts listening on 127.0.0.1 (port 0 picks a free one) and returns the port. */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    /** The value for the huawei.account.server setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The last SMS code sent to a phone number for a request type (0, 1, 3, 4), or null. */
    public synchronized String smsCode(String phone, String requestType) {
        return smsCodes.get(phone + "/" + requestType);
    }

    public synchronized Account account(String userAccount) {
        return accounts.get(userAccount);
    }

    public synchronized List<String> resetMails() {
        return new ArrayList<String>(resetMails);
    }

    public synchronized void setAgreement(String language, String version, String html) {
        agreements.put(language, new String[] {version, html});
    }

    public synchronized void removeAgreement(String language) {
        agreements.remove(language);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String op = path.substring(path.lastIndexOf('/') + 1);
        String reply;
        if ("GET".equals(exchange.getRequestMethod()) && "sms".equals(op)) {
            String query = exchange.getRequestURI().getRawQuery();
            String phone = query == null ? "" : URLDecoder.decode(query.replaceFirst("^phone=", ""), "UTF-8");
            String code = null;
            synchronized (this) {
                for (Map.Entry<String, String> e : smsCodes.entrySet()) {
                    if (e.getKey().startsWith(phone + "/")) {
                        code = e.getValue();
                    }
                }
            }
            reply = code == null ? "" : code;
        } else {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> req = parse(body);
            req.put("Authorization", exchange.getRequestHeaders().getFirst("Authorization"));
            synchronized (this) {
                reply = answer(op, req);
            }
        }
        if (reply == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Builds the reply for one operation; null for an unknown operation. */
    String answer(String op, Map<String, String> req) throws IOException {
        String account = req.get("userAccount");
        Account acc = account == null ? null : accounts.get(account);
        if ("userLoginAuth".equals(op)) {
            if (acc == null) {
                return error(op, USERNAME_NOT_EXIST);
            }
            if (!acc.password.equals(req.get("password"))) {
                return error(op, ERROR_PASSWORD);
            }
            String token = newToken();
            acc.tokens.add(token);
            return ok(op, tag("userID", acc.userId) + tag("siteID", String.valueOf(siteId))
                    + tag("ServiceToken", token));
        } else if ("registerCloudAccount".equals(op)) {
            if (account == null || account.length() == 0 || req.get("password") == null) {
                return error(op, ERROR_PARAMS);
            }
            if (acc != null) {
                return error(op, USERNAME_EXIST);
            }
            if ("2".equals(req.get("accountType"))) {
                String code = smsCodes.get(account + "/4");
                if (code == null || !code.equals(req.get("authCode"))) {
                    return error(op, ERROR_AUTHCODE);
                }
                smsCodes.remove(account + "/4");
            }
            acc = new Account(String.valueOf(nextUserId.getAndIncrement()), req.get("accountType"), account,
                    req.get("password"));
            for (String key : new String[] {"nickName", "languageCode", "firstName", "lastName", "gender"}) {
                if (req.containsKey(key)) {
                    acc.userInfo.put(key, req.get(key));
                }
            }
            accounts.put(account, acc);
            return ok(op, tag("userID", acc.userId));
        } else if ("getSMSAuthCode".equals(op)) {
            String phone = req.get("mobilePhone") != null ? req.get("mobilePhone") : account;
            String type = req.get("requestType");
            if (phone == null || !phone.matches("\\+?\\d{3,}") || type == null) {
                return error(op, ERROR_PARAMS);
            }
            Account holder = accounts.get(phone);
            if ("4".equals(type) && holder != null) {
                return error(op, USERNAME_EXIST);
            }
            if ("1".equals(type) && holder == null) {
                return error(op, PHONE_NOT_EXIST);
            }
            smsCodes.put(phone + "/" + type, String.format("%06d", random.nextInt(1000000)));
            return ok(op, "");
        } else if ("checkAccount".equals(op) || "chkHasPasswdAcct".equals(op)) {
            return ok(op, tag("existCloudAccount", acc == null ? "0" : "1"));
        } else if ("resetPwdByEMail".equals(op)) {
            if (acc == null || !account.contains("@")) {
                return error(op, USERNAME_NOT_EXIST);
            }
            resetMails.add(account);
            return ok(op, tag("userEMail", account));
        } else if ("resetPwdBySMS".equals(op)) {
            if (acc == null) {
                return error(op, PHONE_NOT_EXIST);
            }
            String code = smsCodes.get(account + "/1");
            if (code == null || !code.equals(req.get("smsAuthCode"))) {
                return error(op, ERROR_AUTHCODE);
            }
            smsCodes.remove(account + "/1");
            acc.password = req.get("password");
            acc.tokens.clear();
            return ok(op, "");
        } else if ("updateUserPwdByOld".equals(op)) {
            if (acc == null) {
                return error(op, USERNAME_NOT_EXIST);
            }
            if (!acc.password.equals(req.get("oldPassword"))) {
                return error(op, OLD_PWD_ERROR);
            }
            acc.password = req.get("newPassword");
            return ok(op, "");
        } else if ("getUserInfo".equals(op) || "updateUserInfo".equals(op)) {
            Account byId = byUserId(req.get("userID"));
            if (byId == null) {
                return error(op, USERNAME_NOT_EXIST);
            }
            if (!byId.tokens.contains(req.get("Authorization"))) {
                return error(op, TOKEN_INVALID);
            }
            if ("updateUserInfo".equals(op)) {
                for (String key : new String[] {"nickName", "languageCode", "firstName", "lastName", "gender",
                        "birthDate", "address", "province", "city"}) {
                    if (req.containsKey(key)) {
                        byId.userInfo.put(key, req.get(key));
                    }
                }
                return ok(op, "");
            }
            StringBuilder info = new StringBuilder("<userInfo>");
            for (Map.Entry<String, String> e : byId.userInfo.entrySet()) {
                info.append(tag(e.getKey(), e.getValue()));
            }
            info.append("</userInfo><userAccountList><userAccountInfo>").append(tag("accountType", byId.accountType))
                    .append(tag("userAccount", byId.userAccount)).append(tag("accountState", "1"))
                    .append("</userAccountInfo></userAccountList>");
            return ok(op, info.toString());
        } else if ("userLogout".equals(op) || "serviceLogout".equals(op)) {
            Account byId = byUserId(req.get("userID"));
            if (byId == null) {
                return error(op, USERNAME_NOT_EXIST);
            }
            if ("userLogout".equals(op) && !byId.tokens.contains(req.get("Authorization"))) {
                return error(op, TOKEN_INVALID);
            }
            int count = byId.tokens.size();
            if ("serviceLogout".equals(op) && req.get("tokenOrST") != null) {
                count = byId.tokens.remove(req.get("tokenOrST")) ? 1 : 0;
            } else {
                byId.tokens.clear();
            }
            return ok(op, tag("delTGCCount", String.valueOf(count)));
        } else if ("serviceTokenAuth".equals(op)) {
            // a service asks whose token a user brought it: a sign-in token of this server, derived
            // for that service (appID) as the account SDK derives it
            for (Account a : accounts.values()) {
                for (String t : a.tokens) {
                    if (serviceToken(t, req.get("appID")).equalsIgnoreCase(String.valueOf(req.get("serviceToken")))) {
                        return ok(op, tag("userID", a.userId) + tag("userAccount", a.userAccount));
                    }
                }
            }
            return error(op, USERNAME_NOT_EXIST);
        } else if ("getSMSCountry".equals(op)) {
            StringBuilder list = new StringBuilder("<countryInfoList>");
            for (Map.Entry<String, String> e : countries.entrySet()) {
                list.append("<CountryInfo>").append(tag("countryCallingCode", e.getKey()))
                        .append(tag("countryCode", e.getValue())).append("</CountryInfo>");
            }
            return ok(op, list.append("</countryInfoList>").toString());
        } else if ("getAgreement".equals(op)) {
            String[] agreement = agreements.get(req.get("languageCode"));
            if (agreement == null) {
                return error(op, COMMOMINFO_NOT_EXIST);
            }
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(zipped);
            zip.putNextEntry(new ZipEntry(req.get("languageCode") + ".html"));
            zip.write(agreement[1].getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            zip.close();
            return ok(op, tag("agreementVersion", agreement[0])
                    + tag("agreementContent", Base64.getEncoder().encodeToString(zipped.toByteArray())));
        }
        return null;
    }

    private Account byUserId(String userId) {
        for (Account a : accounts.values()) {
            if (a.userId.equals(userId)) {
                return a;
            }
        }
        return null;
    }

    /** The token a service gets from a sign-in token: its first 20 characters and MD5(token:appID). */
    private static String serviceToken(String token, String appId) {
        if ("cloud".equals(appId)) {
            return token;
        }
        try {
            StringBuilder sb = new StringBuilder(token.substring(0, 20));
            for (byte b : MessageDigest.getInstance("MD5").digest((token + ":" + appId).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What a service does with a token it doesn't know: asks the account server of the
     * huawei.account.server setting whose it is. Returns the user's account, or null.
     */
    public static String verify(String serviceToken, String appId) {
        String base = System.getProperty("huawei.account.server");
        if (base == null || serviceToken == null) {
            return null;
        }
        try {
            java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new URL(base
                    + "/AccountServer/IUserInfoMng/serviceTokenAuth").openConnection();
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            out.write(("<ServiceTokenAuthReq>" + tag("serviceToken", serviceToken) + tag("appID", appId)
                    + "</ServiceTokenAuthReq>").getBytes(StandardCharsets.UTF_8));
            out.close();
            Map<String, String> reply = parse(new String(conn.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            return reply.get("userAccount");
        } catch (IOException e) {
            return null;
        }
    }

    private String newToken() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static String ok(String op, String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + op + "Rsp><result resultCode=\"0\"/>" + body
                + "</" + op + "Rsp>";
    }

    private static String error(String op, int code) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><" + op + "Rsp><result resultCode=\"" + code + "\"/>"
                + tag("errorCode", String.valueOf(code)) + tag("errorDesc", "error " + code) + "</" + op + "Rsp>";
    }

    private static String tag(String name, String value) {
        return "<" + name + ">" + escape(value == null ? "" : value) + "</" + name + ">";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
    }

    /** Flat view of a request body: the first text of each leaf element by tag name. */
    static Map<String, String> parse(String xml) {
        Map<String, String> values = new LinkedHashMap<String, String>();
        Matcher m = TAG.matcher(xml);
        while (m.find()) {
            if (!values.containsKey(m.group(1))) {
                values.put(m.group(1), unescape(m.group(2)));
            }
        }
        return values;
    }

    public static void main(String[] args) throws Exception {
        AccountServer accountServer = new AccountServer();
        int port = accountServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("account server stand-in on http://127.0.0.1:" + port
                + "  (run the app with -Dhuawei.account.server=http://127.0.0.1:" + port + ")");
    }
}
