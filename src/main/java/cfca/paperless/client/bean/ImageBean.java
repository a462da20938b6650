/*
 * Describes a seal or signature image and where to place it, and renders it as an <Image> XML
 * fragment through toString. There are two constructor families. The coordinate forms fix the page
 * number and top-left corner and set type "2", while the keyword forms fix a keyword, a side and
 * X/Y offsets and set type "3". The longer variants add image bytes or a local path and,
 * optionally, a template index. Image bytes travel Base64-encoded in the XML, and all string
 * fields are escaped.
 */
package cfca.paperless.client.bean;

import cfca.paperless.util.StringUtil;
import org.bouncycastle.util.encoders.Base64;

/**
 * 图片信息(印模、印鉴): 1、签章时不设置imageData，sealImageCode或者TemplateIndex 2、上传模板时要设置TemplateIndex，不设置imageData，sealImageCode
 * 3、上传印模/印鉴时设置imageData，sealImageCode，不设置TemplateIndex
 * 
 */
public class ImageBean {

	/**
	 * 用于上传模板 用章时使用的图片类型： 默认为空，即用印模章1、用印章：1，2、用印鉴章：2 3、关键字盖章：3
	 */
	private String type;

	/** 印章图片数据 */
	private byte[] imageData;

	/** 印章编码 */
	private String sealImageCode = "";

	/**
	 * 印章或印鉴本地文件路径：优先取印鉴，其次取印章
	 */
	private String imagePath = "";

	/** 图片Hash, 上传印鉴/印章返回*/
	private String hash;

	/** 页码 */
	private int pageNo = 1;

	/** 印章左上角X坐标 */
	private String lx;

	/** 印章左上角Y坐标 */
	private String ly;

	/**
	 * 渲染后宽度
	 */
	private String imageWidth;

	/**
	 * 渲染后高度
	 */
	private String imageHeight;

	/**
	 * 关键字盖章_关键字（或关键字右（左）侧坐标）
	 */
	private String keyword;

	/**
	 * 关键字盖章_盖章位置（1：关键字左侧，2：关键字右侧）
	 */
	private String locationStyle;

	/**
	 * 关键字盖章_盖章位置在关键字左或右侧的前提下，将印章X坐标左移或者右移一定距离
	 */
	private int offsetX;

	/**
	 * 关键字盖章_印章中心点Y轴离经过关键字文字中线的偏移量
	 */
	private int offsetY;

	/**
	 * 模板下标（接口上送时默认为全文印版，即0）
	 */
	private int templateIndex;

	public ImageBean() {
		super();
	}

	/**
	 * Base of the coordinate family, which the other coordinate constructors call first. Keyword,
	 * locationStyle, sealImageCode and hash are not touched, so keyword and locationStyle stay
	 * null and are serialised as the text "null".
	 */
	public ImageBean(String imageWidth, String imageHeight, int pageNo, String lx, String ly) {
		this.imageWidth = imageWidth;
		this.imageHeight = imageHeight;
		this.pageNo = pageNo;
		this.lx = lx;
		this.ly = ly;
		this.type = "2";
		this.templateIndex = 0;
		this.type = "2";
	}

	/**
	 * Stores the caller's array itself rather than a copy, so changes made to it afterwards show
	 * up in the next toString.
	 */
	public ImageBean(String imageWidth, String imageHeight, int pageNo, String lx, String ly, byte[] imageData) {
		this(imageWidth, imageHeight, pageNo, lx, ly);
		this.imageData = imageData;
		this.type = "2";
	}

	/**
	 * Takes a path instead of bytes; imageData stays null, so the ImageValue element is written
	 * empty.
	 */
	public ImageBean(String imageWidth, String imageHeight, int pageNo, String lx, String ly, String imagePath) {
		this(imageWidth, imageHeight, pageNo, lx, ly);
		this.imagePath = imagePath;
	}

	public ImageBean(String imageWidth, String imageHeight, int pageNo, String lx, String ly, byte[] imageData,
			int templateIndex) {
		this(imageWidth, imageHeight, pageNo, lx, ly);
		this.imageData = imageData;
		this.templateIndex = templateIndex;
	}

	public ImageBean(String imageWidth, String imageHeight, int pageNo, String lx, String ly, String imagePath,
			int templateIndex) {
		this(imageWidth, imageHeight, pageNo, lx, ly);
		this.imagePath = imagePath;
		this.templateIndex = templateIndex;
	}

	/**
	 * Base of the keyword family. pageNo keeps its default of 1, and lx and ly stay null, so the
	 * LX and LY elements hold the text "null" unless they are set later.
	 */
	public ImageBean(String imageWidth, String imageHeight, String keyword, String locationStyle, int offsetX,
			int offsetY) {
		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;
		this.keyword = keyword;
		this.locationStyle = locationStyle;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.type = "3";
		this.templateIndex = 0;
	}

	public ImageBean(String imageWidth, String imageHeight, String keyword, String locationStyle, int offsetX,
			int offsetY, byte[] imageData) {
		this(imageWidth, imageHeight, keyword, locationStyle, offsetX, offsetY);
		this.imageData = imageData;
		this.templateIndex = 0;
	}

	public ImageBean(String imageWidth, String imageHeight, String keyword, String locationStyle, int offsetX,
			int offsetY, String imagePath) {
		this(imageWidth, imageHeight, keyword, locationStyle, offsetX, offsetY);
		this.imagePath = imagePath;
		this.templateIndex = 0;
	}

	/**
	 * Of the keyword forms, only this one and the path variant below it carry a caller-chosen
	 * template index; the others reset it to 0.
	 */
	public ImageBean(String imageWidth, String imageHeight, String keyword, String locationStyle, int offsetX,
			int offsetY, byte[] imageData, int templateIndex) {
		this(imageWidth, imageHeight, keyword, locationStyle, offsetX, offsetY);
		this.imageData = imageData;
		this.templateIndex = templateIndex;
	}

	public ImageBean(String imageWidth, String imageHeight, String keyword, String locationStyle, int offsetX,
			int offsetY, String imagePath, int templateIndex) {
		this(imageWidth, imageHeight, keyword, locationStyle, offsetX, offsetY);
		this.imagePath = imagePath;
		this.templateIndex = templateIndex;
	}

	/**
	 * @return 印章生成宽度
	 */
	public String getImageWidth() {
		return imageWidth;
	}

	public void setImageWidth(String imageWidth) {
		this.imageWidth = imageWidth;
	}

	/**
	 * @return 印章生成高度
	 */
	public String getImageHeight() {
		return imageHeight;
	}

	public void setImageHeight(String imageHeight) {
		this.imageHeight = imageHeight;
	}

	/**
	 * @return 印章左上角横坐标
	 */
	public String getLx() {
		return lx;
	}

	public void setLx(String lx) {
		this.lx = lx;
	}

	/**
	 * @return 印章左上角纵坐标
	 */
	public String getLy() {
		return ly;
	}

	public void setLy(String ly) {
		this.ly = ly;
	}

	/**
	 * @return 印章图片二进制流
	 */
	public byte[] getImageData() {
		return imageData;
	}

	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}

	/**
	 * @return 图片Hash
	 */
	public String getHash() {
		return hash;
	}

	public void setHash(String hash) {
		this.hash = hash;
	}

	/**
	 * @return 页码
	 */
	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	/**
	 * @return 图片类型
	 */
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return 关键字
	 */
	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * @return 关键字盖章位置
	 */
	public String getLocationStyle() {
		return locationStyle;
	}

	public void setLocationStyle(String locationStyle) {
		this.locationStyle = locationStyle;
	}

	/**
	 * Offsets matter only for keyword placement. In the coordinate family they stay 0, but they
	 * are still written as OffsetX and OffsetY.
	 */
	public int getOffsetX() {
		return offsetX;
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

	public void setOffsetY(int offsetY) {
		this.offsetY = offsetY;
	}

	public int getTemplateIndex() {
		return templateIndex;
	}

	public void setTemplateIndex(int templateIndex) {
		this.templateIndex = templateIndex;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public String getSealImageCode() {
		return sealImageCode;
	}

	/**
	 * Set only through this setter; no constructor takes a seal image code.
	 */
	public void setSealImageCode(String sealImageCode) {
		this.sealImageCode = sealImageCode;
	}

	/**
	 * Emits every element except SealImageCode in a fixed order; SealImageCode appears only when
	 * StringUtil.isNotEmpty accepts it, and the hash is never written. ImageValue is the Base64
	 * text of imageData, so bytes 1, 2, 3 give AQID. It is not escaped, because Base64 output
	 * contains no XML special characters, and integers are appended directly.
	 */
	@Override
	public String toString() {
		StringBuilder imageBeanString = new StringBuilder("");
		imageBeanString.append("<Image>");
		String imageValue = "";
		if (imageData != null) {
			imageValue = Base64.toBase64String(imageData);
		}
		imageBeanString.append("<ImageValue>" + imageValue + "</ImageValue>");
		if (StringUtil.isNotEmpty(getSealImageCode()))
			imageBeanString.append("<SealImageCode>" + escapeXml(getSealImageCode()) + "</SealImageCode>");
		imageBeanString.append("<ImagePath>" + escapeXml(this.getImagePath()) + "</ImagePath>");
		imageBeanString.append("<PageNo>" + this.getPageNo() + "</PageNo>");
		imageBeanString.append("<LX>" + escapeXml(this.getLx()) + "</LX>");
		imageBeanString.append("<LY>" + escapeXml(this.getLy()) + "</LY>");
		imageBeanString.append("<Type>" + escapeXml(this.getType()) + "</Type>");
		imageBeanString.append("<Keyword>" + escapeXml(this.getKeyword()) + "</Keyword>");
		imageBeanString.append("<LocationStyle>" + escapeXml(this.getLocationStyle()) + "</LocationStyle>");
		imageBeanString.append("<OffsetX>" + this.getOffsetX() + "</OffsetX>");
		imageBeanString.append("<OffsetY>" + this.getOffsetY() + "</OffsetY>");
		imageBeanString.append("<ImageWidth>" + escapeXml(this.getImageWidth()) + "</ImageWidth>");
		imageBeanString.append("<ImageHeight>" + escapeXml(this.getImageHeight()) + "</ImageHeight>");
		imageBeanString.append("<TemplateIndex>" + this.getTemplateIndex() + "</TemplateIndex>");
		imageBeanString.append("</Image>");
		return imageBeanString.toString();
	}

	/**
	 * Uses the same entity mapping as the other beans' helpers: "A&B" becomes "A&amp;B". Null is
	 * passed back as null, so the caller writes the text "null".
	 */
	private static String escapeXml(String value) {
		if (value == null)
			return null;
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
