/*
 * Encrypts and decrypts byte arrays with AES in ECB mode with PKCS5 padding, using a key forced to
 * exactly 16 bytes. The public decode and encode differ only in the mode flag they pass to
 * encode_decode. That method clamps the given lengths, builds the 16-byte key, and runs a single
 * doFinal. It returns null when the source or key array is null, and it lets every cipher
 * exception propagate to the caller.
 */
package com.huawei.iptv.stb.dlna.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AES128_ECB {
	private static final int AES_128_KEY_LEN = 16;

	public static byte[] decode(byte[] src, int src_len, byte[] key_array, int key_array_len)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		return encode_decode(src, src_len, key_array, key_array_len, Cipher.DECRYPT_MODE);
	}

	public static byte[] encode(byte[] src, int src_len, byte[] key_array, int key_array_len)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		return encode_decode(src, src_len, key_array, key_array_len, Cipher.ENCRYPT_MODE);
	}

	/**
	 * key must be 128 bit（16 length byte, pad 0x00 if not enough length）
	 */
	private static byte[] encode_decode(byte[] src, int src_len, byte[] key_array, int key_array_len, int encode_decode_flag)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] desBytes = null;
		if (src != null && key_array != null) {
			// A source length of zero, a negative one or one past the array end means the whole
			// array is used.
			if (src_len <= 0 || src_len > src.length) {
				src_len = src.length;
			}
			// The key length is clamped the same way; any key bytes past 16 are then dropped.
			if (key_array_len <= 0 || key_array_len > key_array.length) {
				key_array_len = key_array.length;
			}
			if (key_array_len > AES_128_KEY_LEN) {
				key_array_len = AES_128_KEY_LEN;
			}
			// Keys shorter than 16 bytes are zero-padded: a 10-byte key leaves aes_key[10..15] as
			// 0.
			byte[] aes_key = new byte[AES_128_KEY_LEN];
			for (int i = 0; i < aes_key.length; i++) {
				aes_key[i] = 0;
			}
			for (int i = 0; i < key_array_len; i++) {
				aes_key[i] = key_array[i];
			}
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			SecretKeySpec key = new SecretKeySpec(aes_key, 0, aes_key.length, "AES");
			cipher.init(
					encode_decode_flag == Cipher.ENCRYPT_MODE ? Cipher.ENCRYPT_MODE
							: Cipher.DECRYPT_MODE, key);
			desBytes = cipher.doFinal(src, 0, src_len);
		}
		return desBytes;
	}
}
