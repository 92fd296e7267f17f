/*
 * Wraps HttpURLConnection for two kinds of request. post sends a UTF-8 url-encoded form and
 * buffers the whole reply body, while get appends the map as a query string and keeps only the
 * status, the headers, the length and the type. Both use open for the shared timeouts and the
 * disabled cache, encode to build the form or query string, and head to copy the status line and
 * headers into a BasicHttpResponse. Every connection is disconnected in finally, so the returned
 * response no longer depends on the connection.
 */
package com.huawei.pushapp.image;

import com.huawei.common.library.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

/**
 * Plain HTTP helper of the app push client, over HttpURLConnection; replies are handed back as
 * Apache HttpResponse objects. Both calls return null when the server cannot be reached, so callers
 * treat null as a connection failure.
 */
public class HttpUtil {
    private static final String TAG = "PushAppClient.App.HttpUtil";

    /**
     * Values are in milliseconds. When a timeout expires, a SocketTimeoutException is thrown,
     * which is an IOException, so the caller gets null.
     */
    private static final int CONNECT_TIMEOUT = 5000;

    private static final int READ_TIMEOUT = 10000;

    /**
     * POSTs the map as an url-encoded form. The reply body is read into memory.
     */
    public static HttpResponse post(String url, Map<String, String> form) {
        HttpURLConnection conn = null;
        try {
            // The body is encoded before the connection opens, so its byte length is known for
            // fixed-length streaming.
            byte[] body = encode(form).getBytes("UTF-8");
            conn = open(url);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Fixed-length mode sends Content-Length: body.length and streams the body without
            // buffering it; writing any other number of bytes fails.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            // The output stream is closed before the reply is read, because getResponseCode in
            // head waits for the request to finish.
            out.close();
            HttpResponse response = head(conn);
            // For codes of 400 and above, getInputStream throws, so the error stream is read
            // instead; the error stream can be null when there is no body, and that case gives an
            // empty entity.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayEntity entity = new ByteArrayEntity(in == null ? new byte[0] : readAll(in));
            entity.setContentType(conn.getContentType());
            response.setEntity(entity);
            return response;
        } catch (IOException e) {
            Logger.error(TAG, "POST " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * GETs the url with the map as query parameters (null for none). Only the status line and
     * headers are kept: the entity carries the reported length and type but no content, so a large
     * file is not downloaded.
     */
    public static HttpResponse get(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            if (params != null && !params.isEmpty()) {
                url = url + (url.indexOf('?') < 0 ? "?" : "&") + encode(params);
            }
            conn = open(url);
            conn.setRequestMethod("GET");
            // Reading the status code in head is what actually sends the GET.
            HttpResponse response = head(conn);
            BasicHttpEntity entity = new BasicHttpEntity();
            // getContentLengthLong gives -1 when the server sends no Content-Length, and the
            // entity then reports -1.
            entity.setContentLength(conn.getContentLengthLong());
            entity.setContentType(conn.getContentType());
            response.setEntity(entity);
            return response;
        } catch (IOException e) {
            Logger.error(TAG, "GET " + url + " failed: " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        // A malformed url throws MalformedURLException, an IOException, so it also ends in null;
        // the url must use http or https, because the result is cast to HttpURLConnection.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        conn.setUseCaches(false);
        return conn;
    }

    /** Status line and headers of the reply. */
    private static HttpResponse head(HttpURLConnection conn) throws IOException {
        // getResponseCode returns -1 when the reply is not valid HTTP.
        int code = conn.getResponseCode();
        BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(HttpVersion.HTTP_1_1, code,
                conn.getResponseMessage()));
        for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
            // HttpURLConnection puts the status line under a null key; it is skipped here because
            // the status line has already been built from it.
            if (header.getKey() != null) {
                // A header that is repeated, such as Set-Cookie, is added once for each of its
                // values.
                for (String value : header.getValue()) {
                    response.addHeader(header.getKey(), value);
                }
            }
        }
        return response;
    }

    /**
     * A null or empty map gives "". A null value gives an empty value, so {a: null} becomes "a=";
     * pairs follow the map's iteration order.
     */
    private static String encode(Map<String, String> map) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reading stops at end of stream, where read returns -1.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            // The stream is closed even when a read fails.
            in.close();
        }
    }
}
