/*
 * String helpers: MD5 hashes a string's UTF-8 bytes and renders the digest as lowercase hex
 * through byte2hex, isBlankString tests for null or whitespace-only text, and replace swaps a
 * leading prefix.
 */
package com.huawei.hicloud.photosharesdk.helper;

import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class StringUtil {
    public static String MD5(String source) {
        byte[] resultBytes = (byte[]) null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] sourceBytes = (byte[]) null;
            try {
                sourceBytes = source.getBytes("UTF-8");
            } catch (UnsupportedEncodingException e1) {
                SDKObject.log(SDKObject.getTagInfo(), "", e1);
            }
            md.update(sourceBytes);
            resultBytes = md.digest();
        } catch (NoSuchAlgorithmException e) {
            SDKObject.log(SDKObject.getTagInfo(), "", e);
        }
        return byte2hex(resultBytes);
    }

    public static String byte2hex(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        for (int value : bytes) {
            // Masking with 0xFF maps bytes to 0..255, so -1 prints as ff; values below 16 get a
            // leading 0, so 10 prints as 0a.
            String hex = Integer.toHexString(value & 0xFF);
            if (hex.length() == 1) {
                sign.append("0").append(hex);
            } else {
                sign.append(hex);
            }
        }
        return sign.toString();
    }

    public static boolean isBlankString(String string) {
        // trim strips characters up to space, so text of only tabs or newlines also counts as
        // blank.
        if ((string == null) || (string.trim().isEmpty())) {
            return true;
        }
        return false;
    }

    /**
     * Replaces host only where s starts with it, e.g. host ab, replacement xy, s abcab gives
     * xycab; s cab, or any null argument, returns s unchanged.
     */
    public static String replace(String host, String replacement, String s) {
        if ((replacement == null) || (host == null) || (s == null)) {
            return s;
        }
        int sLen = s.length();
        int hostLen = host.length();
        if (hostLen > sLen) {
            return s;
        }
        String sub = s.substring(0, hostLen);
        if (sub.equals(host)) {
            sub = s.substring(hostLen);
            s = new StringBuilder(String.valueOf(replacement)).append(sub).toString();
        }
        return s;
    }
}
