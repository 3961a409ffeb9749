/*
 * Collects one request's values through setters; getTransactionToken() then joins them into a
 * bar-separated name=value message, encrypts the card fields into a single field, appends a SHA-1
 * hash, encrypts the whole under the same key and IV, and posts it in a SOAP envelope. Every step
 * runs inside one try, so any failure comes back as returned text, never as an exception. Only the
 * values present when it is called count.
 */
package com.tp.pg.util;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * A merchant's transaction request. getTransactionToken() builds the request message, signs and
 * encrypts it, and sends it to the gateway's web service at webServiceLocator.
 */
public class TransactionRequestBean 
{

	/**
	 * Leads the message as a bare token with no name; if it is left null, the StringBuffer
	 * constructor throws and the request returns EXCEPTION text.
	 */
	private String strRequestType;
	private String strMerchantCode;
	private String merchantTxnRefNumber;
	private String strAmount;
	private String strCurrencyCode;
	private String strITC;
	private String strReturnURL;
	private String strShoppingCartDetails;
	private String txnDate;
	private String strBankCode;
	private String strMMID;
	private String strOTP;
	private String cardID;
	private String custID;
	private String cardName;
	private String cardNo;
	private String cardCVV;
	private String cardExpMM;
	private String cardExpYY;
	private String webServiceLocator;
	private String strTPSLTxnID;
	private String strMobileNumber;
	private String strCustomerName;
	private String strEmail;
	private String strTxnType;
	private String strTxnSubType;
	/**
	 * The same key and IV encrypt both card_details and the whole message; the arrays are kept by
	 * reference, not copied.
	 */
	private byte[] key;
	private byte[] iv;

	public void setStrRequestType(String strRequestType) 
	{
		this.strRequestType = strRequestType;
	}

	public void setStrMerchantCode(String strMerchantCode) 
	{
		this.strMerchantCode = strMerchantCode;
	}

	public void setMerchantTxnRefNumber(String merchantTxnRefNumber) 
	{
		this.merchantTxnRefNumber = merchantTxnRefNumber;
	}

	public void setStrAmount(String strAmount) 
	{
		this.strAmount = strAmount;
	}

	public void setStrCurrencyCode(String strCurrencyCode) 
	{
		this.strCurrencyCode = strCurrencyCode;
	}

	public void setStrITC(String strITC) 
	{
		this.strITC = strITC;
	}

	public void setStrReturnURL(String strReturnURL) 
	{
		this.strReturnURL = strReturnURL;
	}

	public void setStrShoppingCartDetails(String strShoppingCartDetails) 
	{
		this.strShoppingCartDetails = strShoppingCartDetails;
	}

	public void setTxnDate(String txnDate) 
	{
		this.txnDate = txnDate;
	}

	public void setStrBankCode(String strBankCode) 
	{
		this.strBankCode = strBankCode;
	}

	public void setStrMMID(String strMMID) 
	{
		this.strMMID = strMMID;
	}

	public void setStrOTP(String strOTP) 
	{
		this.strOTP = strOTP;
	}

	public void setCardID(String cardID) 
	{
		this.cardID = cardID;
	}

	public void setCustID(String custID) 
	{
		this.custID = custID;
	}

	public void setCardName(String cardName) 
	{
		this.cardName = cardName;
	}

	public void setCardNo(String cardNo) 
	{
		this.cardNo = cardNo;
	}

	public void setCardCVV(String cardCVV) 
	{
		this.cardCVV = cardCVV;
	}

	public void setCardExpMM(String cardExpMM) 
	{
		this.cardExpMM = cardExpMM;
	}

	public void setCardExpYY(String cardExpYY) 
	{
		this.cardExpYY = cardExpYY;
	}

	public void setWebServiceLocator(String webServiceLocator) 
	{
		this.webServiceLocator = webServiceLocator;
	}

	public void setStrTPSLTxnID(String strTPSLTxnID) 
	{
		this.strTPSLTxnID = strTPSLTxnID;
	}

	public void setStrMobileNumber(String strMobileNumber) 
	{
		this.strMobileNumber = strMobileNumber;
	}

	public void setStrCustomerName(String strCustomerName) 
	{
		this.strCustomerName = strCustomerName;
	}

	public void setStrEmail(String strEmail) 
	{
		this.strEmail = strEmail;
	}

	public void setStrTxnType(String strTxnType) 
	{
		this.strTxnType = strTxnType;
	}

	public void setStrTxnSubType(String strTxnSubType) 
	{
		this.strTxnSubType = strTxnSubType;
	}

	public void setKey(byte[] key) 
	{
		this.key = key;
	}

	public void setIv(byte[] iv) 
	{
		this.iv = iv;
	}

	/**
	 * Sends the request and gives the gateway's reply as it is, or a text starting with "EX" when
	 * anything fails on the way.
	 */
	public String getTransactionToken() 
	{
		try
		{
			StringBuffer msg = new StringBuffer(strRequestType);
			msg.append("|rqst_kit_vrsn=1.0.11");
			// Unset fields leave no trace, since append skips nulls; the order of these calls
			// fixes the order of the text the hash covers.
			append(msg, "tpsl_clnt_cd", strMerchantCode);
			append(msg, "clnt_txn_ref", merchantTxnRefNumber);
			// Example: with only ITC x and email a@b set, this gives {itc:x}{email:a@b}; the
			// mobile number also goes in its own mob field below.
			String meta = meta("itc", strITC) + meta("email", strEmail) + meta("mob", strMobileNumber) + meta("custname", strCustomerName);
			// With no meta value set, the empty string is turned into null, so the clnt_rqst_meta
			// field is left out entirely.
			append(msg, "clnt_rqst_meta", meta.isEmpty() ? null : meta);
			append(msg, "rqst_amnt", strAmount);
			append(msg, "rqst_crncy", strCurrencyCode);
			append(msg, "rtrn_url", strReturnURL);
			append(msg, "rqst_rqst_dtls", strShoppingCartDetails);
			append(msg, "clnt_dt_tm", txnDate);
			append(msg, "tpsl_bank_cd", strBankCode);
			append(msg, "tpsl_txn_id", strTPSLTxnID);
			append(msg, "cust_id", custID);
			append(msg, "card_id", cardID);
			append(msg, "mob", strMobileNumber);
			append(msg, "mmid", strMMID);
			append(msg, "otp", strOTP);
			append(msg, "txn_typ", strTxnType);
			append(msg, "txn_sub_typ", strTxnSubType);
			// Card fields build their own buffer; each append starts with a bar, so substring(1)
			// drops the first one, leaving for example exp_mm=12|exp_yy=2019 when only those two
			// are set.
			StringBuffer card = new StringBuffer();
			append(card, "card_Hname", cardName);
			append(card, "card_no", cardNo);
			append(card, "card_Cvv", cardCVV);
			append(card, "exp_mm", cardExpMM);
			append(card, "exp_yy", cardExpYY);
			// With no card field set, card_details is left out.
			if (card.length() > 0)
			{
				append(msg, "card_details", AESFinalNew.encryptHx(card.substring(1), key, iv));
			}
			// Taken after all fields, so it covers the encrypted card_details too; the hex is then
			// appended as the final field.
			String hash = GenericCheckSums.ToHexStr(GenericCheckSums.getSHA1DigestString(msg.toString()));
			msg.append("|hash=").append(hash);
			// Here the message keeps AESFinal's line breaks; the merchant code goes in plain text
			// beside it.
			String soap = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
					+ "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
					+ "<getTransactionToken><msg>" + AESFinal.encrypt(msg.toString(), key, iv) + "</msg>"
					+ "<tpsl_clnt_cd>" + strMerchantCode + "</tpsl_clnt_cd></getTransactionToken>"
					+ "</soapenv:Body></soapenv:Envelope>";
			// Asking for the output stream makes HttpURLConnection send a POST.
			HttpURLConnection con = (HttpURLConnection) new URL(webServiceLocator).openConnection();
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
			con.setRequestProperty("SOAPAction", "\"getTransactionToken\"");
			con.getOutputStream().write(soap.getBytes(StandardCharsets.UTF_8));
			// The first getTransactionTokenReturn element's text is returned unread, so a gateway
			// ERROR reply comes back as an ordinary string; a missing element or an HTTP error
			// status throws and ends in the catch.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(con.getInputStream())
					.getElementsByTagName("getTransactionTokenReturn").item(0).getTextContent();
		}
		catch(Exception e)
		{
			// The exception's toString gives its class name and message, hence the EX prefix
			// callers test for.
			return "EXCEPTION " + e;
		}
	}

	/**
	 * An empty string is still written as |name=; only null is skipped.
	 */
	private static void append(StringBuffer buffer, String name, String value) 
	{
		if (value != null)
		{
			buffer.append("|").append(name).append("=").append(value);
		}
	}

	/**
	 * Null gives the empty string, so the concatenation simply skips that entry.
	 */
	private static String meta(String name, String value) 
	{
		return value == null ? "" : "{" + name + ":" + value + "}";
	}

	/**
	 * The request values that are set, as name=value; the key and IV are left out.
	 */
	public String toString() 
	{
		StringBuffer text = new StringBuffer();
		try
		{
			for (Field field : getClass().getDeclaredFields())
			{
				Object value = field.get(this);
				// Null values fail instanceof as well, so unset fields are left out.
				if (value instanceof String)
				{
					// The comma goes before every entry but the first.
					text.append(text.length() > 0 ? ", " : "").append(field.getName()).append("=").append(value);
				}
			}
		}
		catch(IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
		return text.toString();
	}

}
