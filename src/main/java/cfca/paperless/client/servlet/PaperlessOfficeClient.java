/*
 * Calls an office-document sealing and verification service at one URL through HttpClientUtil's
 * two-argument reqAndRes, with no logging or HTTPS branch. Each method Base64-encodes its document
 * bytes and strategy XML via UTF-8, builds a type=...&name=value string naming the operation, and
 * sends it. The two sealing methods Base64-decode the reply into document bytes, while the two
 * verify methods return the reply text unchanged. Exceptions reach the caller as thrown.
 */
package cfca.paperless.client.servlet;

import cfca.paperless.util.Base64;
import cfca.paperless.util.http.HttpClientUtil;

public class PaperlessOfficeClient {

	
	// 默认编码
	public static final String DEFAULT_CHARSET = "UTF-8";

	// 服务器地址
	private String urlString;

	/**
	 * @param urlString 服务器地址
	 */
	public PaperlessOfficeClient(String urlString) {
		this.urlString = urlString;
	}

	/**
	 * 关键字批量定位签章/ 盖章
	 * 
	 * @param wordFile
	 * @param officeWordSealStrategyXml
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public byte[] sealAutoOfficeWord(byte[] wordFile, String officeWordSealStrategyXml, String operatorCode)
			throws Exception {
		byte[] result;
		try {
			// A null document is sent as an empty wordFile value instead of failing, but the
			// strategy XML below has no such fallback and must be non-null for getBytes.
			String wordString = null == wordFile ? "" : new String(Base64.encode(wordFile), DEFAULT_CHARSET);

			officeWordSealStrategyXml = new String(
					Base64.encode(officeWordSealStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			String parameterData = "type=sealAutoOfficeWord&"
					+ "wordFile=" + wordString + "&"
					+ "officeWordSealStrategyXml=" + officeWordSealStrategyXml + "&"
					+ "operatorCode=" + operatorCode;

			String rString = HttpClientUtil.reqAndRes(urlString, parameterData);

			// The reply is read as Base64 text of the sealed document and decoded from its UTF-8
			// bytes, so a null reply throws here.
			result = Base64.decode(rString.getBytes(DEFAULT_CHARSET));

		} catch (Exception e) {
			throw e;
		}
		return result;
	}

	/**
	 * 通过指定位置/区域 参数定位签章 / 盖章
	 * @param wordFile
	 * @param pfx
	 * @param pfxPassword
	 * @param officeWordSealStrategyXml
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public byte[] sealOfficeWordFunction(byte[] wordFile, byte[] pfx, String pfxPassword, 
										 String officeWordSealStrategyXml, String operatorCode) throws Exception {
		byte[] result;
		try {
			String wordString = null == wordFile ? "" : new String(Base64.encode(wordFile), DEFAULT_CHARSET);

			officeWordSealStrategyXml = new String(
					Base64.encode(officeWordSealStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			
			// A null certificate file is sent as an empty pfx value, and pfxPassword is appended
			// as given.
			String pfxString = null == pfx ? "" : new String(Base64.encode(pfx), DEFAULT_CHARSET);

			String parameterData = "type=sealOfficeWordFunction&"
					+ "wordFile=" + wordString + "&"
					+ "pfx=" + pfxString + "&"
					+ "pfxPassword=" + pfxPassword + "&"
					+ "officeWordSealStrategyXml=" + officeWordSealStrategyXml + "&"
					+ "operatorCode=" + operatorCode;

			String rString = HttpClientUtil.reqAndRes(urlString, parameterData);

			result = Base64.decode(rString.getBytes(DEFAULT_CHARSET));

		} catch (Exception e) {
			throw e;
		}
		return result;
	}
	
	/**
	 * 非CFCA	office word 签名验证
	 * 
	 * @param sealedWord
	 * @param officeWordVerifyStrategyXml
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String verifyOfficeWordSeal(byte[] sealedWord, String officeWordVerifyStrategyXml, String operatorCode)
			throws Exception {
		String rString = null;

		try {
			String sealedWordString = null == sealedWord ? "" : new String(Base64.encode(sealedWord), DEFAULT_CHARSET);

			officeWordVerifyStrategyXml = new String(
					Base64.encode(officeWordVerifyStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			String parameterData = "type=verifyOfficeWordSeal&"
					+ "sealedWord=" + sealedWordString + "&"
					+ "officeWordVerifyStrategyXml=" + officeWordVerifyStrategyXml + "&"
					+ "operatorCode=" + operatorCode;

			// Verification results come back as the server's raw text and are not Base64-decoded,
			// unlike the sealing methods.
			rString = HttpClientUtil.reqAndRes(urlString, parameterData);

		} catch (Exception e) {
			throw e;
		}
		return rString;
	}
	
	/**
	 * CFCA	office word 签名验证
	 * 
	 * @param sealedWord
	 * @param officeWordVerifyStrategyXml
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String verifyCFCAOfficeWordSeal(byte[] sealedWord, String officeWordVerifyStrategyXml, String operatorCode)
			throws Exception {
		String rString = null;

		try {
			String sealedWordString = null == sealedWord ? "" : new String(Base64.encode(sealedWord), DEFAULT_CHARSET);

			officeWordVerifyStrategyXml = new String(
					Base64.encode(officeWordVerifyStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			// Same request shape as verifyOfficeWordSeal; only the type value sent differs.
			String parameterData = "type=verifyCFCAOfficeWordSeal&"
					+ "sealedWord=" + sealedWordString + "&"
					+ "officeWordVerifyStrategyXml=" + officeWordVerifyStrategyXml + "&"
					+ "operatorCode=" + operatorCode;

			rString = HttpClientUtil.reqAndRes(urlString, parameterData);

		} catch (Exception e) {
			throw e;
		}
		return rString;
	}
	
}
