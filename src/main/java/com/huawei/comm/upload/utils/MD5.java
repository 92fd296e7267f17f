/*
 * Hashes a byte array with MD5 and writes the 16-byte digest as 32 lower-case hex characters;
 * UpLoadUitls.getMD5 reuses toHex for whole files.
 */
package com.huawei.comm.upload.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of upload blocks, as lower-case hex.
 */
public class MD5 {
    public String md5EncodeBytes(byte[] data) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return toHex(md.digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] digest) {
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Two digits per byte, high nibble first; masking with 0xf drops sign bits, so byte -1
            // becomes "ff".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
