/*
 * Builds form-style requests, each named by a leading pair such as "functionType=sealAutoPdf",
 * followed by "&key=value" pairs. It sends them to one servlet URL and hands the reply back
 * unparsed: as a String through reqAndRes, or as a byte[] through reqAndResWithByte. Nearly every
 * public operation takes the same path: choose a trace id, put it in the SLF4J MDC, log the
 * inputs, Base64-encode binary data and most XML or path arguments, append the pairs, send, then
 * in finally log the elapsed time and drop the MDC entry. The URL, timeouts, transport flag and
 * HttpsClient live in fields that all calls on one instance share. With an https URL,
 * initSSLContext must run before the first request, or every send throws.
 */
package cfca.paperless.client.servlet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import cfca.paperless.client.bean.SignAppearance;
import cfca.paperless.util.Base64;
import cfca.paperless.util.StringUtil;
import cfca.paperless.util.http.HttpClientUtil;
import cfca.paperless.util.http.HttpClientWayUtil;
import cfca.paperless.util.http.HttpsClient;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * 无纸化客户端类
 * 
 * 请求序列号为空或为null时，内部会生成。
 * 
 */
public class PaperlessClient {

	/**
	 * Static and public, so every instance writes through this one logger. While a call runs, the
	 * id stored under TRACE_ID in the MDC is available to the log layout for each line written on
	 * that thread. That lets the start, transport, result, failure and end lines of one call be
	 * grouped together.
	 */
	public static final Logger logger = LoggerFactory.getLogger(PaperlessClient.class);
	/**
	 * MDC key for the per-call trace id. Each operation puts it before its first log line and
	 * removes it in finally, so a pooled thread does not carry one call's id into the next call it
	 * serves.
	 */
	public static final String TRACE_ID = "TraceId";
	/**
	 * 字符集UTF-8
	 */
	public static final String DEFAULT_CHARSET = "UTF-8";
	/**
	 * Set only by the constructors and never reassigned. Every request goes here, and its "https"
	 * prefix picks the transport in both send methods. queryProofFile builds a longer URL from it
	 * for a single request, but leaves this field as it is.
	 */
	private String urlString;
	/**
	 * In milliseconds: 10 * 1000 = 10000, so ten seconds unless the three-argument constructor
	 * replaces it. It is handed unchanged to whichever transport sends the request.
	 */
	private int connectTimeout = 10 * 1000;
	/**
	 * Thirty seconds by default (30 * 1000 = 30000 ms). It is passed alongside connectTimeout on
	 * every request, in both send methods.
	 */
	private int readTimeout = 30 * 1000;
	/**
	 * Stays null until initSSLContext runs with an https URL. Both send methods throw "httpsClient
	 * is null" when the URL starts with "https" and this is still unset, so the SSL setup has to
	 * come first.
	 */
	private HttpsClient httpsClient;
	/**
	 * Read on every request, but only for URLs that do not start with "https": true routes through
	 * HttpClientWayUtil, and false, the default, through HttpClientUtil. The https path ignores it
	 * completely.
	 */
	private boolean httpClientWay = false;
	
	/**
	 * 设置是否使用httpClient方式进行连接网络
	 * 
	 * @param useHttpClientWay
	 *            true 或者false
	 */
	public void setHttpClientWay(boolean useHttpClientWay) {
		// The flag is read afresh inside each send, so a change applies from the next request on.
		// Requests to an https URL are not affected by either value.
		this.httpClientWay = useHttpClientWay;
	}

	/**
	 * Servlet地址
	 */
	public PaperlessClient(String urlString) {
		// Keeps the default timeouts of 10 s to connect and 30 s to read. The URL is not checked
		// here; a null URL fails with NullPointerException at the first startsWith test, either in
		// initSSLContext or when a request is sent.
		this.urlString = urlString;
	}

	/**
	 * Servlet地址
	 * 
	 * @param urlString
	 *            Servlet地址
	 * @param connectTimeout
	 *            连接超时(毫秒)
	 * @param readTimeout
	 *            读取超时(毫秒)
	 * 
	 */
	public PaperlessClient(String urlString, int connectTimeout, int readTimeout) {
		// Both timeouts are in milliseconds and are stored without any range check, so zero or
		// negative values reach the transport exactly as given.
		this.urlString = urlString;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}

	/**
	 * 初始化SSL上下文（仅对https地址生效）
	 */
	public void initSSLContext(String keyStorePath, String keyStorePassword, String trustStorePath,
			String trustStorePassword) throws Exception {

		try {
			// The prefix test is case-sensitive and looks only at the start of the URL. For any
			// other URL nothing happens, no error is raised, and httpsClient keeps whatever it
			// held. For an https URL, each call builds a fresh HttpsClient and replaces the
			// earlier one. The store paths are logged at debug level; the two passwords are passed
			// on but not logged.
			if (urlString.startsWith("https")) {
				httpsClient = new HttpsClient();
				logger.debug("keyStorePath={} trustStorePath={}", keyStorePath, trustStorePath);
				httpsClient.initSSLContext(keyStorePath, keyStorePassword, trustStorePath, trustStorePassword);
			}
		} catch (Exception e) {
			throw e;
		}

	}

	/**
	 * 使用模板生成PDF二进制串
	 */
	public byte[] synthesizeAutoTemplate(String templateCode, String savedPdfId, String fieldBeanListXml,
			String textBeanListXml, String imageBeanListXml, String operatorCode, String channelCode) throws Exception {
		// Delegates with an empty systemNo, which the eight-argument form replaces with a
		// generated 32-character id before anything is logged or sent.
		return synthesizeAutoTemplate("", templateCode, savedPdfId, fieldBeanListXml, textBeanListXml, imageBeanListXml,
				operatorCode, channelCode);
	}

	/**
	 * 使用模板生成PDF二进制串
	 */
	public byte[] synthesizeAutoTemplate(String systemNo, String templateCode, String savedPdfId,
			String fieldBeanListXml, String textBeanListXml, String imageBeanListXml, String operatorCode,
			String channelCode) throws Exception {

		// The start time is taken before the try, so the finally block can log the elapsed time
		// whether the request returns, fails while encoding, or fails in transport. The reply is
		// the raw byte[] from reqAndResWithByte, and nothing here inspects its content before
		// returning it.
		long start = System.currentTimeMillis();
		try {
            // When StringUtil.isNotEmptyAndNull rejects the given systemNo, a random UUID with its
            // four hyphens removed takes its place. For example,
            // "123e4567-e89b-12d3-a456-426614174000" (36 characters) becomes
            // "123e4567e89b12d3a456426614174000" (32 characters). The same id is both put into the
            // MDC and sent as the systemNo pair, so the client's log lines and the request carry
            // one value.
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            // SLF4J's MDC is held per thread, so the id tags only the log lines written on this
            // thread until the finally block removes it. Putting it before the first log line
            // means the "start" line already carries it.
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "synthesizeAutoTemplate");
			logger.debug("templateCode=[{}]", templateCode);
			logger.debug("savedPdfId=[{}]", savedPdfId);
			logger.debug("fieldBeanListXml=[{}]", fieldBeanListXml);
			logger.debug("textBeanListXml=[{}]", textBeanListXml);
			logger.debug("imageBeanListXml=[{}]", imageBeanListXml);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			// All three bean lists follow the same rule. A non-empty value is turned into UTF-8
			// bytes, Base64-encoded, and read back as UTF-8 text; an empty or null value becomes
			// "". Encoding keeps characters such as '&' and '=' inside the XML from being taken as
			// pair separators, and the "" branch keeps the word null out of the request.
			if (StringUtil.isNotEmpty(fieldBeanListXml)) {
				fieldBeanListXml = new String(Base64.encode(fieldBeanListXml.getBytes(DEFAULT_CHARSET)),
						DEFAULT_CHARSET);
			} else {
				fieldBeanListXml = "";
			}
			if (StringUtil.isNotEmpty(textBeanListXml)) {
				textBeanListXml = new String(Base64.encode(textBeanListXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			} else {
				textBeanListXml = "";
			}
			if (StringUtil.isNotEmpty(imageBeanListXml)) {
				imageBeanListXml = new String(Base64.encode(imageBeanListXml.getBytes(DEFAULT_CHARSET)),
						DEFAULT_CHARSET);
			} else {
				imageBeanListXml = "";
			}

			// Pairs are appended in a fixed order, starting with functionType. savedPdfId,
			// templateCode, operatorCode and channelCode go in as given. StringBuffer.append
			// writes a null String as the four letters "null", so a null here reaches the server
			// as that text; the overloads pass "" when there is no saved id.
			StringBuffer stringBufferParameter = new StringBuffer("functionType=synthesizeAutoTemplate");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&savedPdfId=").append(savedPdfId)
					.append("&templateCode=").append(templateCode).append("&fieldBeanListXml=").append(fieldBeanListXml)
					.append("&textBeanListXml=").append(textBeanListXml).append("&imageBeanListXml=")
					.append(imageBeanListXml).append("&operatorCode=").append(operatorCode).append("&channelCode=")
					.append(channelCode);
			// The reply comes back as raw bytes from reqAndResWithByte rather than as text. That
			// method picks the transport from urlString and httpClientWay.
			return reqAndResWithByte(stringBufferParameter.toString());
		} catch (Exception e) {
			// The exception is logged with its stack trace and rethrown as the same object, so
			// callers see the encoding or transport failure unchanged. The finally block still
			// runs after this.
			logger.error("synthesizeAutoTemplate fail.", e);
			throw e;
		} finally {
			// Runs on success and failure alike. It logs the elapsed milliseconds: a start of 1000
			// and an end of 1250 gives time-taken=250ms. It then removes TRACE_ID, so the next
			// call on this thread starts clean.
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "synthesizeAutoTemplate", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 使用模板生成PDF（使用savedPdfId）
	 */
	public String synthesizeTemplateWithPdfId(String systemNo, String templateCode, String savedPdfId,
			String fieldBeanListXml, String textBeanListXml, String imageBeanListXml, String operatorCode,
			String channelCode) throws Exception {

		// Same inputs, trace-id handling and bean-list encoding as synthesizeAutoTemplate. Only
		// the functionType name differs, and the reply is read as text through reqAndRes instead
		// of as bytes.
		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "synthesizeTemplateWithPdfId");
			logger.debug("templateCode=[{}]", templateCode);
			logger.debug("savedPdfId=[{}]", savedPdfId);
			logger.debug("fieldBeanListXml=[{}]", fieldBeanListXml);
			logger.debug("textBeanListXml=[{}]", textBeanListXml);
			logger.debug("imageBeanListXml=[{}]", imageBeanListXml);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			if (StringUtil.isNotEmpty(fieldBeanListXml)) {
				fieldBeanListXml = new String(Base64.encode(fieldBeanListXml.getBytes(DEFAULT_CHARSET)),
						DEFAULT_CHARSET);
			} else {
				fieldBeanListXml = "";
			}
			if (StringUtil.isNotEmpty(textBeanListXml)) {
				textBeanListXml = new String(Base64.encode(textBeanListXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			} else {
				textBeanListXml = "";
			}
			if (StringUtil.isNotEmpty(imageBeanListXml)) {
				imageBeanListXml = new String(Base64.encode(imageBeanListXml.getBytes(DEFAULT_CHARSET)),
						DEFAULT_CHARSET);
			} else {
				imageBeanListXml = "";
			}

			StringBuffer stringBufferParameter = new StringBuffer("functionType=synthesizeTemplateWithPdfId");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&savedPdfId=").append(savedPdfId)
					.append("&templateCode=").append(templateCode).append("&fieldBeanListXml=").append(fieldBeanListXml)
					.append("&textBeanListXml=").append(textBeanListXml).append("&imageBeanListXml=")
					.append(imageBeanListXml).append("&operatorCode=").append(operatorCode).append("&channelCode=")
					.append(channelCode);
			// The text reply is returned exactly as reqAndRes produced it; the client neither
			// parses nor checks it.
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("synthesizeTemplateWithPdfId fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "synthesizeTemplateWithPdfId", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 使用模板生成PDF（生成PDF到指定的输出路径）
	 */
	public String synthesizeTemplateWithPath(String systemNo, String templateCode, String outputFilePath,
			String fieldBeanListXml, String textBeanListXml, String imageBeanListXml, String operatorCode,
			String channelCode) throws Exception {

		// Like synthesizeTemplateWithPdfId, except that an output path takes the place of
		// savedPdfId and is Base64-encoded before sending.
		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "synthesizeTemplateWithPath");
			logger.debug("templateCode=[{}]", templateCode);
			logger.debug("outputFilePath=[{}]", outputFilePath);
			logger.debug("fieldBeanListXml=[{}]", fieldBeanListXml);
			logger.debug("textBeanListXml=[{}]", textBeanListXml);
			logger.debug("imageBeanListXml=[{}]", imageBeanListXml);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			if (StringUtil.isNotEmpty(fieldBeanListXml)) {
				fieldBeanListXml = new String(Base64.encode(fieldBeanListXml.getBytes(DEFAULT_CHARSET)),
						DEFAULT_CHARSET);
			} else {
				fieldBeanListXml = "";
			}
			if (StringUtil.isNotEmpty(textBeanListXml)) {
				textBeanListXml = new String(Base64.encode(textBeanListXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			} else {
				textBeanListXml = "";
			}
			if (StringUtil.isNotEmpty(imageBeanListXml)) {
				imageBeanListXml = new String(Base64.encode(imageBeanListXml.getBytes(DEFAULT_CHARSET)),
						DEFAULT_CHARSET);
			} else {
				imageBeanListXml = "";
			}

			// Unlike the bean lists, the path has no empty check. A null outputFilePath throws
			// NullPointerException at getBytes, which the catch logs and rethrows; an empty one
			// still goes through Base64.encode. The client never opens this path, it only sends it
			// as text.
			outputFilePath = new String(Base64.encode(outputFilePath.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=synthesizeTemplateWithPath");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&outputFilePath=")
					.append(outputFilePath).append("&templateCode=").append(templateCode).append("&fieldBeanListXml=")
					.append(fieldBeanListXml).append("&textBeanListXml=").append(textBeanListXml)
					.append("&imageBeanListXml=").append(imageBeanListXml).append("&operatorCode=").append(operatorCode)
					.append("&channelCode=").append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("synthesizeTemplateWithPath fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "synthesizeTemplateWithPath", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 使用模板生成PDF二进制串
	 */
	public byte[] synthesizeAutoTemplate(String templateCode, String fieldBeanListXml, String textBeanListXml,
			String imageBeanListXml, String operatorCode, String channelCode) throws Exception {
		// Fills both systemNo and savedPdfId with "" before delegating, so the server receives
		// "savedPdfId=" with nothing after it rather than "null".
		return synthesizeAutoTemplate("", templateCode, "", fieldBeanListXml, textBeanListXml, imageBeanListXml,
				operatorCode, channelCode);
	}

	/**
	 * Works from caller-supplied PDF bytes instead of a template code. The three bean lists use
	 * the same empty-or-Base64 rule as the template methods, and the reply is raw bytes.
	 */
	public byte[] synthesizeAutoBusinessPdf(byte[] pdf, String savedPdfId, String fieldBeanListXml,
			String textBeanListXml, String imageBeanListXml, String operatorCode, String channelCode) throws Exception {

		long start = System.currentTimeMillis();
		try {
			// systemNo starts as null, so the test always succeeds and a fresh 32-character id is
			// generated on every call. The id serves only the MDC trace and is not added to the
			// request body below.
			String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "synthesizeAutoBusinessPdf");
			logger.debug("pdf.length=[{}]", pdf == null ? "null" : pdf.length);
			logger.debug("savedPdfId=[{}]", savedPdfId);
			logger.debug("fieldBeanListXml=[{}]", fieldBeanListXml);
			logger.debug("textBeanListXml=[{}]", textBeanListXml);
			logger.debug("imageBeanListXml=[{}]", imageBeanListXml);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			if (StringUtil.isNotEmpty(fieldBeanListXml)) {
				fieldBeanListXml = new String(Base64.encode(fieldBeanListXml.getBytes(DEFAULT_CHARSET)),
						DEFAULT_CHARSET);
			} else {
				fieldBeanListXml = "";
			}
			if (StringUtil.isNotEmpty(textBeanListXml)) {
				textBeanListXml = new String(Base64.encode(textBeanListXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			} else {
				textBeanListXml = "";
			}
			if (StringUtil.isNotEmpty(imageBeanListXml)) {
				imageBeanListXml = new String(Base64.encode(imageBeanListXml.getBytes(DEFAULT_CHARSET)),
						DEFAULT_CHARSET);
			} else {
				imageBeanListXml = "";
			}

			// The PDF is already bytes, so it goes straight to Base64.encode without the UTF-8
			// step the text arguments need. The whole encoded text is logged at debug level, so
			// with debug enabled each call logs the entire document. Only the length log above
			// guards against a null pdf; what Base64.encode does with null is up to that utility.
			String pdfString = new String(Base64.encode(pdf), DEFAULT_CHARSET);
			logger.debug("pdfString=[{}]", pdfString);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=synthesizeAutoBusinessPdf");
			stringBufferParameter.append("&pdf=").append(pdfString).append("&savedPdfId=").append(savedPdfId)
					.append("&fieldBeanListXml=").append(fieldBeanListXml).append("&textBeanListXml=")
					.append(textBeanListXml).append("&imageBeanListXml=").append(imageBeanListXml)
					.append("&operatorCode=").append(operatorCode).append("&channelCode=").append(channelCode);
			return reqAndResWithByte(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("synthesizeAutoBusinessPdf fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "synthesizeAutoBusinessPdf", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * Same as synthesizeAutoBusinessPdf, but it takes systemNo from the caller, sends it as the
	 * first pair after functionType, and returns text from reqAndRes.
	 */
	public String synthesizeAutoBusinessPdfWithPdfId(String systemNo, byte[] pdf, String savedPdfId,
			String fieldBeanListXml, String textBeanListXml, String imageBeanListXml, String operatorCode,
			String channelCode) throws Exception {

		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "synthesizeAutoBusinessPdfWithPdfId");
			logger.debug("pdf.length=[{}]", pdf == null ? "null" : pdf.length);
			logger.debug("savedPdfId=[{}]", savedPdfId);
			logger.debug("fieldBeanListXml=[{}]", fieldBeanListXml);
			logger.debug("textBeanListXml=[{}]", textBeanListXml);
			logger.debug("imageBeanListXml=[{}]", imageBeanListXml);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			if (StringUtil.isNotEmpty(fieldBeanListXml)) {
				fieldBeanListXml = new String(Base64.encode(fieldBeanListXml.getBytes(DEFAULT_CHARSET)),
						DEFAULT_CHARSET);
			} else {
				fieldBeanListXml = "";
			}
			if (StringUtil.isNotEmpty(textBeanListXml)) {
				textBeanListXml = new String(Base64.encode(textBeanListXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			} else {
				textBeanListXml = "";
			}
			if (StringUtil.isNotEmpty(imageBeanListXml)) {
				imageBeanListXml = new String(Base64.encode(imageBeanListXml.getBytes(DEFAULT_CHARSET)),
						DEFAULT_CHARSET);
			} else {
				imageBeanListXml = "";
			}

			String pdfString = new String(Base64.encode(pdf), DEFAULT_CHARSET);
			logger.debug("pdfString=[{}]", pdfString);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=synthesizeAutoBusinessPdfWithPdfId");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&pdf=").append(pdfString)
					.append("&savedPdfId=").append(savedPdfId).append("&fieldBeanListXml=").append(fieldBeanListXml)
					.append("&textBeanListXml=").append(textBeanListXml).append("&imageBeanListXml=")
					.append(imageBeanListXml).append("&operatorCode=").append(operatorCode).append("&channelCode=")
					.append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("synthesizeAutoBusinessPdfWithPdfId fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "synthesizeAutoBusinessPdfWithPdfId", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * Works on file paths rather than PDF bytes. inputFilePath and outputFilePath are
	 * Base64-encoded and sent as text; this client reads and writes neither file. Neither path has
	 * an empty check, so a null for either ends in NullPointerException at getBytes before any
	 * request is made.
	 */
	public String synthesizeAutoBusinessPdfWithPath(String systemNo, String inputFilePath, String outputFilePath,
			String fieldBeanListXml, String textBeanListXml, String imageBeanListXml, String operatorCode,
			String channelCode) throws Exception {

		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "synthesizeAutoBusinessPdfWithPath");
			logger.debug("inputFilePath=[{}]", inputFilePath);
			logger.debug("outputFilePath=[{}]", outputFilePath);
			logger.debug("fieldBeanListXml=[{}]", fieldBeanListXml);
			logger.debug("textBeanListXml=[{}]", textBeanListXml);
			logger.debug("imageBeanListXml=[{}]", imageBeanListXml);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			if (StringUtil.isNotEmpty(fieldBeanListXml)) {
				fieldBeanListXml = new String(Base64.encode(fieldBeanListXml.getBytes(DEFAULT_CHARSET)),
						DEFAULT_CHARSET);
			} else {
				fieldBeanListXml = "";
			}
			if (StringUtil.isNotEmpty(textBeanListXml)) {
				textBeanListXml = new String(Base64.encode(textBeanListXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			} else {
				textBeanListXml = "";
			}
			if (StringUtil.isNotEmpty(imageBeanListXml)) {
				imageBeanListXml = new String(Base64.encode(imageBeanListXml.getBytes(DEFAULT_CHARSET)),
						DEFAULT_CHARSET);
			} else {
				imageBeanListXml = "";
			}

			inputFilePath = new String(Base64.encode(inputFilePath.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			outputFilePath = new String(Base64.encode(outputFilePath.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=synthesizeAutoBusinessPdfWithPath");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&inputFilePath=").append(inputFilePath)
					.append("&outputFilePath=").append(outputFilePath).append("&fieldBeanListXml=")
					.append(fieldBeanListXml).append("&textBeanListXml=").append(textBeanListXml)
					.append("&imageBeanListXml=").append(imageBeanListXml).append("&operatorCode=").append(operatorCode)
					.append("&channelCode=").append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("synthesizeAutoBusinessPdfWithPath fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "synthesizeAutoBusinessPdfWithPath", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * Passes "" as savedPdfId; the pdf bytes and bean lists go through unchanged to the
	 * seven-argument form.
	 */
	public byte[] synthesizeAutoBusinessPdf(byte[] pdf, String fieldBeanListXml, String textBeanListXml,
			String imageBeanListXml, String operatorCode, String channelCode) throws Exception {
		return synthesizeAutoBusinessPdf(pdf, "", fieldBeanListXml, textBeanListXml, imageBeanListXml, operatorCode,
				channelCode);
	}

	/**
	 * Takes PDF bytes plus multiData. Only the PDF is Base64-encoded; multiData, savedPdfId and
	 * the two codes are appended as given, so their text lands directly in the parameter string.
	 * The trace id is generated per call and is not sent.
	 */
	public byte[] synthesizeAutoMultiPdf(byte[] pdf, String savedPdfId, String multiData, String operatorCode,
			String channelCode) throws Exception {

		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "synthesizeAutoMultiPdf");
			logger.debug("pdf.length=[{}]", pdf == null ? "null" : pdf.length);
			logger.debug("savedPdfId=[{}]", savedPdfId);
			logger.debug("multiData=[{}]", multiData);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			String pdfString = new String(Base64.encode(pdf), DEFAULT_CHARSET);
			logger.debug("pdfString=[{}]", pdfString);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=synthesizeAutoMultiPdf");
			stringBufferParameter.append("&pdf=").append(pdfString).append("&savedPdfId=").append(savedPdfId)
					.append("&multiData=").append(multiData).append("&operatorCode=").append(operatorCode)
					.append("&channelCode=").append(channelCode);
			return reqAndResWithByte(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("synthesizeAutoMultiPdf fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "synthesizeAutoMultiPdf", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * Variant of synthesizeAutoMultiPdf that takes systemNo from the caller. It sends that id, and
	 * reads the reply as text through reqAndRes.
	 */
	public String synthesizeAutoMultiPdfWithPdfId(String systemNo, byte[] pdf, String savedPdfId, String multiData,
			String operatorCode, String channelCode) throws Exception {

		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "synthesizeAutoMultiPdfWithPdfId");
			logger.debug("pdf.length=[{}]", pdf == null ? "null" : pdf.length);
			logger.debug("savedPdfId=[{}]", savedPdfId);
			logger.debug("multiData=[{}]", multiData);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			String pdfString = new String(Base64.encode(pdf), DEFAULT_CHARSET);
			logger.debug("pdfString=[{}]", pdfString);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=synthesizeAutoMultiPdfWithPdfId");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&pdf=").append(pdfString)
					.append("&savedPdfId=").append(savedPdfId).append("&multiData=").append(multiData)
					.append("&operatorCode=").append(operatorCode).append("&channelCode=").append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("synthesizeAutoMultiPdfWithPdfId fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "synthesizeAutoMultiPdfWithPdfId", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * Path-based variant: both paths are Base64-encoded and must be non-null. multiData is not
	 * encoded, and no PDF bytes are sent.
	 */
	public String synthesizeAutoMultiPdfWithPath(String systemNo, String inputFilePath, String outputFilePath,
			String multiData, String operatorCode, String channelCode) throws Exception {

		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "synthesizeAutoMultiPdfWithPath");
			logger.debug("inputFilePath=[{}]", inputFilePath);
			logger.debug("outputFilePath=[{}]", outputFilePath);
			logger.debug("multiData=[{}]", multiData);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			inputFilePath = new String(Base64.encode(inputFilePath.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			outputFilePath = new String(Base64.encode(outputFilePath.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=synthesizeAutoMultiPdfWithPath");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&inputFilePath=").append(inputFilePath)
					.append("&outputFilePath=").append(outputFilePath).append("&multiData=").append(multiData)
					.append("&operatorCode=").append(operatorCode).append("&channelCode=").append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("synthesizeAutoMultiPdfWithPath fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "synthesizeAutoMultiPdfWithPath", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	public byte[] synthesizeAutoMultiPdf(byte[] pdf, String multiData, String operatorCode, String channelCode)
			throws Exception {
		// Passes "" as savedPdfId to the five-argument form, which generates the trace id.
		return synthesizeAutoMultiPdf(pdf, "", multiData, operatorCode, channelCode);
	}

	/**
	 * Six-argument base of the autoConcatPdfList overloads. Only outputFilePath is Base64-encoded,
	 * so a null path fails at getBytes. pdfListXml, savedPdfId and returnPdfOrNot go in as given.
	 * Every overload ends up reading the reply as text through reqAndRes.
	 */
	public String autoConcatPdfList(String pdfListXml, String outputFilePath, String savedPdfId, String returnPdfOrNot,
			String operatorCode, String channelCode) throws Exception {

		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "autoConcatPdfList");
			logger.debug("pdfListXml=[{}]", pdfListXml);
			logger.debug("outputFilePath=[{}]", outputFilePath);
			logger.debug("savedPdfId=[{}]", savedPdfId);
			logger.debug("returnPdfOrNot=[{}]", returnPdfOrNot);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			outputFilePath = new String(Base64.encode(outputFilePath.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=autoConcatPdfList");
			stringBufferParameter.append("&pdfListXml=").append(pdfListXml).append("&outputFilePath=")
					.append(outputFilePath).append("&savedPdfId=").append(savedPdfId).append("&returnPdfOrNot=")
					.append(returnPdfOrNot).append("&operatorCode=").append(operatorCode).append("&channelCode=")
					.append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("autoConcatPdfList fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "autoConcatPdfList", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * Sends the caller's systemNo together with pdfListXml and savedPdfId, none of them encoded;
	 * this variant has no output path.
	 */
	public String autoConcatPdfListWithPdfId(String systemNo, String pdfListXml, String savedPdfId, String operatorCode,
			String channelCode) throws Exception {

		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "autoConcatPdfListWithPdfId");
			logger.debug("pdfListXml=[{}]", pdfListXml);
			logger.debug("savedPdfId=[{}]", savedPdfId);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=autoConcatPdfListWithPdfId");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&pdfListXml=").append(pdfListXml)
					.append("&savedPdfId=").append(savedPdfId).append("&operatorCode=").append(operatorCode)
					.append("&channelCode=").append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("autoConcatPdfListWithPdfId fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "autoConcatPdfListWithPdfId", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * Sends systemNo, pdfListXml and outputFilePath as given, with no Base64 step on any of them,
	 * and returns the text reply.
	 */
	public String autoConcatPdfListWithPath(String systemNo, String pdfListXml, String outputFilePath,
			String operatorCode, String channelCode) throws Exception {

		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "autoConcatPdfListWithPath");
			logger.debug("pdfListXml=[{}]", pdfListXml);
			logger.debug("outputFilePath=[{}]", outputFilePath);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=autoConcatPdfListWithPath");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&pdfListXml=").append(pdfListXml)
					.append("&outputFilePath=").append(outputFilePath).append("&operatorCode=").append(operatorCode)
					.append("&channelCode=").append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("autoConcatPdfList fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "autoConcatPdfList", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	public String autoConcatPdfList(String pdfListXml, String outputFilePath, String savedPdfId, String operatorCode,
			String channelCode) throws Exception {
		// Fixes returnPdfOrNot to "true" and keeps the caller's path and saved id.
		return autoConcatPdfList(pdfListXml, outputFilePath, savedPdfId, "true",
				operatorCode, channelCode);
	}

	public String autoConcatPdfList(String pdfListXml, String outputFilePath, String operatorCode, String channelCode)
			throws Exception {
		// Adds an empty savedPdfId; returnPdfOrNot is still fixed to "true".
		return autoConcatPdfList(pdfListXml, outputFilePath, "", "true", operatorCode,
				channelCode);
	}

	public String autoConcatPdfList(String pdfListXml, String operatorCode, String channelCode) throws Exception {
		// Both outputFilePath and savedPdfId are "", so the six-argument form Base64-encodes the
		// empty path and sends an empty savedPdfId.
		return autoConcatPdfList(pdfListXml, "", "", "true", operatorCode, channelCode);
	}

	/**
	 * Sends imageId, downFilePath and organizationCode as given, with no Base64 step, and returns
	 * the server's text reply. The trace id is generated per call and not sent, and no channelCode
	 * is involved.
	 */
	public String downloadOneStorkeImage(String imageId, String downFilePath, String organizationCode)
			throws Exception {

		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "downloadOneStorkeImage");
			logger.debug("imageId=[{}]", imageId);
			logger.debug("downFilePath=[{}]", downFilePath);
			logger.debug("organizationCode=[{}]", organizationCode);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=downloadOneStorkeImage");
			stringBufferParameter.append("&imageId=").append(imageId).append("&downFilePath=").append(downFilePath)
					.append("&organizationCode=").append(organizationCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("downloadOneStorkeImage fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "downloadOneStorkeImage", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * Same parameter set and handling as downloadOneStorkeImage, sent under the functionType
	 * downloadOnePageImage.
	 */
	public String downloadOnePageImage(String imageId, String downFilePath, String organizationCode) throws Exception {
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "downloadOnePageImage");
			logger.debug("imageId=[{}]", imageId);
			logger.debug("downFilePath=[{}]", downFilePath);
			logger.debug("organizationCode=[{}]", organizationCode);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=downloadOnePageImage");
			stringBufferParameter.append("&imageId=").append(imageId).append("&downFilePath=").append(downFilePath)
					.append("&organizationCode=").append(organizationCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("downloadOnePageImage fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "downloadOnePageImage", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	public byte[] sealAutoPdf(byte[] pdf, String savedPdfId, String sealStrategyXml, String operatorCode,
			String channelCode, String timestampChannel) throws Exception {
		// Supplies "" for systemNo and isEncrypt; the eight-argument form then generates the trace
		// id.
		return sealAutoPdf("", pdf, savedPdfId, sealStrategyXml, operatorCode, channelCode, timestampChannel,
				"");
	}

	public byte[] sealAutoPdf(byte[] pdf, String savedPdfId, String sealStrategyXml, String operatorCode,
			String channelCode, String timestampChannel, String isEncrypt) throws Exception {
		// Same as the six-argument form, but keeps the caller's isEncrypt.
		return sealAutoPdf("", pdf, savedPdfId, sealStrategyXml, operatorCode, channelCode, timestampChannel,
				isEncrypt);
	}

	/**
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param pdf
	 *            待签章pdf
	 * @param savedPdfId
	 *            使用已经保存的pdfid
	 * @param sealStrategyXml
	 *            签章策略（使用到此类，查看压缩包中的serlvet_bean_xml目录的SealStrategy类说明）
	 * @param operatorCode
	 *            操作者标识
	 * @param channelCode
	 *            渠道编码
	 * @param timestampChannel
	 *            0:无时间戳、其他有
	 * @param isEncrypt
	 *            no 不加密、其他加密
	 * @return
	 * @throws Exception
	 */
	public byte[] sealAutoPdf(String systemNo, byte[] pdf, String savedPdfId, String sealStrategyXml,
			String operatorCode, String channelCode, String timestampChannel, String isEncrypt) throws Exception {

		// Base of the sealAutoPdf chain. The PDF bytes and sealStrategyXml are Base64-encoded;
		// savedPdfId, timestampChannel and isEncrypt go in as given. sealStrategyXml has no empty
		// check, so a null fails with NullPointerException at getBytes. The reply comes back as
		// raw bytes.
		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "sealAutoPdf");
			logger.debug("pdf.length=[{}]", pdf == null ? "null" : pdf.length);
			logger.debug("savedPdfId=[{}]", savedPdfId);
			logger.debug("sealStrategyXml=[{}]", sealStrategyXml);
			logger.debug("timestampChannel=[{}]", timestampChannel);
			logger.debug("isEncrypt=[{}]", isEncrypt);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			String pdfString = new String(Base64.encode(pdf), DEFAULT_CHARSET);
			logger.debug("pdfString=[{}]", pdfString);

			sealStrategyXml = new String(Base64.encode(sealStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=sealAutoPdf");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&pdf=").append(pdfString)
					.append("&savedPdfId=").append(savedPdfId).append("&sealStrategyXml=").append(sealStrategyXml)
					.append("&operatorCode=").append(operatorCode).append("&channelCode=").append(channelCode)
					.append("&timestampChannel=").append(timestampChannel).append("&isEncrypt=").append(isEncrypt);
			return reqAndResWithByte(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("sealAutoPdf fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "sealAutoPdf", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * @param pdf
	 *            待签章pdf
	 * @param savedPdfId
	 *            使用已经保存的pdfid
	 * @param sealStrategyXml
	 *            签章策略（使用到此类，查看压缩包中的serlvet_bean_xml目录的SealStrategy类说明）
	 * @param operatorCode
	 *            操作者标识
	 * @param channelCode
	 *            渠道编码
	 * @return
	 * @throws Exception
	 */
	public byte[] sealAutoPdf(byte[] pdf, String savedPdfId, String sealStrategyXml, String operatorCode,
			String channelCode) throws Exception {
		// Chooses "0" for timestampChannel and "" for isEncrypt, then goes through the
		// seven-argument form to the eight-argument one with an empty systemNo: three hops for one
		// request.
		return sealAutoPdf(pdf, savedPdfId, sealStrategyXml, operatorCode, channelCode, "0", "");
	}

	/**
	 * 使用指定签章策略，完成签章，生成指定路径文件
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param pdfString
	 *            pdf字符串
	 * @param outputFilePath
	 *            使用指定输出路径
	 * @param sealStrategyXml
	 *            使用指定签章策略
	 * @param operatorCode
	 *            操作者标识
	 * @param channelCode
	 *            渠道编码
	 * @param timestampChannel
	 *            时间戳通道
	 * @param isEncrypt
	 *            是否加密
	 * @return
	 * @throws Exception
	 */
	public String sealAutoPdfWithPath(String systemNo, String pdfString, String outputFilePath, String sealStrategyXml,
			String operatorCode, String channelCode, String timestampChannel, String isEncrypt) throws Exception {

		// Unlike sealAutoPdf, the PDF arrives as a String and is turned into UTF-8 bytes before
		// Base64. The server therefore receives the Base64 of that text, so a caller holding raw
		// bytes has to pick a text form of them first. outputFilePath and sealStrategyXml get the
		// same treatment. None of the three is checked for null or empty, and a null one throws at
		// getBytes before any request.
		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "sealAutoPdfWithPath");
			logger.debug("pdfString=[{}]", pdfString);
			logger.debug("outputFilePath=[{}]", outputFilePath);
			logger.debug("sealStrategyXml=[{}]", sealStrategyXml);
			logger.debug("timestampChannel=[{}]", timestampChannel);
			logger.debug("isEncrypt=[{}]", isEncrypt);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			pdfString = new String(Base64.encode(pdfString.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			outputFilePath = new String(Base64.encode(outputFilePath.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			sealStrategyXml = new String(Base64.encode(sealStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=sealAutoPdfWithPath");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&pdfString=").append(pdfString)
					.append("&outputFilePath=").append(outputFilePath).append("&sealStrategyXml=")
					.append(sealStrategyXml).append("&operatorCode=").append(operatorCode).append("&channelCode=")
					.append(channelCode).append("&timestampChannel=").append(timestampChannel).append("&isEncrypt=")
					.append(isEncrypt);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("sealAutoPdfWithPath fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "sealAutoPdfWithPath", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 使用指定签章策略，完成签章，生成指定路径文件
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param pdfString
	 *            pdf字符串
	 * @param outputFilePath
	 *            使用指定输出路径
	 * @param sealStrategyXml
	 *            使用指定签章策略
	 * @param operatorCode
	 *            操作者标识
	 * @param channelCode
	 *            渠道编码
	 * @return
	 * @throws Exception
	 */
	public String sealAutoPdfWithPath(String systemNo, String pdfString, String outputFilePath, String sealStrategyXml,
			String operatorCode, String channelCode) throws Exception {
		// Defaults timestampChannel to "0" and isEncrypt to "", keeping the caller's systemNo,
		// pdfString and output path.
		return sealAutoPdfWithPath(systemNo, pdfString, outputFilePath, sealStrategyXml, operatorCode, channelCode, "0",
				"");
	}

	public byte[] sealAutoPdf(byte[] pdf, String sealStrategyXml, String operatorCode, String channelCode)
			throws Exception {
		// Passes "" as savedPdfId; the five-argument form then adds "0" and "".
		return sealAutoPdf(pdf, "", sealStrategyXml, operatorCode, channelCode);
	}

	/**
	 * 
	 * @param pdfBeanXml
	 *            pdf类
	 * @param multiData
	 *            模板Id
	 * @param compoundSealStrategyXml
	 *            签章策略
	 * @param operatorCode
	 * @param channelBeanXml
	 *            签章策略中的配置参数。具体查看压缩包中的serlvet_bean_xml目录的ChannelBean类说明
	 * @return
	 * @throws Exception
	 */
	public String compoundSignatureAutoPdf(String pdfBeanXml, String multiData, String compoundSealStrategyXml,
			String operatorCode, String channelBeanXml) throws Exception {
		// Empty systemNo and empty isEncrypt; the seven-argument form then adds "0" for both
		// sceneCertChannel and timestampChannel.
		return compoundSignatureAutoPdf("", pdfBeanXml, multiData, compoundSealStrategyXml, operatorCode,
				channelBeanXml, "");
	}

	/**
	 * 复合签名方法
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param pdfBeanXml
	 *            pdf类
	 * @param multiData
	 *            模板Id
	 * @param compoundSealStrategyXml
	 *            签章策略
	 * @param operatorCode
	 * @param channelBeanXml
	 *            签章策略中的配置参数。具体查看压缩包中的serlvet_bean_xml目录的ChannelBean类说明
	 * @param isEncrypt
	 *            no 不加密、其他加密
	 * @return
	 * @throws Exception
	 */
	public String compoundSignatureAutoPdf(String systemNo, String pdfBeanXml, String multiData,
			String compoundSealStrategyXml, String operatorCode, String channelBeanXml, String isEncrypt)
			throws Exception {
		// Both channel flags default to "0"; the caller's isEncrypt is kept.
		return compoundSignatureAutoPdf(systemNo, pdfBeanXml, multiData, compoundSealStrategyXml, operatorCode,
				channelBeanXml, "0", "0", isEncrypt);
	}

	/**
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param pdfBeanXml
	 *            pdf类
	 * @param multiData
	 *            模板Id
	 * @param compoundSealStrategyXml
	 *            签章策略
	 * @param operatorCode
	 * @param channelBeanXml
	 *            签章策略中的配置参数。具体查看压缩包中的serlvet_bean_xml目录的ChannelBean类说明
	 * @param sceneCertChannel
	 *            0 没有场景证、其他有
	 * @param timestampChannel
	 *            0 没有时间戳、其他有
	 * @param isEncrypt
	 *            no 不加密、其他加密
	 * @return
	 * @throws Exception
	 */
	public String compoundSignatureAutoPdf(String systemNo, String pdfBeanXml, String multiData,
			String compoundSealStrategyXml, String operatorCode, String channelBeanXml, String sceneCertChannel,
			String timestampChannel, String isEncrypt) throws Exception {

		// Base of the compoundSignatureAutoPdf chain. compoundSealStrategyXml and channelBeanXml
		// are Base64-encoded and must not be null. pdfBeanXml and multiData are appended as given,
		// so their text lands in the parameter string directly. The three flags go as plain
		// strings, and the reply is text.
		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "compoundSignatureAutoPdf");
			logger.debug("pdfBeanXml=[{}]", pdfBeanXml);
			logger.debug("multiData=[{}]", multiData);
			logger.debug("compoundSealStrategyXml=[{}]", compoundSealStrategyXml);
			logger.debug("sceneCertChannel=[{}]", sceneCertChannel);
			logger.debug("timestampChannel=[{}]", timestampChannel);
			logger.debug("isEncrypt=[{}]", isEncrypt);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelBeanXml=[{}]", channelBeanXml);

			compoundSealStrategyXml = new String(Base64.encode(compoundSealStrategyXml.getBytes(DEFAULT_CHARSET)),
					DEFAULT_CHARSET);
			channelBeanXml = new String(Base64.encode(channelBeanXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=compoundSignatureAutoPdf");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&pdfBeanXml=").append(pdfBeanXml)
					.append("&multiData=").append(multiData).append("&compoundSealStrategyXml=")
					.append(compoundSealStrategyXml).append("&operatorCode=").append(operatorCode)
					.append("&channelBeanXml=").append(channelBeanXml).append("&sceneCertChannel=")
					.append(sceneCertChannel).append("&timestampChannel=").append(timestampChannel).append("&isEncrypt=")
					.append(isEncrypt);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("compoundSignatureAutoPdf fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "compoundSignatureAutoPdf", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param pdfString
	 *            pdf
	 * @param outputFilePath
	 *            输出路径
	 * @param multiData
	 *            模板Id
	 * @param compoundSealStrategyXml
	 *            签章策略
	 * @param operatorCode
	 * @param channelBeanXml
	 *            签章策略中的配置参数。具体查看压缩包中的serlvet_bean_xml目录的ChannelBean类说明
	 * @param sceneCertChannel
	 *            0 没有场景证、其他有
	 * @param timestampChannel
	 *            0 没有时间戳、其他有
	 * @param isEncrypt
	 *            no 不加密、其他加密
	 * @return
	 * @throws Exception
	 */
	public String compoundSignatureAutoPdfWithPath(String systemNo, String pdfString, String outputFilePath,
			String multiData, String compoundSealStrategyXml, String operatorCode, String channelBeanXml,
			String sceneCertChannel, String timestampChannel, String isEncrypt) throws Exception {

		// Path-and-string form of compoundSignatureAutoPdf. pdfString and outputFilePath join the
		// two XML arguments in the Base64 step, while multiData stays unencoded. All four encoded
		// values must be non-null, or getBytes throws before any request is made.
		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "compoundSignatureAutoPdfWithPath");
			logger.debug("pdfString=[{}]", pdfString);
			logger.debug("outputFilePath=[{}]", outputFilePath);
			logger.debug("multiData=[{}]", multiData);
			logger.debug("compoundSealStrategyXml=[{}]", compoundSealStrategyXml);
			logger.debug("sceneCertChannel=[{}]", sceneCertChannel);
			logger.debug("timestampChannel=[{}]", timestampChannel);
			logger.debug("isEncrypt=[{}]", isEncrypt);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelBeanXml=[{}]", channelBeanXml);

			compoundSealStrategyXml = new String(Base64.encode(compoundSealStrategyXml.getBytes(DEFAULT_CHARSET)),
					DEFAULT_CHARSET);
			channelBeanXml = new String(Base64.encode(channelBeanXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			outputFilePath = new String(Base64.encode(outputFilePath.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			pdfString = new String(Base64.encode(pdfString.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=compoundSignatureAutoPdfWithPath");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&pdfString=").append(pdfString)
					.append("&outputFilePath=").append(outputFilePath).append("&multiData=").append(multiData)
					.append("&compoundSealStrategyXml=").append(compoundSealStrategyXml).append("&operatorCode=")
					.append(operatorCode).append("&channelBeanXml=").append(channelBeanXml).append("&sceneCertChannel=")
					.append(sceneCertChannel).append("&timestampChannel=").append(timestampChannel).append("&isEncrypt=")
					.append(isEncrypt);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("compoundSignatureAutoPdfWithPath fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "compoundSignatureAutoPdfWithPath", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	public String compoundSignatureAutoPdfWithPath(String systemNo, String pdfString, String outputFilePath,
			String multiData, String compoundSealStrategyXml, String operatorCode, String channelBeanXml,
			String isEncrypt) throws Exception {
		// Defaults sceneCertChannel and timestampChannel to "0", keeping systemNo and isEncrypt.
		return compoundSignatureAutoPdfWithPath(systemNo, pdfString, outputFilePath, multiData, compoundSealStrategyXml,
				operatorCode, channelBeanXml, "0", "0", isEncrypt);
	}

	public byte[] compoundSealAutoPdf(String pdfBeanXml, String multiData, String compoundSealStrategyXml,
			String operatorCode, String channelBeanXml, String isEncrypt) throws Exception {
		// Empty systemNo, both channel flags "0", and the caller's isEncrypt.
		return compoundSealAutoPdf("", pdfBeanXml, multiData, compoundSealStrategyXml, operatorCode, channelBeanXml, "0",
				"0", isEncrypt);
	}

	/**
	 * 复合签章一份pdf，并输出二进制
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param pdfBeanXml
	 * @param multiData
	 * @param compoundSealStrategyXml
	 * @param operatorCode
	 * @param channelBeanXml
	 * @param sceneCertChannel
	 *            0 没有场景证、其他有
	 * @param timestampChannel
	 *            0 没有时间戳、其他有
	 * @param isEncrypt
	 *            no 不加密、其他加密
	 * @return
	 * @throws Exception
	 */
	public byte[] compoundSealAutoPdf(String systemNo, String pdfBeanXml, String multiData,
			String compoundSealStrategyXml, String operatorCode, String channelBeanXml, String sceneCertChannel,
			String timestampChannel, String isEncrypt) throws Exception {

		// Same encoding rule as compoundSignatureAutoPdf: the strategy and channel XML are
		// Base64-encoded, while pdfBeanXml and multiData go as given. The reply is read as raw
		// bytes through reqAndResWithByte.
		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "compoundSealAutoPdf");
			logger.debug("pdfBeanXml=[{}]", pdfBeanXml);
			logger.debug("multiData=[{}]", multiData);
			logger.debug("compoundSealStrategyXml=[{}]", compoundSealStrategyXml);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelBeanXml=[{}]", channelBeanXml);
			logger.debug("sceneCertChannel=[{}]", sceneCertChannel);
			logger.debug("timestampChannel=[{}]", timestampChannel);

			logger.debug("isEncrypt=[{}]", isEncrypt);

			compoundSealStrategyXml = new String(Base64.encode(compoundSealStrategyXml.getBytes(DEFAULT_CHARSET)),
					DEFAULT_CHARSET);
			channelBeanXml = new String(Base64.encode(channelBeanXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=compoundSealAutoPdf");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&pdfBeanXml=").append(pdfBeanXml)
					.append("&multiData=").append(multiData).append("&compoundSealStrategyXml=")
					.append(compoundSealStrategyXml).append("&operatorCode=").append(operatorCode)
					.append("&channelBeanXml=").append(channelBeanXml).append("&sceneCertChannel=")
					.append(sceneCertChannel).append("&timestampChannel=").append(timestampChannel).append("&isEncrypt=")
					.append(isEncrypt);
			return reqAndResWithByte(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("compoundSealAutoPdf fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "compoundSealAutoPdf", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	public byte[] compoundSealAutoPdfNew(String systemNo, String pdfBeanXml, String multiData,
			String compoundSealStrategyXml, String operatorCode, String channelBeanXml, String sceneCertChannel,
			String timestampChannel, String isEncrypt) throws Exception {

		// The body matches compoundSealAutoPdf pair for pair; only the functionType name
		// compoundSealAutoPdfNew differs, so any difference in result comes from the server.
		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "compoundSealAutoPdfNew");
			logger.debug("pdfBeanXml=[{}]", pdfBeanXml);
			logger.debug("multiData=[{}]", multiData);
			logger.debug("compoundSealStrategyXml=[{}]", compoundSealStrategyXml);
			logger.debug("sceneCertChannel=[{}]", sceneCertChannel);
			logger.debug("timestampChannel=[{}]", timestampChannel);
			logger.debug("isEncrypt=[{}]", isEncrypt);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelBeanXml=[{}]", channelBeanXml);

			compoundSealStrategyXml = new String(Base64.encode(compoundSealStrategyXml.getBytes(DEFAULT_CHARSET)),
					DEFAULT_CHARSET);
			channelBeanXml = new String(Base64.encode(channelBeanXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=compoundSealAutoPdfNew");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&pdfBeanXml=").append(pdfBeanXml)
					.append("&multiData=").append(multiData).append("&compoundSealStrategyXml=")
					.append(compoundSealStrategyXml).append("&operatorCode=").append(operatorCode)
					.append("&channelBeanXml=").append(channelBeanXml).append("&sceneCertChannel=")
					.append(sceneCertChannel).append("&timestampChannel=").append(timestampChannel).append("&isEncrypt=")
					.append(isEncrypt);
			return reqAndResWithByte(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("compoundSealAutoPdfNew fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "compoundSealAutoPdfNew", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	public byte[] compoundSealAutoPdf(String systemNo, String pdfBeanXml, String multiData,
			String compoundSealStrategyXml, String operatorCode, String channelBeanXml, String isEncrypt)
			throws Exception {
		// Seven-argument form that keeps the caller's systemNo and fills both channel flags with
		// "0".
		return compoundSealAutoPdf(systemNo, pdfBeanXml, multiData, compoundSealStrategyXml, operatorCode,
				channelBeanXml, "0", "0", isEncrypt);
	}

	/**
	 * Sends neither systemNo nor the sceneCertChannel and timestampChannel flags; its generated id
	 * serves only the MDC. The two XML strategy arguments are Base64-encoded, the rest are
	 * appended as given, and the reply is raw bytes.
	 */
	public byte[] compoundSealAutoPdfWithoutInterrupt(String pdfBeanXml, String multiData,
			String compoundSealStrategyXml, String operatorCode, String channelBeanXml, String isEncrypt)
			throws Exception {

		long start = System.currentTimeMillis();
		try {
			String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "compoundSealAutoPdfWithoutInterrupt");
			logger.debug("pdfBeanXml=[{}]", pdfBeanXml);
			logger.debug("multiData=[{}]", multiData);
			logger.debug("compoundSealStrategyXml=[{}]", compoundSealStrategyXml);
			logger.debug("isEncrypt=[{}]", isEncrypt);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelBeanXml=[{}]", channelBeanXml);

			compoundSealStrategyXml = new String(Base64.encode(compoundSealStrategyXml.getBytes(DEFAULT_CHARSET)),
					DEFAULT_CHARSET);
			channelBeanXml = new String(Base64.encode(channelBeanXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer(
					"functionType=compoundSealAutoPdfWithoutInterrupt");
			stringBufferParameter.append("&pdfBeanXml=").append(pdfBeanXml).append("&multiData=").append(multiData)
					.append("&compoundSealStrategyXml=").append(compoundSealStrategyXml).append("&operatorCode=")
					.append(operatorCode).append("&channelBeanXml=").append(channelBeanXml).append("&isEncrypt=")
					.append(isEncrypt);
			return reqAndResWithByte(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("compoundSealAutoPdfWithoutInterrupt fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "compoundSealAutoPdfWithoutInterrupt", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * PdfBeanList用于生成一个PDF，各个PdfBean的出现顺序决定了各pdf出现先后顺序。
	 * @param pdfBeanListXml
	 * @param multiData
	 * @param compoundSealStrategyXml
	 * @param operatorCode
	 * @param channelBeanXml
	 * @param sceneCertChannel
	 *            0 没有场景证、其他有
	 * @param timestampChannel
	 *            0 不封装时间戳、其他有
	 * @param isEncrypt
	 *            no不加密，其余加密
	 * @return
	 * @throws Exception
	 */
	public String compoundSealAutoPdfList(String pdfBeanListXml, String multiData, String compoundSealStrategyXml,
			String operatorCode, String channelBeanXml, String sceneCertChannel, String timestampChannel,
			String isEncrypt) throws Exception {

		// Takes a list of PDF beans rather than one. pdfBeanListXml and multiData are sent
		// unencoded, while the strategy and channel XML are Base64-encoded. No systemNo is sent,
		// and the reply is text.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "compoundSealAutoPdfList");
			logger.debug("pdfBeanListXml=[{}]", pdfBeanListXml);
			logger.debug("multiData=[{}]", multiData);
			logger.debug("compoundSealStrategyXml=[{}]", compoundSealStrategyXml);
			logger.debug("sceneCertChannel=[{}]", sceneCertChannel);
			logger.debug("timestampChannel=[{}]", timestampChannel);
			logger.debug("isEncrypt=[{}]", isEncrypt);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelBeanXml=[{}]", channelBeanXml);

			compoundSealStrategyXml = new String(Base64.encode(compoundSealStrategyXml.getBytes(DEFAULT_CHARSET)),
					DEFAULT_CHARSET);
			channelBeanXml = new String(Base64.encode(channelBeanXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=compoundSealAutoPdfList");
			stringBufferParameter.append("&pdfBeanListXml=").append(pdfBeanListXml).append("&multiData=")
					.append(multiData).append("&compoundSealStrategyXml=").append(compoundSealStrategyXml)
					.append("&operatorCode=").append(operatorCode).append("&channelBeanXml=").append(channelBeanXml)
					.append("&sceneCertChannel=").append(sceneCertChannel).append("&timestampChannel=")
					.append(timestampChannel).append("&isEncrypt=").append(isEncrypt);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("compoundSealAutoPdfList fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "compoundSealAutoPdfList", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	public String compoundSealAutoPdfList(String pdfBeanListXml, String multiData, String compoundSealStrategyXml,
			String operatorCode, String channelBeanXml, String isEncrypt) throws Exception {
		// Fills sceneCertChannel and timestampChannel with "0" and keeps isEncrypt.
		return compoundSealAutoPdfList(pdfBeanListXml, multiData, compoundSealStrategyXml, operatorCode, channelBeanXml,
				"0", "0", isEncrypt);
	}

	public String compoundSealAutoPdfListDetached(String pdfBeanListXml, String multiData,
			String compoundSealStrategyXml, String operatorCode, String channelBeanXml, String sceneCertChannel,
			String timestampChannel, String isEncrypt) throws Exception {

		// Same parameter set and encoding as compoundSealAutoPdfList; only the functionType name
		// differs.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "compoundSealAutoPdfListDetached");
			logger.debug("pdfBeanListXml=[{}]", pdfBeanListXml);
			logger.debug("multiData=[{}]", multiData);
			logger.debug("compoundSealStrategyXml=[{}]", compoundSealStrategyXml);
			logger.debug("sceneCertChannel=[{}]", sceneCertChannel);
			logger.debug("timestampChannel=[{}]", timestampChannel);
			logger.debug("isEncrypt=[{}]", isEncrypt);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelBeanXml=[{}]", channelBeanXml);

			compoundSealStrategyXml = new String(Base64.encode(compoundSealStrategyXml.getBytes(DEFAULT_CHARSET)),
					DEFAULT_CHARSET);
			channelBeanXml = new String(Base64.encode(channelBeanXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=compoundSealAutoPdfListDetached");
			stringBufferParameter.append("&pdfBeanListXml=").append(pdfBeanListXml).append("&multiData=")
					.append(multiData).append("&compoundSealStrategyXml=").append(compoundSealStrategyXml)
					.append("&operatorCode=").append(operatorCode).append("&channelBeanXml=").append(channelBeanXml)
					.append("&sceneCertChannel=").append(sceneCertChannel).append("&timestampChannel=")
					.append(timestampChannel).append("&isEncrypt=").append(isEncrypt);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("compoundSealAutoPdfListDetached fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "compoundSealAutoPdfListDetached", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	public String compoundSealAutoPdfListDetached(String pdfBeanListXml, String multiData,
			String compoundSealStrategyXml, String operatorCode, String channelBeanXml, String isEncrypt)
			throws Exception {
		// Both channel flags "0"; the caller's isEncrypt is kept.
		return compoundSealAutoPdfListDetached(pdfBeanListXml, multiData, compoundSealStrategyXml, operatorCode,
				channelBeanXml, "0", "0", isEncrypt);
	}

	/**
	 * 验证普通签章
	 * 
	 * @param pdf
	 *            pdf的二进制类形式
	 * @param verifyStrategyXml
	 *            验证策略
	 * @return
	 * @throws Exception
	 */
	public String verifyPdfSeal(byte[] pdf, String verifyStrategyXml, String operatorCode, String channelCode)
			throws Exception {
		// Sends the PDF bytes with an empty input path.
		return verifyPdfSeal(pdf, "", verifyStrategyXml, operatorCode, channelCode);
	}

	/**
	 * 验证普通签章
	 * 
	 * @param inputFilePath
	 *            输入路径
	 * @param verifyStrategyXml
	 *            验证策略
	 * @return
	 * @throws Exception
	 */
	public String verifyPdfSeal(String inputFilePath, String verifyStrategyXml, String operatorCode, String channelCode)
			throws Exception {
		// Passes a null pdf, so only the encoded path carries the document. The bare null resolves
		// without a cast because only one five-argument verifyPdfSeal exists.
		return verifyPdfSeal(null, inputFilePath, verifyStrategyXml, operatorCode, channelCode);
	}

	/**
	 * 验证普通签章
	 * 
	 * @param pdf
	 *            pdf文档的二进制类型
	 * @param inputFilePath
	 *            输入路径
	 * @param verifyStrategyXml
	 *            验证策略
	 * @param operatorCode
	 * @param channelCode
	 * @return
	 * @throws Exception
	 */
	public String verifyPdfSeal(byte[] pdf, String inputFilePath, String verifyStrategyXml, String operatorCode,
			String channelCode) throws Exception {

		// Accepts the document either as bytes or as a path; whichever is missing is sent as an
		// empty value. verifyStrategyXml has no null check and is always Base64-encoded. The trace
		// id is generated per call and not sent.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "verifyPdfSeal");
			logger.debug("pdf.length=[{}]", pdf == null ? "null" : pdf.length);
			logger.debug("inputFilePath=[{}]", inputFilePath);
			logger.debug("verifyStrategyXml=[{}]", verifyStrategyXml);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			// This null check turns a missing pdf into an empty pair instead of a failure. For
			// example, verifyPdfSeal(null, "/a.pdf", ...) sends "pdf=" followed directly by
			// "&inputFilePath=" and the encoded path.
			String pdfString = "";
			if (pdf != null) {
				pdfString = new String(Base64.encode(pdf), DEFAULT_CHARSET);
				logger.debug("pdfString=[{}]", pdfString);
			}

			// A null or empty path becomes "", mirroring the rule for pdf, so both may be blank at
			// once without a client-side error.
			if (StringUtil.isNotEmpty(inputFilePath)) {
				inputFilePath = new String(Base64.encode(inputFilePath.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			} else {
				inputFilePath = "";
			}
			verifyStrategyXml = new String(Base64.encode(verifyStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=verifyPdfSeal");
			stringBufferParameter.append("&pdf=").append(pdfString).append("&inputFilePath=").append(inputFilePath)
					.append("&verifyStrategyXml=").append(verifyStrategyXml).append("&operatorCode=")
					.append(operatorCode).append("&channelCode=").append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("verifyPdfSeal fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "verifyPdfSeal", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * Takes the PDF as a String and encodes its UTF-8 bytes. The same id is sent twice, under
	 * sequence and under systemNo. operatorCode is also sent twice, under organizationCode and
	 * under operatorCode.
	 */
	public String verifyPdfSignatureWithPdfId(String systemNo, String pdfString, String verifyStrategyXml,
			String operatorCode, String channelCode) throws Exception {

		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "verifyPdfSignatureWithPdfId");
			logger.debug("pdfString=[{}]", pdfString);
			logger.debug("verifyStrategyXml=[{}]", verifyStrategyXml);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			pdfString = new String(Base64.encode(pdfString.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			verifyStrategyXml = new String(Base64.encode(verifyStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=verifyPdfSignatureWithPdfId");
			stringBufferParameter.append("&sequence=").append(systemNo).append("&systemNo=").append(systemNo)
					.append("&pdfString=").append(pdfString).append("&verifyStrategyXml=").append(verifyStrategyXml)
					.append("&organizationCode=").append(operatorCode).append("&operatorCode=").append(operatorCode)
					.append("&channelCode=").append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("verifyPdfSignatureWithPdfId fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "verifyPdfSignatureWithPdfId", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 验证数字签名
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param pdf
	 *            待验证的pdf
	 * @param verifyStrategyXml
	 *            验证策略
	 * @param operatorCode
	 * @param channelCode
	 * @return 返回空字符串、返回非空，查看压缩包中的PDFSignResult类
	 * @throws Exception
	 */
	public String verifyPdfSignature(String systemNo, byte[] pdf, String verifyStrategyXml, String operatorCode,
			String channelCode) throws Exception {
		// Delegates with an empty input path, so only the bytes are sent.
		return verifyPdfSignature(systemNo, pdf, "", verifyStrategyXml, operatorCode, channelCode);
	}

	/**
	 * 验证数字签名
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param inputFilePath
	 *            待验证的pdf路径
	 * @param verifyStrategyXml
	 *            验证策略
	 * @param operatorCode
	 * @param channelCode
	 * @return 返回空字符串、返回非空，查看压缩包中的PDFSignResult类
	 * @throws Exception
	 */
	public String verifyPdfSignature(String systemNo, String inputFilePath, String verifyStrategyXml,
			String operatorCode, String channelCode) throws Exception {
		// Passes a null pdf, so only the path is sent; a single six-argument overload exists, so
		// the null is not ambiguous.
		return verifyPdfSignature(systemNo, null, inputFilePath, verifyStrategyXml, operatorCode, channelCode);
	}

	/**
	 * 验证数字签名
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param pdf
	 *            待验证的pdf二进制
	 * @param inputFilePath
	 *            待验证的pdf路径
	 * @param verifyStrategyXml
	 *            验证策略
	 * @param operatorCode
	 * @param channelCode
	 * @return 返回空字符串、返回非空，查看压缩包中的PDFSignResult类
	 * @throws Exception
	 */
	public String verifyPdfSignature(String systemNo, byte[] pdf, String inputFilePath, String verifyStrategyXml,
			String operatorCode, String channelCode) throws Exception {

		// Same bytes-or-path rule as verifyPdfSeal, plus the caller's systemNo. Like
		// verifyPdfSignatureWithPdfId, it repeats systemNo under sequence and operatorCode under
		// organizationCode.
		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "verifyPdfSignature");
			logger.debug("pdf.length=[{}]", pdf == null ? "null" : pdf.length);
			logger.debug("inputFilePath=[{}]", inputFilePath);
			logger.debug("verifyStrategyXml=[{}]", verifyStrategyXml);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			String pdfString = "";
			if (pdf != null) {
				pdfString = new String(Base64.encode(pdf), DEFAULT_CHARSET);
				logger.debug("pdfString=[{}]", pdfString);
			}

			if (StringUtil.isNotEmpty(inputFilePath)) {
				inputFilePath = new String(Base64.encode(inputFilePath.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			} else {
				inputFilePath = "";
			}
			verifyStrategyXml = new String(Base64.encode(verifyStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=verifyPdfSignature");
			stringBufferParameter.append("&sequence=").append(systemNo).append("&systemNo=").append(systemNo)
					.append("&pdf=").append(pdfString).append("&inputFilePath=").append(inputFilePath)
					.append("&verifyStrategyXml=").append(verifyStrategyXml).append("&organizationCode=")
					.append(operatorCode).append("&operatorCode=").append(operatorCode).append("&channelCode=")
					.append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("verifyPdfSignature fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "verifyPdfSignature", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 在线作废接口
	 * 
	 * @param pdf
	 *            pdf的二进制类形式
	 * @param count
	 *            0:（服务器识别签章数） 其他：指明作废签章序号
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public byte[] revokePdfSeal(byte[] pdf, int count, String operatorCode) throws Exception {

		// count is appended as its decimal text, so 2 gives "&count=2" and 0 gives "&count=0". No
		// systemNo or channelCode is sent; the trace id only tags the logs, and the reply comes
		// back as raw bytes.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "revokePdfSeal");
			logger.debug("pdf.length=[{}]", pdf == null ? "null" : pdf.length);
			logger.debug("count=[{}]", count);
			logger.debug("operatorCode=[{}]", operatorCode);

			String pdfString = new String(Base64.encode(pdf), DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=revokePdfSeal");
			stringBufferParameter.append("&pdf=").append(pdfString).append("&count=").append(count)
					.append("&operatorCode=").append(operatorCode);
			return reqAndResWithByte(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("revokePdfSeal fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "revokePdfSeal", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	public byte[] transformToPdf(byte[] source, String fileType, String savedPdfId, String operatorCode,
			String channelCode) throws Exception {

		// Sends the source bytes Base64-encoded, with fileType, savedPdfId and the codes as given.
		// The reply is raw bytes, and the encoded source is logged in full at debug level.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "transformToPdf");
			logger.debug("source.length=[{}]", source == null ? "null" : source.length);
			logger.debug("fileType=[{}]", fileType);
			logger.debug("savedPdfId=[{}]", savedPdfId);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			String sourceString = new String(Base64.encode(source), DEFAULT_CHARSET);
			logger.debug("sourceString=[{}]", sourceString);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=transformToPdf");
			stringBufferParameter.append("&source=").append(sourceString).append("&fileType=").append(fileType)
					.append("&savedPdfId=").append(savedPdfId).append("&operatorCode=").append(operatorCode)
					.append("&channelCode=").append(channelCode);
			return reqAndResWithByte(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("transformToPdf fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "transformToPdf", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	public byte[] transformToPdf(byte[] source, String fileType, String operatorCode, String channelCode)
			throws Exception {
		// Supplies "" as savedPdfId.
		return transformToPdf(source, fileType, "", operatorCode, channelCode);
	}

	public byte[] transformImageToPdf(String imageListXml, String savedPdfId, String operatorCode, String channelCode)
			throws Exception {

		// No bytes are sent: imageListXml goes into the request as given, with no Base64 step, and
		// the reply is raw bytes.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "transformImageToPdf");
			logger.debug("imageListXml=[{}]", imageListXml);
			logger.debug("savedPdfId=[{}]", savedPdfId);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=transformImageToPdf");
			stringBufferParameter.append("&imageListXml=").append(imageListXml).append("&savedPdfId=")
					.append(savedPdfId).append("&operatorCode=").append(operatorCode).append("&channelCode=")
					.append(channelCode);
			return reqAndResWithByte(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("transformImageToPdf fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "transformImageToPdf", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	public byte[] transformImageToPdf(String imageListXml, String operatorCode, String channelCode) throws Exception {
		// Supplies "" as savedPdfId.
		return transformImageToPdf(imageListXml, "", operatorCode, channelCode);
	}

	/**
	 * 将pdf某页转换为图片
	 * 
	 * @param pdf
	 *            pdf二进制类型
	 * @param pageNo
	 *            页序号（指明第几页转成图片，从0开始算）
	 * @return
	 * @throws Exception
	 */
	public String transformPdfToImage(byte[] pdf, String pageNo, String operatorCode, String channelCode)
			throws Exception {
		// Empty systemNo, replaced by a generated id in the five-argument form.
		return transformPdfToImage("", pdf, pageNo, operatorCode, channelCode);
	}

	/**
	 * 将pdf某页转换为图片
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param pdf
	 *            pdf二进制类型
	 * @param pageNo
	 *            页序号（指明第几页转成图片，从0开始算）
	 * @return
	 * @throws Exception
	 */
	public String transformPdfToImage(String systemNo, byte[] pdf, String pageNo, String operatorCode,
			String channelCode) throws Exception {

		// pageNo is a String sent as given, so the client does no numeric check. The PDF bytes are
		// Base64-encoded, the caller's or generated systemNo is sent, and the reply is text. This
		// method does not log the encoded PDF.
		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "transformPdfToImage");
			logger.debug("pdf.length=[{}]", pdf == null ? "null" : pdf.length);
			logger.debug("pageNo=[{}]", pageNo);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			String pdfString = new String(Base64.encode(pdf), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=transformPdfToImage");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&pdf=").append(pdfString)
					.append("&pageNo=").append(pageNo).append("&operatorCode=").append(operatorCode)
					.append("&channelCode=").append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("transformPdfToImage fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "transformPdfToImage", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 骑缝章签章接口
	 * 
	 * @param pdf
	 *            待签章pdf
	 * @param savedPdfId
	 *            使用已经保存的pdfid
	 * @param crossSealStrategyXml
	 *            骑缝章签章策略
	 * @param operatorCode
	 * @param channelCode
	 *            渠道编码
	 * @param timestampChannel
	 *            0 没有时间戳、其他有
	 * @param isEncrypt
	 *            no 不加密、其他加密
	 * @return 一张pdf的二进制类型
	 * @throws Exception
	 */
	public byte[] sealAutoCrossPdf(byte[] pdf, String savedPdfId, String crossSealStrategyXml, String operatorCode,
			String channelCode, String timestampChannel, String isEncrypt) throws Exception {

		// Mirrors sealAutoPdf: the PDF bytes and crossSealStrategyXml are Base64-encoded,
		// savedPdfId and the two flags go as given, and the reply is raw bytes. It always
		// generates its own trace id and does not send it.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "sealAutoCrossPdf");
			logger.debug("pdf.length=[{}]", pdf == null ? "null" : pdf.length);
			logger.debug("savedPdfId=[{}]", savedPdfId);

			logger.debug("crossSealStrategyXml=[{}]", crossSealStrategyXml);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);
			logger.debug("timestampChannel=[{}]", timestampChannel);
			logger.debug("isEncrypt=[{}]", isEncrypt);

			String pdfString = new String(Base64.encode(pdf), DEFAULT_CHARSET);
			logger.debug("pdfString=[{}]", pdfString);

			crossSealStrategyXml = new String(Base64.encode(crossSealStrategyXml.getBytes(DEFAULT_CHARSET)),
					DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=sealAutoCrossPdf");
			stringBufferParameter.append("&pdf=").append(pdfString).append("&savedPdfId=").append(savedPdfId)
					.append("&crossSealStrategyXml=").append(crossSealStrategyXml).append("&operatorCode=")
					.append(operatorCode).append("&channelCode=").append(channelCode).append("&timestampChannel=")
					.append(timestampChannel).append("&isEncrypt=").append(isEncrypt);
			return reqAndResWithByte(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("sealAutoCrossPdf fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "sealAutoCrossPdf", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 骑缝章签章接口
	 * 
	 * @param pdf
	 * @param crossSealStrategyXml
	 * @param operatorCode
	 * @param channelCode
	 * @param isEncrypt
	 * @return
	 * @throws Exception
	 */
	public byte[] sealAutoCrossPdf(byte[] pdf, String crossSealStrategyXml, String operatorCode, String channelCode,
			String isEncrypt) throws Exception {
		// Empty savedPdfId and timestampChannel "0"; the caller's isEncrypt is kept.
		return sealAutoCrossPdf(pdf, "", crossSealStrategyXml, operatorCode, channelCode, "0", isEncrypt);
	}

	/**
	 * 使用指定水印策略，为pdf加水印
	 * 
	 * @param pdf
	 *            待加水印pdf
	 * @param savedPdfId
	 *            已经保存pdfid
	 * @param waterMarkStrategyXml
	 *            水印策略
	 * @param operatorCode
	 * @param channelCode
	 *            渠道编码
	 * @return 返回二进制数pdf
	 * @throws Exception
	 */
	public byte[] addWaterMarkToPdf(byte[] pdf, String savedPdfId, String waterMarkStrategyXml, String operatorCode,
			String channelCode) throws Exception {

		// Base64-encodes both the PDF bytes and waterMarkStrategyXml; savedPdfId and the codes go
		// in as given. No systemNo is sent, and the reply is raw bytes.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "addWaterMarkToPdf");
			logger.debug("pdf.length=[{}]", pdf == null ? "null" : pdf.length);
			logger.debug("savedPdfId=[{}]", savedPdfId);
			logger.debug("waterMarkStrategyXml=[{}]", waterMarkStrategyXml);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			String pdfString = new String(Base64.encode(pdf), DEFAULT_CHARSET);
			logger.debug("pdfString=[{}]", pdfString);

			waterMarkStrategyXml = new String(Base64.encode(waterMarkStrategyXml.getBytes(DEFAULT_CHARSET)),
					DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=addWaterMarkToPdf");
			stringBufferParameter.append("&pdf=").append(pdfString).append("&savedPdfId=").append(savedPdfId)
					.append("&waterMarkStrategyXml=").append(waterMarkStrategyXml).append("&operatorCode=")
					.append(operatorCode).append("&channelCode=").append(channelCode);
			return reqAndResWithByte(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("addWaterMarkToPdf fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "addWaterMarkToPdf", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	public byte[] addWaterMarkToPdf(byte[] pdf, String waterMarkStrategyXml, String operatorCode, String channelCode)
			throws Exception {
		// Empty savedPdfId.
		return addWaterMarkToPdf(pdf, "", waterMarkStrategyXml, operatorCode, channelCode);
	}

	/**
	 * 获取TSA的url
	 * 
	 * @param flag
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String getTimestampURL(String flag, String operatorCode) throws Exception {

		// Sends only flag and operatorCode, both as given. The text reply comes back from
		// reqAndRes unchanged.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "getTimestampURL");
			logger.debug("flag=[{}]", flag);
			logger.debug("operatorCode=[{}]", operatorCode);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=getTimestampURL");
			stringBufferParameter.append("&flag=").append(flag).append("&operatorCode=").append(operatorCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("getTimestampURL fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "getTimestampURL", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 根据sealCode获取印章详细信息
	 * 
	 * @param sealCode
	 *            印模编号
	 * @return 返回printSeal节点，参见接口文档
	 * @throws Exception
	 */
	public String getSealInfo(String sealCode, String operatorCode) throws Exception {

		// sealCode and operatorCode are appended without encoding, and the reply is text.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "getSealInfo");
			logger.debug("sealCode=[{}]", sealCode);
			logger.debug("operatorCode=[{}]", operatorCode);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=getSealInfo");
			stringBufferParameter.append("&sealCode=").append(sealCode).append("&operatorCode=").append(operatorCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("getSealInfo fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "getSealInfo", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 获取印章申请信息，具体字段参见接口文档
	 * 
	 * @param requestXml
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String getSealApplyInfo(String requestXml, String operatorCode) throws Exception {

		// requestXml is Base64-encoded and must not be null; operatorCode is sent as given.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "getSealApplyInfo");
			logger.debug("requestXml=[{}]", requestXml);
			logger.debug("operatorCode=[{}]", operatorCode);

			requestXml = new String(Base64.encode(requestXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=getSealApplyInfo");
			stringBufferParameter.append("&requestXml=").append(requestXml).append("&operatorCode=")
					.append(operatorCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("getSealApplyInfo fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "getSealApplyInfo", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 根据已经用印记录查询后，将查询到的记录集合返回。action类型为CROSSSIGNATURE
	 * 、MULTILAYERSIGNATURE、SINGLESIGNATURE、SIGNATURE这些都为签名。PLAINSEAL为普通签章
	 * 
	 * @param requestXml
	 *            参数请查阅接口文档
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String getSealInfoList(String requestXml, String operatorCode) throws Exception {

		// The buffer is created before requestXml is encoded, but the encoded value is what gets
		// appended, so this order does not change the request.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "getSealInfoList");
			logger.debug("requestXml=[{}]", requestXml);
			logger.debug("operatorCode=[{}]", operatorCode);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=getSealInfoList");

			requestXml = new String(Base64.encode(requestXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			stringBufferParameter.append("&requestXml=").append(requestXml).append("&operatorCode=")
					.append(operatorCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("getSealInfoList fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "getSealInfoList", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 根据存证查询流水号（sn）查询其它流水号 或者 根据其它流水号查询存证查询流水（sn）、数据摘要和用印信息
	 * 
	 * @param queryXml
	 *            参数请查阅接口文档
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String queryProofInfoList(String queryXml, String operatorCode) throws Exception {

		// Same shape as getSealInfoList, with queryXml: it is encoded after the buffer is created
		// and appended after encoding.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "queryProofInfoList");
			logger.debug("queryXml=[{}]", queryXml);
			logger.debug("operatorCode=[{}]", operatorCode);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=queryProofInfoList");
			queryXml = new String(Base64.encode(queryXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			stringBufferParameter.append("&queryXml=").append(queryXml).append("&operatorCode=").append(operatorCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("queryProofInfoList fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "queryProofInfoList", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 根据模板编号和算法获取模板信息
	 * 
	 * @param templateCode
	 *            模板编号
	 * @param hashAlg
	 *            SHA1或者SHA256等
	 * @return 参见接口文档
	 * @throws Exception
	 */
	public String getTemplate(String templateCode, String hashAlg, String operatorCode) throws Exception {

		// templateCode and hashAlg are sent as given; the client does not check the algorithm
		// name.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "getTemplate");
			logger.debug("templateCode=[{}]", templateCode);
			logger.debug("hashAlg=[{}]", hashAlg);
			logger.debug("operatorCode=[{}]", operatorCode);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=getTemplate");
			stringBufferParameter.append("&templateCode=").append(templateCode).append("&hashAlg=").append(hashAlg)
					.append("&operatorCode=").append(operatorCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("getTemplate fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "getTemplate", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 根据条件获取模板信息集合
	 * 
	 * @param requestXml
	 *            参见接口文档
	 * @return 参见接口文档
	 * @throws Exception
	 */
	public String getTemplateInfoList(String requestXml, String operatorCode) throws Exception {

		// requestXml is Base64-encoded, operatorCode goes as given, and the reply is text.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "getTemplateInfoList");
			logger.debug("requestXml=[{}]", requestXml);
			logger.debug("operatorCode=[{}]", operatorCode);

			requestXml = new String(Base64.encode(requestXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=getTemplateInfoList");
			stringBufferParameter.append("&requestXml=").append(requestXml).append("&operatorCode=")
					.append(operatorCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("getTemplateInfoList fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "getTemplateInfoList", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 获取某种业务类型下所有模板信息集合
	 * 
	 * @param bizTypeCode
	 *            业务类型
	 * @return 参见接口文档
	 * @throws Exception
	 */
	public String getTemplateInfoListByBizType(String bizTypeCode, String operatorCode) throws Exception {

		// bizTypeCode is sent as given.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "getTemplateInfoListByBizType");
			logger.debug("bizTypeCode=[{}]", bizTypeCode);
			logger.debug("operatorCode=[{}]", operatorCode);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=getTemplateInfoListByBizType");
			stringBufferParameter.append("&bizTypeCode=").append(bizTypeCode).append("&operatorCode=")
					.append(operatorCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("getTemplateInfoListByBizType fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "getTemplateInfoListByBizType", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 获取业务类型
	 * 
	 * @return 业务类型列表
	 * @throws Exception
	 */
	public String getBizTypeList(String operatorCode) throws Exception {

		// The smallest request in the class: functionType plus operatorCode.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "getBizTypeList");
			logger.debug("operatorCode=[{}]", operatorCode);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=getBizTypeList");
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("getBizTypeList fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "getBizTypeList", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 自动生成图片
	 * 
	 * @param imageStrategyXml
	 *            参数，具体查看压缩包中的serlvet_bean_xml目录的ImageStrategy类说明
	 * @param operatorCode
	 * @param channelCode
	 *            渠道编码
	 * @return 返回图片二进制
	 * @throws Exception
	 */
	public byte[] autoGenerateImage(String imageStrategyXml, String operatorCode, String channelCode) throws Exception {
		// Empty systemNo; the four-argument form generates one.
		return autoGenerateImage("", imageStrategyXml, operatorCode, channelCode);
	}

	/**
	 * 自动生成图片
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param imageStrategyXml
	 *            参数，具体查看压缩包中的serlvet_bean_xml目录的ImageStrategy类说明
	 * @param operatorCode
	 * @param channelCode
	 * @return 返回图片二进制
	 * @throws Exception
	 */
	public byte[] autoGenerateImage(String systemNo, String imageStrategyXml, String operatorCode, String channelCode)
			throws Exception {

		// imageStrategyXml is Base64-encoded and must not be null. systemNo is sent, and the reply
		// comes back as raw bytes.
		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "autoGenerateImage");
			logger.debug("imageStrategyXml=[{}]", imageStrategyXml);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			imageStrategyXml = new String(Base64.encode(imageStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=autoGenerateImage");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&imageStrategyXml=")
					.append(imageStrategyXml).append("&operatorCode=").append(operatorCode).append("&channelCode=")
					.append(channelCode);
			return reqAndResWithByte(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("autoGenerateImage fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "autoGenerateImage", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 自动生成圆形印章
	 * 
	 * @param imageStrategyXml
	 *            形状封装在ImageStrategy的specialCharactersShape属性里，详细查看压缩包中的serlvet_bean_xml目录的ImageStrategy类说明
	 * @param operatorCode
	 * @param channelCode
	 * @return 返回图片二进制
	 * @throws Exception
	 */
	public byte[] autoGenerateCircleImage(String imageStrategyXml, String operatorCode, String channelCode)
			throws Exception {
		// Empty systemNo.
		return autoGenerateCircleImage("", imageStrategyXml, operatorCode, channelCode);
	}

	/**
	 * 自动生成圆形印章
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param imageStrategyXml
	 *            形状封装在ImageStrategy的specialCharactersShape属性里，详细查看压缩包中的serlvet_bean_xml目录的ImageStrategy类说明
	 * @param operatorCode
	 * @param channelCode
	 * @return 返回图片二进制
	 * @throws Exception
	 */
	public byte[] autoGenerateCircleImage(String systemNo, String imageStrategyXml, String operatorCode,
			String channelCode) throws Exception {

		// Same request shape as autoGenerateImage, under the functionType autoGenerateCircleImage,
		// with the reply read as bytes.
		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "autoGenerateCircleImage");
			logger.debug("imageStrategyXml=[{}]", imageStrategyXml);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			imageStrategyXml = new String(Base64.encode(imageStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=autoGenerateCircleImage");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&imageStrategyXml=")
					.append(imageStrategyXml).append("&operatorCode=").append(operatorCode).append("&channelCode=")
					.append(channelCode);
			return reqAndResWithByte(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("autoGenerateCircleImage fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "autoGenerateCircleImage", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 自动生成三角印章
	 * 
	 * @param systemNo
	 * @param imageStrategyXml
	 * @param operatorCode
	 * @param channelCode
	 * @return
	 * @throws Exception
	 */
	public String AutoGenerateTriangleImage(String systemNo, String imageStrategyXml, String operatorCode,
			String channelCode) throws Exception {

		// Builds the same request as autoGenerateCircleImage under the functionType
		// autoGenerateTriangleImage, but returns the reply as text through reqAndRes rather than
		// as bytes.
		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "autoGenerateTriangleImage");
			logger.debug("imageStrategyXml=[{}]", imageStrategyXml);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			imageStrategyXml = new String(Base64.encode(imageStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=autoGenerateTriangleImage");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&imageStrategyXml=")
					.append(imageStrategyXml).append("&operatorCode=").append(operatorCode).append("&channelCode=")
					.append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("autoGenerateTriangleImage fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "autoGenerateTriangleImage", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 自动用印
	 * 
	 * @param sealImageStrategyListXml
	 *            自定义印章策略，参数压缩包中的serlvet_bean_xml目录的SealImageStrategyList类说明
	 * @param operatorCode
	 * @param channelCode
	 *            渠道编码
	 * @return
	 * @throws Exception
	 */
	public String autoUseSealImage(String sealImageStrategyListXml, String operatorCode, String channelCode)
			throws Exception {

		// sealImageStrategyListXml is Base64-encoded. The trace id is generated and not sent, and
		// the reply is text.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "autoUseSealImage");
			logger.debug("sealImageStrategyListXml=[{}]", sealImageStrategyListXml);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			sealImageStrategyListXml = new String(
					Base64.encode(sealImageStrategyListXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=autoUseSealImage");
			stringBufferParameter.append("&sealImageStrategyListXml=").append(sealImageStrategyListXml)
					.append("&operatorCode=").append(operatorCode).append("&channelCode=").append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("autoUseSealImage fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "autoUseSealImage", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 获取印图使用记录
	 * 
	 * @param requestXml
	 * @param operatorCode
	 * @param channelCode
	 * @return 返回参见接口文档
	 * @throws Exception
	 */
	public String getSealImageUsageRecord(String requestXml, String operatorCode, String channelCode) throws Exception {

		// requestXml is Base64-encoded; operatorCode and channelCode go as given.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "getSealImageUsageRecord");
			logger.debug("requestXml=[{}]", requestXml);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			requestXml = new String(Base64.encode(requestXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=getSealImageUsageRecord");
			stringBufferParameter.append("&requestXml=").append(requestXml).append("&operatorCode=")
					.append(operatorCode).append("&channelCode=").append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("getSealImageUsageRecord fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "getSealImageUsageRecord", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 申请并下载证书
	 * 
	 * @param applyCertStrategyXml
	 *            ，参数压缩包中的serlvet_bean_xml目录的ApplyCertStrategy类说明
	 * @param operatorCode
	 * @param channelCode
	 *            渠道编码
	 * @return
	 * @throws Exception
	 */
	public String applyAndDownloadCert(String applyCertStrategyXml, String operatorCode, String channelCode)
			throws Exception {

		// applyCertStrategyXml is Base64-encoded and must not be null; the reply is text.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "applyAndDownloadCert");
			logger.debug("applyCertStrategyXml=[{}]", applyCertStrategyXml);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			applyCertStrategyXml = new String(Base64.encode(applyCertStrategyXml.getBytes(DEFAULT_CHARSET)),
					DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=applyAndDownloadCert");
			stringBufferParameter.append("&applyCertStrategyXml=").append(applyCertStrategyXml)
					.append("&operatorCode=").append(operatorCode).append("&channelCode=").append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("applyAndDownloadCert fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "applyAndDownloadCert", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * PDF摘要
	 * 
	 * @param pdf
	 * @param x509Cert
	 * @param strategyXml
	 *            策略具体查看压缩包中的serlvet_bean_xml目录的ProofSealStrategy类说明及介绍
	 * @param operatorCode
	 * @param channelCode
	 * @return 返回摘要base64字符串，查看压缩包中的PdfHash类
	 * @throws Exception
	 */
	public String autoCalculatePdfHash(byte[] pdf, byte[] x509Cert, String strategyXml, String operatorCode,
			String channelCode) throws Exception {
		// Empty systemNo, then on through the six- and seven-argument forms. Those add
		// timestampChannel "0" and an empty strategyCode before reaching the eight-argument
		// request builder.
		return autoCalculatePdfHash("", pdf, x509Cert, strategyXml, operatorCode, channelCode);
	}

	/**
	 * PDF摘要
	 * 
	 * @param pdf
	 * @param strategyCode
	 *            该策略在平台中定义好的存储过程旧模板策略
	 * @param x509Cert
	 * @param operatorCode
	 * @param channelCode
	 * @return 返回摘要base64字符串，查看压缩包中的PdfHash类
	 * @throws Exception
	 */
	public String autoCalculatePdfHash(byte[] pdf, String strategyCode, byte[] x509Cert, String operatorCode,
			String channelCode) throws Exception {
		// Empty systemNo, routed through the strategyCode forms. timestampChannel "0" is added,
		// then an empty strategyXml, on the way to the eight-argument request builder.
		return autoCalculatePdfHash("", strategyCode, pdf, x509Cert, operatorCode, channelCode);
	}

	/**
	 * PDF摘要
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param pdf
	 * @param x509Cert
	 * @param strategyXml
	 *            策略具体查看压缩包中的serlvet_bean_xml目录的ProofSealStrategy类说明及介绍
	 * @param operatorCode
	 * @param channelCode
	 * @param timestampChannel
	 *            0 不启动时间戳、其他启动
	 * @return 返回摘要base64字符串，查看压缩包中的PdfHash类
	 * @throws Exception
	 */
	public String autoCalculatePdfHash(String systemNo, byte[] pdf, byte[] x509Cert, String strategyXml,
			String operatorCode, String channelCode, String timestampChannel) throws Exception {
		// Adds an empty strategyCode. The eight-argument target is the one taking (systemNo, pdf,
		// x509Cert, strategyXml, strategyCode, ...), because a byte[] pdf cannot match the
		// overload that expects strategyCode second.
		return autoCalculatePdfHash(systemNo, pdf, x509Cert, strategyXml, "", operatorCode, channelCode,
				timestampChannel);
	}

	/**
	 * PDF摘要
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param strategyCode
	 *            该策略在平台中定义好的存储过程旧模板策略
	 * @param pdf
	 * @param x509Cert
	 * @param operatorCode
	 * @param channelCode
	 * @param timestampChannel
	 *            0 不启动时间戳、其他启动
	 * @return 返回摘要base64字符串，查看压缩包中的PdfHash类
	 * @throws Exception
	 */
	public String autoCalculatePdfHash(String systemNo, String strategyCode, byte[] pdf, byte[] x509Cert,
			String operatorCode, String channelCode, String timestampChannel) throws Exception {
		// Reorders the arguments and adds an empty strategyXml. A call that names a stored
		// strategy therefore sends strategyXml as the encoding of "" and the name in strategyCode.
		return autoCalculatePdfHash(systemNo, pdf, x509Cert, "", strategyCode, operatorCode, channelCode,
				timestampChannel);
	}

	/**
	 * PDF摘要
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param strategyCode
	 *            该策略在平台中定义好的存储过程旧模板策略
	 * @param sealImage
	 *            印章图片信息
	 * @param pdf
	 * @param x509Cert
	 * @param operatorCode
	 * @param channelCode
	 * @param timestampChannel
	 *            0 不启动时间戳、其他启动
	 * @return 返回摘要base64字符串，查看压缩包中的PdfHash类
	 * @throws Exception
	 */
	public String autoCalculatePdfHash(String systemNo, String strategyCode, byte[] sealImage, byte[] pdf,
			byte[] x509Cert, String operatorCode, String channelCode, String timestampChannel) throws Exception {
		// The only overload that reaches the nine-argument builder, the one that sends a sealImage
		// pair; strategyXml is "".
		return autoCalculatePdfHash(systemNo, pdf, x509Cert, "", sealImage, strategyCode, operatorCode, channelCode,
				timestampChannel);
	}

	/**
	 * PDF摘要
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param pdf
	 * @param x509Cert
	 * @param strategyXml
	 *            策略具体查看压缩包中的serlvet_bean_xml目录的ProofSealStrategy类说明及介绍
	 * @param sealImage
	 *            印章图片
	 * @param strategyCode
	 *            该策略在平台中定义好的存储过程旧模板策略
	 * @param operatorCode
	 * @param channelCode
	 * @param timestampChannel
	 *            0 不启动时间戳、其他启动
	 * @return 返回摘要base64字符串，查看压缩包中的PdfHash类
	 * @throws Exception
	 */
	public String autoCalculatePdfHash(String systemNo, byte[] pdf, byte[] x509Cert, String strategyXml,
			byte[] sealImage, String strategyCode, String operatorCode, String channelCode, String timestampChannel)
			throws Exception {

		// Same as the eight-argument builder plus a sealImage pair. pdf and strategyXml are always
		// encoded. x509Cert and sealImage are optional, and a null one is sent as an empty value.
		// strategyCode is appended last and unencoded.
		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "autoCalculatePdfHash");
			logger.debug("pdf.length=[{}]", pdf == null ? "null" : pdf.length);
			logger.debug("x509Cert.length=[{}]", x509Cert == null ? "null" : x509Cert.length);
			logger.debug("strategyXml=[{}]", strategyXml);
			logger.debug("strategyCode=[{}]", strategyCode);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);
			logger.debug("timestampChannel=[{}]", timestampChannel);

			String pdfString = new String(Base64.encode(pdf), DEFAULT_CHARSET);
			logger.debug("pdfString=[{}]", pdfString);
			// The empty default turns a missing certificate into "x509Cert=" rather than a
			// failure; the overloads without a certificate pass null to land here.
			String x509CertString = "";
			if (x509Cert != null) {
				x509CertString = new String(Base64.encode(x509Cert), DEFAULT_CHARSET);
				logger.debug("x509CertString=[{}]", x509CertString);
			}

			strategyXml = new String(Base64.encode(strategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			// Same default for the seal image. Its encoded text is not logged, unlike the PDF and
			// certificate.
			String sealImageString = "";
			if (sealImage != null) {
				sealImageString = new String(Base64.encode(sealImage), DEFAULT_CHARSET);
			}
			StringBuffer stringBufferParameter = new StringBuffer("functionType=autoCalculatePdfHash");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&pdf=").append(pdfString)
					.append("&x509Cert=").append(x509CertString).append("&strategyXml=").append(strategyXml)
					.append("&sealImage=").append(sealImageString).append("&operatorCode=").append(operatorCode)
					.append("&channelCode=").append(channelCode).append("&timestampChannel=").append(timestampChannel)
					.append("&strategyCode=").append(strategyCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("autoCalculatePdfHash fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "autoCalculatePdfHash", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * PDF摘要
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param pdf
	 * @param x509Cert
	 * @param strategyXml
	 *            策略具体查看压缩包中的serlvet_bean_xml目录的ProofSealStrategy类说明及介绍
	 * @param strategyCode
	 * @param operatorCode
	 * @param channelCode
	 * @param timestampChannel
	 *            0 不启动时间戳、其他启动
	 * @return 返回摘要base64字符串，查看压缩包中的PdfHash类
	 * @throws Exception
	 */
	public String autoCalculatePdfHash(String systemNo, byte[] pdf, byte[] x509Cert, String strategyXml,
			String strategyCode, String operatorCode, String channelCode, String timestampChannel) throws Exception {

		// Builder used by most autoCalculatePdfHash overloads; it has no sealImage pair. The order
		// sent is systemNo, pdf, x509Cert, strategyXml, operatorCode, channelCode,
		// timestampChannel, strategyCode.
		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "autoCalculatePdfHash");
			logger.debug("pdf.length=[{}]", pdf == null ? "null" : pdf.length);
			logger.debug("x509Cert.length=[{}]", x509Cert == null ? "null" : x509Cert.length);
			logger.debug("strategyXml=[{}]", strategyXml);
			logger.debug("strategyCode=[{}]", strategyCode);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);
			logger.debug("timestampChannel=[{}]", timestampChannel);

			String pdfString = new String(Base64.encode(pdf), DEFAULT_CHARSET);
			logger.debug("pdfString=[{}]", pdfString);
			String x509CertString = "";
			if (x509Cert != null) {
				x509CertString = new String(Base64.encode(x509Cert), DEFAULT_CHARSET);
				logger.debug("x509CertString=[{}]", x509CertString);
			}

			strategyXml = new String(Base64.encode(strategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=autoCalculatePdfHash");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&pdf=").append(pdfString)
					.append("&x509Cert=").append(x509CertString).append("&strategyXml=").append(strategyXml)
					.append("&operatorCode=").append(operatorCode).append("&channelCode=").append(channelCode)
					.append("&timestampChannel=").append(timestampChannel).append("&strategyCode=").append(strategyCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("autoCalculatePdfHash fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "autoCalculatePdfHash", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * PDF摘要
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param pdf
	 * @param x509Cert
	 * @param strategyXml
	 *            策略具体查看压缩包中的serlvet_bean_xml目录的ProofSealStrategy类说明及介绍
	 * @param operatorCode
	 * @param channelCode
	 * @return 返回摘要base64字符串，查看压缩包中的PdfHash类
	 * @throws Exception
	 */
	public String autoCalculatePdfHash(String systemNo, byte[] pdf, byte[] x509Cert, String strategyXml,
			String operatorCode, String channelCode) throws Exception {
		// Defaults timestampChannel to "0".
		return autoCalculatePdfHash(systemNo, pdf, x509Cert, strategyXml, operatorCode, channelCode, "0");
	}

	/**
	 * PDF摘要
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param strategyCode
	 *            该策略在平台中定义好的存储过程旧模板策略
	 * @param pdf
	 * @param x509Cert
	 * @param operatorCode
	 * @param channelCode
	 * @return 返回摘要base64字符串，查看压缩包中的PdfHash类
	 * @throws Exception
	 */
	public String autoCalculatePdfHash(String systemNo, String strategyCode, byte[] pdf, byte[] x509Cert,
			String operatorCode, String channelCode) throws Exception {
		// Defaults timestampChannel to "0" on the strategyCode path.
		return autoCalculatePdfHash(systemNo, strategyCode, pdf, x509Cert, operatorCode, channelCode, "0");
	}

	/**
	 * PDF摘要
	 * 
	 * @param pdf
	 * @param strategyXml
	 *            策略具体查看压缩包中的serlvet_bean_xml目录的ProofSealStrategy类说明及介绍
	 * @param operatorCode
	 * @param channelCode
	 * @return
	 * @throws Exception
	 */
	public String autoCalculatePdfHash(byte[] pdf, String strategyXml, String operatorCode, String channelCode)
			throws Exception {
		// No systemNo and no certificate; the null x509Cert is later sent as an empty value.
		return autoCalculatePdfHash("", pdf, null, strategyXml, operatorCode, channelCode);
	}

	/**
	 * PDF摘要
	 * 
	 * @param strategyCode
	 *            该策略在平台中定义好的存储过程旧模板策略
	 * @param pdf
	 * @param operatorCode
	 * @param channelCode
	 * @return
	 * @throws Exception
	 */
	public String autoCalculatePdfHash(String strategyCode, byte[] pdf, String operatorCode, String channelCode)
			throws Exception {
		// Same as the overload above, on the strategyCode path.
		return autoCalculatePdfHash("", strategyCode, pdf, null, operatorCode, channelCode);
	}

	/**
	 * 组合签名
	 * 
	 * @param signature
	 *            二进制格式的签名值（外部PKCS#7签名值）
	 * @param id
	 *            必须是与原来预签名时的相同
	 * @param operatorCode
	 * @param channelCode
	 * @return
	 * @throws Exception
	 */
	public byte[] synthesizeOuterSignature(byte[] signature, String id, String operatorCode, String channelCode)
			throws Exception {
		// Empty systemNo.
		return synthesizeOuterSignature("", signature, id, operatorCode, channelCode);
	}

	/**
	 * 组合签名
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param signature
	 *            二进制格式的签名值（外部PKCS#7签名值）
	 * @param id
	 *            必须是与原来预签名时的相同
	 * @param operatorCode
	 * @param channelCode
	 * @return
	 * @throws Exception
	 */
	public byte[] synthesizeOuterSignature(String systemNo, byte[] signature, String id, String operatorCode,
			String channelCode) throws Exception {

		// The signature bytes are Base64-encoded, id is sent unencoded, and the reply is raw
		// bytes.
		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "synthesizeOuterSignature");
			logger.debug("signature.length=[{}]", signature == null ? "null" : signature.length);
			logger.debug("id=[{}]", id);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			String signatureString = new String(Base64.encode(signature), DEFAULT_CHARSET);
			logger.debug("signatureString=[{}]", signatureString);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=synthesizeOuterSignature");
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&signature=").append(signatureString)
					.append("&id=").append(id).append("&operatorCode=").append(operatorCode).append("&channelCode=")
					.append(channelCode);
			return reqAndResWithByte(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("synthesizeOuterSignature fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "synthesizeOuterSignature", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 组合签名封装并盖章
	 * 
	 * @param signature
	 *            二进制格式的签名值（外部PKCS#7签名值）
	 * @param pdfBeanXml
	 *            pdf类
	 * @param sealStrategyListXml
	 *            签章策略列表
	 * @param operatorCode
	 * @param channelCode
	 * @param timestampChannel
	 *            0 没有时间戳、其他有
	 * @param isEncrypt
	 *            no 不加密、其他加密
	 * @return pdf二进制流
	 * @throws Exception
	 */
	public byte[] synthesizeOuterSignatureAndSealPdf(byte[] signature, String pdfBeanXml, String sealStrategyListXml,
			String operatorCode, String channelCode, String timestampChannel, String isEncrypt) throws Exception {

		// The signature bytes and sealStrategyListXml are Base64-encoded; pdfBeanXml is appended
		// as given. No systemNo is sent, and the reply is raw bytes.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "synthesizeOuterSignatureAndSealPdf");
			logger.debug("signature.length=[{}]", signature == null ? "null" : signature.length);
			logger.debug("pdfBeanXml=[{}]", pdfBeanXml);
			logger.debug("sealStrategyListXml=[{}]", sealStrategyListXml);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);
			logger.debug("timestampChannel=[{}]", timestampChannel);
			logger.debug("isEncrypt=[{}]", isEncrypt);

			sealStrategyListXml = new String(Base64.encode(sealStrategyListXml.getBytes(DEFAULT_CHARSET)),
					DEFAULT_CHARSET);
			String signatureString = new String(Base64.encode(signature), DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer(
					"functionType=synthesizeOuterSignatureAndSealPdf");
			stringBufferParameter.append("&signature=").append(signatureString).append("&pdfBeanXml=")
					.append(pdfBeanXml).append("&sealStrategyListXml=").append(sealStrategyListXml)
					.append("&operatorCode=").append(operatorCode).append("&channelCode=").append(channelCode)
					.append("&timestampChannel=").append(timestampChannel).append("&isEncrypt=").append(isEncrypt);
			return reqAndResWithByte(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("synthesizeOuterSignatureAndSealPdf fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "synthesizeOuterSignatureAndSealPdf",
					(end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 组合签名封装并盖章
	 * 
	 * @param signature
	 * @param pdfBeanXml
	 * @param sealStrategyListXml
	 * @param operatorCode
	 * @param channelCode
	 * @param isEncrypt
	 * @return
	 * @throws Exception
	 */
	public byte[] synthesizeOuterSignatureAndSealPdf(byte[] signature, String pdfBeanXml, String sealStrategyListXml,
			String operatorCode, String channelCode, String isEncrypt) throws Exception {
		// timestampChannel "0".
		return synthesizeOuterSignatureAndSealPdf(signature, pdfBeanXml, sealStrategyListXml, operatorCode,
				channelCode, "0", isEncrypt);
	}

	/**
	 * 组合摘要计算
	 * 
	 * @param pdf
	 * @param x509Cert
	 * @param multiData
	 *            模板或者代码包字符串
	 * @param proofSealStrategyXml
	 *            策略具体查看压缩包中的serlvet_bean_xml目录的ProofSealStrategy类说明及介绍
	 * @param operatorCode
	 * @param channelCode
	 * @param timestampChannel
	 *            0 不启动时间戳、其他启动
	 * @return
	 * @throws Exception
	 */
	public String compoundAutoCalculatePdfHash(byte[] pdf, byte[] x509Cert, String multiData,
			String proofSealStrategyXml, String operatorCode, String channelCode, String timestampChannel)
			throws Exception {

		// The PDF bytes are always encoded. The certificate is optional, and null gives an empty
		// value. multiData is appended as given, and proofSealStrategyXml is encoded and must not
		// be null. No systemNo is sent, and the reply is text.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "compoundAutoCalculatePdfHash");
			logger.debug("pdf.length=[{}]", pdf == null ? "null" : pdf.length);
			logger.debug("x509Cert.length=[{}]", x509Cert == null ? "null" : x509Cert.length);
			logger.debug("multiData=[{}]", multiData);
			logger.debug("proofSealStrategyXml=[{}]", proofSealStrategyXml);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);
			logger.debug("timestampChannel=[{}]", timestampChannel);

			String pdfString = new String(Base64.encode(pdf), DEFAULT_CHARSET);
			logger.debug("pdfString=[{}]", pdfString);
			String x509CertString = "";
			if (x509Cert != null) {
				x509CertString = new String(Base64.encode(x509Cert), DEFAULT_CHARSET);
				logger.debug("x509CertString=[{}]", x509CertString);
			}

			proofSealStrategyXml = new String(Base64.encode(proofSealStrategyXml.getBytes(DEFAULT_CHARSET)),
					DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer(
					"functionType=compoundAutoCalculatePdfHash");
			stringBufferParameter.append("&pdf=").append(pdfString).append("&x509Cert=").append(x509CertString)
					.append("&x509Cert=").append(x509CertString).append("&multiData=").append(multiData)
					.append("&proofSealStrategyXml=").append(proofSealStrategyXml).append("&operatorCode=")
					.append(operatorCode).append("&channelCode=").append(channelCode).append("&timestampChannel=")
					.append(timestampChannel);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("compoundAutoCalculatePdfHash fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "compoundAutoCalculatePdfHash", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	public String compoundAutoCalculatePdfHash(byte[] pdf, byte[] x509Cert, String multiData,
			String proofSealStrategyXml, String operatorCode, String channelCode) throws Exception {
		// timestampChannel "0".
		return compoundAutoCalculatePdfHash(pdf, x509Cert, multiData, proofSealStrategyXml, operatorCode, channelCode,
				"0");
	}

	public String compoundAutoCalculatePdfHash(byte[] pdf, String multiData, String proofSealStrategyXml,
			String operatorCode, String channelCode) throws Exception {
		// Null certificate, sent as an empty value.
		return compoundAutoCalculatePdfHash(pdf, null, multiData, proofSealStrategyXml, operatorCode, channelCode);
	}

	/**
	 * PDF摘要批量签署用户信息
	 * 
	 * @param pdfHashListXml
	 * @param userInfoXml
	 * @param proofHashXml
	 * @param authCodeXml
	 *            批量签署授权码加密Base64
	 * @param operatorCode
	 * @param channelCode
	 * @param timestampChannel
	 * @return
	 * @throws Exception
	 */
	public String signAutoPdfProofHash(String pdfHashListXml, String userInfoXml, String proofHashXml,
			String authCodeXml, String operatorCode, String channelCode, String timestampChannel) throws Exception {

		// All four XML arguments are Base64-encoded with no null checks, so any null one stops the
		// call at getBytes before sending. timestampChannel is the last pair.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "signAutoPdfProofHash");
			logger.debug("pdfHashListXml=[{}]", pdfHashListXml);
			logger.debug("userInfoXml=[{}]", userInfoXml);
			logger.debug("proofHashXml=[{}]", proofHashXml);
			logger.debug("authCodeXml=[{}]", authCodeXml);
			logger.debug("timestampChannel=[{}]", timestampChannel);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			pdfHashListXml = new String(Base64.encode(pdfHashListXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			userInfoXml = new String(Base64.encode(userInfoXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			proofHashXml = new String(Base64.encode(proofHashXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			authCodeXml = new String(Base64.encode(authCodeXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=signAutoPdfProofHash");
			stringBufferParameter.append("&pdfHashListXml=").append(pdfHashListXml).append("&userInfoXml=")
					.append(userInfoXml).append("&proofHashXml=").append(proofHashXml).append("&authCodeXml=")
					.append(authCodeXml).append("&operatorCode=").append(operatorCode).append("&channelCode=")
					.append(channelCode).append("&timestampChannel=").append(timestampChannel);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("signAutoPdfProofHash fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "signAutoPdfProofHash", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * @param pdfHashSignListXml
	 * @param authCodeXml
	 *            批量签署授权码加密Base64
	 * @param operatorCode
	 * @param channelCode
	 * @return
	 * @throws Exception
	 */
	public String signAutoPdfHash(String pdfHashSignListXml, String authCodeXml, String operatorCode,
			String channelCode) throws Exception {

		// isEncrypt "".
		return signAutoPdfHash(pdfHashSignListXml, authCodeXml, operatorCode, channelCode, "");
	}

	/**
	 * 打包批量签署摘要
	 * 
	 * @param pdfHashSignListXml
	 * @param authCodeXml
	 *            批量签署授权码加密Base64
	 * @param operatorCode
	 * @param channelCode
	 * @param isEncrypt
	 *            no不加密，其余加密
	 * @return
	 * @throws Exception
	 */
	public String signAutoPdfHash(String pdfHashSignListXml, String authCodeXml, String operatorCode,
			String channelCode, String isEncrypt) throws Exception {

		// pdfHashSignListXml and authCodeXml are Base64-encoded; isEncrypt is appended as given.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "signAutoPdfHash");
			logger.debug("pdfHashSignListXml=[{}]", pdfHashSignListXml);
			logger.debug("authCodeXml=[{}]", authCodeXml);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);
			logger.debug("isEncrypt=[{}]", isEncrypt);

			pdfHashSignListXml = new String(Base64.encode(pdfHashSignListXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			authCodeXml = new String(Base64.encode(authCodeXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=signAutoPdfHash");
			stringBufferParameter.append("&pdfHashSignListXml=").append(pdfHashSignListXml).append("&authCodeXml=")
					.append(authCodeXml).append("&operatorCode=").append(operatorCode).append("&channelCode=")
					.append(channelCode).append("&isEncrypt=").append(isEncrypt);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("signAutoPdfHash fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "signAutoPdfHash", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * Sends only functionType=heartBeat and operatorCode, and returns the text reply.
	 */
	public String heartBeat(String operatorCode) throws Exception {

		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "heartBeat");
			logger.debug("operatorCode=[{}]", operatorCode);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=heartBeat");
			stringBufferParameter.append("&operatorCode=").append(operatorCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("heartBeat fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "heartBeat", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 绑定预制证书
	 * 
	 * @param userInfoXml
	 * @param certInfoXml
	 *            证书信息
	 * @param operatorCode
	 * @param channelCode
	 * @return
	 * @throws Exception
	 */
	public String bindPreCert(String userInfoXml, String certInfoXml, String operatorCode, String channelCode)
			throws Exception {

		// Both XML arguments are Base64-encoded and must be non-null.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "bindPreCert");
			logger.debug("userInfoXml=[{}]", userInfoXml);
			logger.debug("certInfoXml=[{}]", certInfoXml);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			userInfoXml = new String(Base64.encode(userInfoXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			certInfoXml = new String(Base64.encode(certInfoXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=bindPreCert");
			stringBufferParameter.append("&userInfoXml=").append(userInfoXml).append("&certInfoXml=")
					.append(certInfoXml).append("&operatorCode=").append(operatorCode).append("&channelCode=")
					.append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("bindPreCert fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "bindPreCert", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 验证PKCS#7信息
	 * 
	 * @param verifyPkcsBeanXml
	 * @param operatorCode
	 * @param channelCode
	 * @return
	 * @throws Exception
	 */
	public String verifyPkcs(String verifyPkcsBeanXml, String operatorCode, String channelCode) throws Exception {

		// verifyPkcsBeanXml is Base64-encoded and must not be null.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "verifyPkcs");
			logger.debug("verifyPkcsBeanXml=[{}]", verifyPkcsBeanXml);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			verifyPkcsBeanXml = new String(Base64.encode(verifyPkcsBeanXml.getBytes(DEFAULT_CHARSET)),
					DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=verifyPkcs");
			stringBufferParameter.append("&verifyPkcsBeanXml=").append(verifyPkcsBeanXml).append("&operatorCode=")
					.append(operatorCode).append("&channelCode=").append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("verifyPkcs fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "verifyPkcs", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 发送短信
	 * @param sendMessageXml
	 * @param operatorCode
	 * @param channelCode
	 * @return
	 * @throws Exception
	 */
	public String sendShortMessage(String sendMessageXml, String operatorCode, String channelCode) throws Exception {

		// sendMessageXml is Base64-encoded and must not be null.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "sendShortMessage");
			logger.debug("sendMessageXml=[{}]", sendMessageXml);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			sendMessageXml = new String(Base64.encode(sendMessageXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=sendShortMessage");
			stringBufferParameter.append("&sendMessageXml=").append(sendMessageXml).append("&operatorCode=")
					.append(operatorCode).append("&channelCode=").append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("sendShortMessage fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "sendShortMessage", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 获取关键字在PDF中的位置信息
	 * @param pdf
	 * @param keyword
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String getKeywordLocationsInPdf(byte[] pdf, String keyword, String operatorCode) throws Exception {

		// Both the PDF bytes and the keyword are Base64-encoded, the keyword from its UTF-8 bytes,
		// so characters outside ASCII go as encoded text.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "getKeywordLocationsInPdf");
			logger.debug("pdf.length=[{}]", pdf == null ? "null" : pdf.length);
			logger.debug("keyword=[{}]", keyword);

			logger.debug("operatorCode=[{}]", operatorCode);

			String pdfString = new String(Base64.encode(pdf), DEFAULT_CHARSET);
			logger.debug("pdfString=[{}]", pdfString);
			keyword = new String(Base64.encode(keyword.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=getKeywordLocationsInPdf");
			stringBufferParameter.append("&pdf=").append(pdfString).append("&keyword=").append(keyword)
					.append("&operatorCode=").append(operatorCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("getKeywordLocationsInPdf fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "getKeywordLocationsInPdf", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 获取广告信息
	 * @param requestXml
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String getAdvertisement(String requestXml, String operatorCode) throws Exception {

		// requestXml is Base64-encoded; operatorCode goes as given.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "getAdvertisement");
			logger.debug("requestXml=[{}]", requestXml);

			logger.debug("operatorCode=[{}]", operatorCode);

			requestXml = new String(Base64.encode(requestXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=getAdvertisement");
			stringBufferParameter.append("&requestXml=").append(requestXml).append("&operatorCode=")
					.append(operatorCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("getAdvertisement fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "getAdvertisement", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 获取广告信息列表
	 * @param requestXml
	 * @param operatorCode
	 * @return
	 * @throws Exception
	 */
	public String getAdvertisementInfoList(String requestXml, String operatorCode) throws Exception {

		// Same request shape as getAdvertisement, under its own functionType.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "getAdvertisementInfoList");
			logger.debug("requestXml=[{}]", requestXml);

			logger.debug("operatorCode=[{}]", operatorCode);

			requestXml = new String(Base64.encode(requestXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=getAdvertisementInfoList");
			stringBufferParameter.append("&requestXml=").append(requestXml).append("&operatorCode=")
					.append(operatorCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("getAdvertisementInfoList fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "getAdvertisementInfoList", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 下载证明文件
	 * 
	 * @param bizSerialNo
	 *            业务流水号
	 * @return
	 * @throws Exception
	 */
	public byte[] queryProofFile(String bizSerialNo) throws Exception {

		// The generated trace id is logged but not sent, and bizSerialNo is appended to the URL
		// without encoding.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "queryProofFile");
			logger.debug("bizSerialNo=[{}]", bizSerialNo);

			// The query string is only used for this request: urlString itself is left as it is,
			// so other calls on the same instance keep the base url. The body is empty. The server
			// gets only the bizSerialNo query pair, and the reply is read as raw bytes.
			return reqAndResWithByte(urlString + "?bizSerialNo=" + bizSerialNo, "");
		} catch (Exception e) {
			logger.error("queryProofFile fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "queryProofFile", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 返回字符串类型
	 */
	public String reqAndRes(String parameterString) throws Exception {

		// Logs the URL, timeouts, parameter length (0 when null) and transport flag at info, then
		// the body at debug. In the debug copy the masking pattern stops at the next '&':
		// "functionType=x&password=abc&b=2" becomes "functionType=x&password=******&b=2".
		logger.info("url={} connectTimeout={} readTimeout={} parameterString.length={} httpClientWay={}", urlString,
				connectTimeout, readTimeout, (parameterString == null ? 0 : parameterString.length()), httpClientWay);
		// the password parameter is masked before logging
		logger.debug("parameterString=[{}]", parameterString == null ? null
				: parameterString.replaceAll("(&password=)[^&]*", "$1******"));

		String resultDataString = null;
		// Three-way transport choice. The "https" prefix needs the httpsClient from
		// initSSLContext; any other URL uses httpClientWay to choose between HttpClientWayUtil and
		// HttpClientUtil.
		if (urlString.startsWith("https")) {
			if (httpsClient == null) {
				throw new Exception("httpsClient is null");
			}
			resultDataString = httpsClient.reqAndRes(urlString, parameterString, connectTimeout, readTimeout);
		} else {
			if (httpClientWay) {
				resultDataString = HttpClientWayUtil.reqAndResWithHttpClientWay(urlString, parameterString,
						connectTimeout, readTimeout);
			} else {
				resultDataString = HttpClientUtil.reqAndRes(urlString, parameterString, connectTimeout, readTimeout);
			}
		}
		// A null reply is logged as "null" and returned as null. The isDebugEnabled guard skips
		// the full-text debug call when debug is off.
		logger.info("resultDataString.length={}", (resultDataString == null) ? "null" : resultDataString.length());
		if (logger.isDebugEnabled()) {
			logger.debug("resultDataString=[{}]", resultDataString);
		}
		return resultDataString;
	}

	/**
	 * 返回字节数组类型
	 */
	public byte[] reqAndResWithByte(String parameterString) throws Exception {
		// Uses the instance URL; queryProofFile calls the private form with its own URL instead.
		return reqAndResWithByte(urlString, parameterString);
	}

	/**
	 * 返回字节数组类型，请求给定的url
	 */
	private byte[] reqAndResWithByte(String urlString, String parameterString) throws Exception {

		// Private form that takes the URL as a parameter, shadowing the field. Every URL test
		// below reads the argument, so queryProofFile's query string is sent without changing
		// urlString.
		logger.info("url={} connectTimeout={} readTimeout={} parameterString.length={} httpClientWay={}", urlString,
				connectTimeout, readTimeout, (parameterString == null ? 0 : parameterString.length()), httpClientWay);
		logger.debug("parameterString=[{}]", parameterString);

		byte[] resultData = null;
		// Same choice as in reqAndRes, using the byte-returning calls
		// httpsClient.reqAndResWithByte, HttpClientWayUtil.reqAndResUrlEncoded and
		// HttpClientUtil.reqAndRes2.
		if (urlString.startsWith("https")) {
			if (httpsClient == null) {
				throw new Exception("httpsClient is null");
			}
			resultData = httpsClient.reqAndResWithByte(urlString, parameterString, connectTimeout, readTimeout);
		} else {
			if (httpClientWay) {
				resultData = HttpClientWayUtil.reqAndResUrlEncoded(urlString, parameterString, connectTimeout,
						readTimeout);
			} else {
				resultData = HttpClientUtil.reqAndRes2(urlString, parameterString, connectTimeout, readTimeout);
			}
		}

		logger.info("resultData.length={}", (resultData == null) ? "null" : resultData.length);
		if (logger.isDebugEnabled()) {
			// At debug level, the bytes are logged as Base64 text so a binary reply fits on one
			// log line. A null reply logs as "" and is still returned as null.
			logger.debug("resultDataString=[{}]", resultData == null ? "" : new String(Base64.encode(resultData), DEFAULT_CHARSET));
		}
		return resultData;
	}

	/**
	 * Gives access to the client built by initSSLContext. It is null before that call, or when the
	 * URL does not start with "https".
	 */
	public HttpsClient getHttpsClient() {
		return httpsClient;
	}

	public String getP10Amount(String keyAlg, String hashAlg, String keyLength, String operatorCode, String channelCode)
			throws Exception {

		// keyAlg, hashAlg and keyLength are sent as given; keyLength is a String, so nothing
		// checks it as a number here.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "getP10Amount");
			logger.debug("keyAlg=[{}]", keyAlg);
			logger.debug("hashAlg=[{}]", hashAlg);
			logger.debug("keyLength=[{}]", keyLength);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=getP10Amount");

			stringBufferParameter.append("&keyAlg=").append(keyAlg).append("&hashAlg=").append(hashAlg)
					.append("&keyLength=").append(keyLength).append("&operatorCode=").append(operatorCode)
					.append("&channelCode=").append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("getP10Amount fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "getP10Amount", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	public String getSceneCertAmount(String keyAlg, String keyLength, String organizationCode, String operatorCode,
			String channelCode) throws Exception {

		// Same shape as getP10Amount, with organizationCode and without hashAlg; every value is
		// appended without encoding.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "getSceneCertAmount");
			logger.debug("keyAlg=[{}]", keyAlg);
			logger.debug("keyLength=[{}]", keyLength);

			logger.debug("organizationCode=[{}]", organizationCode);
			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=getSceneCertAmount");
			stringBufferParameter.append("&keyAlg=").append(keyAlg).append("&keyLength=").append(keyLength)
					.append("&organizationCode=").append(organizationCode).append("&operatorCode=").append(operatorCode)
					.append("&channelCode=").append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("getSceneCertAmount fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "getSceneCertAmount", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * Unlike the other operations, this one generates no trace id and does no MDC or timing
	 * logging, so systemNo is sent exactly as given ("null" if null). appearance becomes JSON
	 * through Gson and then Base64, while the ofd bytes use the two-argument Base64.encode that
	 * returns text directly. The catch only rethrows, so failures are not logged here.
	 */
	public String sealAutoOfd(String systemNo, byte[] ofd, SignAppearance appearance, String sealCode, String password,
			String timestampChannel, String savedOfdId, String isEncrypt, String operatorCode, String channelCode)
			throws Exception {
		try {
			String ofdString = Base64.encode(ofd, "UTF-8");
			Gson gson = new Gson();
			String appearanceString = gson.toJson(appearance);
			appearanceString = new String(Base64.encode(appearanceString.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=sealAutoOfd");
			// The password pair follows "&", so the masking pattern in reqAndRes replaces its
			// value with ****** in the debug log of this request.
			stringBufferParameter.append("&systemNo=").append(systemNo).append("&appearance=").append(appearanceString)
					.append("&sealCode=").append(sealCode).append("&password=").append(password).append("&isEncrypt=")
					.append(isEncrypt).append("&operatorCode=").append(operatorCode).append("&channelCode=")
					.append(channelCode).append("&timestampChannel=").append(timestampChannel).append("&savedOfdId=")
					.append(savedOfdId).append("&ofd=").append(ofdString);
			// 调用方需根据自身逻辑对返回的数据进行解码，另存为ofd文件或使用解码后的byte数组进行相应数据处理
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 验证ofd数字签名
	 * 
	 * @param systemNo
	 *            请求序列号
	 * @param ofd
	 *            待验证的ofd
	 * @param verifyStrategyXml
	 *            验证策略
	 * @param operatorCode
	 * @param channelCode
	 * @return
	 * @throws Exception
	 */
	public String verifyOfdSignature(String systemNo, byte[] ofd, String verifyStrategyXml, String operatorCode,
			String channelCode) throws Exception {

		// OFD counterpart of verifyPdfSignature: the same pairs, with ofd in place of pdf and no
		// path option. A null ofd is sent as an empty value; verifyStrategyXml must not be null.
		long start = System.currentTimeMillis();
		try {
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "verifyOfdSignature");
			logger.debug("ofd.length=[{}]", ofd == null ? "null" : ofd.length);

			logger.debug("verifyStrategyXml=[{}]", verifyStrategyXml);

			logger.debug("operatorCode=[{}]", operatorCode);
			logger.debug("channelCode=[{}]", channelCode);

			String ofdString = "";
			if (ofd != null) {
				ofdString = new String(Base64.encode(ofd), DEFAULT_CHARSET);
				logger.debug("odfString=[{}]", ofdString);
			}

			verifyStrategyXml = new String(Base64.encode(verifyStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);

			StringBuffer stringBufferParameter = new StringBuffer("functionType=verifyOfdSignature");
			stringBufferParameter.append("&sequence=").append(systemNo).append("&systemNo=").append(systemNo)
					.append("&ofd=").append(ofdString).append("&verifyStrategyXml=").append(verifyStrategyXml)
					.append("&organizationCode=").append(operatorCode).append("&operatorCode=").append(operatorCode)
					.append("&channelCode=").append(channelCode);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("verifyPdfSignature fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "verifyPdfSignature", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	/**
	 * 检查网络连接
	 * @param testMsg
	 * @return
	 * @throws Exception
	 */
	public String checkNetWorkConn(String testMsg) throws Exception {

		// testMsg is Base64-encoded from its UTF-8 bytes and must not be null; the reply is text.
		long start = System.currentTimeMillis();
		try {
            String systemNo = null;
            if (!StringUtil.isNotEmptyAndNull(systemNo)) {
                systemNo = UUID.randomUUID().toString().replaceAll("-", "");
            }
            MDC.put(TRACE_ID, systemNo);
			logger.info("functionType={} start", "checkNetWorkConn");
			logger.debug("testMsg=[{}]", testMsg);

			testMsg = new String(Base64.encode(testMsg.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			StringBuffer stringBufferParameter = new StringBuffer("functionType=checkNetWorkConn");

			stringBufferParameter.append("&testMsg=").append(testMsg);
			return reqAndRes(stringBufferParameter.toString());
		} catch (Exception e) {
			logger.error("checkNetWorkConn fail.", e);
			throw e;
		} finally {
			long end = System.currentTimeMillis();
			logger.info("functionType={} end. time-taken={}ms", "checkNetWorkConn", (end - start));
			MDC.remove(TRACE_ID);
		}
	}

	public static boolean checkParamNum(int paramValue, String paramName, int minValue, int maxValue) {

		boolean isTrue = true;
		return isTrue;
	}

	/**
	 * Returns "" when the value passes, and otherwise a message starting with paramName. It checks
	 * emptiness, then null, then the minimum, then the maximum, and stops at the first failure.
	 */
	public static String checkParamStr(String paramValue, String paramName, boolean isNotNull, int minLength,
			int maxlength) throws UnsupportedEncodingException {

		// When isNotNull is false the emptiness test is skipped, and a null value passes. An empty
		// string still goes through the length checks below.
		if (isNotNull && StringUtil.isEmpty(paramValue)) {
			// With paramName "pdf", this returns "pdf不能为空".
			return paramName + "不能为空";
		}
		if (paramValue == null) {
			return "";
		}
		// Lengths are counted in UTF-8 bytes, not characters. "中文" has 2 characters but 6 bytes,
		// so with maxlength 5 it returns paramName + "长度不能大于5", while "ab" (2 bytes) passes a
		// range of 0 to 5.
		if (paramValue.getBytes(DEFAULT_CHARSET).length < minLength) {
			return paramName + "长度不能小于" + minLength;
		}
		if (paramValue.getBytes(DEFAULT_CHARSET).length > maxlength) {
			return paramName + "长度不能大于" + maxlength;
		}
		return "";
	}
	
}
