/*
 * Encrypts and decrypts UTF-8 text with AES and carries the ciphertext as Base64 without line
 * breaks. The UTF-8 bytes of the key string are used directly as the AES key, so the key must
 * encode to 16, 24 or 32 bytes or init throws. decrypt needs the same key and the NO_WRAP Base64
 * that encrypt produced.
 */
package com.mirovik.nuanyin.core.utils.crypto;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 加解密，结果为 Base64 文本；同一明文和密钥总得到同一密文
 */
public class CryptoUtils {
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	public static String encrypt(String data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
		return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF_8)), Base64.NO_WRAP);
	}

	public static String decrypt(String data, String key) throws Exception {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(UTF_8), "AES"));
		return new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), UTF_8);
	}
}
