/*
 * Runs TransactionRequestBean.getTransactionToken by hand with two request types. main9 sends type
 * "T" with amount, cart, currency, return address, bank and customer values, while main sends type
 * "TKN" with transaction type and subtype codes. Both treat a result beginning with "ERR", "EX" or
 * "RE" as a message to print. Otherwise they take the first "&"-separated part, drop its first
 * four characters and print the rest.
 */
package com.tp.pg.util;

public class TestTWD 
{

	public static void main9(String args[]) 
	{
	    	try
	    	{
	    		TransactionRequestBean objTransactionRequestBean = new TransactionRequestBean();
			objTransactionRequestBean.setStrRequestType("T");
			objTransactionRequestBean.setStrMerchantCode("MERCHANT_CODE");
			objTransactionRequestBean.setWebServiceLocator("https://gateway.example/PaymentGateway/services/TransactionDetailsNew");
			objTransactionRequestBean.setStrTPSLTxnID("229804");
			objTransactionRequestBean.setKey("AES_KEY_16_CHARS".getBytes());
			objTransactionRequestBean.setIv("AES_IV_16_CHARS_".getBytes());
	    		
			objTransactionRequestBean.setMerchantTxnRefNumber("TXN0002");
			objTransactionRequestBean.setStrAmount("11.00");
			
			objTransactionRequestBean.setStrShoppingCartDetails("Test_11.00_0.0");
		    	objTransactionRequestBean.setStrCurrencyCode("INR");
		    	objTransactionRequestBean.setStrITC("email:user@mail.example");
		    	
		    	objTransactionRequestBean.setStrReturnURL("https://devserver.example/MerchantIntegrationClient/Responsepayload.jsp ");
		    	  
			objTransactionRequestBean.setTxnDate("06-02-2016");
		    	
			objTransactionRequestBean.setStrBankCode("9980");
			
			objTransactionRequestBean.setStrCustomerName("xyz");
			objTransactionRequestBean.setStrMobileNumber("9000000002");
			objTransactionRequestBean.setStrEmail("user@mail.example");
			
			System.out.println("DATA :"+objTransactionRequestBean.toString());
		   	String url_data = objTransactionRequestBean.getTransactionToken();
			// Only these three prefixes are checked; a result with any other prefix goes on to be
			// parsed.
			if (url_data.startsWith("ERR") || url_data.startsWith("EX") || url_data.startsWith("RE"))
			{
		   	    System.out.println("URL Data :" + url_data);
			} 
			else
			{
			    TransactionResponseBean  transactionResponseBean = new TransactionResponseBean();
			    // split takes a regex, but "&" is not special, so it splits on each literal
			    // ampersand; with no "&" the whole result is reqParam[0].
			    String[] reqParam = url_data.split("&");
			    String msgParam = reqParam[0];
			    // Keeps everything after the first four characters: "abcdXYZ" becomes "XYZ"; a
			    // first part shorter than four characters throws StringIndexOutOfBoundsException,
			    // which the catch below prints.
			    String strRes = msgParam.substring(4,msgParam.length());
			    System.out.println("strRes ["+strRes+"]");
			}
	    	}
	    	catch(Exception e)
	    	{
	    	    e.printStackTrace();	
	    	}
	}

	
    public static void main(String args[]) 
    {
        try
        {
    		TransactionRequestBean objTransactionRequestBean = new TransactionRequestBean();
		
    		// Unlike main9, this request sets no currency, cart, return address, bank or customer
    		// values, and adds transaction type and subtype codes.
    		objTransactionRequestBean.setStrRequestType("TKN");
		objTransactionRequestBean.setStrMerchantCode("MERCHANT_CODE");
		objTransactionRequestBean.setWebServiceLocator("https://devserver.example/PaymentGateway/services/TransactionDetailsNew");
		objTransactionRequestBean.setKey("AES_KEY_16_CHARS".getBytes());
		objTransactionRequestBean.setIv("AES_IV_16_CHARS_".getBytes());
    		
		objTransactionRequestBean.setMerchantTxnRefNumber("2TXN0002");
		objTransactionRequestBean.setStrAmount("12.00");
		objTransactionRequestBean.setTxnDate("08-02-2016");
	    	objTransactionRequestBean.setStrTxnType("001");
	    	objTransactionRequestBean.setStrTxnSubType("002");
	    	objTransactionRequestBean.setStrTPSLTxnID("b264b455-7fe7-4930-b9c6-87cd4a6b9b1e");
		System.out.println("DATA :"+objTransactionRequestBean.toString());
	   	String url_data = objTransactionRequestBean.getTransactionToken();
		// Same prefix check as main9, so any result with another prefix is parsed below.
		if (url_data.startsWith("ERR") || url_data.startsWith("EX") || url_data.startsWith("RE"))
	    	{
	   	    System.out.println("URL Data :" + url_data);
	    	} 
	    	else
	    	{
	    	    TransactionResponseBean  transactionResponseBean = new TransactionResponseBean();
	    	    String[] reqParam = url_data.split("&");
	    	    String msgParam = reqParam[0];
	    	    // Same parsing as main9: the text after the first four characters of the part
	    	    // before the first "&" is printed, and a shorter part throws into the catch below.
	    	    String strRes = msgParam.substring(4,msgParam.length());
	    	    System.out.println("strRes ["+strRes+"]");
	    	}
           }
           catch(Exception e)
		   {
		       e.printStackTrace();	
		   }
    }

}
