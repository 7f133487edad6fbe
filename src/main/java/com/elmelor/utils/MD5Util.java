/*
 * Hex MD5 digests of UTF-8 text, and a request signature built on them.
 */
package com.elmelor.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class MD5Util {
	/**
	 * md5的algorithm为"MD5"
	 * @param originStr
	 * @return
	 */
	public static String md5(String originStr) {
		String resultString = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(originStr.getBytes("UTF-8"));
			byte[] b = md.digest();
			StringBuffer buffer=new StringBuffer();
			for (int i = 0; i < b.length; i++) {// 获得字节的整数值
				int value = b[i] & 0xff;
				// Integer.toHexString drops leading zeros, so a single-digit byte is padded (0x0a
				// becomes "0a"), keeping the result at 32 lowercase characters.
				if (Integer.toHexString(value).length() == 1) {
					buffer.append("0") .append(Integer.toHexString(value));
				} else {
					buffer.append(Integer.toHexString(value));
				}
			}

			//取出加密字符串
			resultString = buffer.toString();

		} catch (NoSuchAlgorithmException | UnsupportedEncodingException  e) {

		}
		// If MD5 or UTF-8 is unavailable, the exception is swallowed and "" is returned; a null
		// originStr throws NullPointerException.
		return resultString;
	}

	/**
	 * 参数签名：按键名排序，拼成 key=value 并以 split 连接，末尾加 key=签名密钥，取 md5
	 */
	public static String sign(JSONObject params, String key, String split) {
		List<String> names = new ArrayList<String>();
		Iterator<String> iter = params.keys();
		while (iter.hasNext()) {
			names.add(iter.next());
		}
		// Sorting makes the signature independent of the JSONObject key order. Example: {b:2, a:1}
		// with split "&" and key K hashes "a=1&b=2&key=K".
		Collections.sort(names);
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			sb.append(name).append("=").append(params.opt(name)).append(split);
		}
		sb.append("key=").append(key);
		return md5(sb.toString());
	}
}
