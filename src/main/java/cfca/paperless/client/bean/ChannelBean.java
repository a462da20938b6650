/*
 * Describes the channel a request comes from and renders it as a <Channel> XML fragment through
 * toString. The channel code element is always written. Merchant number, merchant name and
 * terminal number are added only when StringUtil.isNotEmpty accepts them, and every value passes
 * through escapeXml first.
 */
package cfca.paperless.client.bean;

import cfca.paperless.util.StringUtil;

/**
 * 渠道信息
 */
public class ChannelBean {

	private String channelCode;

	private String merchantNo;

	private String merchantName;

	private String terminalNo;
	
	public ChannelBean() {
		super();
	}

	public ChannelBean(String channelCode) {
		super();
		this.channelCode = channelCode;
	}

	public ChannelBean(String channelCode, String merchantNo,
			String merchantName, String terminalNo) {
		super();
		this.channelCode = channelCode;
		this.merchantNo = merchantNo;
		this.merchantName = merchantName;
		this.terminalNo = terminalNo;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getMerchantNo() {
		return merchantNo;
	}

	public void setMerchantNo(String merchantNo) {
		this.merchantNo = merchantNo;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public void setMerchantName(String merchantName) {
		this.merchantName = merchantName;
	}

	public String getTerminalNo() {
		return terminalNo;
	}

	public void setTerminalNo(String terminalNo) {
		this.terminalNo = terminalNo;
	}

	@Override
	public String toString() {
		// For a null channelCode, escapeXml returns null and string concatenation then writes the
		// text "null", so the element is never omitted. For example, a code A&B gives
		// <Channel><ChannelCode>A&amp;B</ChannelCode></Channel> when isNotEmpty rejects the other
		// three values.
		StringBuilder channelBeanXml = new StringBuilder("<Channel><ChannelCode>" + escapeXml(channelCode) + "</ChannelCode>");
		if (StringUtil.isNotEmpty(merchantNo))
			channelBeanXml.append("<MerchantNo>" + escapeXml(merchantNo) + "</MerchantNo>");
		if (StringUtil.isNotEmpty(merchantName))
			channelBeanXml.append("<MerchantName>" + escapeXml(merchantName) + "</MerchantName>");
		if (StringUtil.isNotEmpty(terminalNo))
			channelBeanXml.append("<TerminalNo>" + escapeXml(terminalNo) + "</TerminalNo>");
		channelBeanXml.append("</Channel>");
		return channelBeanXml.toString();
	}

	/**
	 * Replaces the five XML special characters so values cannot alter element structure: "A&B"
	 * becomes "A&amp;B". Null is returned as null.
	 */
	private static String escapeXml(String value) {
		if (value == null)
			return null;
		// The input length is only an initial capacity; each escaped character adds up to five
		// more, and the builder grows as needed.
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
