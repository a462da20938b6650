/*
 * Sends signing, signature-verification, quota-query and connectivity-check requests to one
 * configured service URL and returns the reply as text. Each public operation does the same steps.
 * It puts a per-call trace id in the SLF4J MDC and builds a string of name=value pairs joined by
 * '&' that starts with functionType. It passes that string to reqAndRes, then logs the elapsed
 * time and removes the trace id in a finally block. reqAndRes picks the transport from the URL
 * prefix. An https URL uses the HttpsClient that initSSLContext must have created first. Any other
 * URL uses one of two static HTTP helpers, chosen by the httpClientWay flag.
 */
package cfca.paperless.client.servlet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import cfca.paperless.util.Base64;
import cfca.paperless.util.StringUtil;
import cfca.paperless.util.http.HttpClientUtil;
import cfca.paperless.util.http.HttpClientWayUtil;
import cfca.paperless.util.http.HttpsClient;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 无纸化签名验签认证Java客户端.<br>
 * 本客户端支持HTTP与HTTPS协议的调用，根据URL自动区分协议.<br>
 * 本客户端提供了签名、验签、P10取额、场景证书取额、网络联通性验证.<br>
 * Https请先调用initSSLContext方法初始化SSLContext，再调用其他方法.<br>
 */
public class PaperlessSvsClient {

	/**
	 * Shared by every instance, so log lines from calls on different threads can be told apart
	 * only by the per-thread trace id each operation puts in the MDC.
	 */
	public static final Logger logger = LoggerFactory.getLogger(PaperlessSvsClient.class);

	/**
	 * MDC key for the per-call trace id; MDC values are held per thread, so concurrent calls on
	 * different threads keep separate ids.
	 */
	public static final String TRACE_ID = "TraceId";

	/**
	 * Used both to turn text into bytes before Base64 and to turn the Base64 output back into a
	 * String; Base64 output is plain ASCII, so this decoding leaves it unchanged.
	 */
	public static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * 认证服务URL
	 */
	private String urlString;

	/**
	 * 建立链接的连接超时毫秒 <20000>
	 */
	private int connectTimeout = 20000;

	/**
	 * 读取数据的读取超时毫秒 <40000>
	 */
	private int readTimeout = 40000;

	/**
	 * 默认为null，如果要请求https的url，需要初始化SSLContext
	 */
	private HttpsClient httpsClient;

	/**
	 * 是否使用HttpClientWayUtil发送http请求，默认为false
	 */
	private boolean httpClientWay = false;


	/**
	 * Only affects URLs without the "https" prefix; https requests always go through httpsClient,
	 * whatever this flag says.
	 */
	public void setHttpClientWay(boolean httpClientWay) {
		this.httpClientWay = httpClientWay;
	}

	/**
	 * 调用认证服务的构造方法
	 * 
	 * @param urlString
	 *            认证服务URL, "https://..."为https协议请先调用initSSLContext方法初始化SSLContext
	 */
	public PaperlessSvsClient(String urlString) {
		// Keeps the field defaults of 20000 ms to connect and 40000 ms to read.
		this.urlString = urlString;
	}

	/**
	 * 调用认证服务的构造方法
	 * 
	 * @param urlString
	 *            认证服务URL, "https://..."为https协议请先调用initSSLContext方法初始化SSLContext
	 * @param connectTimeout
	 *            建立链接的连接超时毫秒
	 * @param readTimeout
	 *            读取数据的读取超时毫秒
	 */
	public PaperlessSvsClient(String urlString, int connectTimeout, int readTimeout) {
		this.urlString = urlString;
		// Both timeouts are passed unchanged to every transport call in reqAndRes and
		// reqAndResWithByte; no range check is made here.
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	/**
	 * 初始化SSLContext，仅当URL为https时生效<br>
	 * 
	 * @param keyStorePath
	 *            客户端证书库路径
	 * @param keyStorePassword
	 *            客户端证书库密码
	 * @param trustStorePath
	 *            信任证书库路径
	 * @param trustStorePassword
	 *            信任证书库密码
	 * @throws Exception
	 */
	public void initSSLContext(String keyStorePath, String keyStorePassword, String trustStorePath,
			String trustStorePassword) throws Exception {
		// The prefix test is case-sensitive and matches the one in reqAndRes, so for any URL that
		// reqAndRes sends over plain HTTP, this method does nothing and httpsClient stays null.
		if (urlString.startsWith("https")) {
			// Each call replaces any earlier HttpsClient, so the key and trust stores from the
			// last call are the ones used.
			this.httpsClient = new HttpsClient();
			// Only the store paths are logged; the passwords are handed straight to HttpsClient.
			logger.debug("keyStorePath={} trustStorePath={}", keyStorePath, trustStorePath);
			this.httpsClient.initSSLContext(keyStorePath, keyStorePassword, trustStorePath, trustStorePassword);
		}

	}

	/**
	 * 签名
	 * 
	 * @param signMessageRequestXml
	 *            签名请求XML（程序内会自动做Base64编码）
	 * @param operatorCode
	 *            操作员编码
	 * @param channelCode
	 *            渠道编码
	 * @param bizTypeCode
	 *            业务类别编码
	 * @return 认证服务返回的数据
	 * @throws Exception 
	 */
	public String signMessage(String signMessageRequestXml, String operatorCode, String channelCode,
			String bizTypeCode) throws Exception {
		long start = System.currentTimeMillis();
		try {
			// systemNo is declared null and then checked; when the check fails, a random UUID with
			// its four hyphens removed (36 characters down to 32 hex characters) becomes the trace
			// id.
			String systemNo = null;
			if(!StringUtil.isNotEmptyAndNull(systemNo)){
				systemNo = UUID.randomUUID().toString().replaceAll("-","");
			}
			// Set before the first log line so that the start, debug and error lines of this call
			// all carry the id.
			MDC.put(TRACE_ID, systemNo);
			String functionType = "signMessage";
			logger.info("functionType={} start", functionType);
			
			// The request XML and the codes appear in the log in plain text, but only at debug
			// level.
			logger.debug("signMessageRequestXml=[{}]", signMessageRequestXml);
			logger.debug("bizTypeCode=[{}]", bizTypeCode);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);
			
			// The XML is turned into UTF-8 bytes and Base64-encoded, so n bytes become 4*ceil(n/3)
			// characters; for example, 10 bytes give 16 characters. Input that
			// StringUtil.isNotEmpty rejects is sent as an empty value.
			if (StringUtil.isNotEmpty(signMessageRequestXml)) {
				signMessageRequestXml = new String(Base64.encode(signMessageRequestXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			} else {
				signMessageRequestXml = "";
			}
			
			// Parameters are joined in a fixed order; values are appended as they are, so a null
			// code is sent as the text "null" by StringBuffer.append.
			StringBuffer stringBufferParameter = new StringBuffer();
			stringBufferParameter.append("functionType=").append(functionType);
			stringBufferParameter.append("&signMessageRequestXml=").append(signMessageRequestXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);
			stringBufferParameter.append("&bizTypeCode=").append(bizTypeCode);
			
			// Returns whatever reqAndRes returns, including null if the transport helper gives
			// null.
			return this.reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			// Logs the stack trace and rethrows the same exception, so callers still see its
			// original type.
			logger.error("signMessage fail.", e);
			throw e;
		} finally {
			// Runs on success and on failure, so time-taken covers encoding and the whole network
			// round trip; removing the MDC entry keeps the id from being attached to later work on
			// a reused thread.
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "signMessage", end - start);
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 验签
	 *  @param verifySignatureRequestXml
	 *            验签请求XML（程序内会自动做Base64编码）
	 * @param operatorCode
	 *            操作员编码
	 * @param channelCode
	 *            渠道编码
	 * @param bizTypeCode
	 *            业务类别编码
	 * @return 认证服务返回的数据
	 * @throws Exception 
	 */
	public String verifySignature(String verifySignatureRequestXml, String operatorCode, 
			String channelCode, String bizTypeCode) throws Exception {
		// Follows the same steps as signMessage; only functionType and the name of the XML
		// parameter differ.
		long start = System.currentTimeMillis();
		try {
			String systemNo = null;
			if(!StringUtil.isNotEmptyAndNull(systemNo)){
				systemNo = UUID.randomUUID().toString().replaceAll("-","");
			}
			MDC.put(TRACE_ID, systemNo);
			String functionType = "verifySignature";
			logger.info("functionType={} start", functionType);
			
			logger.debug("verifySignatureRequestXml=[{}]", verifySignatureRequestXml);
			logger.debug("bizTypeCode=[{}]", bizTypeCode);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);
			
			if (StringUtil.isNotEmpty(verifySignatureRequestXml)) {
				verifySignatureRequestXml = new String(Base64.encode(verifySignatureRequestXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			} else {
				verifySignatureRequestXml = "";
			}
			
			StringBuffer stringBufferParameter = new StringBuffer();
			stringBufferParameter.append("functionType=").append(functionType);
			stringBufferParameter.append("&verifySignatureRequestXml=").append(verifySignatureRequestXml);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);
			stringBufferParameter.append("&bizTypeCode=").append(bizTypeCode);
			
			return this.reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("verifySignature fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "verifySignature", end - start);
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 请求认证服务
	 * 
	 * @param parameterString
	 *            参数
	 * @return 返回认证服务返回的数据
	 * @throws Exception
	 */
	public String reqAndRes(String parameterString) throws Exception {
		// Logs the length instead of the content at info level; a null parameterString is logged
		// as length 0 but is still passed on to the transport.
		logger.info("url={} connectTimeout={} readTimeout={} parameterString.length={} httpClientWay={}",
					new Object[]{urlString, connectTimeout, readTimeout, parameterString == null ? 0 : parameterString.length(), httpClientWay});
		logger.debug("parameterString=[{}]", parameterString);
		// 请求认证服务
		String resultDataString = null;
		// The transport is chosen on each call: https needs httpsClient, which exists only after
		// initSSLContext ran with an https URL; otherwise httpClientWay picks between
		// HttpClientWayUtil and HttpClientUtil.
		if (urlString.startsWith("https")) {
			// https
			if(this.httpsClient == null){
				// Stops with a plain Exception before any connection is opened when initSSLContext
				// was not called first.
				throw new Exception("httpsClient is null");
			}
			resultDataString = this.httpsClient.reqAndRes(urlString, parameterString, connectTimeout, readTimeout);
		} else {
			// http
			if(this.httpClientWay){
				resultDataString = HttpClientWayUtil.reqAndResWithHttpClientWay(urlString, parameterString, connectTimeout, readTimeout);
			} else {
				resultDataString = HttpClientUtil.reqAndRes(urlString, parameterString, connectTimeout, readTimeout);
			}
		}
		// A null reply is logged as the word "null", so it is not confused with an empty reply of
		// length 0.
		logger.info("resultDataString.length={}", resultDataString == null ? "null" : resultDataString.length());
		if(logger.isDebugEnabled()){
			logger.debug("resultDataString=[{}]", resultDataString);
		}
		return resultDataString;
	}
	
	/**
	 * 请求认证服务
	 * 
	 * @param parameterString
	 *            参数
	 * @return 返回认证服务返回的二进制数据
	 * @throws Exception
	 */
	public byte[] reqAndResWithByte(String parameterString) throws Exception {
		// Routes exactly like reqAndRes, but each branch calls the byte-returning method of its
		// transport, so the reply is returned without decoding it to text.
		logger.info("url={} connectTimeout={} readTimeout={} parameterString.length={} httpClientWay={}",
				new Object[]{urlString, connectTimeout, readTimeout, parameterString == null ? 0 : parameterString.length(), httpClientWay});
		logger.debug("parameterString=[{}]", parameterString);
		// 请求认证服务
		byte[] resultData = null;
		if (urlString.startsWith("https")) {
			// https
			if(this.httpsClient == null){
				throw new Exception("httpsClient is null");
			}
			resultData = this.httpsClient.reqAndResWithByte(urlString, parameterString, connectTimeout, readTimeout);
		} else {
			// http
			if(this.httpClientWay){
				resultData = HttpClientWayUtil.reqAndResUrlEncoded(urlString, parameterString, connectTimeout, readTimeout);
			} else {
				resultData = HttpClientUtil.reqAndRes2(urlString, parameterString, connectTimeout, readTimeout);
			}
		}
		logger.info("resultData.length={}", resultData == null ? "null" : resultData.length);
		if(logger.isDebugEnabled()){
			//二进制数据输出日志时采用Base64编码
			logger.debug("resultDataString=[{}]", resultData == null ? "" : new String(Base64.encode(resultData), DEFAULT_CHARSET));
		}
		return resultData;
	}

	/**
	 * Returns null until initSSLContext has been called on an instance whose URL starts with
	 * "https".
	 */
	public HttpsClient getHttpsClient() {
		return httpsClient;
	}

	/**
	 * P10取额
	 * 
	 * @param keyAlg
	 *            密钥算法
	 * @param hashAlg
	 *            HASH算法
	 * @param keyLength
	 *            密钥长度
	 * @param operatorCode
	 *            操作员编号
	 * @param channelCode
	 *            渠道编号
	 * @return 认证服务返回的数据
	 * @throws Exception 
	 */
	public String getP10Amount(String keyAlg, String hashAlg, String keyLength, String operatorCode, String channelCode)
			throws Exception {
		// Unlike the signing calls, no argument is Base64-encoded here; keyLength is sent but not
		// written to the debug log.
		long start = System.currentTimeMillis();
		try {
			String systemNo = null;
			if(!StringUtil.isNotEmptyAndNull(systemNo)){
				systemNo = UUID.randomUUID().toString().replaceAll("-","");
			}
			MDC.put(TRACE_ID, systemNo);
			String functionType = "getP10Amount";
			logger.info("functionType={} start", functionType);
			
			logger.debug("keyAlg=[{}]", keyAlg);
			logger.debug("hashAlg=[{}]", hashAlg);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);
			
			StringBuffer stringBufferParameter = new StringBuffer();
			stringBufferParameter.append("functionType=").append(functionType);
			stringBufferParameter.append("&keyAlg=").append(keyAlg);
			stringBufferParameter.append("&hashAlg=").append(hashAlg);
			stringBufferParameter.append("&keyLength=").append(keyLength);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			return this.reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("getP10Amount fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "getP10Amount", end - start);
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 场景证书取额
	 * 
	 * @param keyAlg
	 *            密钥算法
	 * @param keyLength
	 *            密钥长度
	 * @param organizationCode
	 *            机构编码
	 * @param operatorCode
	 *            操作员编号
	 * @param channelCode
	 *            渠道编号
	 * @return 认证服务返回的数据
	 * @throws Exception 
	 */
	public String getSceneCertAmount(String keyAlg, String keyLength, String organizationCode, String operatorCode,
			String channelCode) throws Exception {
		// Sends five plain values in the order keyAlg, keyLength, organizationCode, operatorCode,
		// channelCode; none of them is encoded.
		long start = System.currentTimeMillis();
		try {
			String systemNo = null;
			if(!StringUtil.isNotEmptyAndNull(systemNo)){
				systemNo = UUID.randomUUID().toString().replaceAll("-","");
			}
			MDC.put(TRACE_ID, systemNo);
			String functionType = "getSceneCertAmount";
			logger.info("functionType={} start", functionType);
			
			logger.debug("keyAlg=[{}]", keyAlg);
			logger.debug("keyLength=[{}]", keyLength);
			logger.debug("organizationCode=[{}]", organizationCode);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);
			
			StringBuffer stringBufferParameter = new StringBuffer();
			stringBufferParameter.append("functionType=").append(functionType);
			stringBufferParameter.append("&keyAlg=").append(keyAlg);
			stringBufferParameter.append("&keyLength=").append(keyLength);
			stringBufferParameter.append("&organizationCode=").append(organizationCode);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);

			return this.reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("getSceneCertAmount fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "getSceneCertAmount", end - start);
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 认证服务网络联通性验证
	 * 
	 * @param testMsg 测试字符串（程序内会自动做Base64编码）
	 * @return 认证服务返回的数据
	 * @throws Exception 
	 */
	public String checkNetWorkConn(String testMsg) throws Exception {
		long start = System.currentTimeMillis();
		try {
			String systemNo = null;
			if(!StringUtil.isNotEmptyAndNull(systemNo)){
				systemNo = UUID.randomUUID().toString().replaceAll("-","");
			}
			MDC.put(TRACE_ID, systemNo);
			String functionType = "checkNetWorkConn";
			logger.info("functionType={} start", functionType);
			
			logger.debug("testMsg=[{}]", testMsg);
			
			// testMsg is encoded without an emptiness check. A null value throws
			// NullPointerException here, and it is logged and rethrown. An empty string encodes to
			// an empty value.
			testMsg = new String(Base64.encode(testMsg.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			
			StringBuffer stringBufferParameter = new StringBuffer();
			stringBufferParameter.append("functionType=").append(functionType);
			stringBufferParameter.append("&testMsg=").append(testMsg);

			return this.reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("checkNetWorkConn fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "checkNetWorkConn", end - start);
			MDC.remove(TRACE_ID);
		}
	}
	
	/**
	 * 检查字符串参数是否为空及其UTF-8字节长度
	 * @param paramValue
	 * @param paramName
	 * @param isNotNull true 不能为空，false 可以为空
	 * @param minLength 最小字节长度
	 * @param maxlength 最大字节长度
	 * @return 不合法时返回错误信息字符串，合法返回""
	 * @throws UnsupportedEncodingException 
	 */
	public static String checkParamStr(String paramValue, String paramName, boolean isNotNull, int minLength, int maxlength) throws UnsupportedEncodingException {
		// The limits are counted in UTF-8 bytes, not characters. For example, "中文" is 2 characters
		// but 6 bytes, so maxlength 4 rejects it. A null value allowed by isNotNull=false passes;
		// an empty string must still meet minLength.
		if(isNotNull && StringUtil.isEmpty(paramValue)){
			return paramName + "不能为空";
		}
		if(paramValue == null){
			return "";
		}
		// Both bounds are inclusive: a 6-byte value passes maxlength 6 but fails maxlength 5, and
		// minLength 0 lets an empty string through.
		if(paramValue.getBytes(DEFAULT_CHARSET).length < minLength){
			return paramName + "长度不能小于" + minLength;
		}
		if(paramValue.getBytes(DEFAULT_CHARSET).length > maxlength){
			return paramName + "长度不能大于" + maxlength;
		}
		return "";
	}
	
	/**
	 * 数值参数检查，当前总是返回true
	 * @param paramValue
	 * @param paramName
	 * @param minValue
	 * @param maxValue
	 * @return true
	 */
	public static boolean checkParamNum(int paramValue, String paramName, int minValue, int maxValue) {
		return true;
	}
	
}
