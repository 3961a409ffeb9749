/*
 * Hashes request text with SHA-1 over its UTF-8 bytes and renders digests as hex.
 */
package com.tp.pg.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;

/**
 * The SHA-1 checksum of a request message.
 */
public class GenericCheckSums 
{

	public static byte[] getSHA1DigestString(String text) throws Exception 
	{
		return MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Gives the bytes as hex text, two digits a byte.
	 */
	public static String ToHexStr(byte[] bytes) 
	{
		// Lowercase, so a 20-byte SHA-1 digest becomes 40 characters.
		return HexFormat.of().formatHex(bytes);
	}

}
