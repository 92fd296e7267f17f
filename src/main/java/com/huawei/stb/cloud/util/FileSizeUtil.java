/*
 * Asks a web server for a file's size with a HEAD request, so only headers travel, and turns every
 * failure into -1.
 */
package com.huawei.stb.cloud.util;

import java.net.HttpURLConnection;
import java.net.URL;

public final class FileSizeUtil
{
    /**
     * Applied to both the connect timeout and the read timeout, in milliseconds.
     */
    private static final int TIMEOUT = 8000;

    private FileSizeUtil() {
    }

    /** Length in bytes of the file at url as the server reports it; -1 when it can't be had. */
    public static int getFileSize(String url) {
        if (StringUtils.isEmpty(url)) {
            return -1;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("HEAD");
            int code = conn.getResponseCode();
            // 206 Partial Content is accepted as well as 200; any other final code gives -1.
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                CloudLog.errorTag("FileSizeUtil", "response code " + code);
                return -1;
            }
            // Taken from Content-Length; HttpURLConnection itself returns -1 when that header is
            // absent.
            return conn.getContentLength();
        } catch (Exception e) {
            CloudLog.errorTag("FileSizeUtil", "getFileSize " + e.getMessage());
            return -1;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
