package cfca.paperless.client.bean;

/**
 * 签章位置信息: 1、指定签名域 2、指定坐标 3、关键字定位 4、签名域自动定位(文本域); 骑缝章取起止页
 */
public class SignLocation {

	/** 定位方式: "1" 签名域, "2" 坐标, "3" 关键字, "4" 文本域 */
	private String type;

	/** 签名域名称(类型1) */
	private String signatureFieldName;

	/** 页码(类型2、3) */
	private String page;

	/** 左下角X坐标(类型2) */
	private String lx;

	/** 左下角Y坐标(类型2) */
	private String ly;

	/** 关键字(类型3) */
	private String keyword;

	/** 关键字出现的序号(类型3), 为空时不发送 */
	private String keywordPositionIndex;

	/** 相对关键字的位置(类型3) */
	private String locationStyle;

	/** X偏移量(类型3) */
	private String offsetX;

	/** Y偏移量(类型3) */
	private String offsetY;

	/** 文本域编码(类型4) */
	private String locationCode;

	/** 多个PDF时的PDF下标 */
	private String pdfIndex;

	/** 骑缝章起始页 */
	private int fromPage;

	/** 骑缝章结束页 */
	private int toPage;

	/**
	 * Field placement: type "1" takes the signature field's name, type "4" the code of the text
	 * field whose place the seal takes.
	 */
	public SignLocation(String type, String name) {
		this.type = type;
		if ("4".equals(type)) {
			this.locationCode = name;
		} else {
			this.signatureFieldName = name;
		}
	}

	/**
	 * Coordinate placement: sets type "2".
	 */
	public SignLocation(String page, String lx, String ly) {
		this.page = page;
		this.lx = lx;
		this.ly = ly;
		this.type = "2";
	}

	/**
	 * Keyword placement: sets type "3".
	 */
	public SignLocation(String keyword, String page, String locationStyle, String offsetX, String offsetY) {
		this.keyword = keyword;
		this.page = page;
		this.locationStyle = locationStyle;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.type = "3";
	}

	/**
	 * Cross seal over the pages fromPage to toPage; no placement type.
	 */
	public SignLocation(int fromPage, int toPage) {
		this.fromPage = fromPage;
		this.toPage = toPage;
	}

	public String getType() {
		return type;
	}

	public String getSignatureFieldName() {
		return signatureFieldName;
	}

	public String getPage() {
		return page;
	}

	public String getLx() {
		return lx;
	}

	public String getLy() {
		return ly;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getKeywordPositionIndex() {
		return keywordPositionIndex;
	}

	public void setKeywordPositionIndex(String keywordPositionIndex) {
		this.keywordPositionIndex = keywordPositionIndex;
	}

	public String getLocationStyle() {
		return locationStyle;
	}

	public String getOffsetX() {
		return offsetX;
	}

	public String getOffsetY() {
		return offsetY;
	}

	public String getLocationCode() {
		return locationCode;
	}

	public String getPdfIndex() {
		return pdfIndex;
	}

	public void setPdfIndex(String pdfIndex) {
		this.pdfIndex = pdfIndex;
	}

	public int getFromPage() {
		return fromPage;
	}

	public int getToPage() {
		return toPage;
	}

}
