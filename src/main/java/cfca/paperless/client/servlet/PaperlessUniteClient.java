package cfca.paperless.client.servlet;

import cfca.paperless.util.Base64;
import cfca.paperless.util.http.HttpClientUtil;
import cfca.paperless.util.http.HttpsClient;

/**
 * Collects one or more operations into a single request. Each add...Params call appends an
 * operation name to functionType and its parameters to a shared buffer, and uniteReqAndRes sends
 * them all together. A successful send clears this state, so the next add starts a new request.
 */
public class PaperlessUniteClient 
{
	public static final String DEFAULT_CHARSET = "UTF-8";
	
	/**
	 * 服务的URL地址
	 */
	private String urlString;
	/**
	 * These defaults, or the values given to the three-argument constructor, go unchanged to
	 * whichever HTTP client reqAndResWithByte picks.
	 */
	private int connectTimeout = 20000;
	private int readTimeout = 40000;
	
	/**
	 * Created only by initSSLContext, and only for a URL starting with "https". Otherwise it stays
	 * null and the plain HTTP path is used.
	 */
	private HttpsClient httpsClient;
	
	private String functionType = "";
	/**
	 * Every add method prefixes its own pairs with "&", so this buffer can be appended straight
	 * after "functionType=..." in uniteReqAndRes.
	 */
	private StringBuffer stringBufferParameter = new StringBuffer("&");
	
	public PaperlessUniteClient(String urlString) 
	{
		this.urlString = urlString;
	}
	
	public PaperlessUniteClient(String urlString,int connectTimeout,int readTimeout) 
	{
		this.urlString = urlString;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
	}
	
	/**
	 * 初始化SSLContext
	 * 
	 * @param trustStorePath
	 * @param trustStorePassword
	 * @throws Exception
	 */
	public void initSSLContext(String keyStorePath, String keyStorePassword, String trustStorePath,
			String trustStorePassword) throws Exception 
	{
		// This case-sensitive prefix test must match the one in reqAndResWithByte. If
		// initSSLContext skips creating the client but the request later takes the https branch,
		// the request fails with "httpsClient is null".
		if (urlString.startsWith("https")) 
		{
			httpsClient = new HttpsClient();
			httpsClient.initSSLContext(keyStorePath, keyStorePassword, trustStorePath, trustStorePassword);
		}
	}
	
	/**
	 * 添加自动签章且添加印章参数
	 * @param fieldBeanListXml
	 * @param textBeanListXml
	 * @param imageBeanListXml
	 * @return
	 * @throws Exception
	 */
	public String addSynthesizeAutoTemplateParams(String templateCode,String fieldBeanListXml,String textBeanListXml,String imageBeanListXml) throws Exception 
	{
		try 
		{
			// Each name ends with a comma, and uniteReqAndRes strips the last one. For example,
			// two calls give "synthesizeAutoTemplate,sealAutoPdf," and the request sends
			// "synthesizeAutoTemplate,sealAutoPdf". The name is recorded before encoding, so a
			// null argument below throws with the name already added but no parameters appended.
			functionType = functionType + "synthesizeAutoTemplate,";
			
			//base64编码
			fieldBeanListXml = new String(Base64.encode(fieldBeanListXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			textBeanListXml = new String(Base64.encode(textBeanListXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			imageBeanListXml = new String(Base64.encode(imageBeanListXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			
			stringBufferParameter.append("&").append("templateCode=").append(templateCode);
			stringBufferParameter.append("&").append("fieldBeanListXml=").append(fieldBeanListXml);
			stringBufferParameter.append("&").append("textBeanListXml=").append(textBeanListXml);
			stringBufferParameter.append("&").append("imageBeanListXml=").append(imageBeanListXml);
			
			// This returns the whole accumulated buffer, including parameters from earlier add
			// calls, not just this call's pairs.
			return stringBufferParameter.toString();
		} 
		catch (Exception e) 
		{
			throw e;
		}
	}
	
	/**
	 * 添加直接对真实PDF进行自动签章且添加印章参数
	 * @param fieldBeanListXml
	 * @param textBeanListXml
	 * @param imageBeanListXml
	 * @return
	 * @throws Exception
	 */
	public String addSynthesizeAutoBusinessPdfParams(String fieldBeanListXml,String textBeanListXml,String imageBeanListXml) throws Exception 
	{
		try 
		{
			functionType = functionType + "synthesizeAutoBusinessPdf,";
			
			//base64编码
			fieldBeanListXml = new String(Base64.encode(fieldBeanListXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			textBeanListXml = new String(Base64.encode(textBeanListXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			imageBeanListXml = new String(Base64.encode(imageBeanListXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			
			stringBufferParameter.append("&").append("fieldBeanListXml=").append(fieldBeanListXml);
			stringBufferParameter.append("&").append("textBeanListXml=").append(textBeanListXml);
			stringBufferParameter.append("&").append("imageBeanListXml=").append(imageBeanListXml);
			
			return stringBufferParameter.toString();
		} 
		catch (Exception e) 
		{
			throw e;
		}
	}
	
	/**
	 * 添加对多个pdf进行自动合成且添加印章的参数
	 * @param multiData
	 * @return
	 * @throws Exception
	 */
	public String addSynthesizeAutoMultiPdfParams(String multiData) throws Exception 
	{
		try 
		{
			functionType = functionType + "synthesizeAutoMultiPdf,";
			// multiData is appended exactly as given, without the Base64 step applied to the XML
			// arguments.
			stringBufferParameter.append("&").append("multiData=").append(multiData);
			
			return stringBufferParameter.toString();
		} 
		catch (Exception e) 
		{
			throw e;
		}
	}
	
	/**
	 * 添加签章参数
	 * @param sealStrategyXml
	 * @return
	 * @throws Exception
	 */
	public String addSealAutoPdfParams(String sealStrategyXml) throws Exception 
	{
		try 
		{
			functionType = functionType + "sealAutoPdf,";
			
			//base64编码
			sealStrategyXml = new String(Base64.encode(sealStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			
			stringBufferParameter.append("&").append("sealStrategyXml=").append(sealStrategyXml);
			
			return stringBufferParameter.toString();
		} 
		catch (Exception e) 
		{
			throw e;
		}
	}
	
	/**
	 * 添加对pdf进行普通合成且添加印章的参数
	 * @param pdfBeanXml
	 * @param multiData
	 * @param compoundSealStrategyXml
	 * @return
	 * @throws Exception
	 */
	public String addCompoundSealAutoPdfParams(String pdfBeanXml,String multiData,String compoundSealStrategyXml) throws Exception 
	{
		try 
		{
			functionType = functionType + "compoundSealAutoPdf,";
			
			//base64编码
			compoundSealStrategyXml = new String(Base64.encode(compoundSealStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			
			// Only compoundSealStrategyXml is Base64 encoded. pdfBeanXml and multiData are
			// appended as given.
			stringBufferParameter.append("&").append("pdfBeanXml=").append(pdfBeanXml);
			stringBufferParameter.append("&").append("multiData=").append(multiData);
			stringBufferParameter.append("&").append("compoundSealStrategyXml=").append(compoundSealStrategyXml);
			
			return stringBufferParameter.toString();
		} 
		catch (Exception e) 
		{
			throw e;
		}
	}		
	
	/**
	 * 添加pdf转换参数
	 * @param source
	 * @param fileType
	 * @return
	 * @throws Exception
	 */
	public String addTransformToPdfParams(byte[] source, String fileType) throws Exception 
	{
		try 
		{
			functionType = functionType + "transformToPdf,";
			
			// The raw bytes are Base64 encoded directly. A null source throws NullPointerException
			// before anything is appended.
			String sourceString = new String(Base64.encode(source), DEFAULT_CHARSET);
			stringBufferParameter.append("&").append("source=").append(sourceString);
			stringBufferParameter.append("&").append("fileType=").append(fileType);
			
			return stringBufferParameter.toString();
		} 
		catch (Exception e) 
		{
			throw e;
		}
	}
	
	/**
	 * 添加图片转pdf参数
	 * @param imageListXml
	 * @return
	 * @throws Exception
	 */
	public String addTransformImageToPdfParams(String imageListXml) throws Exception 
	{
		try 
		{
			functionType = functionType + "transformImageToPdf,";
			
			// imageListXml is appended as given, without Base64 encoding.
			stringBufferParameter.append("&").append("imageListXml=").append(imageListXml);
			
			return stringBufferParameter.toString();
		} 
		catch (Exception e) 
		{
			throw e;
		}
	}
	
	/**
	 * 添加pdf转图片参数
	 * @param pageNo
	 * @return
	 * @throws Exception
	 */
	public String addTransformPdfToImageParams(String pageNo) throws Exception 
	{
		try 
		{
			functionType = functionType + "transformPdfToImage,";
			
			stringBufferParameter.append("&").append("pageNo=").append(pageNo);
			
			return stringBufferParameter.toString();
		} 
		catch (Exception e) 
		{
			throw e;
		}
	}
	
	/**
	 * 添加骑缝章印章参数
	 * @param crossSealStrategyXml
	 * @return
	 * @throws Exception
	 */
	public String addSealAutoCrossPdfParams(String crossSealStrategyXml) throws Exception 
	{
		try 
		{
			functionType = functionType + "sealAutoCrossPdf,";
			
			//base64编码
			crossSealStrategyXml = new String(Base64.encode(crossSealStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			
			stringBufferParameter.append("&").append("crossSealStrategyXml=").append(crossSealStrategyXml);
			
			return stringBufferParameter.toString();
		} 
		catch (Exception e) 
		{
			throw e;
		}
	}
	
	/**
	 * 添加pdf水印参数
	 * @param waterMarkStrategyXml
	 * @return
	 * @throws Exception
	 */
	public String addAddWaterMarkToPdfParams(String waterMarkStrategyXml) throws Exception 
	{
		try 
		{
			functionType = functionType + "addWaterMarkToPdf,";
			
			//base64编码
			waterMarkStrategyXml = new String(Base64.encode(waterMarkStrategyXml.getBytes(DEFAULT_CHARSET)), DEFAULT_CHARSET);
			
			stringBufferParameter.append("&").append("waterMarkStrategyXml=").append(waterMarkStrategyXml);
			
			return stringBufferParameter.toString();
		} 
		catch (Exception e) 
		{
			throw e;
		}
	}
	/**
	 * 一体化请求服务端，请求接口(pdf及详细业务数据，不带有印章数据时)
	 * 
	 * @param pdf
	 * @param operatorCode
	 * @param channelCode
	 * @return
	 * @throws Exception
	 */
	public byte[] uniteReqAndRes(byte[] pdf,String operatorCode, String channelCode) throws Exception
	{
		try 
		{
			// A null pdf is sent as an empty "pdf=" parameter rather than being left out.
			String pdfString = "";
			if(pdf != null)
			{
				pdfString = new String(Base64.encode(pdf), DEFAULT_CHARSET);
			}
			// At least one add call is required first. On an empty functionType, substring(0, -1)
			// throws StringIndexOutOfBoundsException. Only the sent text loses the trailing comma,
			// so the gathered names stay whole if the send fails.
			// This local shadows the field. The accumulated parameters are read through
			// this.stringBufferParameter.
			StringBuffer stringBufferParameter = new StringBuffer("functionType=").append(functionType.substring(0, functionType.length()-1));
			stringBufferParameter.append("&pdf=").append(pdfString);
			// The parameter order is functionType, pdf, the accumulated operation parameters,
			// operatorCode, then channelCode.
			stringBufferParameter.append(this.stringBufferParameter.toString());
			stringBufferParameter.append("&").append("operatorCode=").append(operatorCode);
			stringBufferParameter.append("&").append("channelCode=").append(channelCode);
			
			byte[] resultData = reqAndResWithByte(stringBufferParameter.toString());
			// Sent: the next add call starts a new request.
			functionType = "";
			this.stringBufferParameter = new StringBuffer("&");
			return resultData;
		}
		catch (Exception e) 
		{
			throw e;
		}
	}
	
	/**
	 * 一体化请求服务端，请求接口(不带pdf参数)
	 * 
	 * @param operatorCode
	 * @param channelCode
	 * @return
	 * @throws Exception
	 */
	public byte[] uniteReqAndRes(String operatorCode, String channelCode) throws Exception
	{
		try 
		{
			// The same precondition applies: with no prior add call, the substring call throws.
			StringBuffer stringBufferParameter = new StringBuffer("functionType=").append(functionType.substring(0, functionType.length()-1));
			stringBufferParameter.append(this.stringBufferParameter.toString());
			stringBufferParameter.append("&").append("operatorCode=").append(operatorCode);
			stringBufferParameter.append("&").append("channelCode=").append(channelCode);
			
			byte[] resultData = reqAndResWithByte(stringBufferParameter.toString());
			// Sent: the next add call starts a new request.
			functionType = "";
			this.stringBufferParameter = new StringBuffer("&");
			return resultData;
		}
		catch (Exception e) 
		{
			throw e;
		}
	}
	
	/**
	 * 请求服务器获取的响应信息：byte
	 * 
	 * @param parameterString
	 *            请求数据
	 * @return byte reponseByte 响应数据
	 * @throws Exception
	 */
	private byte[] reqAndResWithByte(String parameterString) throws Exception 
	{
		// An https URL requires a successful initSSLContext call first. Any other scheme goes
		// through HttpClientUtil.
		if (urlString.startsWith("https")) 
		{
			if (httpsClient == null) 
			{
				throw new Exception("httpsClient is null");
			}
			
			return httpsClient.reqAndResWithByte(urlString, parameterString, connectTimeout, readTimeout);
		} 
		else 
		{
			return HttpClientUtil.reqAndRes2(urlString, parameterString, connectTimeout, readTimeout);
		}
	}
	
	/**
	 * @return the httpsClient
	 */
	public HttpsClient getHttpsClient() 
	{
		return httpsClient;
	}
}
