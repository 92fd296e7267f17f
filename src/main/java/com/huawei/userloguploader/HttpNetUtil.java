/*
 * Network helpers for the log uploader: a reachability probe over HttpURLConnection and two
 * form-encoded POST methods on the Apache HttpClient, one plain and one HTTPS. UploadTask calls
 * isServerReachable on the HTTP URL first. AppLogHandler then sends each batch through
 * postHttpsRequest, which builds a fresh client from getHttpsClient and shuts its connection
 * manager down after the call. Each method reports success as a boolean that is true only for a
 * 200 status, and logs I/O failures rather than throwing them.
 */
package com.huawei.userloguploader;

import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

public class HttpNetUtil {

	private static final String TAG = Config.TAG;

    /**
     * Builds a new client on each call, with a registry that knows only the https scheme. 443 is
     * just the default port, used when the URL names none, so URLs with an explicit port keep that
     * port.
     */
    private HttpClient getHttpsClient() {
        SchemeRegistry registry = new SchemeRegistry();
        registry.register(new Scheme("https", new EasySSLSocketFactory(), 443));

        HttpParams params = new BasicHttpParams();
        // Redirects are not followed, so a 3xx reply reaches the caller as a non-200 status and
        // counts as a failure.
        params.setBooleanParameter("http.protocol.handle-redirects", false);

        // Timeouts in ms: 1 s to obtain a pooled connection, 2 s to connect and 4 s waiting for
        // data.
        ConnManagerParams.setTimeout(params, 1000);
        HttpConnectionParams.setConnectionTimeout(params, 2000);
        HttpConnectionParams.setSoTimeout(params, 4000);

        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

        ClientConnectionManager manager =
            new ThreadSafeClientConnManager(params, registry);

        return new DefaultHttpClient(manager, params);
        }

    
	public boolean isServerReachable(String urlPath) {
        URL url = null;
        HttpURLConnection conn = null;
        try {
            int code = 0;
            Log.i(TAG, urlPath);
            url = new URL(urlPath);
            // No request method is set, so this is a GET; any final status other than 200 reports
            // the server as unreachable.
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(1000);
            conn.setReadTimeout(1000);
            code = conn.getResponseCode();
            if(code == 200){
                return true;
            }else{
                return false;
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }finally{
            // Runs on every path, including the early returns, so the connection is always
            // released.
            if(conn != null){
                conn.disconnect();
            }
        }
        return false;
	}
    
	public boolean postHttpRequest(String urlPath, Map paramsMap) {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(urlPath);
		try {
			List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();
			// Every key and value is cast to String, so a map holding other types throws
			// ClassCastException, which none of the catch blocks handle.
			Set set = paramsMap.keySet();
			Iterator it = set.iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				String value = (String) paramsMap.get(key);
				nameValuePairs.add(new BasicNameValuePair(key, value));
			}
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					"utf-8"));
			// These params replace the client's defaults before execute: 1 s for a pooled
			// connection, 2 s to connect and 2 s to read.
			HttpParams params = new BasicHttpParams();
			ConnManagerParams.setTimeout(params, 1000);
			HttpConnectionParams.setConnectionTimeout(params, 2000);
			HttpConnectionParams.setSoTimeout(params, 2000);
			HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
			httpClient.setParams(params);
			HttpResponse response = httpClient.execute(httpPost);

			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				Log.i(TAG, "Http post success!");
				return true;
			} else {
				Log.w(TAG, "Http post failure: "+ response.getStatusLine().toString());
				return false;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Log.e(TAG, "Http post failure: " + e.toString());
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Log.e(TAG, "Http post failure: " + e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "Http post failure: " + e.toString());
		}
		return false;
	}

    public boolean postHttpsRequest(String urlPath, Map paramsMap) {
        // If you want to use https, just call this method
        HttpClient httpClient = getHttpsClient();
        HttpPost httpPost = new HttpPost(urlPath);
        try {
            List<NameValuePair> nameValuePairs = new LinkedList<NameValuePair>();
            Set set = paramsMap.keySet();
            Iterator it = set.iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String value = (String) paramsMap.get(key);
                nameValuePairs.add(new BasicNameValuePair(key, value));
            }
            // The MAGIC pair is added after the caller's pairs, so a map that already holds a
            // MAGIC key sends that name twice.
            nameValuePairs.add(new BasicNameValuePair("MAGIC", Config.MAGIC_STR));
            httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
            HttpResponse response = httpClient.execute(httpPost);

            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                Log.i(TAG, "Https post success!");
                return true;
            } else {
                Log.w(TAG,
                        "Https post failure: "
                                + response.getStatusLine().toString());
                return false;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            Log.e(TAG, "Https post failure: " + e.toString());
        } catch (ClientProtocolException e) {
            e.printStackTrace();
            Log.e(TAG, "Https post failure: " + e.toString());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "Https post failure: " + e.toString());
        } finally {
            // Each call owns its client, so shutting down its connection manager here closes the
            // connection after both success and failure.
            httpClient.getConnectionManager().shutdown();
        }
        return false;
    }

}
