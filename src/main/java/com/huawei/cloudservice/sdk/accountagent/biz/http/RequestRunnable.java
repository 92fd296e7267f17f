/*
 * Turns one HttpRequset into a finished exchange on a worker thread. run calls post, which builds
 * the POST from the request's pack and token, gets a client from createClient and, only on status
 * 200, feeds the body to unPack. Every exception post can throw is mapped to a single code in run,
 * so the message ends up with exactly one RESPONSE_CODE value. Each post builds its own client and
 * shuts its connection manager down afterwards, so requests share no connection or client state.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.cloudservice.sdk.accountagent.util.LogX;
import com.huawei.cloudservice.sdk.accountagent.util.Util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyStore;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends one account request: POSTs pack() to the request's host URL, hands the reply to unPack()
 * and puts the outcome into the message data under HttpRequset.RESPONSE_CODE: 200 when a reply
 * was read, otherwise the HTTP status or one of the local codes of HttpStatusCode (1001-1006).
 */
public class RequestRunnable implements Runnable {

    private static final String TAG = "RequestRunnable";

    /**
     * Milliseconds, used both as the connect timeout and as the socket read timeout, so a silent
     * server fails after about 10 seconds with an IOException that run maps to
     * HttpStatusCode.IOEXCEPTION.
     */
    private static final int TIMEOUT = 10000;

    private Context mContext;

    private HttpRequset mRequest;

    /**
     * May be null; run then only logs the code.
     */
    private Message mMessage;

    public RequestRunnable(Context context, HttpRequset request, Message message) {
        mContext = context;
        mRequest = request;
        mMessage = message;
    }

    @Override
    public void run() {
        // Catch order matters: UnsupportedEncodingException and ClientProtocolException are
        // IOException subclasses, and NumberFormatException is an IllegalArgumentException, so
        // each must come before its parent to keep its own code.
        int responseCode;
        try {
            responseCode = post();
        } catch (UnsupportedEncodingException e) {
            responseCode = HttpStatusCode.UNSUPPORTED_ENCODING_EXCEPTION;
        } catch (NumberFormatException e) {
            // a reply whose codes are not numbers cannot be parsed
            responseCode = HttpStatusCode.XMLPULLPARSER_EXCEPTION;
        } catch (IllegalArgumentException e) {
            responseCode = HttpStatusCode.ILLEGAL_ARGUMENT_EXCEPTION;
        } catch (IllegalStateException e) {
            responseCode = HttpStatusCode.ILLEGAL_STATE_EXCEPTION;
        } catch (ClientProtocolException e) {
            responseCode = HttpStatusCode.CLIENT_PROTOCOL_EXCEPTION;
        } catch (IOException e) {
            responseCode = HttpStatusCode.IOEXCEPTION;
        } catch (XmlPullParserException e) {
            responseCode = HttpStatusCode.XMLPULLPARSER_EXCEPTION;
        }
        // Logged for every outcome, 200 included.
        LogX.v(TAG, mRequest.getRequestOpName() + " responseCode = " + responseCode);
        if (mMessage != null) {
            // getData creates an empty Bundle when the message has none, so this put needs no null
            // check.
            mMessage.getData().putInt(HttpRequset.RESPONSE_CODE, responseCode);
        }
    }

    private int post() throws IOException, XmlPullParserException {
        String url = mRequest.getGlobalHostUrl();
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Connection", "Keep-Alive");
        httpPost.addHeader("Content-Type", "text/html; charset=UTF-8");
        // a request of the signed-in user (digest authorization) carries the token its login issued
        String tgc = TextUtils.isEmpty(mRequest.getTgc()) ? Util.getAuthToken(mContext) : mRequest.getTgc();
        if (mRequest.getAuthorizationType() == HttpRequset.AUTH_TYPE_DIGEST && !TextUtils.isEmpty(tgc)) {
            httpPost.addHeader("Authorization", tgc);
        }
        // Redirects are turned off, so a 301 or 302 comes back as that status and becomes the
        // response code instead of being followed.
        HttpClientParams.setRedirecting(httpPost.getParams(), false);
        httpPost.setEntity(new StringEntity(mRequest.pack(), "UTF-8"));
        // A plain prefix test: a URL beginning with "https" gets the registry with
        // MySSLSocketFactory, and anything else gets a default client.
        HttpClient client = createClient(url.startsWith("https"));
        try {
            HttpResponse httpResp = client.execute(httpPost);
            int status = httpResp.getStatusLine().getStatusCode();
            // Any status but 200, for example 404, is returned as is; the body is not parsed, so
            // the request's result fields stay untouched.
            if (status != HttpStatus.SC_OK) {
                return status;
            }
            // unPack can throw IOException or XmlPullParserException; both propagate to run and
            // become the matching local codes.
            mRequest.unPack(EntityUtils.toString(httpResp.getEntity(), "UTF-8"));
            return HttpStatus.SC_OK;
        } finally {
            // Runs on success and on failure alike, releasing the connection of this one-off
            // client.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * HTTPS goes through MySSLSocketFactory, which trusts the account server's certificate store.
     */
    private HttpClient createClient(boolean https) {
        HttpParams params = new BasicHttpParams();
        params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, TIMEOUT);
        params.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, TIMEOUT);
        if (!https) {
            return new DefaultHttpClient(params);
        }
        // Port 80 is registered as plain and port 443 with the custom factory; the keystore is of
        // the platform's default type and is initialised by load(null, null) before the factory
        // receives it.
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            trustStore.load(null, null);
            registry.register(new Scheme("https", new MySSLSocketFactory(trustStore, mContext), 443));
        } catch (Exception e) {
            LogX.e(TAG, "init ssl socket factory failed: " + e.getMessage());
            // If the factory cannot be built, the error is only logged and the request still goes
            // out through a default client with the same timeouts.
            return new DefaultHttpClient(params);
        }
        // SingleClientConnManager holds one connection, which is enough because each client serves
        // one POST.
        return new DefaultHttpClient(new SingleClientConnManager(params, registry), params);
    }
}
