/*
 * Computes a file's MD5 by streaming it in 64 KB chunks, and turns a map into a JSON string with
 * org.json.
 */
package com.huawei.comm.upload.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.json.JSONObject;

/**
 * Helpers of the upload service.
 */
public class UpLoadUitls {
    /** MD5 hex of the whole file, or null when it cannot be read. */
    public static String getMD5(File file) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) != -1) {
                // Only the n bytes read on this pass are hashed, since the last chunk is usually
                // shorter than the buffer.
                md.update(buf, 0, n);
            }
            return MD5.toHex(md.digest());
        } catch (IOException e) {
            // A missing or unreadable file yields null, as does a missing MD5 algorithm, so
            // callers must check.
            return null;
        } catch (NoSuchAlgorithmException e) {
            return null;
        } finally {
            // in stays null when opening failed, so close runs only on a stream that was opened.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // nothing to do
                }
            }
        }
    }

    public static String convertMap2Json(Map map) {
        return new JSONObject(map).toString();
    }
}
