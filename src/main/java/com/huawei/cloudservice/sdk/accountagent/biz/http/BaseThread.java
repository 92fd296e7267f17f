/*
 * Posts a packed request to its global host URL and retries on failure. post sends the request
 * body as UTF-8 text and returns the response body only for HTTP 200. runThread calls post up to
 * retryTimes times, recursing until one call returns a body, which is then handed to the request's
 * unPack.
 */
package com.huawei.cloudservice.sdk.accountagent.biz.http;

import android.content.Context;

import com.huawei.cloudservice.sdk.accountagent.util.LogX;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class BaseThread extends Thread {
    public String post(Context context, HttpRequset requset) throws IOException {
        HttpPost httpPost = new HttpPost(requset.getGlobalHostUrl());

        LogX.v("getCountryListService URI is:", requset.getGlobalHostUrl());

        // Reduces the fully qualified class name to its simple name for the log line; for example
        // "a.b.FooRequest" becomes "FooRequest".
        String request = requset.getClass().getName();
        int postfix = request.lastIndexOf(".");
        if (postfix != -1) {
            request = request.substring(postfix + 1);
        }

        LogX.v("getCountryListService", "GlobalSiteId = " + requset.getGlobalSiteId() + ", request = " + request);
        httpPost.addHeader("Connection", "Keep-Alive");
        httpPost.addHeader("Content-Type", "text/html; charset=UTF-8");
        HttpParams params = httpPost.getParams();
        // Both the read timeout and the connect timeout are 10000 ms, so one attempt can wait up
        // to about 10 s in each phase.
        params.setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 10000);
        params.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
        // Redirects are not followed, so a 3xx answer is not 200 and post returns null for it.
        HttpClientParams.setRedirecting(httpPost.getParams(), false);
        httpPost.setEntity(new StringEntity(requset.pack(), "UTF-8"));
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse httpResp = httpClient.execute(httpPost);

            int httpResponseCode = httpResp.getStatusLine().getStatusCode();
            LogX.v("getCountryListService", "httpResponseCode = " + httpResponseCode);
            // Any status other than 200 yields null rather than an exception, and runThread treats
            // that as a failed attempt.
            if (httpResponseCode == HttpStatus.SC_OK) {
                return EntityUtils.toString(httpResp.getEntity(), "UTF-8");
            }
            return null;
        } finally {
            // The client is created per call and its connection manager is shut down whether the
            // request returns or throws.
            httpClient.getConnectionManager().shutdown();
        }
    }

    /**
     * Each attempt uses up one count before posting. With retryTimes 3 there are at most three
     * posts, and with 0 or a negative value there are none. A null body or any exception,
     * including one thrown by unPack, starts the next attempt. Once every attempt is used up, it
     * returns without reporting the failure.
     */
    public void runThread(Context context, HttpRequset requset, int retryTimes) {
        LogX.v("post times", "times:" + retryTimes);

        if (retryTimes > 0) {
            retryTimes--;

            try {
                String responseStr = post(context, requset);
                if (responseStr != null) {
                    requset.unPack(responseStr);
                } else {
                    runThread(context, requset, retryTimes);
                }
            } catch (Exception e) {
                LogX.e("Background thread Error", "get sms country backgroud failed countinue");
                runThread(context, requset, retryTimes);
            }
        }
    }

}
