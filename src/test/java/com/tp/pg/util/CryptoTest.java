/*
 * Checks the crypto helpers against the JDK: the message TestTWC prints, MIME Base64 round trips
 * at padding and line-break edges, and one-line card encryption.
 */
package com.tp.pg.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HexFormat;

import org.junit.jupiter.api.Test;

class CryptoTest {
	/**
	 * Both are 16 ASCII bytes, as AES-128 and CBC need.
	 */
	static final byte[] KEY = "AES_KEY_16_CHARS".getBytes();
	static final byte[] IV = "AES_IV_16_CHARS_".getBytes();

	@Test
	void twcMessageIsHashedAndEncrypted() throws Exception {
		// The limit of 4 keeps any later text in the last part, which is then trimmed.
		String[] lines = printedBy(() -> TestTWC.main(null)).split("\n", 4);
		String one = lines[0].substring("one = ".length());
		String two = lines[1].substring("two = ".length());
		String three = lines[2].substring("three = ".length());
		String four = lines[3].substring("four = ".length()).trim();
		assertTrue(two.startsWith("TWC|") && two.endsWith("|card_details=" + one), two);
		assertEquals(HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(two.getBytes(StandardCharsets.UTF_8))), three);
		// The printed cipher text decrypts to the message without a hash field, under the same key
		// and IV.
		assertEquals(two, AESFinalNew.decryptHxT(four, IV, KEY));
	}

	/** What the program prints to System.out. */
	static String printedBy(Runnable program) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush makes every println reach the buffer; the finally restores the real stream
		// even when the program throws.
		System.setOut(new PrintStream(buffer, true));
		try {
			program.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}

	@Test
	void base64EncodesWithLineBreaksAndBothPaddings() {
		assertEquals("MTAwMDA=", CryptoLibrary.encrypt("10000".getBytes()));
		// 58 and 115 bytes end in == padding, 59 and 116 in a single =; 58 bytes make 80
		// characters and 116 make 156, so one and two line breaks.
		for (int length : new int[] { 58, 59, 115, 116 }) {
			byte[] data = new byte[length];
			for (int i = 0; i < length; i++) {
				data[i] = (byte) (i * 37);
			}
			String text = CryptoLibrary.encrypt(data);
			assertEquals(Base64.getMimeEncoder().encodeToString(data), text);
			assertArrayEquals(data, CryptoLibrary.decrypt(text));
		}
	}

	@Test
	void encryptHxIsOneLineAndDecryptHxTReversesIt() throws Exception {
		// Repeated to 154 bytes so the cipher text spans more than one Base64 line.
		String text = "card_Hname=jordan|card_no=9898989898989899|card_Cvv=121|exp_mm=12|exp_yy=2019".repeat(2);
		String data = AESFinalNew.encryptHx(text, KEY, IV);
		assertFalse(data.contains("\n") || data.contains("\r"));
		assertEquals(text, AESFinalNew.decryptHxT(data, IV, KEY));
	}
}
