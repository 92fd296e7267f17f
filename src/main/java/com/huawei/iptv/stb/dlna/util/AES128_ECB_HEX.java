/*
 * Adds hex text to AES128_ECB. Decode turns a hex string into bytes and decrypts them all. Encode
 * encrypts and returns the ciphertext as hex, so values from one side round-trip through the
 * other.
 */
package com.huawei.iptv.stb.dlna.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class AES128_ECB_HEX {

	public static byte[] decode(String src_hex, byte[] key_array, int key_array_len)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] src_bytes = HEX.decode(src_hex);
		// Passing 0 as the length makes AES128_ECB use the whole decoded array.
		return AES128_ECB.decode(src_bytes, 0, key_array, key_array_len);
	}

	public static String encode(byte[] src, int src_len, byte[] key_array, int key_array_len)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		byte[] des_bytes = AES128_ECB.encode(src, src_len, key_array, key_array_len);
		return HEX.encode(des_bytes, 0);
	}
}
