/*
 * Static AES decryption of Base64 text. Any failure, such as a wrong key failing the padding check
 * in doFinal, propagates to the caller as an exception.
 */
package com.solrovia.util;

import net.iharder.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtil {

	/**
	 * AES/ECB/PKCS5Padding over Base64 text; key16 is the 16-character key (UTF-8 bytes).
	 */
	public static String decrypt(String text, String key16) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key16.getBytes("UTF-8"), "AES"));
		return new String(cipher.doFinal(Base64.decode(text)), "UTF-8");
	}
}
