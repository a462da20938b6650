/*
 * Sends identity-information and certificate-validation queries to a configured URL and returns
 * the reply as text; a certificate is named by its serial number and issuer DN. Each query has a
 * short overload that passes an empty systemNo and a full overload that does the work. The full
 * overload keeps a given systemNo or generates one. It puts the value in the SLF4J MDC for the
 * call and also sends it to the service as the systemNo parameter. The issuer DN is Base64-encoded
 * before sending. reqAndRes routes by URL prefix: https needs initSSLContext first, and other URLs
 * use HttpClientWayUtil or HttpClientUtil depending on httpClientWay.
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

import java.util.UUID;

/**
 * 无纸化认证中心验证Java客户端<br>
 * 本客户端支持HTTP与HTTPS协议的调用，根据URL自动区分协议.<br>
 * 本客户端提供了认证中心身份信息获取、证书有效性验证的服务.<br>
 */
public class PaperlessUaClient {

	/**
	 * Shared by every instance; log lines of concurrent calls are told apart only by the
	 * per-thread trace id in the MDC.
	 */
	public static final Logger logger = LoggerFactory.getLogger(PaperlessUaClient.class);

	public static final String TRACE_ID = "TraceId";

	public static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * 认证中心URL
	 */
	private String uaUrl;

	/**
	 * 建立链接的连接超时毫秒 <30000>
	 */
	private int connectTimeout = 30000;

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
	 * Only affects URLs without the "https" prefix; https requests always use httpsClient.
	 */
	public void setHttpClientWay(boolean httpClientWay) {
		this.httpClientWay = httpClientWay;
	}

	/**
	 * 调用认证服务的构造方法
	 * 
	 * @param uaUrl
	 *            认证中心URL, "https://..."为https协议请先调用initSSLContext方法初始化SSLContext
	 */
	public PaperlessUaClient(String uaUrl) {
		// Keeps the field defaults of 30000 ms to connect and 40000 ms to read.
		this.uaUrl = uaUrl;
	}

	/**
	 * 调用认证服务的构造方法
	 * 
	 * @param uaUrl
	 *            认证中心URL, "https://..."为https协议请先调用initSSLContext方法初始化SSLContext
	 * @param connectTimeout
	 *            建立链接的连接超时毫秒
	 * @param readTimeout
	 *            读取数据的读取超时毫秒
	 */
	public PaperlessUaClient(String uaUrl, int connectTimeout, int readTimeout) {
		this.uaUrl = uaUrl;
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
		// Case-sensitive test that matches reqAndRes, so for any URL sent over plain HTTP this
		// does nothing and httpsClient stays null.
		if (uaUrl.startsWith("https")) {
			this.httpsClient = new HttpsClient();
			logger.debug("keyStorePath={} trustStorePath={}", keyStorePath, trustStorePath);
			this.httpsClient.initSSLContext(keyStorePath, keyStorePassword, trustStorePath, trustStorePassword);
		}

	}

	/**
	 *  获取身份信息<br>
	 *  系统跟踪号自动生成
	 * @param serialNo
	 *            证书序列号
	 * @param issuerDn
	 *            证书颁发者的主题 (明文字串，程序内会自动做Base64编码)
	 * @param queryCertStatus
	 *            是否查询证书状态
	 * @param operatorCode
	 *            操作员编号
	 * @param channelCode
	 *            渠道编号
	 * @return 认证中心返回的数据
	 * @throws Exception
	 */
	public String getIdInfo(String serialNo, String issuerDn, String queryCertStatus, String operatorCode,
			String channelCode) throws Exception {
		// Delegates with an empty systemNo, leaving the full overload's check to decide whether a
		// trace id is generated.
		return this.getIdInfo("", serialNo, issuerDn, queryCertStatus, operatorCode, channelCode);
	}

	/**
	 *  获取身份信息<br>
	 * @param systemNo
	 *            系统跟踪号，供查询日志用，为空时自动生成
	 * @param serialNo
	 *            证书序列号
	 * @param issuerDn
	 *            证书颁发者的主题 (明文字串，程序内会自动做Base64编码)
	 * @param queryCertStatus
	 *            是否查询证书状态
	 * @param operatorCode
	 *            操作员编号
	 * @param channelCode
	 *            渠道编号
	 * @return 认证中心返回的数据
	 * @throws Exception
	 */
	public String getIdInfo(String systemNo, String serialNo, String issuerDn, String queryCertStatus,
			String operatorCode, String channelCode) throws Exception {
		long start = System.currentTimeMillis();
		try {
			
			// A systemNo from the caller is kept, so these log lines can be matched to the
			// caller's records; otherwise a UUID with its hyphens removed, 32 hex characters, is
			// used.
			if (!StringUtil.isNotEmptyAndNull(systemNo)) {
				systemNo = UUID.randomUUID().toString().replaceAll("-","");
			}
			// The same value is used as the log trace id and sent to the service as systemNo.
			MDC.put(TRACE_ID, systemNo);
			String functionType = "getIdInfo";
			logger.info("functionType={} start", functionType);
			
			logger.debug("serialNo=[{}]", serialNo);
			logger.debug("issuerDn=[{}]", issuerDn);
			logger.debug("queryCertStatus=[{}]", queryCertStatus);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);
			
			// Encodes through the String overload of Base64.encode with UTF-8, so a DN such as
			// "CN=x,O=y" is not sent with its raw '=' and ',' characters.
			issuerDn = Base64.encode(issuerDn, DEFAULT_CHARSET);
			
			StringBuffer stringBufferParameter = new StringBuffer();
			// Fixed parameter order; values are appended as they are, so a null argument is sent
			// as the text "null".
			stringBufferParameter.append("functionType=").append(functionType);
			stringBufferParameter.append("&systemNo=").append(systemNo);
			stringBufferParameter.append("&serialNo=").append(serialNo);
			stringBufferParameter.append("&issuerDn=").append(issuerDn);
			stringBufferParameter.append("&queryCertStatus=").append(queryCertStatus);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);
			
			return this.reqAndRes(stringBufferParameter.toString());
			
		} catch (Exception e) {
			// Logs the stack trace and rethrows the same exception unchanged.
			logger.error("getIdInfo fail.", e);
			throw e;
		} finally {
			// Runs on success and on failure; removing the MDC entry keeps the id off later work
			// on a reused thread.
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "getIdInfo", end - start);
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 *  证书验证<br>
	 *  系统跟踪号自动生成
	 * @param serialNo
	 *            证书序列号
	 * @param issuerDn
	 *            证书颁发者的主题 (明文字串，程序内会自动做Base64编码)
	 * @param operatorCode
	 *            操作员编号
	 * @param channelCode
	 *            渠道编号
	 * @return 认证中心返回的数据
	 * @throws Exception
	 */
	public String validateCertInfo(String serialNo, String issuerDn, String operatorCode, String channelCode)
			throws Exception {
		// Delegates with an empty systemNo, leaving the full overload's check to decide whether a
		// trace id is generated.
		return this.validateCertInfo("", serialNo, issuerDn, operatorCode, channelCode);
	}

	/**
	 *  证书验证<br>
	 * @param systemNo
	 *            系统跟踪号，供查询日志用，为空时自动生成
	 * @param serialNo
	 *            证书序列号
	 * @param issuerDn
	 *            证书颁发者的主题 (明文字串，程序内会自动做Base64编码)
	 * @param operatorCode
	 *            操作员编号
	 * @param channelCode
	 *            渠道编号
	 * @return 认证中心返回的数据
	 * @throws Exception
	 */
	public String validateCertInfo(String systemNo, String serialNo, String issuerDn, String operatorCode,
			String channelCode) throws Exception {
		long start = System.currentTimeMillis();
		try {
			
			if (!StringUtil.isNotEmptyAndNull(systemNo)) {
				systemNo = UUID.randomUUID().toString().replaceAll("-","");
			}
			MDC.put(TRACE_ID, systemNo);
			String functionType = "validateCertInfo";
			logger.info("functionType={} start", functionType);
			
			logger.debug("serialNo=[{}]", serialNo);
			logger.debug("issuerDn=[{}]", issuerDn);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);
			// Unlike getIdInfo, the bytes are encoded explicitly; a null issuerDn throws
			// NullPointerException at getBytes, and it is logged and rethrown.
			issuerDn = new String(Base64.encode(issuerDn.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			
			StringBuffer stringBufferParameter = new StringBuffer();
			stringBufferParameter.append("functionType=").append(functionType);
			stringBufferParameter.append("&systemNo=").append(systemNo);
			stringBufferParameter.append("&serialNo=").append(serialNo);
			stringBufferParameter.append("&issuerDn=").append(issuerDn);
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			stringBufferParameter.append("&channelCode=").append(channelCode);
			
			return this.reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("validateCertInfo fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "validateCertInfo", end - start);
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
		logger.info("url={} connectTimeout={} readTimeout={} parameterString.length={} httpClientWay={}",
					new Object[]{uaUrl, connectTimeout, readTimeout, parameterString == null ? 0 : parameterString.length(), httpClientWay});
		logger.debug("parameterString=[{}]", parameterString);
		// 请求认证服务
		String resultDataString = null;
		// Chosen on each call: https needs httpsClient from initSSLContext; otherwise
		// httpClientWay picks between the two static helpers.
		if (uaUrl.startsWith("https")) {
			// https
			if(this.httpsClient == null){
				// Stops before any connection is opened when initSSLContext was not called first.
				throw new Exception("httpsClient is null");
			}
			resultDataString = this.httpsClient.reqAndRes(uaUrl, parameterString, connectTimeout, readTimeout);
		} else {
			// http
			if(this.httpClientWay){
				resultDataString = HttpClientWayUtil.reqAndResWithHttpClientWay(uaUrl, parameterString, connectTimeout, readTimeout);
			} else {
				resultDataString = HttpClientUtil.reqAndRes(uaUrl, parameterString, connectTimeout, readTimeout);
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
	
}
