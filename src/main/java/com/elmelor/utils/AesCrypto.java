/*
 * Encrypts and decrypts strings with AES-128 in CBC mode with PKCS5 padding, and carries the
 * ciphertext as uppercase hex text. encrypt turns the text into default-charset bytes, encrypts
 * them and hex-encodes the result; decrypt reverses each step, so both sides need the same seed,
 * the same fixed IV and the same default charset.
 */
package com.elmelor.utils;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCrypto {
	private final static String secretKey = "YOUR_AES_SEED";
	private final static String hexDigits = "0123456789ABCDEF";

	/**
	 * 加密
	 */
	public static String encrypt(String content) throws Exception {
		// The key is derived again on every call; the derivation gives the same bytes each time,
		// so encrypt and decrypt agree.
		byte[] raw = deriveKey(secretKey.getBytes());
		byte[] encrypted = aesEncrypt(raw, content.getBytes());
		// PKCS5 padding rounds the ciphertext up to a multiple of 16 bytes, so a 5-byte input
		// gives 16 bytes and then 32 hex characters.
		return bytesToHex(encrypted);
	}

	/**
	 * 解密
	 */
	public static String decrypt(String content) throws Exception {
		byte[] raw = deriveKey(secretKey.getBytes());
		byte[] decrypted = aesDecrypt(raw, hexToBytes(content));
		return new String(decrypted);
	}

	/**
	 * 生成密钥
	 */
	private static byte[] deriveKey(byte[] seed) throws Exception {
		// SHA-256 yields 32 bytes and only the first 16 are kept, which gives a 128-bit AES key.
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		/** 128 bit 密钥  */
		byte[] raw = Arrays.copyOf(md.digest(seed), 16);

		return raw;
	}

	/**
	 * AES加密
	 */
	private static byte[] aesEncrypt(byte[] raw, byte[] clear) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The IV is a new block-sized byte array that is never filled, so it is the same on every
		// call; decryption must build it the same way.
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
		return cipher.doFinal(clear);
	}

	/**
	 * AES解密
	 */
	private static byte[] aesDecrypt(byte[] raw, byte[] encrypted) throws Exception {
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(new byte[cipher.getBlockSize()]));
		byte[] decrypted = cipher.doFinal(encrypted);

		return decrypted;
	}

	/**
	 * 字符串转成16进制字符串
	 */
	private static String stringToHex(String content) {
		return bytesToHex(content.getBytes());
	}

	/**
	 * 16进制字符串转成字符串
	 */
	private static String hexToString(String content) {
		return new String(hexToBytes(content));
	}

	/**
	 * 16进制转成byte数组
	 */
	private static byte[] hexToBytes(String content) {
		// Two hex characters make one byte, and an odd last character is ignored; "0AFF" gives
		// 0x0A and 255, which byteValue turns into -1; any non-hex pair throws
		// NumberFormatException.
		int length = content.length() / 2;
		byte[] buff = new byte[length];
		for (int i = 0; i < length; i++) {
			buff[i] = Integer.valueOf(content.substring(i * 2, 2 * i + 2), 16).byteValue();
		}
		return buff;
	}

	/**
	 * 把byte数组转成16进制字符串
	 */
	private static String bytesToHex(byte[] bts) {
		String des = "";
		// A null array gives an empty string, not an exception.
		if (bts == null) {
			return des;
		} else {
			StringBuffer sb = new StringBuffer(bts.length * 2);
			for (int i = 0; i < bts.length; i++) {
				appendByteHex(sb, bts[i]);
			}

			des = sb.toString();
			return des;
		}
	}

	/**
	 * 字符拼接
	 */
	private static void appendByteHex(StringBuffer sb, byte b) {
		// The mask is needed because b is sign-extended: for b = -1, b >> 4 is still -1, and &
		// 0x0f turns it into 15, so the output is "FF".
		sb.append(hexDigits.charAt((b >> 4) & 0x0f)).append(hexDigits.charAt(b & 0x0f));
	}

}
