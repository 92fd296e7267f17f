/*
 * Encrypts a string with AES under a key given as text and returns the ciphertext as uppercase
 * hex. encryptString turns both strings into UTF-8 bytes, aesEncrypt runs a one-shot cipher and
 * toHexString formats the result. encryptOrNull wraps that whole path and turns any failure into
 * null.
 */
package com.huawei.common.library.remote;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class AesUtils {

    /**
     * 通过密码加密
     */
    public static String encryptString(String key, String src)
            throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] psdByte = src.getBytes("UTF-8");
        // The key's UTF-8 byte length must be 16, 24 or 32, or init throws InvalidKeyException.
        byte[] keys = key.getBytes("UTF-8");
        byte[] psd = aesEncrypt(psdByte, keys);
        return toHexString(psd);
    }

    public static String toHexString(byte[] digest) {
        String bs = "";
        if (digest == null) {
            bs = "";
        } else {
            StringBuffer sha = new StringBuffer(digest.length * 2);
            for (int i = 0; i < digest.length; i++) {
                appendHexByte(sha, digest[i]);
            }
            bs = sha.toString();
        }
        return bs;
    }

    private static void appendHexByte(StringBuffer buffer, byte b) {
        // Masking after the shift strips sign extension: byte -85 (0xAB) gives -85 >> 4 = -6,
        // masked to 10 ('A'), and -85 & 0x0f = 11 ('B').
        buffer.append("0123456789ABCDEF".charAt(b >> 4 & 0x0f))
                .append("0123456789ABCDEF".charAt(b & 0x0f));
    }

    private static byte[] aesEncrypt(byte[] content, byte[] key)
            throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        Cipher c = null;
        c = Cipher.getInstance("AES");
        c.init(Cipher.ENCRYPT_MODE, spec);
        return c.doFinal(content);
    }

    public static String encryptOrNull(String key, String src) {
        String password = null;
        try {
            password = encryptString(key, src);
        } catch (Exception e) {
            // Any exception, including a null key or src or a bad key length, is printed and
            // swallowed, so callers only see null.
            System.out.println("encrypt Exception====");
            e.printStackTrace();
        }
        return password;
    }
}
