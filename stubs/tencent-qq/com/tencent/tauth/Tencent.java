/* Stand-in for the Tencent Open SDK entry point (com.tencent.tauth.Tencent), which is not served.
 * It keeps the session (open id, access token, expiry) and talks to the Open API over HTTP at the
 * address in the setting "tencent.open.url" (runs and tests point it at a loopback server). The
 * sign-in posts the app id and scope to <url>oauth2.0/authorize instead of showing the web dialog
 * (a reply with ret -1 means the user cancelled it). */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.open.HttpStatusException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

public class Tencent {
    private static final int TIMEOUT = 8000;
    private final String appId;
    private String openId;
    private String accessToken;
    private long expiresAt;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    static String baseUrl() {
        String url = System.getProperty("tencent.open.url", "https://graph.qq.com/");
        return url.endsWith("/") ? url : url + "/";
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() < expiresAt;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** expiresIn is the lifetime in seconds, counted from now. */
    public void setAccessToken(String token, String expiresIn) {
        this.accessToken = token;
        try {
            this.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000L;
        } catch (NumberFormatException e) {
            this.expiresAt = 0;
        }
    }

    public void logout(Context context) {
        accessToken = null;
        openId = null;
        expiresAt = 0;
    }

    /**
     * Always returns false and handles nothing here, because login reports straight to its
     * listener. In the Tencent SDK, this method passes the result of the sign-in activity on to
     * the listener.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Signs in for the scope; the listener gets access_token, expires_in and openid. */
    public void login(Activity activity, final String scope, final IUiListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                try {
                    final JSONObject json = send("oauth2.0/authorize", "POST",
                            "client_id=" + enc(appId) + "&scope=" + enc(scope));
                    if (json.optInt("ret", 0) == -1) {
                        main.post(new Runnable() { public void run() { listener.onCancel(); } });
                        return;
                    }
                    if (json.optInt("ret", 0) != 0) {
                        final UiError err = new UiError(json.optInt("ret"), json.optString("msg"), json.toString());
                        main.post(new Runnable() { public void run() { listener.onError(err); } });
                        return;
                    }
                    openId = json.getString("openid");
                    setAccessToken(json.getString("access_token"), json.getString("expires_in"));
                    main.post(new Runnable() { public void run() { listener.onComplete(json); } });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        public void run() { listener.onError(new UiError(-1, e.toString(), e.getMessage())); }
                    });
                }
            }
        }, "tencent-login").start();
    }

    /** Runs an Open API request on a worker thread and reports to listener there. */
    public void requestAsync(final String graphPath, final Bundle params, final String httpMethod,
            final IRequestListener listener, final Object state) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    StringBuilder query = new StringBuilder();
                    query.append("oauth_consumer_key=").append(enc(appId));
                    query.append("&access_token=").append(enc(accessToken));
                    query.append("&openid=").append(enc(openId));
                    if (params != null) {
                        for (String key : params.keySet()) {
                            query.append('&').append(enc(key)).append('=').append(enc(params.getString(key)));
                        }
                    }
                    listener.onComplete(send(graphPath, httpMethod, query.toString()), state);
                } catch (MalformedURLException e) {
                    listener.onMalformedURLException(e, state);
                } catch (SocketTimeoutException e) {
                    listener.onSocketTimeoutException(e, state);
                } catch (ConnectTimeoutException e) {
                    listener.onConnectTimeoutException(e, state);
                } catch (HttpStatusException e) {
                    listener.onHttpStatusException(e, state);
                } catch (JSONException e) {
                    listener.onJSONException(e, state);
                } catch (IOException e) {
                    listener.onIOException(e, state);
                } catch (Exception e) {
                    listener.onUnknowException(e, state);
                }
            }
        }, "tencent-request").start();
    }

    private static String enc(String s) throws IOException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }

    private static JSONObject send(String path, String method, String query)
            throws IOException, JSONException, HttpStatusException {
        boolean post = "POST".equalsIgnoreCase(method);
        URL url = new URL(baseUrl() + path + (post ? "" : "?" + query));
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new HttpStatusException("http status code error:" + code);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                buf.write(b, 0, n);
            }
            in.close();
            return new JSONObject(buf.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }
}
