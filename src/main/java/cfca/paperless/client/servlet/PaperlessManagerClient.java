/*
 * Sends seal-management requests to one configured server URL and returns the server's reply text
 * unchanged. Each public operation follows the same steps. It tags the thread's logging context
 * with a fresh trace id and logs its inputs. It then Base64-encodes its XML and binary arguments
 * via UTF-8 and joins them as name=value pairs led by a functionType naming the operation. Finally
 * it hands that string to reqAndRes, which uses the HTTPS client for URLs starting with "https"
 * and the plain HTTP helper otherwise, so initSSLContext must run before any call to an https URL.
 * Every operation logs its elapsed time and clears the trace id in a finally block, and rethrows
 * any failure after logging it.
 */
package cfca.paperless.client.servlet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import cfca.paperless.util.Base64;
import cfca.paperless.util.StringUtil;
import cfca.paperless.util.http.HttpClientUtil;
import cfca.paperless.util.http.HttpsClient;

import java.util.UUID;

/**
 * 印章管理客户端
 * 
 */
public class PaperlessManagerClient {
	
	/**
	 * logger
	 */
	public static final Logger logger = LoggerFactory.getLogger(PaperlessManagerClient.class);

	/**
	 * MDC key under which each operation stores its per-call trace id, so every log line written
	 * during that call, including those from reqAndRes, carries the same id.
	 */
	public static final String TRACE_ID = "TraceId";
	
	/**
	 * 默认编码
	 */
	public static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * 服务器url
	 */
	private String urlString;
	
	/**
	 * Connection timeout in milliseconds passed to the HTTP layer on every request; 10*1000 gives
	 * 10 seconds unless the three-argument constructor sets another value.
	 */
	private int connectTimeout = 10*1000;
	
	/**
	 * Read timeout in milliseconds passed on every request; 30*1000 gives 30 seconds by default.
	 */
	private int readTimeout = 30*1000;

	/**
	 * Stays null until initSSLContext is called; reqAndRes throws for any https URL while it is
	 * null, and plain http URLs never use it.
	 */
	private HttpsClient httpsClient;
	
	/**
	 * 客户端
	 */
	public PaperlessManagerClient(String urlString){
		// Keeps the default 10 second connect and 30 second read timeouts.
		this.urlString=urlString;
	}
	
	/**
	 * Both timeouts are in milliseconds and are passed as given to every request this client
	 * sends.
	 */
	public PaperlessManagerClient(String urlString,int connectTimeout,int readTimeout){
		this.urlString=urlString;
		this.connectTimeout=connectTimeout;
		this.readTimeout=readTimeout;
	}
	
	/**
	 * init ssl
	 * 
	 * @param keyStorePath
	 * @param keyStorePassword
	 * @param trustStorePath
	 * @param trustStorePassword
	 * @throws Exception
	 */
	public void initSSLContext(String keyStorePath,String keyStorePassword,String trustStorePath,String trustStorePassword) throws Exception{
		
		// A new HttpsClient is built on each call, so calling again replaces the earlier SSL setup
		// rather than adding to it.
		httpsClient=new HttpsClient();
		
		// Only the two store paths are logged; the passwords are kept out of the log.
		logger.debug("keyStorePath={} trustStorePath={}",keyStorePath,trustStorePath);
		
		httpsClient.initSSLContext(keyStorePath, keyStorePassword, trustStorePath, trustStorePassword);
	}
	
	/**
	 * 制作印章
	 * 
	 * @param sealImage
	 * @param sealCertXml
	 * @param sealInfoXml
	 * @param operatorCode
	 * @param isEncrypt
	 * @return
	 * @throws Exception
	 */
	public String autoMakeSeal(byte[] sealImage,String sealCertXml,String sealInfoXml,String operatorCode,String isEncrypt) throws Exception {
		// Start time for the elapsed-time entry written in the finally block, measured in
		// wall-clock milliseconds.
		final long start=System.currentTimeMillis();
		try {
			// systemNo starts as null, so the check always passes and each call gets a new random
			// UUID with its four hyphens removed, leaving 32 hex characters as the trace id.
			String systemNo=null;
			if(!StringUtil.isNotEmptyAndNull(systemNo)){
				systemNo=UUID.randomUUID().toString().replaceAll("-", "");
			}
			// Set before the first log line so that line and every later one in this call carry
			// the id; the finally block removes it so it does not stay on the thread for unrelated
			// later work.
			MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "autoMakeSeal");
			
			// Logs only the image length, not its bytes, and logs a null image as the text "null"
			// instead of throwing here.
			logger.debug("sealImage.length=[{}]",(sealImage==null?"null":sealImage.length));
			logger.debug("sealCertXml=[{}]",sealCertXml);
			logger.debug("sealInfoXml=[{}]",sealInfoXml);
			logger.debug("isEncrypt=[{}]",isEncrypt);
			logger.debug("operatorCode=[{}]",operatorCode);

			// The image bytes become Base64 bytes, which are read back as a UTF-8 string so they
			// can sit inside the text parameter string.
			String sealImageString=new String(Base64.encode(sealImage),DEFAULT_CHARSET);
			logger.debug("sealImageString=[{}]",sealImageString);
			
			// The XML text becomes UTF-8 bytes and then Base64 text; sealCertXml must not be null,
			// since getBytes is called on it, and the same holds for sealInfoXml below.
			sealCertXml=new String(Base64.encode(sealCertXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			
			sealInfoXml=new String(Base64.encode(sealInfoXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			
			// Parameters are joined as functionType=...&name=value&..., with functionType first
			// and each value appended exactly as it stands.
			StringBuffer stringBufferParameter=new StringBuffer();
			stringBufferParameter.append("functionType=autoMakeSeal");
			stringBufferParameter.append("&sealImage=").append(sealImageString);
			stringBufferParameter.append("&sealCertXml=").append(sealCertXml);
			stringBufferParameter.append("&sealInfoXml=").append(sealInfoXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&isEncrypt=").append(isEncrypt);
			
			// The server reply is returned as reqAndRes gave it, with no parsing or decoding.
			String resultString=reqAndRes(stringBufferParameter.toString());
			
			return resultString;
			
		} catch (Exception e) {
			// Runs before finally, so this error line still carries the trace id; the same
			// exception is then rethrown to the caller.
			logger.error("autoMakeSeal fail.",e);
			throw e;
		}finally{
			// Runs on success and failure alike, so the timing line and MDC cleanup happen for
			// every call.
			final long end=System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "autoMakeSeal", end-start);
			MDC.remove(TRACE_ID);
		}
		
	}
	
	/**
	 * 更新客户印章信息(印章证书为空)
	 * 
	 * @param sealImage
	 * @param sealCertUpdateFlag
	 * @param sealInfoXml
	 * @param operatorCode
	 * @param isEncrypt
	 * @return
	 * @throws Exception
	 */
	public String autoUpdateSeal(byte[] sealImage,String sealCertUpdateFlag,String sealInfoXml,String operatorCode,String isEncrypt) throws Exception {
		// Fills sealCertXml with an empty string rather than null, so the six-argument method can
		// call getBytes on it and still send a sealCertXml parameter.
		return autoUpdateSeal(sealImage, sealCertUpdateFlag, "", sealInfoXml, operatorCode, isEncrypt);
	}
	
	/**
	 * 更新客户印章信息
	 * 
	 * @param sealImage
	 * @param sealCertUpdateFlag
	 * @param sealCertXml
	 * @param sealInfoXml
	 * @param operatorCode
	 * @param isEncrypt
	 * @return
	 * @throws Exception
	 */
	public String autoUpdateSeal(byte[] sealImage,String sealCertUpdateFlag,String sealCertXml,String sealInfoXml,String operatorCode,String isEncrypt) throws Exception {
		final long start=System.currentTimeMillis();
		try {
			String systemNo=null;
			if(!StringUtil.isNotEmptyAndNull(systemNo)){
				systemNo=UUID.randomUUID().toString().replaceAll("-", "");
			}
			MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "autoUpdateSeal");
			
			logger.debug("sealImage.length=[{}]",(sealImage==null?"null":sealImage.length));
			logger.debug("sealCertUpdateFlag=[{}]",sealCertUpdateFlag);
			logger.debug("sealCertXml=[{}]",sealCertXml);
			logger.debug("sealInfoXml=[{}]",sealInfoXml);
			logger.debug("isEncrypt=[{}]",isEncrypt);
			logger.debug("operatorCode=[{}]",operatorCode);

			// Both XML arguments must be non-null because getBytes is called on them; only
			// sealImage is optional in this method.
			sealCertXml=new String(Base64.encode(sealCertXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			
			sealInfoXml=new String(Base64.encode(sealInfoXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			
			StringBuffer stringBufferParameter=new StringBuffer();
			stringBufferParameter.append("functionType=autoUpdateSeal");
			stringBufferParameter.append("&sealCertUpdateFlag=").append(sealCertUpdateFlag);
			stringBufferParameter.append("&sealCertXml=").append(sealCertXml);
			stringBufferParameter.append("&sealInfoXml=").append(sealInfoXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&isEncrypt=").append(isEncrypt);
			
			// Unlike autoMakeSeal, the image is optional: when null the sealImage parameter is
			// left out entirely, and when present it is appended after isEncrypt.
			if(sealImage!=null){
				String sealImageString=new String(Base64.encode(sealImage),DEFAULT_CHARSET);
				logger.debug("sealImageString=[{}]",sealImageString);
				stringBufferParameter.append("&sealImage=").append(sealImageString);
			}
			
			String resultString=reqAndRes(stringBufferParameter.toString());
			
			return resultString;
			
		} catch (Exception e) {
			logger.error("autoUpdateSeal fail.",e);
			throw e;
		}finally{
			final long end=System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "autoUpdateSeal", end-start);
			MDC.remove(TRACE_ID);
		}
		
	}
	
	/**
	 * 客户信息变更
	 * 
	 * @param oldSealApplyInfoXml
	 * @param newSealApplyInfoXml
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String autoUpdateSealApplyInfo(String oldSealApplyInfoXml,String newSealApplyInfoXml,String operatorCode) throws Exception {
		final long start=System.currentTimeMillis();
		try {
			String systemNo=null;
			if(!StringUtil.isNotEmptyAndNull(systemNo)){
				systemNo=UUID.randomUUID().toString().replaceAll("-", "");
			}
			MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "autoUpdateSealApplyInfo");
			
			logger.debug("oldSealApplyInfoXml=[{}]",oldSealApplyInfoXml);
			logger.debug("newSealApplyInfoXml=[{}]",newSealApplyInfoXml);
			logger.debug("operatorCode=[{}]",operatorCode);
			
			// Old and new XML are encoded separately and sent as two parameters; neither may be
			// null, and operatorCode is appended as plain text.
			oldSealApplyInfoXml=new String(Base64.encode(oldSealApplyInfoXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			
			newSealApplyInfoXml=new String(Base64.encode(newSealApplyInfoXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			
			StringBuffer stringBufferParameter=new StringBuffer();
			stringBufferParameter.append("functionType=autoUpdateSealApplyInfo");
			stringBufferParameter.append("&oldSealApplyInfoXml=").append(oldSealApplyInfoXml);
			stringBufferParameter.append("&newSealApplyInfoXml=").append(newSealApplyInfoXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			
			String resultString=reqAndRes(stringBufferParameter.toString());
			
			return resultString;
			
		} catch (Exception e) {
			logger.error("autoUpdateSealApplyInfo fail.",e);
			throw e;
		}finally{
			final long end=System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "autoUpdateSealApplyInfo", end-start);
			MDC.remove(TRACE_ID);
		}
		
	}
	
	/**
	 * 自动上传模板以及策略
	 * 
	 * @param template
	 * @param templateStrategyXml
	 * @param operationType
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String autoUploadTemplateInfo(byte[] template,String templateStrategyXml,String operationType,String operatorCode) throws Exception {
		final long start=System.currentTimeMillis();
		try {
			String systemNo=null;
			if(!StringUtil.isNotEmptyAndNull(systemNo)){
				systemNo=UUID.randomUUID().toString().replaceAll("-", "");
			}
			MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "autoUploadTemplateInfo");
			
			logger.debug("template.length=[{}]",(template==null?"null":template.length));
			logger.debug("templateStrategyXml=[{}]",templateStrategyXml);
			logger.debug("operationType=[{}]",operationType);
			logger.debug("operatorCode=[{}]",operatorCode);
			
			// Template bytes travel as Base64 text under the template parameter, and the strategy
			// XML below is encoded the same way from UTF-8.
			String templateString=new String(Base64.encode(template),DEFAULT_CHARSET);
			
			templateStrategyXml=new String(Base64.encode(templateStrategyXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			
			StringBuffer stringBufferParameter=new StringBuffer();
			stringBufferParameter.append("functionType=autoUploadTemplateInfo");
			stringBufferParameter.append("&template=").append(templateString);
			stringBufferParameter.append("&templateStrategyXml=").append(templateStrategyXml);
			stringBufferParameter.append("&operationType=").append(operationType);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			
			String resultString=reqAndRes(stringBufferParameter.toString());
			
			return resultString;
		} catch (Exception e) {
			logger.error("autoUploadTemplateInfo fail.",e);
			throw e;
		}finally{
			final long end=System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "autoUploadTemplateInfo", end-start);
			MDC.remove(TRACE_ID);
		}
		
	}
	
	/**
	 * 查询客户印章信息
	 * 
	 * @param requestXml
	 * @param operatorCode
	 * @param channelCode
	 * @param isEncrypt
	 * @return
	 * @throws Exception
	 */
	public String downloadSeal(String requestXml,String operatorCode,String channelCode,String isEncrypt) throws Exception {
		final long start=System.currentTimeMillis();
		try {
			String systemNo=null;
			if(!StringUtil.isNotEmptyAndNull(systemNo)){
				systemNo=UUID.randomUUID().toString().replaceAll("-", "");
			}
			MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "downloadSeal");
			
			logger.debug("requestXml=[{}]",requestXml);
			logger.debug("channelCode=[{}]",channelCode);
			logger.debug("isEncrypt=[{}]",isEncrypt);
			logger.debug("operatorCode=[{}]",operatorCode);
			
			// Only requestXml is Base64-encoded; channelCode, operatorCode and isEncrypt go into
			// the request as given.
			requestXml=new String(Base64.encode(requestXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			
			StringBuffer stringBufferParameter=new StringBuffer();
			stringBufferParameter.append("functionType=downloadSeal");
			stringBufferParameter.append("&requestXml=").append(requestXml);
			stringBufferParameter.append("&channelCode=").append(channelCode);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&isEncrypt=").append(isEncrypt);
			
			String resultString=reqAndRes(stringBufferParameter.toString());
			
			return resultString;
			
		} catch (Exception e) {
			logger.error("downloadSeal fail.",e);
			throw e;
		}finally{
			final long end=System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "downloadSeal", end-start);
			MDC.remove(TRACE_ID);
		}
		
	}
	
	/**
	 * 上传印章使用记录
	 * 
	 * @param sealLogBeanXml
	 * @param operatorCode
	 * @param channelCode
	 * @return
	 * @throws Exception
	 */
	public String uploadSealLog(String sealLogBeanXml,String operatorCode,String channelCode) throws Exception {
		final long start=System.currentTimeMillis();
		try {
			String systemNo=null;
			if(!StringUtil.isNotEmptyAndNull(systemNo)){
				systemNo=UUID.randomUUID().toString().replaceAll("-", "");
			}
			MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "uploadSealLog");
			
			logger.debug("sealLogBeanXml=[{}]",sealLogBeanXml);
			logger.debug("channelCode=[{}]",channelCode);
			logger.debug("operatorCode=[{}]",operatorCode);
			
			// Only the log XML is encoded; channelCode and operatorCode are appended as plain
			// text, and no isEncrypt flag is sent.
			sealLogBeanXml=new String(Base64.encode(sealLogBeanXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			
			StringBuffer stringBufferParameter=new StringBuffer();
			stringBufferParameter.append("functionType=uploadSealLog");
			stringBufferParameter.append("&sealLogBeanXml=").append(sealLogBeanXml);
			stringBufferParameter.append("&channelCode=").append(channelCode);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			
			String resultString=reqAndRes(stringBufferParameter.toString());
			
			return resultString;
		} catch (Exception e) {
			logger.error("uploadSealLog fail.",e);
			throw e;
		}finally{
			final long end=System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "uploadSealLog", end-start);
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 发送请求
	 * 
	 * @param parameterString
	 * @return
	 * @throws Exception
	 */
	private String reqAndRes(String parameterString) throws Exception {
		
		// Info level records the URL, both timeouts and only the length of the parameter string;
		// the full string, which can be large with Base64 payloads, goes to debug alone.
		logger.info("url={} connectTimeout={} readTimeout={} parameterString.length={}",new Object[]{urlString,connectTimeout,readTimeout,(parameterString==null?0:parameterString.length())});
		logger.debug("parameterString=[{}]",parameterString);
		
		String resultDataString=null;

		if(urlString.startsWith("https")){
			if(httpsClient==null){
				// Fails before any network call when initSSLContext has not been run for an https
				// URL.
				throw new Exception("httpsClient is null");
			}else{
				resultDataString=httpsClient.reqAndRes(urlString, parameterString,connectTimeout,readTimeout);
			}
		}else{
			resultDataString=HttpClientUtil.reqAndRes(urlString, parameterString,connectTimeout,readTimeout);
		}

		// Logs a null reply as "null" rather than calling length() on it.
		logger.info("resultDataString.length={}",resultDataString==null?"null":resultDataString.length());
		
		// Guarded so the possibly large reply is only passed to the logger when debug output is
		// on.
		if(logger.isDebugEnabled())logger.debug("resultDataString=[{}]",resultDataString);
		
		return resultDataString;
	}

	/**
	 * 获取httpsclient
	 * 
	 * @return
	 */
	public HttpsClient getHttpsClient() {
		// Returns null until initSSLContext has run, and a new instance after each later call to
		// it.
		return httpsClient;
	}

	/**
	 * 删除印章
	 * 
	 * @param sealInfoXml
	 * @param revokeFlag
	 * @param operatorCode
	 * @param isEncrypt
	 * @return
	 * @throws Exception
	 */
	public String deleteSeal(String sealInfoXml, String revokeFlag,
			String operatorCode, String isEncrypt) throws Exception {
		final long start=System.currentTimeMillis();
		try {
			String systemNo=null;
			if(!StringUtil.isNotEmptyAndNull(systemNo)){
				systemNo=UUID.randomUUID().toString().replaceAll("-", "");
			}
			MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "deleteSeal");
			
			logger.debug("sealInfoXml=[{}]",sealInfoXml);
			logger.debug("revokeFlag=[{}]",revokeFlag);
			logger.debug("isEncrypt=[{}]",isEncrypt);
			logger.debug("operatorCode=[{}]",operatorCode);
			
			// sealInfoXml is the only encoded value; revokeFlag, operatorCode and isEncrypt are
			// appended as given.
			sealInfoXml=new String(Base64.encode(sealInfoXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			
			StringBuffer stringBufferParameter=new StringBuffer();
			stringBufferParameter.append("functionType=deleteSeal");
			stringBufferParameter.append("&sealInfoXml=").append(sealInfoXml);
			stringBufferParameter.append("&revokeFlag=").append(revokeFlag);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&isEncrypt=").append(isEncrypt);
			
			String resultString=reqAndRes(stringBufferParameter.toString());
			
			return resultString;
			
		} catch (Exception e) {
			logger.error("deleteSeal fail.",e);
			throw e;
		}finally{
			final long end=System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "deleteSeal", end-start);
			MDC.remove(TRACE_ID);
		}
	}
	
	/**
	 * 制作印章图片(客户类型为"2")
	 * 
	 * @param imageStrategyXml
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String autoMakeSealImage(String imageStrategyXml,String operatorCode) throws Exception{
		
		// Fixes customerType to "2" and otherwise delegates unchanged to the three-argument form.
		return autoMakeSealImage("2", imageStrategyXml, operatorCode);
		
	}

	/**
	 * 制作印章图片
	 * 
	 * @param customerType
	 * @param imageStrategyXml
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String autoMakeSealImage(String customerType, String imageStrategyXml, String operatorCode) throws Exception {
		
		final long start=System.currentTimeMillis();
		try {
			
			String systemNo=null;
			if(!StringUtil.isNotEmptyAndNull(systemNo)){
				systemNo=UUID.randomUUID().toString().replaceAll("-", "");
			}
			MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "autoMakeSealImage");
			logger.debug("customerType=[{}]",customerType);
			logger.debug("imageStrategyXml=[{}]",imageStrategyXml);
			logger.debug("operatorCode=[{}]",operatorCode);
			
			// imageStrategyXml must be non-null; customerType and operatorCode are appended as
			// plain text before and after it.
			imageStrategyXml=new String(Base64.encode(imageStrategyXml.getBytes(DEFAULT_CHARSET)),DEFAULT_CHARSET);
			
			StringBuffer stringBufferParameter=new StringBuffer();
			stringBufferParameter.append("functionType=autoMakeSealImage");
			stringBufferParameter.append("&customerType=").append(customerType);
			stringBufferParameter.append("&imageStrategyXml=").append(imageStrategyXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			
			String resultString=reqAndRes(stringBufferParameter.toString());
			
			return resultString;
		} catch (Exception e) {
			logger.error("autoMakeSealImage fail.",e);
			throw e;
		}finally{
			final long end=System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "autoMakeSealImage", end-start);
			MDC.remove(TRACE_ID);
		}
	}
	
}
