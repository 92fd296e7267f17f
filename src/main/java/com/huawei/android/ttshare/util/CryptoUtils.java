/*
 * Provides hex encoding and decoding plus Triple-DES (DESede) encryption and decryption, using the
 * provider's default mode and padding for that algorithm name. getDesKey24 turns a string into the
 * 24-byte key that encryptDes and decryptDes take. bytesToHex and hexToBytes let binary data be
 * carried as text. Cipher failures are logged and returned as null rather than thrown.
 */
package com.huawei.android.ttshare.util;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {

	private static final String TAG = null;

	/**
	 * Convert byte array to hex string
	 * 
	 * This should have a more efficient way to implement
	 */
	public static String bytesToHex(byte[] buffer) {
		String res = "";
		String hex_item_str;
		// Each byte is masked to 0..255 so negative bytes don't sign-extend, then padded to two
		// digits: 10 becomes "a" then "0a", and -1 becomes "ff". The result is uppercased, so {10,
		// -1} gives "0AFF".
		for (int i = 0; i < buffer.length; i++) {
			hex_item_str = Integer.toHexString(0xFF & buffer[i]);// Convert byte
																	// to 16
																	// format
			if (hex_item_str.length() == 1) {
				res += "0" + hex_item_str;
			} else {
				res += hex_item_str;
			}
		}
		return res.toUpperCase();
	}

	/**
	 * Convert hex string to byte array.
	 */
	public static byte[] hexToBytes(String hex_str) {
		// Odd-length input returns null instead of throwing; an empty string gives an empty array.
		if (hex_str.length() % 2 != 0) {
			LogUtil.info(TAG, "hex2bytes's hexStr length is not even.");
			return null;
		}

		byte[] byte_buffer = new byte[hex_str.length() / 2];// Two hex char
															// equal to one
															// byte.
		int byte_buffer_index = 0;
		char h1;// High 4bits of hex char.
		char l1;// Low 4bits of hex char.
		for (int i = 0; i < hex_str.length(); i += 2) {
			h1 = hex_str.charAt(i);
			l1 = hex_str.charAt(i + 1);
			// Each pair is parsed by Integer.decode with a 0X prefix, so "0A" becomes 0X0A, which
			// is 10. A non-hex character makes decode throw NumberFormatException, and nothing
			// here catches it.
			byte_buffer[byte_buffer_index] = (byte) (Integer.decode("0X" + h1
					+ l1) & 0xFF);
			byte_buffer_index++;
		}

		return byte_buffer;
	}

	/**
	 * Returns null on any failure, such as a bad key length, an unavailable algorithm or a cipher
	 * error, so callers must check for null.
	 */
	public static byte[] encryptDes(byte[] key, byte[] bData) {
		SecretKeySpec secretKey = null;

		Cipher cipher;
		try {
			secretKey = new SecretKeySpec(key, "DESede");
			cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			return cipher.doFinal(bData);
		} catch (NoSuchAlgorithmException e) {
			LogUtil.warn("Ishare.DES", "", e);
		} catch (NoSuchPaddingException e) {
			LogUtil.warn("Ishare.DES", "", e);
		} catch (Exception e) {
			LogUtil.warn("Ishare.DES", "", e);
		}

		return null;
	}

	/**
	 * Works like encryptDes but in DECRYPT_MODE; a wrong key or corrupted input raises an
	 * exception that is logged and turned into null.
	 */
	public static byte[] decryptDes(byte[] key, byte[] data) {
		SecretKeySpec secretKey = null;

		Cipher cipher;
		try {
			secretKey = new SecretKeySpec(key, "DESede");
			cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return cipher.doFinal(data);
		} catch (NoSuchAlgorithmException e) {
			LogUtil.warn("Ishare.DES", "", e);
		} catch (NoSuchPaddingException e) {
			LogUtil.warn("Ishare.DES", "", e);
		} catch (Exception e) {
			LogUtil.warn("Ishare.DES", "", e);
		}

		return null;
	}

	/**
	 * Builds the 24-byte key from the string's UTF-8 bytes. Shorter input is zero-padded at the
	 * end and longer input is cut to its first 24 bytes. For example, a 5-byte string fills bytes
	 * 0 to 4 and leaves 19 zero bytes.
	 */
	public static byte[] getDesKey24(String str) {
		byte[] strByte = null;
		try {
			strByte = str.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogUtil.warn("Ishare.DES", "", e);
		}

		byte[] desKey = new byte[24];
		Arrays.fill(desKey, Byte.valueOf("0"));

		if (strByte != null && strByte.length <= 24) {
			System.arraycopy(strByte, 0, desKey, 0, strByte.length);
		} else {
			System.arraycopy(strByte, 0, desKey, 0, 24);
		}
		return desKey;
	}
}
