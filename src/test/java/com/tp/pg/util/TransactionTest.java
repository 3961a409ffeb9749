/*
 * Runs TransactionRequestBean end to end: the reply a TestTWD run prints, an unknown merchant's
 * ERROR reply returned as text, the EX text a bad key gives, and Test.getSplitString.
 */
package com.tp.pg.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** Runs against the payment-gateway stand-in: start it through stubs/gateway.sh. */
class TransactionTest {

	@Test
	void tokenRequestGetsTheGatewaysReply() {
		String output = CryptoTest.printedBy(() -> TestTWD.main(null));
		assertTrue(output.contains("strRes [TKN|clnt_txn_ref=2TXN0002|"), output);
		assertTrue(output.contains("|rqst_amnt=12.00|"), output);
	}

	@Test
	void unknownMerchantGetsAnErrorReply() {
		String reply = request("UNKNOWN_MERCHANT", "AES_KEY_16_CHARS").getTransactionToken();
		assertTrue(reply.startsWith("ERROR"), reply);
	}

	@Test
	void failureComesBackAsExText() {
		// A 9-byte key fails the AES key check before any connection is opened, so this needs no
		// server.
		String reply = request("MERCHANT_CODE", "SHORT_KEY").getTransactionToken();
		assertTrue(reply.startsWith("EX"), reply);
	}

	static TransactionRequestBean request(String merchant, String key) {
		TransactionRequestBean bean = new TransactionRequestBean();
		bean.setStrRequestType("T");
		bean.setStrMerchantCode(merchant);
		bean.setMerchantTxnRefNumber("TXN0003");
		bean.setWebServiceLocator("https://gateway.example/PaymentGateway/services/TransactionDetailsNew");
		bean.setKey(key.getBytes());
		bean.setIv("AES_IV_16_CHARS_".getBytes());
		return bean;
	}

	@Test
	void splitStringReadsKeysAndValues() {
		Map<Object, Object> expected = new LinkedHashMap<Object, Object>();
		expected.put("a", "1");
		expected.put("b", "");
		// Fully qualified because JUnit's Test annotation already takes the simple name; a part
		// with no = maps to an empty value.
		assertEquals(expected, com.tp.pg.util.Test.getSplitString("a=1|b", "|", "="));
	}
}
