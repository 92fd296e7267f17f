/*
 * Each value lives under a key made of a type prefix and the path, such as "total:/sdcard/a.mp4".
 * put, get and clearByType do the work for all the public accessors, many of which are aliases for
 * the same key. A missing entry reads as 0. clearByType finds entries by taking the path back out
 * of each key and typing it with FileUtils.getFileType. The password helpers share the same
 * preferences file, and secret creates their key on first use.
 */
package com.huawei.android.ttshare.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.security.SecureRandom;
import java.util.Map;

/**
 * Per-file upload bookkeeping, kept in SharedPreferences keyed by the file's path: total size,
 * bytes uploaded, progress (percent) and status. Writing -1 clears the entry. Also keeps the
 * remembered cloud password, encrypted (3DES, CryptoUtils) with a key made once per install.
 */
public final class FileSizeUtil {
    /**
     * One private preferences file holds the upload entries, the key and the encrypted password
     * together.
     */
    private static final String PREFS = "upload_info";
    private static final String TOTAL = "total:";
    private static final String UPLOADED = "uploaded:";
    private static final String PROGRESS = "progress:";
    private static final String STATUS = "status:";
    private static final String SECRET = "secret";
    private static final String ENCRYPTED = "encrypted_password";

    private FileSizeUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void put(Context context, String key, long value) {
        SharedPreferences.Editor e = prefs(context).edit();
        // After removal a later get returns the default 0, not -1.
        if (value == -1) {
            e.remove(key);
        } else {
            e.putLong(key, value);
        }
        // commit writes synchronously on the calling thread; its success result is not checked.
        e.commit();
    }

    private static long get(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    // total size of a file being uploaded
    public static void saveTotalSize(Context context, String path, long size) {
        put(context, TOTAL + path, size);
    }

    public static void setTotalSize(Context context, String path, long size) {
        saveTotalSize(context, path, size);
    }

    public static long getTotalSize(Context context, String path) {
        return get(context, TOTAL + path);
    }

    public static long getCurrentTotalSize(Context context, String path) {
        return getTotalSize(context, path);
    }

    /** The recorded total size of the file, or its length on disk when none is recorded. */
    public static long getFileSize(Context context, String path) {
        long size = getTotalSize(context, path);
        // With no recorded size the file's length is used; File.length gives 0 for a missing file,
        // so that case still ends at 0.
        return size > 0 ? size : new File(path).length();
    }

    // bytes of the file uploaded so far
    public static void saveUploadedSize(Context context, String path, long size) {
        put(context, UPLOADED + path, size);
    }

    public static void setUploadedSize(Context context, String path, long size) {
        saveUploadedSize(context, path, size);
    }

    public static void putUploadSize(Context context, String path, long size) {
        saveUploadedSize(context, path, size);
    }

    public static void setProcessedSize(Context context, String path, long size) {
        saveUploadedSize(context, path, size);
    }

    public static void setPartialSize(Context context, String path, long size) {
        saveUploadedSize(context, path, size);
    }

    public static long getUploadedSize(Context context, String path) {
        return get(context, UPLOADED + path);
    }

    public static long getUploadSize(Context context, String path) {
        return getUploadedSize(context, path);
    }

    public static long getCurrentUploadSize(Context context, String path) {
        return getUploadedSize(context, path);
    }

    public static long getCompletedSize(Context context, String path) {
        return getUploadedSize(context, path);
    }

    // progress in percent
    public static void saveUploadProgress(Context context, String path, long progress) {
        put(context, PROGRESS + path, progress);
    }

    public static void putUploadProgress(Context context, String path, long progress) {
        saveUploadProgress(context, path, progress);
    }

    public static void updateProgress(Context context, String path, long progress) {
        saveUploadProgress(context, path, progress);
    }

    public static int getUploadProgress(Context context, String path) {
        // Stored as a long and cast back to int on reading.
        return (int) get(context, PROGRESS + path);
    }

    // upload status
    public static void saveUploadStatus(Context context, String path, int status) {
        put(context, STATUS + path, status);
    }

    public static void putUploadStatus(Context context, String path, int status) {
        saveUploadStatus(context, path, status);
    }

    public static void setUploadState(Context context, String path, int status) {
        saveUploadStatus(context, path, status);
    }

    public static int getUploadStatus(Context context, String path) {
        return (int) get(context, STATUS + path);
    }

    /** Drops the entries of every image file. */
    public static void clearImageUploadInfo(Context context) {
        clearByType(context, 3);
    }

    /** Drops the entries of every video file. */
    public static void clearVideoUploadInfo(Context context) {
        clearByType(context, 2);
    }

    private static void clearByType(Context context, int type) {
        SharedPreferences p = prefs(context);
        SharedPreferences.Editor e = p.edit();
        for (Map.Entry<String, ?> entry : p.getAll().entrySet()) {
            String key = entry.getKey();
            // Keys without ':' such as "secret" and "encrypted_password" give -1 and are kept.
            // "status:/sdcard/a.jpg" yields /sdcard/a.jpg, typed 3. Only the first ':' splits, so
            // a path containing ':' stays whole.
            int i = key.indexOf(':');
            // getFileType types "._" files and album art names as -1, so their entries are never
            // cleared here. A path that is now a directory types as 0 and is kept as well.
            if (i > 0 && FileUtils.getFileType(new File(key.substring(i + 1))) == type) {
                e.remove(key);
            }
        }
        // All removals are committed together after the scan.
        e.commit();
    }

    // remembered password
    private static byte[] secret(Context context) {
        SharedPreferences p = prefs(context);
        String hex = p.getString(SECRET, null);
        // The first call makes 24 random bytes and stores them as hex. Later calls return those
        // same bytes until the preferences are cleared, after which a new key is made and used for
        // text encrypted earlier.
        if (hex == null) {
            byte[] key = new byte[24];
            new SecureRandom().nextBytes(key);
            hex = CryptoUtils.bytesToHex(key);
            p.edit().putString(SECRET, hex).commit();
        }
        return CryptoUtils.hexToBytes(hex);
    }

    /** Encrypts the password and keeps the result for getEncryptedText. */
    public static void encrypt(Context context, String password) {
        // A null password is encrypted as the empty string. getBytes uses the platform default
        // charset, and decrypt's new String uses the same one.
        byte[] data = CryptoUtils.encryptDes(secret(context), (password == null ? "" : password).getBytes());
        // A null result from encryptDes is stored as "", which decrypt returns as "" without using
        // the key.
        prefs(context).edit().putString(ENCRYPTED, data == null ? "" : CryptoUtils.bytesToHex(data)).commit();
    }

    public static String getEncryptedText(Context context) {
        return prefs(context).getString(ENCRYPTED, "");
    }

    /** The password from its encrypted text; "" when it cannot be read. */
    public static String decrypt(Context context, String encrypted) {
        // Returns before secret is called, so an empty input never creates a key.
        if (encrypted == null || encrypted.length() == 0) {
            return "";
        }
        byte[] data = CryptoUtils.decryptDes(secret(context), CryptoUtils.hexToBytes(encrypted));
        // A null result from decryptDes also gives "".
        return data == null ? "" : new String(data);
    }

    public static void savePassword(Context context, String password) {
        encrypt(context, password);
    }

    /**
     * Returns the stored encrypted text, not a key.
     */
    public static String getPasswordKey(Context context) {
        return getEncryptedText(context);
    }

    public static String restorePassword(Context context, String encrypted) {
        return decrypt(context, encrypted);
    }
}
