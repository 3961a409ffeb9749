/*
 * Encrypts UTF-8 text with AES in CBC mode and hands the cipher bytes to CryptoLibrary for Base64;
 * cipher() is shared with AESFinalNew, which also decrypts through it.
 */
package com.tp.pg.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding under the merchant's key and IV. The cipher bytes travel as Base64.
 */
public class AESFinal 
{

	/**
	 * Encrypts the text and gives the cipher bytes as Base64 through CryptoLibrary, line breaks
	 * included.
	 */
	public static String encrypt(String text, byte[] key, byte[] iv) throws Exception 
	{
		return CryptoLibrary.encrypt(cipher(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8), key, iv));
	}

	/**
	 * Runs the AES cipher in the given mode over the data; AESFinalNew uses it too.
	 */
	static byte[] cipher(int mode, byte[] data, byte[] key, byte[] iv) throws Exception 
	{
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// Keys must be 16, 24 or 32 bytes and the IV 16 bytes; otherwise init throws.
		cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
		return cipher.doFinal(data);
	}

}
