/*
 * Sends web seal sign and verify requests to one service URL as form-encoded strings through
 * HttpClientUtil.reqAndRes. Each method puts a fresh trace id in the SLF4J MDC so all of its log
 * lines share it, and logs its inputs at debug level. It then Base64-encodes and URL-encodes the
 * strategy XML, and URL-encodes the other values. The finally block logs the elapsed time and
 * removes the trace id. signWebSeal Base64-decodes the response into bytes, while verifyWebSeal
 * returns the response text unchanged.
 */
package cfca.paperless.client.servlet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import cfca.paperless.util.Base64;
import cfca.paperless.util.StringUtil;
import cfca.paperless.util.http.HttpClientUtil;

import java.net.URLEncoder;
import java.util.UUID;

public class WebSealClient
{
	/** 日志 */
	public static final Logger logger = LoggerFactory.getLogger(WebSealClient.class);
	public static final String TRACE_ID = "TraceId";
	public static final String DEFAULT_CHARSET = "UTF-8";
	
	/**
	 * 服务的URL地址
	 */
	private String urlString;
	
	/**
	 * @param urlString 服务的URL地址
	 */
	public WebSealClient(String urlString)
	{
		this.urlString = urlString;
	}
	
	/**
	 * web印章签名
	 * @param sourceBase64
	 * @param sealStrategyXml
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public byte[] signWebSeal(String sourceBase64, String sealStrategyXml, String operatorCode) throws Exception 
	{
		long start = System.currentTimeMillis();

		try 
		{
			String systemNo = null;
			if (!StringUtil.isNotEmptyAndNull(systemNo)) 
			{
				// A UUID string is 36 characters including four hyphens, so the trace id built
				// here is 32 hex characters.
				systemNo = UUID.randomUUID().toString().replaceAll("-", "");
			}
			// The MDC is per thread, so the id must be removed in finally, or a pooled thread
			// would carry it into unrelated later log lines.
			MDC.put(TRACE_ID, systemNo);

			logger.info("functionType={} start", "signWebSeal");
			logger.debug("sourceBase64=[{}]", sourceBase64);
			logger.debug("sealStrategyXml=[{}]", sealStrategyXml);
			logger.debug("operatorCode=[{}]", operatorCode);
			
			//base64编码后再URL编码
			sealStrategyXml = new String(Base64.encode(sealStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			// Base64 output can hold '+', '/' and '=', which form decoding would read as a space
			// or as separators; URL encoding keeps them intact, for example '+' becomes %2B.
			sealStrategyXml = URLEncoder.encode(sealStrategyXml, DEFAULT_CHARSET);
			
			// sourceBase64 and operatorCode are URL encoded the same way.
			String parameterData 
				= "type=signWebSeal&sourceBase64=" + URLEncoder.encode(sourceBase64, DEFAULT_CHARSET) + "&sealStrategyXml=" + sealStrategyXml + "&operatorCode=" + URLEncoder.encode(operatorCode, DEFAULT_CHARSET);
			String resultString = HttpClientUtil.reqAndRes(urlString, parameterData);
			
			// The service's reply text is treated as Base64, and the bytes returned are its
			// decoded form.
			return Base64.decode(resultString);
		}
		catch (Exception e)
		{
			logger.error("signWebSeal fail.", e);
			throw e;
		}
		finally
		{
			// This runs whether the call returned or threw, so the duration is logged in both
			// cases.
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "signWebSeal", (end - start));
			MDC.remove(TRACE_ID);
		}
	}
	
	/**
	 * web印章签名验证
	 * @param webSealSource
	 * @param sourceBase64
	 * @param verifyStrategyXml
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String verifyWebSeal(String webSealSource, String sourceBase64, String verifyStrategyXml, 
			String operatorCode) throws Exception 
	{
		long start = System.currentTimeMillis();

		try 
		{
			String systemNo = null;
			if (!StringUtil.isNotEmptyAndNull(systemNo)) 
			{
				systemNo = UUID.randomUUID().toString().replaceAll("-", "");
			}
			MDC.put(TRACE_ID, systemNo);

			logger.info("functionType={} start", "verifyWebSeal");
			logger.debug("webSealSource=[{}]", webSealSource);
			logger.debug("sourceBase64=[{}]", sourceBase64);
			logger.debug("verifyStrategyXml=[{}]", verifyStrategyXml);
			logger.debug("operatorCode=[{}]", operatorCode);

			//base64编码后再URL编码
			verifyStrategyXml = new String(Base64.encode(verifyStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			// The same encoding is applied as in signWebSeal, so the strategy XML and the other
			// values survive form decoding.
			verifyStrategyXml = URLEncoder.encode(verifyStrategyXml, DEFAULT_CHARSET);

			String parameterData 
				= "type=verifyWebSeal&webSealSource=" + URLEncoder.encode(webSealSource, DEFAULT_CHARSET) 
					+ "&sourceBase64=" + URLEncoder.encode(sourceBase64, DEFAULT_CHARSET) + "&verifyStrategyXml=" + verifyStrategyXml + "&operatorCode=" + URLEncoder.encode(operatorCode, DEFAULT_CHARSET);
				
			String resultString = HttpClientUtil.reqAndRes(urlString, parameterData);
			// The reply is passed back as received, with no Base64 decoding as in signWebSeal.
			return resultString;
		}
		catch (Exception e)
		{
			logger.error("verifyWebSeal fail.", e);
			throw e;
		}
		finally
		{
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "verifyWebSeal", (end - start));
			MDC.remove(TRACE_ID);
		}
	}
}
