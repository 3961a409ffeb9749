/*
 * Builds a sample pipe-delimited request message by hand. Card fields are first encrypted with
 * AESFinalNew.encryptHx and appended as card_details. The full plaintext message is then passed
 * through GenericCheckSums to get a hex string, and is separately encrypted with AESFinal.encrypt.
 * Each stage is printed, and any exception only prints its stack trace.
 */
package com.tp.pg.util;

public class TestTWC 
{

	
	public static void main(String args[]) 
	{
		try
		{
			  String one="";
			 
			  one= AESFinalNew.encryptHx("card_Hname=jordan|card_no=9898989898989899|card_Cvv=121|exp_mm=12|exp_yy=2019", "AES_KEY_16_CHARS".getBytes(), "AES_IV_16_CHARS_".getBytes());
			  System.out.println("one = "+one);
				StringBuffer	two=new StringBuffer(); 
					two.append("TWC|");
					two.append("rqst_kit_vrsn=1.0.11");
					two.append("|tpsl_clnt_cd=MERCHANT_CODE");
					two.append("|clnt_txn_ref=TXNRK0001");
					two.append("|clnt_rqst_meta=");
					two.append("{itc:email:user@mail.example}");
					two.append("{mob:9000000001}");
					two.append("{custname:Jordan}");
					
					two.append("|rqst_amnt=1.00");
					two.append("|rqst_crncy=INR");
					two.append("|rtrn_url=https://devserver.example/MerchantIntegrationClient/Responsepayload.jsp");
					two.append("|rqst_rqst_dtls=Test_1.0_0.0");
					
					two.append("|clnt_dt_tm=24-05-2014");
					two.append("|tpsl_bank_cd=10590");
					
					two.append("|tpsl_txn_id=fffe66da-4b8b-4541-b520-a2a0692af487");
					two.append("|cust_id=19872627");
					two.append("|card_id=12345");
					two.append("|mob=9000000001");
					
					two.append("|card_details="); 
					two.append(one); 
					System.out.println("two = "+two);
					// Computed over the complete plaintext, so card_details must be appended
					// before this line; the value is only printed.
					String three= GenericCheckSums.ToHexStr(GenericCheckSums.getSHA1DigestString(two.toString()));
					System.out.println("three = "+three);
					String four=AESFinal.encrypt(two.toString(), "AES_KEY_16_CHARS".getBytes(), "AES_IV_16_CHARS_".getBytes());
					System.out.println("four = "+four);
					
					
					
		}
		catch(Exception e)
		{
		     e.printStackTrace();	
		}
	}

}
