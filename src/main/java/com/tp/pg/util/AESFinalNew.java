/*
 * Gives AESFinal's encryption on one line and reverses it.
 */
package com.tp.pg.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

/**
 * The same AES as AESFinal, with the Base64 on one line, as card_details carries it.
 */
public class AESFinalNew 
{

	public static String encryptHx(String text, byte[] key, byte[] iv) throws Exception 
	{
		// Strips the CRLF pairs that break the Base64 lines: 154 plain bytes pad to 160, whose 216
		// characters held two.
		return AESFinal.encrypt(text, key, iv).replace("\r\n", "");
	}

	/**
	 * Takes the IV before the key, as its caller passes them.
	 */
	public static String decryptHxT(String data, byte[] iv, byte[] key) throws Exception 
	{
		return new String(AESFinal.cipher(Cipher.DECRYPT_MODE, CryptoLibrary.decrypt(data), key, iv), StandardCharsets.UTF_8);
	}

}
