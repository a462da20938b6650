/*
 * Collects the PDF request parameters and renders them as a <PdfBean> XML fragment through
 * toString. The parameters are the document content or stored id, owner password, local input and
 * output paths, business serial number and type code, card number, three reserved values, the
 * return flag and the template code. Every String field except the owner password starts as the
 * empty string, and returnPdfOrNot starts true. Each constructor fills only the fields it takes
 * and leaves the rest at these defaults.
 */
package cfca.paperless.client.bean;

import cfca.paperless.util.StringUtil;

/**
 * 无纸化对象 PdfBean.java
 * 
 */
public class PdfBean {

	/**
	 * CFCA PDF文件的base64编码（直接签章时提供）
	 */
	private String pdf = "";

	/**
	 * CFCA PDF文件在静态服务器的存储ID（上传文件后返回）
	 */
	private String pdfId = "";

	/**
	 * PDF文件所有者密码（机构对PDF设置了打开密码，PDF文件添加印章时提供）
	 */
	private String pdfOwnerPassword;

	/**
	 * 签章PDF文件的本地路径
	 */
	private String inputFilePath = "";

	/**
	 * 签章模板PDF文件在静态服务器的存储ID
	 */
	private String savedPdfId = "";

	/**
	 * PDF对应业务系统的流水号
	 */
	private String bizSerialNo = "";

	/**
	 * PDF对应业务的类型编码（参见CFCA协议栈-参数表，业务类型编码数据字典）
	 */
	private String bizTypeCode = "";

	/**
	 * 签章后返回PDF文件本地路径
	 */
	private String outputFilePath = "";

	/**
	 * 客户签署的卡号
	 */
	private String cardNo = "";

	/**
	 * 保留字1
	 */
	private String reserved1 = "";

	/**
	 * 保留字2
	 */
	private String reserved2 = "";

	/**
	 * 保留字3
	 */
	private String reserved3 = "";

	/**
	 * 签章后是否需要返回PDF文件， 默认值为true
	 */
	private boolean returnPdfOrNot = true;

	/**
	 * 直接签章时， 则在此处填写文件模板编号
	 */
	private String templateCode = "";

	/**
	 * Leaves every field at its default, so toString emits empty Pdf, PdfId and other string
	 * elements. It omits ReturnPdfOrNot, which is written only when the flag is false.
	 */
	public PdfBean() {
	}

	public PdfBean(String pdf) {
		this.pdf = pdf;
	}

	public PdfBean(String pdf, String bizTypeCode) {
		this.pdf = pdf;
		this.bizTypeCode = bizTypeCode;
	}

	public PdfBean(String pdf, String bizSerialNo, String bizTypeCode) {
		this.pdf = pdf;
		this.bizSerialNo = bizSerialNo;
		this.bizTypeCode = bizTypeCode;
	}

	public PdfBean(String pdf, String bizSerialNo, String bizTypeCode, String outputFilePath) {
		this.pdf = pdf;
		this.bizSerialNo = bizSerialNo;
		this.bizTypeCode = bizTypeCode;
		this.outputFilePath = outputFilePath;
	}

	public PdfBean(String pdf, String bizSerialNo, String bizTypeCode, String outputFilePath, String cardNo) {
		this.pdf = pdf;
		this.bizSerialNo = bizSerialNo;
		this.bizTypeCode = bizTypeCode;
		this.outputFilePath = outputFilePath;
		this.cardNo = cardNo;
	}

	/**
	 * The only constructor that takes savedPdfId, which sits second, between pdf and bizSerialNo.
	 * Since all six arguments are Strings, the compiler does not catch an argument shifted by one
	 * place.
	 */
	public PdfBean(String pdf, String savedPdfId, String bizSerialNo, String bizTypeCode, String outputFilePath,
			String cardNo) {
		this.pdf = pdf;
		this.savedPdfId = savedPdfId;
		this.bizSerialNo = bizSerialNo;
		this.bizTypeCode = bizTypeCode;
		this.outputFilePath = outputFilePath;
		this.cardNo = cardNo;
	}

	public String getPdf() {
		return pdf;
	}

	public void setPdf(String pdf) {
		this.pdf = pdf;
	}

	public String getPdfId() {
		return pdfId;
	}

	public void setPdfId(String pdfId) {
		this.pdfId = pdfId;
	}

	public String getPdfOwnerPassword() {
		return pdfOwnerPassword;
	}

	/**
	 * Stored as given. toString writes it only when StringUtil.isNotEmpty accepts it, and it
	 * passes through escapeXml like the other values.
	 */
	public void setPdfOwnerPassword(String pdfOwnerPassword) {
		this.pdfOwnerPassword = pdfOwnerPassword;
	}

	public String getInputFilePath() {
		return inputFilePath;
	}

	public void setInputFilePath(String inputFilePath) {
		this.inputFilePath = inputFilePath;
	}

	public String getSavedPdfId() {
		return savedPdfId;
	}

	public void setSavedPdfId(String savedPdfId) {
		this.savedPdfId = savedPdfId;
	}

	/**
	 * @return 业务流水号
	 */
	public String getBizSerialNo() {
		return bizSerialNo;
	}

	/**
	 * 业务流水号
	 * 
	 * @param bizSerialNo 业务流水号
	 */
	public void setBizSerialNo(String bizSerialNo) {
		this.bizSerialNo = bizSerialNo;
	}

	/**
	 * @return 业务类型编码（参见CFCA协议栈-参数表，业务类型编码数据字典）
	 */
	public String getBizTypeCode() {
		return bizTypeCode;
	}

	/**
	 * 业务类型编码（参见CFCA协议栈-参数表，业务类型编码数据字典）
	 * 
	 * @param bizTypeCode 业务类型编码
	 */
	public void setBizTypeCode(String bizTypeCode) {
		this.bizTypeCode = bizTypeCode;
	}

	/**
	 * @return 签章后PDF本地输出文件路径
	 */
	public String getOutputFilePath() {
		return outputFilePath;
	}

	/**
	 * 签章后PDF本地输出文件路径
	 * 
	 * @param outputFilePath
	 */
	public void setOutputFilePath(String outputFilePath) {
		this.outputFilePath = outputFilePath;
	}

	/**
	 * @return 客户银行卡号
	 */
	public String getCardNo() {
		return cardNo;
	}

	/**
	 * 客户签署时指定的银行卡号
	 * 
	 * @param cardNo 银行卡号
	 */
	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	/**
	 * @return 保留字1
	 */
	public String getReserved1() {
		return reserved1;
	}

	/**
	 * 保留字1
	 * 
	 * @param reserved1 保留字1
	 */
	public void setReserved1(String reserved1) {
		this.reserved1 = reserved1;
	}

	/**
	 * @return 保留字2
	 */
	public String getReserved2() {
		return reserved2;
	}

	/**
	 * 保留字2
	 * 
	 * @param reserved2 保留字2
	 */
	public void setReserved2(String reserved2) {
		this.reserved2 = reserved2;
	}

	/**
	 * @return 保留字3
	 */
	public String getReserved3() {
		return reserved3;
	}

	/**
	 * 保留字3
	 * 
	 * @param reserved3 保留字3
	 */
	public void setReserved3(String reserved3) {
		this.reserved3 = reserved3;
	}

	/***
	 * 签章后是否需要返回PDF文件
	 * 
	 * @return returnPdfOrNot
	 */
	public boolean isReturnPdfOrNot() {
		return returnPdfOrNot;
	}

	/**
	 * 签章后是否需要返回PDF文件
	 * 
	 * @param returnPdfOrNot
	 */
	public void setReturnPdfOrNot(boolean returnPdfOrNot) {
		// Only false changes the output: toString then adds
		// <ReturnPdfOrNot>false</ReturnPdfOrNot>, while true, the default, leaves the element out.
		this.returnPdfOrNot = returnPdfOrNot;
	}
	
	/** 
	 * @return 签章模板编号
	 */
	public String getTemplateCode() {
		return templateCode;
	}

	public void setTemplateCode(String templateCode) {
		this.templateCode = templateCode;
	}

	/**
	 * Element order is fixed: Pdf, optional PdfOwnerPassword, PdfId, InputFilePath, SavedPdfId,
	 * BizSerialNo, BizTypeCode, CardNo, OutputFilePath, optional ReturnPdfOrNot, the three
	 * Reserved elements and TemplateCode. A String field set to null comes out of escapeXml as
	 * null, and StringBuilder.append then writes the text "null", so that element is never
	 * dropped.
	 */
	@Override
	public String toString() {
		StringBuilder pdfBeanXmlStringBuffer = new StringBuilder("");
		pdfBeanXmlStringBuffer.append("<PdfBean>");
		pdfBeanXmlStringBuffer.append("<Pdf>").append(escapeXml(this.getPdf())).append("</Pdf>");
		if (StringUtil.isNotEmpty(this.getPdfOwnerPassword())) {
			pdfBeanXmlStringBuffer.append("<PdfOwnerPassword>").append(escapeXml(this.getPdfOwnerPassword())).append("</PdfOwnerPassword>");
		}
		pdfBeanXmlStringBuffer.append("<PdfId>").append(escapeXml(this.getPdfId())).append("</PdfId>");
		pdfBeanXmlStringBuffer.append("<InputFilePath>").append(escapeXml(this.getInputFilePath())).append("</InputFilePath>");
		pdfBeanXmlStringBuffer.append("<SavedPdfId>").append(escapeXml(this.getSavedPdfId())).append("</SavedPdfId>");
		pdfBeanXmlStringBuffer.append("<BizSerialNo>").append(escapeXml(this.getBizSerialNo())).append("</BizSerialNo>");
		pdfBeanXmlStringBuffer.append("<BizTypeCode>").append(escapeXml(this.getBizTypeCode())).append("</BizTypeCode>");
		pdfBeanXmlStringBuffer.append("<CardNo>").append(escapeXml(this.getCardNo())).append("</CardNo>");
		pdfBeanXmlStringBuffer.append("<OutputFilePath>").append(escapeXml(this.getOutputFilePath())).append("</OutputFilePath>");
		// The flag is written only in its non-default state, so a default bean and one explicitly
		// set to true give identical XML.
		if (!this.isReturnPdfOrNot()) {
			pdfBeanXmlStringBuffer.append("<ReturnPdfOrNot>").append(this.isReturnPdfOrNot()).append("</ReturnPdfOrNot>");
		}
		pdfBeanXmlStringBuffer.append("<Reserved1>").append(escapeXml(this.getReserved1())).append("</Reserved1>");
		pdfBeanXmlStringBuffer.append("<Reserved2>").append(escapeXml(this.getReserved2())).append("</Reserved2>");
		pdfBeanXmlStringBuffer.append("<Reserved3>").append(escapeXml(this.getReserved3())).append("</Reserved3>");
		pdfBeanXmlStringBuffer.append("<TemplateCode>").append(escapeXml(this.getTemplateCode())).append("</TemplateCode>");
		pdfBeanXmlStringBuffer.append("</PdfBean>");
		return pdfBeanXmlStringBuffer.toString();
	}

	/**
	 * Uses the same mapping as the helpers in the other beans, so a serial number 'A<1' becomes
	 * &apos;A&lt;1&apos;. Null stays null.
	 */
	private static String escapeXml(String value) {
		if (value == null)
			return null;
		// Initial capacity only; each entity lengthens the text by up to five characters, and the
		// builder grows as needed.
		StringBuilder sb = new StringBuilder(value.length());
		for (char c : value.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
