/*
 * Hashes text with MD5 and returns it as 32 lowercase hex digits.
 */
package com.teltator.common;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 签名
 */
public class Signature {

	/**
	 * MD5编码
	 * @param text 编码对象
	 * @param charset 字符集（为空时取默认字符集）
	 * @return 小写16进制MD5
	 */
	public static String MD5Encode(String text, String charset) {
		try {
			// A null charset uses the platform default, so the same text can hash differently on
			// machines with different defaults.
			byte[] bytes = charset == null ? text.getBytes() : text.getBytes(Charset.forName(charset));
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				// %02x treats a negative byte as unsigned, so -1 gives "ff" and every byte gives
				// exactly two digits.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
