/*
 * Holds two manual runs against the payment helpers plus a parsing utility. main1223 decodes a
 * fixed ciphertext with AESFinalNew.decryptHxT using key and IV strings and prints the result.
 * main fills a TransactionRequestBean with sample request, card and connection values, prints it,
 * then prints what getTransactionToken returns. getSplitString turns a two-level delimited string
 * into an ordered key/value map.
 */
package com.tp.pg.util;

import java.util.LinkedHashMap;
import java.util.StringTokenizer;

public class Test {

	public static void main1223(String args[]) throws Exception {
		// Both strings are 16 characters, so getBytes yields 16 bytes each under any
		// ASCII-compatible default charset.
		String key = "AES_KEY_16_CHARS";
		String iv = "AES_IV_16_CHARS_";
		String encData="0Ria+9Kzd5UTNDciL21PX/Q6aSzu9YVY8hq3OFbI9zJ5x4UQeQMQvP7uSvofcRnATAtriJEyaT+FhjnamD4vAGUbShr21QecNsAOApbsAEIvQitdnWrB0nReOz5bEtfVC6vqmm6eTYYOf0eHDoPP+WkZnKQUEurH4WiOaatKzrxHZtRDEN8Glq0pg4d9/bpVdec7u+2olQLawDcmHIf/tE+b4+dDt/CtEIs7ysKbrxWdMwA9+fQeBghxtajmlNThm2OcN5+s/jocSRHAu6dMzWZzOwYkh0mSRA3NyIcxMBP+XsD7KtyzftoyUCz1Yeq2jRH/uMnuZS5k9c2QDc8xEQ06babWgeQOUrL92KPyiLz6Yv+iGQNtF1KkcCzjXJzlZtbm9E/p1le8toUoKpSlvIqYY8+TLjPTYqPorf9NMLjMhkI+H4Y3br+yiJbiF4wx4qkkTrpdKSQdUSjLL/NsGJyBZRRrV1Y5QNhmGlcoTvkXE8w/1TRs86GpD6WAsTja";
		
		System.out.println("encData:"+encData);
		
		// The IV bytes are passed before the key bytes here, while TestTWC's encryptHx call passes
		// the key first.
		String carDetail = AESFinalNew.decryptHxT(encData, iv.getBytes(), key.getBytes());
		System.out.println("enc2 card_details :"+carDetail);
	
	}
	

	
	public static void main(String args[]) {
		try {
			// Every setter below must run before getTransactionToken is called; any exception from
			// the bean lands in the catch and is only printed.
			TransactionRequestBean objTransactionRequestBean = new TransactionRequestBean();
			//TICR
			objTransactionRequestBean.setStrRequestType("TICR");
			objTransactionRequestBean.setStrMerchantCode("MERCHANT_CODE");
			objTransactionRequestBean.setMerchantTxnRefNumber("TXNRK0001");
			objTransactionRequestBean.setStrAmount("1.00");
			objTransactionRequestBean.setStrCurrencyCode("INR");
			objTransactionRequestBean.setStrITC("email:user@mail.example");
			objTransactionRequestBean.setStrReturnURL("https://devserver.example/MerchantIntegrationClient/Responsepayload.jsp");
			objTransactionRequestBean.setStrShoppingCartDetails("Test_1.0_0.0");
			objTransactionRequestBean.setTxnDate("06-06-2019");
			objTransactionRequestBean.setStrBankCode("10590");
			objTransactionRequestBean.setStrMMID("12341115");
			objTransactionRequestBean.setStrOTP("123123");
			
			objTransactionRequestBean.setCardID("12345");
			objTransactionRequestBean.setCustID("19872627");
			objTransactionRequestBean.setCardName("casey");
			objTransactionRequestBean.setCardNo("4111111111111111");
			objTransactionRequestBean.setCardCVV("125");
			objTransactionRequestBean.setCardExpMM("05");
			objTransactionRequestBean.setCardExpYY("2014");
			objTransactionRequestBean.setWebServiceLocator("https://testgateway.example/pglinuxtest/services/TransactionDetailsNew?wsdl");
			objTransactionRequestBean.setStrTPSLTxnID("fffe66da-4b8b-4541-b520-a2a0692af487");
			
			objTransactionRequestBean.setStrMobileNumber("9000000001");
			// Key and IV are stored as raw bytes taken with the platform default charset.
			objTransactionRequestBean.setKey("AES_KEY_16_CHARS".getBytes());//key
			objTransactionRequestBean.setIv("AES_IV_16_CHARS_".getBytes());//iv
			
			objTransactionRequestBean.setStrCustomerName("Jordan");
			System.out.println("DATA :"+objTransactionRequestBean.toString());
			// The returned text is printed as is, with no check for an error prefix, unlike the
			// runs in TestTWD.
			String url_data = objTransactionRequestBean.getTransactionToken();
			System.out.println("URL Data :"+url_data);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Splits pValue on any character of pTokenFrstSep, then each piece on any character of
	 * pTokenSecSep, reading the parts as alternating key and value. Example: "a=1|b" with "|" and
	 * "=" gives {a=1, b=""}, since a missing value becomes the empty string, and "a=1=b" gives the
	 * same. StringTokenizer skips empty tokens, so "a==1" yields {a=1}. A repeated key keeps its
	 * first position in the LinkedHashMap but takes the later value.
	 */
	public static LinkedHashMap<Object, Object> getSplitString( String pValue, String pTokenFrstSep, String pTokenSecSep )
    {
		LinkedHashMap<Object, Object> vDataMap = new LinkedHashMap<Object, Object>();
        StringTokenizer strTokenFrst = new StringTokenizer( pValue, pTokenFrstSep );
        while ( strTokenFrst.hasMoreElements() )
        {
            Object pTokenValue = strTokenFrst.nextElement();
            StringTokenizer strTokenSec = new StringTokenizer( pTokenValue.toString(), pTokenSecSep );
            while ( strTokenSec.hasMoreElements() )
            {
                Object pKeyValue = strTokenSec.nextElement();
                Object pStrValue = null;
                if ( strTokenSec.hasMoreElements() )
                {
                    pStrValue = strTokenSec.nextElement();
                }
                else
                {
                    pStrValue = "";
                }
                vDataMap.put( pKeyValue, pStrValue );
            }
        }
        return vDataMap;
    }

}
