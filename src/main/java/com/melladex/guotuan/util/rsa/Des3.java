package com.melladex.guotuan.util.rsa;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 3DES (DESede/CBC/PKCS5Padding, Base64 text) with the key and IV shared with the server: the
 * data of a server reply is encoded this way.
 */
public class Des3 {

	private static final String SECRET_KEY = "mdxGuotuanDes3Key2026abc";
	private static final String IV = "gt201612";
	private static final String ALGORITHM = "DESede/CBC/PKCS5Padding";

	public static String decode(String encryptText) throws Exception {
		Cipher cipher = cipher(Cipher.DECRYPT_MODE);
		byte[] plain = cipher.doFinal(Base64.decode(encryptText, Base64.DEFAULT));
		return new String(plain, StandardCharsets.UTF_8);
	}

	private static Cipher cipher(int mode) throws Exception {
		DESedeKeySpec spec = new DESedeKeySpec(SECRET_KEY.getBytes(StandardCharsets.US_ASCII));
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(mode, SecretKeyFactory.getInstance("desede").generateSecret(spec),
				new IvParameterSpec(IV.getBytes(StandardCharsets.US_ASCII)));
		return cipher;
	}
}
