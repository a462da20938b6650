package cfca.paperless.client.bean;

/**
 * 文字信息: 1、按坐标添加文字(type "2") 2、按关键字添加文字(type "3")
 */
public class TextBean {

	/** 定位方式: "2" 坐标, "3" 关键字 */
	private String type;

	/** 文字内容 */
	private String textValue;

	/** 字号, 为空时为12 */
	private String textFontSize;

	/** 颜色, RRGGBB, 为空时为深灰 */
	private String textColor;

	/** 页码 */
	private int pageNo = 1;

	/** 文字左下角X坐标 */
	private float lx;

	/** 文字左下角Y坐标 */
	private float ly;

	/** 关键字 */
	private String keyword;

	/** 相对关键字的位置: U、D、L、R、C */
	private String locationStyle;

	/** X偏移量 */
	private int offsetX;

	/** Y偏移量 */
	private int offsetY;

	/**
	 * Coordinate placement: sets type "2".
	 */
	public TextBean(String textValue, String textFontSize, String textColor, int pageNo, float lx, float ly) {
		this.textValue = textValue;
		this.textFontSize = textFontSize;
		this.textColor = textColor;
		this.pageNo = pageNo;
		this.lx = lx;
		this.ly = ly;
		this.type = "2";
	}

	/**
	 * Keyword placement: sets type "3"; the text goes beside every hit of the keyword.
	 */
	public TextBean(String textValue, String textFontSize, String textColor, String keyword, String locationStyle,
			int offsetX, int offsetY) {
		this.textValue = textValue;
		this.textFontSize = textFontSize;
		this.textColor = textColor;
		this.keyword = keyword;
		this.locationStyle = locationStyle;
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.type = "3";
	}

	public String getType() {
		return type;
	}

	public String getTextValue() {
		return textValue;
	}

	public String getTextFontSize() {
		return textFontSize;
	}

	public String getTextColor() {
		return textColor;
	}

	public int getPageNo() {
		return pageNo;
	}

	public float getLx() {
		return lx;
	}

	public float getLy() {
		return ly;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getLocationStyle() {
		return locationStyle;
	}

	public int getOffsetX() {
		return offsetX;
	}

	public int getOffsetY() {
		return offsetY;
	}

}
